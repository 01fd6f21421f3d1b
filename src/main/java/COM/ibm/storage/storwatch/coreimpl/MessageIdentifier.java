package COM.ibm.storage.storwatch.coreimpl;

/**
 * This class is used by the alert posting monitor thread to identify messages
 * written by other programs that notify an agent that an alert should be
 * posted.  The Identifier,
 * message (description), and severity (Informational, Warning, Error, or
 * Severe) of that message is extracted for the monitor to post.
 */
public class MessageIdentifier
{
   static final String copyright =
		"Copyright 1999, Example Corp, All rights reserved.";
	private static final int MAXMESSAGELENGTH = 1024;
	private String identifier, message;
	private char severity = '*';
	private int size;

   /**
    * Initializes the instance of the identifier, using the given text line to
    * extract the data from.
    */
	public MessageIdentifier(String line)
	{
		// The identifier must start at the first non-blank character of the line.
		message = line.trim();
		int threeLetters = 0; 
		
		// Try to find a component string, the first three or four 
		// letters in an identifier
		for (int i=0; i<9 && i<message.length(); i++)
		{
			// This looks for the first non-letter within nine characters. If all nine are letters,
			// threeLetters stays 0 and no identifier is taken.
			if (!Character.isLetter(message.charAt(i)))
			{
				threeLetters = i; 
				break;
			}
		}
		// Three letters plus four digits plus a severity letter gives 8 characters, e.g.
		// "ABC1234E"; four letters gives 9, e.g. "ABCD1234W".
		if (threeLetters == 3)
			size = 8;
		else
			if (threeLetters == 4)
			  size = 9;
		if (message.length() < size)
			size = 0;
		
		// Verify that four digits are next
		if ((size == 8) || (size == 9))
		{
			for (int i=threeLetters; i<threeLetters + 4; i++)
			{
				if (!Character.isDigit(message.charAt(i)))
					size = 0;
			}
		}
		
		// Verify that last character is a Severity letter
		if ((size == 8) || (size == 9))
		{
			// Only a letter is required here. severity() checks later whether it is a known code.
			if (!Character.isLetter(message.charAt(size - 1)))
				size = 0;
		}
		
		// If an identier is found, parse the rest of the string for message
		// and Severity 
		if (size == 8)
		{
			identifier = message.substring(0,8);
			severity = message.charAt(7);		// Get severity letter
			message = message.substring(8);	// Get part of string after number
			message = message.trim();	
			return;
		}
		else 
			if (size == 9)
			{
				identifier = message.substring(0,9);
				severity = message.charAt(8);		// Get severity letter
				message = message.substring(9);	// Get part of string after number
				message = message.trim();	
				return;
			}
	
		// With no identifier, severity stays '*' and message is the whole trimmed line.
		identifier = "*********";
	}
	
   /**
    * Returns the Identifier.  If an identifier was not present, the string
    * [asterix_asterix_asterix_asterix_asterix_asterix_asterix_asterix_asterix]
    * is returned.
    */
	public String identifier()
	{
		return identifier;
	}
	
   /**
    * Returns the message string found after the identifier.
    */
	public String message()
	{
     // Messages longer than 1024 characters are cut to the first 1024.
     if (message.length() > MAXMESSAGELENGTH)
		    return message.substring(0,MAXMESSAGELENGTH);
     return message;
	}
	
   /**
    * Returns the severity letter extracted. The assumption is that the letter
    * found immediately after the identifier in the original line is the severity.
    * If the severity is not one that is a valid code (one of (capital or lower)
    * I, W, E, S (Informational, Warning, Error, Severe), '*' is returned as
    * a default severity.
    */
    public char severity()
    {
       // An unknown letter is replaced in the field itself, so later calls also return '*'.
       switch(severity)
       {
       case 'i':
       case 'I':
       case 'w':
       case 'W':
       case 'e':
       case 'E':
       case 's':
       case 'S':
          break;
       default:
          severity = '*';
       }
       return severity;
    }
}
