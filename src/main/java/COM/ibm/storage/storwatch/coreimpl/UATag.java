package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.PathNameAPI;

import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * One navigation entry: up to four levels and a target URL. toString() is the sort key.
 */
class UATag {
     private static final String copyright = 
         "(c) Copyright Sample Vendor 1999";
     // The levels of the tag and the Url it points to
     protected String L1 = "";
     protected String L2 = "";
     protected String L3 = "";
     protected String L4 = "";
     protected String Url = "";
     private PathNameAPI pn;
     private MessageWriter mw;

     // Constructor
     protected UATag()
     {
          if (!UserAssistanceImpl.testmode)
          {
             Locale localle = APIFactory.getInstalledLocale();
             MessagesAPI msgAPI = (MessagesAPI)APIFactory.getAPI(
                                                          "MessagesAPI");
             mw = msgAPI.createMessageWriter(localle
                 , "CORE"
                 , "COM.ibm.storage.storwatch.core.resources.UserAssistance");
          }
     }

     // Constructor parsing the level and anchor values of a tag description
     protected UATag(String in, String u)
     {
          // Creates the MessageWriter first; the catch below needs it outside test mode.
          this();
          String anchor="";
          Url = "";
          // The string is split on commas before quotes are read, so a level value cannot contain
          // a comma.
          StringTokenizer S = new StringTokenizer(in, ",");
          StringTokenizer A;


          try { // Begin try to tokenize
               // Set the members
               while (S.hasMoreTokens()) {
                    String word = "";
                    word = S.nextToken().trim();
                    if (word.toLowerCase().startsWith("level1")) {
                         // The key is matched case-insensitively, and the last quote-delimited
                         // token wins: level1="Disk" gives tokens level1= and Disk, so L1 is
                         // "Disk".
                         A = new StringTokenizer(word, "\"");
                         while(A.hasMoreTokens())
                             this.L1 = A.nextToken();
                    } else if (word.toLowerCase().startsWith("level2")) {
                         A = new StringTokenizer(word, "\"");
                         while(A.hasMoreTokens())
                             this.L2 = A.nextToken();
                    } else if (word.toLowerCase().startsWith("level3")) {
                         A = new StringTokenizer(word, "\"");
                         while(A.hasMoreTokens())
                             this.L3 = A.nextToken();
                    } else if (word.toLowerCase().startsWith("level4")) {
                         A = new StringTokenizer(word, "\"");
                         while(A.hasMoreTokens())
                             this.L4 = A.nextToken();

                    } else if (word.toLowerCase().startsWith("anchor")) {
                         A = new StringTokenizer(word, "\"");
                         while (A.hasMoreTokens())
                             anchor = A.nextToken();
                    } // end anchor
                    // Rebuilt after every word, so the result is u plus the last anchor seen. It
                    // stays "" when in has no tokens. For example, "help.html" with anchor "#a"
                    // gives "help.html#a".
                    Url = new StringBuffer(String.valueOf(u)).append(anchor).toString();
                } // end while hasMore
           } // end try
          catch (NoSuchElementException e) {
                  if (!UserAssistanceImpl.testmode)
                     {
                      mw.writeMsg("UserAssistance.UATagError");
                      mw.writeException(e);
                     }
                   else
                      System.err.println(e);
          } // end catch
          // Shift the levels up so that no empty level comes before a filled one.
          // An unset level still holds the initial "" literal.
          if (this.L3 == "") {this.L3 = this.L4; this.L4 = ""; }
          // Example: L1 "A" and L3 "C" only; line 661 leaves them, and this line moves "C" to L2,
          // giving "A","C","","".
          if (this.L2 == "") {this.L2 = this.L3; this.L3 = this.L4; this.L4 = ""; }
          if (this.L1 == "") {this.L1 = this.L2; this.L2 = this.L3; this.L3 = this.L4; this.L4 = ""; }
     }  // end constructor

     // Constructor copying the given values
     protected UATag(String a, String b, String c, String d, String u)
     {
          // Does not call this(), so no MessageWriter is created; nothing here needs one.
          this.L1 = a;
          this.L2 = b;
          this.L3 = c;
          this.L4 = d;
          this.Url = u;

     }  // end constructor copy values.

     // Text used for sorting and test output
     public String toString()
     {
          // For example, "Disk","Space","","" gives "Disk, Space, , , ".
          return new StringBuffer(String.valueOf(this.L1)).append(", ").append(this.L2).append(", ").append(this.L3)
                 .append(", ").append(this.L4).append(", ").toString();
     }



} // End UATag
