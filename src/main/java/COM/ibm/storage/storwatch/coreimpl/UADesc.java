package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.PathNameAPI;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Collator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds the index, task help and contents tags for one help set and writes each non-empty set to
 * its own Navtext_ .nav file.
 */
public class UADesc {
     private static final String copyright = 
         "(c) Copyright Sample Vendor 1999, 2000";

     // Class for the storage of tag information

     // A vectors of tag items 
     Vector index_tags = new Vector(), 
            task_tags = new Vector(), 
            content_tags = new Vector();

     private PathNameAPI pn;
     private MessageWriter mw;

     // Fields to use in creating the file names
     static final String fsep = System.getProperty("file.separator");
     static final String iType = "index_";
     static final String cType = "contents_";
     static final String tType = "taskhelp_";
     static final String eType = "error_";
     static final String fpre  = "Navtext_";
     static final String fext  = ".nav";

     /**
      * Static, so every instance shares it; it is set before each file is written.
      */
     private static boolean index_type = false;

     /**
      * In test mode pn and mw stay null; every use of them below sits behind the same testmode
      * check, and errors go to System.err instead.
      */
     public UADesc()
     {
          if (!UserAssistanceImpl.testmode)
             {
              pn = (PathNameAPI) APIFactory.getAPI("PathNameAPI");

              Locale localle = APIFactory.getInstalledLocale();
              MessagesAPI msgAPI = (MessagesAPI)APIFactory.getAPI(
                  "MessagesAPI");

              mw = msgAPI.createMessageWriter(localle
                 , "CORE"
                 , "COM.ibm.storage.storwatch.core.resources.UserAssistance");
             }
     }

     /*********************** package methods. *********************/
     // this method will return the Vector with the Contents Tags.

     protected Vector getContentVector()
     {
          // These getters return the live vectors, so sortTags reorders the same vectors that
          // callers hold.
          return content_tags;
     }

     // this method will return the Vector with the Indexing Tags.

     protected Vector getIndexVector()
     {
          return index_tags;
     }

     // this method will return the Vector with the Task Help Tags.

     protected Vector getTaskVector()
     {
          return task_tags;
     }


     /* Put the required set up strings in the file. */
     
     private void initFile(BufferedWriter bwriter)
     {
          // The <F1> to <F4> markers written by the tag writers refer to these four fonts, so
          // these lines must come first. A write failure is logged and not rethrown, so the caller
          // keeps writing to the same writer.
          try {  // write the font definitions to the file
               bwriter.write("<F1=Arial,12,bold>");
               bwriter.newLine();
               bwriter.write("<F2=Arial,10,plain>"); 
               bwriter.newLine();
               bwriter.write("<F3=Arial,10,italic>");
               bwriter.newLine();
               bwriter.write("<F4=Arial,10,bolditalic>");
               bwriter.newLine();
           }
           catch (IOException ioe)
           {
              if (!UserAssistanceImpl.testmode)
                  {
                   Object[] args = { bwriter.toString() };
                   mw.trace("UserAssistance.outputFileError", args);
                   mw.writeException(ioe);
                  }
              else
                    System.err.println(ioe);
           }
 
     }  // end method initFile().

     /* Parse out hierchary. Sort it. Write it to files. */

     protected void navigationFileBuilder(String localeIn)
     {
          /* ------------------------------------------------------------------ */
          /* These are the navigation files to build.                           */
          /* Each file should be optional.  So not all of them will necessarily */
          /* exist.                                                             */
          /* There is an index file, a task help file and a content file.       */
          /* ------------------------------------------------------------------ */

          String helpPath = "";

          // For localeIn "en_US" this becomes {"en", "US", ""}; only the first three tokens are
          // used, and missing parts stay "".
          String[] pArray = {"", // pArray[0]=language
                             "", // pArray[1]=country
                             ""};// pArray[2]=variant
          int nn = 0;

          // fname = name of the filewriter file name
          String fname = "";

          // For example, home path "/sw" gives "/sw" + fsep + "Apps", the folder all three files
          // are written to.
          if (!UserAssistanceImpl.testmode)
              helpPath = new StringBuffer(String.valueOf(pn.getHomePath())).append(fsep).append("Apps").toString();
          else
              helpPath = new StringBuffer(String.valueOf(UserAssistanceImpl.swDir)).append(fsep).append("Apps").toString();

         if (!UserAssistanceImpl.testmode)
           {
            Object[] args = { localeIn };
            mw.traceEntry("UADesc.navigationFileBuilder", args);
           }


         // Convert locale to a Locale() for the collation sort.
          StringTokenizer S1 = new StringTokenizer(localeIn, "_");
          while (nn < pArray.length) pArray[nn++] = "";
          // The array must be cleared before each parse, so a short locale string cannot keep
          // parts from an earlier one.
          nn=0;
          while ((S1.hasMoreTokens()) && (nn < pArray.length))
               pArray[nn++] = S1.nextToken();

          Locale locale = new Locale(pArray[0],pArray[1],pArray[2]);


          // An empty vector skips its file completely, so an existing file of that name is neither
          // opened nor truncated. For "en_US" the index file is helpPath/Navtext_index_en_US.nav.
          if (index_tags.size() > 0)
             {
                 // sort the index tags vector
                 sortTags(index_tags, locale);

                 // built the file name
                 fname = new StringBuffer(helpPath).append(fsep).append(fpre).append(iType).append(localeIn).append(fext).toString();

                 // This catch only sees open, flush and close failures, because initFile and
                 // writeIndexTags log their own write errors. A failure here skips only this file;
                 // the other two are still tried.
                 try {  // Open the index file
                         BufferedWriter bwriter = new BufferedWriter(new FileWriter(fname));   // end open index file
                         try {

                         // Write the info to the files
                         index_type = true;

                         // set up for the index file
                         initFile(bwriter);

                         writeIndexTags(bwriter);

                         // Close the index file
                         bwriter.flush();
                         } finally { bwriter.close(); }
                     }
                 catch (IOException ioe)
                    {
                           if (!UserAssistanceImpl.testmode)
                              {
                               Object[] args = { fname };
                               mw.trace("UserAssistance.outputFileError", args);
                               mw.writeException(ioe);
                              }
                            else
                                 System.err.println(ioe);
                    }
             } // End if for Index file write.

          if (task_tags.size() > 0)
             {// sort the task help tags vector
                 sortTags(task_tags, locale);
                 fname = new StringBuffer(helpPath).append(fsep).append(fpre).append(tType).append(localeIn).append(fext).toString();

                 try {  // Open the task help file
                         BufferedWriter bwriter = new BufferedWriter(new FileWriter(fname));
                         try {

                         // Write the info to the files
                         index_type = false;

                         // set up for the task help file
                         initFile(bwriter);

                         writeTags(bwriter, task_tags);

                         // Close the task help file
                         bwriter.flush();
                         } finally { bwriter.close(); }
                     }  // end open task help file
                 catch (IOException ioe)
                    {
                           if (!UserAssistanceImpl.testmode)
                              {
                               Object[] args = { fname };
                               mw.trace("UserAssistance.outputFileError", args);
                               mw.writeException(ioe);
                              }
                            else
                                 System.err.println(ioe);
                    }
             } //  End if for task help file write.

          // The contents tags are not sorted here, so they are written in the order they were
          // stored.
          if (content_tags.size() > 0)
             {
                 fname = new StringBuffer(helpPath).append(fsep).append(fpre).append(cType).append(localeIn).append(fext).toString();

                 try {  // Open the contents file
                       BufferedWriter bwriter = new BufferedWriter(new FileWriter(fname));  // end open contents file
                       try {

                       // Write the info to the files
                       index_type = false;

                       // set up for the contents file
                       initFile(bwriter);

                       writeTags(bwriter, content_tags);

                       // Close the contents file
                       bwriter.flush();
                       } finally { bwriter.close(); }
                    }
                 catch (IOException ioe)
                    {
                         if (!UserAssistanceImpl.testmode)
                            {
                             Object[] args = { fname };
                             mw.trace("UserAssistance.outputFileError", args);
                             mw.writeException(ioe);
                            }
                          else
                             System.err.println(ioe);
                    }
             } // End if for Contents file write.
         if (!UserAssistanceImpl.testmode)
            mw.traceExit("UADesc.navigationFileBuilder");


     } // end method navigationFileBuilder().


     //Sort Contents items.

     private void sortTags(Vector vector, Locale locale)
     {
          // ---------------------------------------------------------------------
          // This method should sort the a vector of UATags.
          // Use the Collator class to get the correct sort by language and 
          //    Country.
          // At this time, only the simple sort will be done.
          // ---------------------------------------------------------------------

          // collation and initialization
          Collator collator = Collator.getInstance(locale);
          // Canonical decomposition makes precomposed and decomposed accented letters compare
          // equal. Tertiary strength keeps case and accent differences significant.
          collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
          collator.setStrength(Collator.TERTIARY);

          if (!UserAssistanceImpl.testmode)
              mw.traceEntry("UADesc.sortTags");

          // -----------------------------------------------------------------
          // Sort items with a simple bubble sort on the text of the tags,
          // which orders them by level1, level2, level3 and level4.
          try { // Begin try for sort
                // Bubble sort: each pass moves the largest remaining tag to index ii. Only a
                // strict "greater than" swaps, so equal tags keep their input order.
                for (int ii = vector.size() -1; ii >= 0; ii--)
                 {
                  for (int nn = 0; nn < ii; nn++)
                   {
                    UATag me = (UATag) vector.elementAt(nn);
                    UATag you = (UATag) vector.elementAt(nn + 1);
                    // The keys are the toString() text, so the ", " separators and empty levels
                    // take part in the comparison.
                    if (collator.compare(me.toString(),you.toString()) > 0)
                    {
                        // A swap is done by removing me and reinserting it one slot later, which
                        // moves you down to index nn.
                        vector.removeElementAt(nn);
                        if (nn+1 < vector.size())
                            vector.insertElementAt(me, nn+1);
                        else
                            vector.addElement(me);
                    } // end test if greater.
                   } // end for nn,the inner loop
                  } // end ii, the outer loop
          } // end try for sort
          catch (ArrayIndexOutOfBoundsException e)
          {
                 // The sort stops at the error, so the vector may be left only partly sorted.
                 if (!UserAssistanceImpl.testmode)
                    {
                     mw.writeMsg("UserAssistance.sortTagsError");
                     mw.writeException(e);
                    }
                  else
                     System.err.println(e);
          } // End catch for sort error.
          if (!UserAssistanceImpl.testmode)
             mw.traceExit("UADesc.sortTags");

     } // end method  sortTags()


     // Write the Tag information to the output file in the correct format.

     private void writeIndexTags(BufferedWriter bwriter)
     {
          // -------------------------------------------------------------------------
          // The first level of the index is the first letter of the entry.
              String comp_L1 = " ", comp_L2 = " ", comp_L3 = " ", comp_L4 = " ",
                     Fl = " ", Blank="";
              if (!UserAssistanceImpl.testmode)
                  mw.traceEntry("UADesc.writeIndexTags");

              //
              // try block for the output to the file
              try { // Tally up what goes into working file
                    int lastone = index_tags.size()-1;

                   try { // Begin try for the output
                         // The index tags are sorted before writing, so a change in
                         //   a compare value always starts a new index entry.

                         for (int k=0; k <= lastone; k++) {
                             String  line = "", Url = "";
                             boolean p1 = false, p2 = false, p3 = false;
                             // set when the level was written for this entry
                             boolean newL1 = false, newL2 = false, newL3 = false;

				  // Get entry
                              UATag entry = (UATag) index_tags.elementAt(k);

                              // An entry with an empty L1 keeps the letter of the previous entry.
                              // Fl starts as " ", so the first entry always writes a letter
                              // heading.
                              if (entry.L1.length() >  0)
                                   Fl = entry.L1.toUpperCase().substring(0,1);
                              // A one-letter L1 is only a letter heading. It is cleared in the
                              // stored tag itself, so the change stays after this method returns.
                              if (entry.L1.length() == 1) entry.L1 = "";
                              if (entry.Url.length() > 0)
                                  Url = new StringBuffer("<").append(entry.Url).append(">").toString();
                              else
                                  Url = "";
                              //
                              //  For Level1
                              //
                              if (!comp_L1.equals(Fl)) { // begin for Level1

                                  // The letter line is a leaf, with <F4> and the URL, only when
                                  // L1, L2 and L3 are all empty. Otherwise it gets <F1> and no
                                  // URL.
                                  if (new StringBuffer(String.valueOf(entry.L1)).append(entry.L2).append(entry.L3).toString().equals(Blank))
                                      { line = "<F4>"; p1 = true;}
                                  else
                                      line = "<F1>";
                                  // For example, "Disk" under a new letter writes "<1>D<F1>", then
                                  // "<2>Disk..." below it.
                                  line = new StringBuffer("<1>").append(Fl).append(line).append((p1)? Url: Blank).toString();
                                   bwriter.write(line);
                                   bwriter.newLine();
                                   newL1 = true;
                              } // end for Level1
                              //
                              //  for Level 2
                              //
                              if (!entry.L1.equals(Blank)) {
                                   // A new letter heading forces the L1 line to be written again,
                                   // even if L1 matches the previous entry.
                                   if (!entry.L1.equals(comp_L2) | newL1) { //begin for Level2
                                       line = "";

                                       if (new StringBuffer(String.valueOf(entry.L2)).append(entry.L3).toString().equals(Blank))
                                           { line = "<F4>"; p2 = true;}
                                       else
                                           line = "<F2>";
                                       // With L2 and L3 empty and URL "a.html" this writes
                                       // "<2>Disk<F4><a.html>".
                                       line = new StringBuffer("<2>").append(entry.L1).append(line).append((p2)? Url: Blank).toString();
                                       bwriter.write(line);
                                        bwriter.newLine();
                                        newL2 = true;
                                   } // end for Level2

                              } // end if entry.L1 not blank
                              //
                              //  for Level 3
                              //
                              if (!entry.L2.equals(Blank)) {
                                   // L2 is written at index level 3. The URL is appended only when
                                   // L3 is empty; the font marker written is always <F3>.
                                   if (!entry.L2.equals(comp_L3) | newL2) { // begin for Level 3
                                       line = ""; newL3 = true;

				                           if (entry.L3.equals(Blank))
				                    		{ line = "<F4>"; p3 = true; }

                                       bwriter.write(new StringBuffer("<3>").append(entry.L2).append("<F3>").append((p3? Url: "")).toString()); 

                                       bwriter.newLine();
                                   } // End for Level 3
                              } // end if entry.L2 not blank.
                              //
                              //  for Level 4
                              //
                              if (!entry.L3.equals(Blank)) {
                                   // L3 is written at index level 4, with the URL after <F4> when
                                   // there is one. L4 of a tag is not written to the index file.
                                   if (!entry.L3.equals(comp_L4) | newL3) { //begin for Level 4
                                       line = "";

				                           if (Url.length() > 0)
				                                line = "<F4>";

                                       bwriter.write(new StringBuffer("<4>").append(entry.L3).append(line).append(Url).toString());

                                       bwriter.newLine();
                                   } // end for Level 4
                              } // end if entry.L3 not blank
                              // End write Tag

                             comp_L1 = Fl;
                              // The compare values change only after all levels are written, so
                              // every test above compares against the previous entry.
                              comp_L2 = entry.L1;
                              comp_L3 = entry.L2;
                              comp_L4 = entry.L3;
                         } // end writing to the file
                   } // End try for the output to the file
                   catch (ArrayIndexOutOfBoundsException e)
                       {
                        if (!UserAssistanceImpl.testmode)
                           {
                            mw.writeMsg("UserAssistance.writeIndexTagsError");
                            mw.writeException(e);
                           }
                         else
                            System.err.println(e);
                       } // End catch for the output to the file
              } // end try block for the output to the file
              catch (IOException ioe)
              {
                     if (!UserAssistanceImpl.testmode)
                        {
                         Object[] args = { bwriter.toString() };
                         mw.trace("UserAssistance.outputFileError", args);
                         mw.writeException(ioe);
                        }
                      else
                         System.err.println(ioe);
              } // end catch
          if (!UserAssistanceImpl.testmode)
             mw.traceExit("UADesc.writeIndexTags");
     } // end method writeIndexTags()

     /**
      * Writes a contents or task help vector, one line per level that differs from the previous
      * entry. The deepest non-empty level carries <F4> and the URL.
      */
     private void writeTags(BufferedWriter bwriter, Vector vec)
     {

               // This method should handle the 4 levels in the Contents and Task Help.

              String comp_l1 = " ",  comp_l2 = " ", comp_l3 = " ",
                     comp_l4 = " ",  Blank = "";
              boolean p1 = false,  p2 = false,  p3 = false;
              // set when the level was written for the current entry
              boolean newL1 = false, newL2 = false, newL3 = false;

              if (!UserAssistanceImpl.testmode)
                  mw.traceEntry("UADesc.writeTags");


              // The inner catch ends the loop on an index error. The outer catch ends it on the
              // first write failure, so later entries are not written.
              try { try {
                      // Tally up what goes into working file
                      int lastone = vec.size()-1;


                      for (int k=0; k <= lastone; k++) {
                           // These flags are declared outside the loop, so they must be reset for
                           // each entry.
                           p1 = false;
                           p2 = false;
                           p3 = false;
                           newL1 = false;
                           newL2 = false;
                           newL3 = false;

                          UATag entry = (UATag) vec.elementAt(k);
                          // Write line
                          String  line = "",  Url = "";

                          if (entry.Url.length() > 0)
                              Url = new StringBuffer("<").append(entry.Url).append(">").toString();

                          // Level 1 is compared even when empty. UATag shifts levels up, so an
                          // empty L1 means that all four levels are empty.
                          if (!(entry.L1.equals(comp_l1))) { // if (!equals(previous))  Level 1
                               // Example: "Setup","Disks","","" with URL "s.html" gives
                               // "<1>Setup<F1>" and "<2>Disks<F4><s.html>".
                               if (new StringBuffer(String.valueOf(entry.L2)).append(entry.L3).append(entry.L4).toString().equals(Blank))
                                  {line = "<F4>"; p1 = true;}
                              else
                                  line = "<F1>";
                              line = new StringBuffer("<1>").append(entry.L1).append(line).append((p1)? Url: Blank).toString();

                               bwriter.write(line);
                               bwriter.newLine();
                               newL1 = true;
                          }

                          // A level is written again whenever the level above it was written.

                          if (!(entry.L2.equals(Blank))) {
                              // A level is rewritten when it differs or when its parent line was
                              // just written, so a new parent repeats its children.
                              if ((!(entry.L2.equals(comp_l2))) | (newL1)) {
                                   line = "";
                                   if (new StringBuffer(String.valueOf(entry.L3)).append(entry.L4).toString().equals(Blank))
                                      {line = "<F4>"; p2 = true;}
                                  else
                                      line = "<F2>";
                                  line = "<2>"+entry.L2+line+((p2)? Url: Blank);

                                  bwriter.write(line);
                                  bwriter.newLine();
                                  newL2 = true;
                              }
                          } // end if level 2

                      if (!(entry.L3.equals(Blank))) {
                              if ((!(entry.L3.equals(comp_l3))) | (newL2)) {
                                   line = "";
                                   if (entry.L4.equals(Blank))
                                      {line = "<F4>"; p3 = true;}
                                  else
                                      line = "<F3>";
                                  line = "<3>"+entry.L3+line+((p3)? Url: Blank);

                                  bwriter.write(line);
                                  bwriter.newLine();
                                  newL3 = true;
                              }

                           } // end if entry.L3 not empty


                      if (!(entry.L4.equals(Blank))) {
                              // Level 4 is always a leaf. <F4> is added only when a URL exists, so
                              // an entry without a URL ends with bare text.
                              if ((!(entry.L4.equals(comp_l4))) | (newL3)) {
                                  line = "";

				              if (Url.length() > 0)
				                  line = "<F4>";

                                  line = "<4>"+entry.L4+line+Url;
                                  bwriter.write(line);
                                  bwriter.newLine();

                              }
                      } // end if level 4
                      // An entry with the same four levels as the previous one writes no line at
                      // all, so its URL does not appear in the file.
                      comp_l1 = entry.L1;
                      comp_l2 = entry.L2;
                      comp_l3 = entry.L3;
                      comp_l4 = entry.L4;

                } // end loop for writing to the file
                 } // end try for writing the tags
                 catch (ArrayIndexOutOfBoundsException e) {

                      if (!UserAssistanceImpl.testmode)
                         {
                          mw.writeMsg("UserAssistance.writeTagsError");
                          mw.writeException(e);
                         }
                       else
                          System.err.println(e);
                 }
             } // end try for the output to the file
             catch (IOException ioe)
             {
                   if (!UserAssistanceImpl.testmode)
                      {
                       Object[] args = { bwriter.toString() };
                       mw.trace("UserAssistance.outputFileError", args);
                       mw.writeException(ioe);
                      }
                    else
                       System.err.println(ioe);
             }

          if (!UserAssistanceImpl.testmode)
             mw.traceExit("UADesc.writeTags");
     } // end method  writeTags()
} // End class UADesc
