/*
 * Collects display settings for a herald applet through setters and turns them into an HTML applet
 * tag with param elements, using one of four genHeraldHTML variants. Each variant writes the same
 * sequence: the applet element with codebase, archive and a 1 by 1 size, then the team and mapFile
 * params, a param for each non-null field, and the closing tag. When their boolean flag is true,
 * the three variants that take a flag first mark a NavTree with globalChange and clear its props,
 * then add a globalpropertieschanged param. Items to enable or disable build up across calls, so
 * setters and item calls must come before generation.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.HeraldAPI;
import COM.ibm.storage.storwatch.core.NavTreeException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class HeraldImpl implements HeraldAPI
{
	private String codebase;
	private String mapfile;
	private String message;
	private String title;
	private String subtitle;
	/**
	 * Nav tree taken from the session drawer, set by the request constructor and by the request
	 * variant of genHeraldHTML when its flag is true; no shown member reads it otherwise.
	 */
	private NavTree ntree;
	private String object_id;
	private String fieldHelpURL;
	private String indexHelpURL;
	private String helpTopicsURL;
	/**
	 * Defaults to 0 and is written as a param by every variant; setSeverity keeps it within 0 to
	 * 4.
	 */
	private int severity;

	/**
	 * Separator placed between keys by disableItem and enableItem, so disabling "a" and then "b"
	 * gives "a:b".
	 */
	private char delimiterChar = ':';
	
	/**
	 * Null until the first disableItem call, and while null the disableItems param is omitted;
	 * enableItems behaves the same way.
	 */
	private String disableItems;
	private String enableItems;

	/**
	 * Leaves ntree null; genHeraldHTML() and the variants taking a Context or a NavTree do not use
	 * it.
	 */
	public HeraldImpl(){}
	/**
	 * Expects the session to already hold a NavTreeDrawerImpl under "core.storwatch.drawer";
	 * getSession(true) creates a new session if the request has none.
	 */
	public HeraldImpl(HttpServletRequest request)
	{
		HttpSession session = null;
		NavTreeDrawerImpl njim = null;
			
		session = request.getSession(true);
		njim = (NavTreeDrawerImpl)session.getValue("core.storwatch.drawer");
		ntree = njim.getNavTree();	
	}
	
	/**
	 * Each call appends, so calls with "x" and then "y" give "x:y"; repeated keys are kept and
	 * nothing removes a key.
	 */
	public void disableItem(String itemkey)
	{
		if(disableItems == null)
			disableItems = itemkey;
		else
			disableItems = disableItems + delimiterChar + itemkey;
	}

	/**
	 * Builds enableItems the same way disableItem builds its list; a key may sit in both lists,
	 * and neither call takes it out of the other.
	 */
	public void enableItem(String itemkey)
	{
		if(enableItems == null)
			enableItems = itemkey;
		else
			enableItems = enableItems + delimiterChar + itemkey;
	}

	/**
	 * Builds the tag from the fields alone and does not touch any nav tree, followed by the
	 * message as text.
	 */
	public String genHeraldHTML()
	{
		// The applet occupies a 1 by 1 pixel area in every variant.
		int width = 1, height = 1;

		// Every attribute line and param ends with the platform line separator, so output differs
		// between platforms only in its line breaks.
		String sep = System.getProperty("line.separator");
		StringBuffer html = new StringBuffer(1024);
		// Char 0x2F is '/', and concatenating it with strings yields paths such as
		// "/StorWatch/lib".
		char slash = 0x2F;

		html.append("<applet "+"code=\"com.ibm.webexec.herald.HeraldApplet.class\"").append(sep);

		// Without a set codebase this variant writes "/StorWatch/lib", while the variants that
		// take a flag write "/StorWatch/lib/".
		if (codebase != null)
		{
			html.append("codebase=\""+codebase+"\"").append(sep);
		}
		else
		{
			html.append("codebase=\"" + slash);
			html.append("StorWatch" + slash);
			html.append("lib"+"\"").append(sep);
		}
		// Both jars go into one archive attribute, separated by a comma.
		html.append("archive=\"" + "webexec.jar, swapplet.jar" +"\"").append(sep);

		html.append("align=\"baseline\" width=\"" + width + "\" height=\"" + height + "\">").append(sep);

		String prmhdr = "<param name=";
		// The team param is written with the fixed value 1 by every variant.
		html.append(prmhdr+ "\"team\" value=\"1\"> ").append(sep);
		// A set mapfile is written as given; otherwise the value is
		// "/servlet/StorWatch?request=CORENavTree".
		if (mapfile != null)
		{
			html.append(prmhdr+"\"mapFile\" value=\"").append(mapfile).append("\">").append(sep);
		}
		else
		{
			html.append(prmhdr+"\"mapFile\" value=\"");
			html.append(slash+"servlet"+slash+"StorWatch"+"?request=CORENavTree\"");
			html.append(">").append(sep);
		}

		// objectid appears only after setObjectid has been called with a non-null value.
		if (object_id != null)
		{
			html.append(prmhdr+"\"objectid\" value=\"").append(object_id+"\"> ").append(sep);
		}

		// Written even when setSeverity was never called, which gives value="0".
		html.append(prmhdr+"\"severity\" value=\"").append(severity+"\"> ").append(sep);
		// Written as a literal colon, which matches the initial delimiterChar used to join the
		// item lists.
		html.append(prmhdr+"\"DelimChar\" value=\":\"> ").append(sep);
		if (disableItems != null)
		{
			html.append(prmhdr+"\"disableItems\" value=\"").append(disableItems+"\"> ").append(sep);
		}
		if (enableItems != null)
		{
			html.append(prmhdr+"\"enableItems\" value=\"").append(enableItems+"\"> ").append(sep);
		}
		if (fieldHelpURL != null)
		{
			html.append(prmhdr+"\"FieldHelpURL\" value=\"").append(fieldHelpURL+"\"> ").append(sep);
		}
		if (fieldHelpURL != null)
		{
			html.append(prmhdr+"\"FieldHelpURL\" value=\"").append(fieldHelpURL+"\"> ").append(sep);
		}
		if (helpTopicsURL != null)
		{
			html.append(prmhdr+"\"HelpTopicsURL\" value=\"").append(helpTopicsURL+"\"> ").append(sep);
		}
		if (indexHelpURL != null)
		{
			html.append(prmhdr+"\"IndexHelpURL\" value=\"").append(indexHelpURL+"\"> ").append(sep);
		}
		// message, title and subtitle each become a param only when set, and they are appended
		// without changes.
		if (message != null)
		{
			html.append(prmhdr+"\"message\" value=\"").append(message+"\"> ").append(sep);
		}
		if (title != null)
		{
			html.append(prmhdr+"\"title\" value=\"").append(title+"\"> ").append(sep);
		}
		if (subtitle != null)
		{
			html.append(prmhdr+"\"subtitle\" value=\"").append(subtitle+"\"> ").append(sep);
		}
		// The message paragraph comes after the closing tag, and its class is built from the
		// severity, so severity 2 gives class "severity2".
		html.append("</applet>");
		// Browsers no longer run the applet, so the message is also shown as plain text.
		if (message != null)
			html.append(sep).append("<p class=\"severity" + severity + "\">").append(message).append("</p>");
		return (html.toString());
	}

	/**
	 * Reaches the nav tree through the context's drawer, which must be a NavTreeDrawerImpl; the
	 * context is used only when the flag is true.
	 */
	public String genHeraldHTML(boolean globalpropchanged,Context context)
	{
		int 		width = 1; 
		int 		height = 1;

		String sep = System.getProperty("line.separator");

		StringBuffer html = new StringBuffer(1024);
		char slash = 0x2F;

		if(globalpropchanged == true)
		{
			NavTreeDrawerImpl njim = (NavTreeDrawerImpl)(context.getDrawer());
			NavTree navTree = njim.getNavTree();	
			// The tree is changed in place, so the change outlasts this call and is seen by
			// everything that holds the same tree.
			navTree.globalChange=true;
			navTree.props = null;			
		}

		html.append("<applet "+"code=\"com.ibm.webexec.herald.HeraldApplet.class\"").append(sep);

		if (codebase != null)
		{
			html.append("codebase=\""+codebase+"\"").append(sep);
		}
		else
		{
			html.append("codebase=\"" + slash);
			html.append("StorWatch" + slash);
			html.append("lib" + slash + "\"").append(sep);
		}
		html.append("archive=\"" + "webexec.jar, swapplet.jar" +"\"").append(sep);

		html.append("align=\"baseline\" width=\"" + width + "\" height=\"" + height + "\">").append(sep);
		
		String prmhdr = "<param name=";
		html.append(prmhdr+ "\"team\" value=\"1\"> ").append(sep);
		if (mapfile != null)
		{
			html.append(prmhdr+"\"mapFile\" value=\"").append(mapfile).append("\">").append(sep);
		}
		else
		{
			html.append(prmhdr+"\"mapFile\" value=\"");
			html.append(slash+"servlet"+slash+"StorWatch"+"?request=CORENavTree\"");
			html.append(">").append(sep);
		}

		// This param is written only when the flag is true; a false value is never written.
		if (globalpropchanged)
		{
			html.append(prmhdr+"\"globalpropertieschanged\" value=\"true\"> ").append(sep);
		}

		if (object_id != null)
		{
			html.append(prmhdr+"\"objectid\" value=\"").append(object_id+"\"> ").append(sep);
		}

		html.append(prmhdr+"\"severity\" value=\"").append(severity+"\"> ").append(sep);
		html.append(prmhdr+"\"DelimChar\" value=\":\"> ").append(sep);
		if (disableItems != null)
		{
			html.append(prmhdr+"\"disableItems\" value=\"").append(disableItems+"\"> ").append(sep);
		}
		if (enableItems != null)
		{
			html.append(prmhdr+"\"enableItems\" value=\"").append(enableItems+"\"> ").append(sep);
		}
		if (fieldHelpURL != null)
		{
			html.append(prmhdr+"\"FieldHelpURL\" value=\"").append(fieldHelpURL+"\"> ").append(sep);
		}
		if (fieldHelpURL != null)
		{
			html.append(prmhdr+"\"FieldHelpURL\" value=\"").append(fieldHelpURL+"\"> ").append(sep);
		}
		if (helpTopicsURL != null)
		{
			html.append(prmhdr+"\"HelpTopicsURL\" value=\"").append(helpTopicsURL+"\"> ").append(sep);
		}
		if (indexHelpURL != null)
		{
			html.append(prmhdr+"\"IndexHelpURL\" value=\"").append(indexHelpURL+"\"> ").append(sep);
		}
		if (message != null)
		{
			html.append(prmhdr+"\"message\" value=\"").append(message+"\"> ").append(sep);
		}
		if (title != null)
		{
			html.append(prmhdr+"\"title\" value=\"").append(title+"\"> ").append(sep);
		}
		if (subtitle != null)
		{
			html.append(prmhdr+"\"subtitle\" value=\"").append(subtitle+"\"> ").append(sep);
		}

		// Unlike genHeraldHTML(), this variant adds no plain-text message after the applet.
		html.append("</applet>");

		return (html.toString());
	}

	/**
	 * Takes the tree directly and touches it only when the flag is true, so with the flag false
	 * the tree argument is not dereferenced.
	 */
	public String genHeraldHTML(boolean globalpropchanged, NavTree tree)
	{
		int 		width = 1, height = 1;

		String sep = System.getProperty("line.separator");

		StringBuffer html = new StringBuffer(1024);
		char slash = 0x2F;

		if(globalpropchanged == true)
		{
			tree.globalChange=true;
			tree.props = null;			
		}

		html.append("<applet " +"code=\"com.ibm.webexec.herald.HeraldApplet.class\"").append(sep);

		if (codebase != null)
		{
			html.append("codebase=\"" + codebase + "\"").append(sep);
		}
		else
		{
			html.append("codebase=\"" + slash);
			html.append("StorWatch" + slash);
			html.append("lib" + slash + "\"").append(sep);
		}
		html.append("archive=\"" + "webexec.jar, swapplet.jar" +"\"").append(sep);

		html.append("align=\"baseline\" width=\"" + width + "\" height=\"" + height + "\">").append(sep);
		
		String prmhdr = "<param name=";
		html.append(prmhdr+ "\"team\" value=\"1\"> ").append(sep);
		if (mapfile != null)
		{
			html.append(prmhdr+"\"mapFile\" value=\"").append(mapfile).append("\">").append(sep);
		}
		else
		{
			html.append(prmhdr+"\"mapFile\" value=\"");
			html.append(slash+"servlet"+slash+"StorWatch"+"?request=CORENavTree\"");
			html.append(">").append(sep);
		}

		if (globalpropchanged)
			html.append(prmhdr+"\"globalpropertieschanged\" value=\"true\"> ").append(sep);

		if (object_id != null)
			html.append(prmhdr+"\"objectid\" value=\"").append(object_id+"\"> ").append(sep);

		html.append(prmhdr+"\"severity\" value=\"").append(severity+"\"> ").append(sep);
		html.append(prmhdr+"\"DelimChar\" value=\":\"> ").append(sep);
		if (disableItems != null)
			html.append(prmhdr+"\"disableItems\" value=\"").append(disableItems+"\"> ").append(sep);
		if (enableItems != null)
			html.append(prmhdr+"\"enableItems\" value=\"").append(enableItems+"\"> ").append(sep);
		if (fieldHelpURL != null)
			html.append(prmhdr+"\"FieldHelpURL\" value=\"").append(fieldHelpURL+"\"> ").append(sep);
		if (fieldHelpURL != null)
			html.append(prmhdr+"\"FieldHelpURL\" value=\"").append(fieldHelpURL+"\"> ").append(sep);
		if (helpTopicsURL != null)
			html.append(prmhdr+"\"HelpTopicsURL\" value=\"").append(helpTopicsURL+"\"> ").append(sep);
		if (indexHelpURL != null)
			html.append(prmhdr+"\"IndexHelpURL\" value=\"").append(indexHelpURL+"\"> ").append(sep);
		if (message != null)
			html.append(prmhdr+"\"message\" value=\"").append(message+"\"> ").append(sep);
		if (title != null)
			html.append(prmhdr+"\"title\" value=\"").append(title+"\"> ").append(sep);
		if (subtitle != null)
			html.append(prmhdr+"\"subtitle\" value=\"").append(subtitle+"\"> ").append(sep);

		html.append("</applet>");
		return (html.toString());
	}

	/**
	 * Looks up the drawer in the request's session and stores its tree in ntree, replacing any
	 * tree the constructor set.
	 */
	public String genHeraldHTML(boolean globalpropchanged,HttpServletRequest request)
	{
		int 		width = 1, height = 1;

		String sep = System.getProperty("line.separator");

		StringBuffer html = new StringBuffer(1024);
		char slash = 0x2F;

		if(globalpropchanged == true)
		{
			NavTreeDrawerImpl njim = null;
			HttpSession session = request.getSession(true);
			njim = (NavTreeDrawerImpl)session.getValue("core.storwatch.drawer");
			ntree = njim.getNavTree();	
			// A drawer without a tree makes this return null instead of HTML, so callers must
			// check the result; with the flag false no lookup happens and HTML is returned.
			if( ntree == null )
				return null;
			ntree.globalChange=true;
			ntree.props = null;			
		}

		html.append("<applet "+"code=\"com.ibm.webexec.herald.HeraldApplet.class\"").append(sep);

		if (codebase != null)
		{
			html.append("codebase=\"" + codebase + "\"").append(sep);
		}
		else
		{
			html.append("codebase=\"" + slash);
			html.append("StorWatch" + slash);
			html.append("lib" + slash + "\"").append(sep);
		}
		html.append("archive=\"" + "webexec.jar, swapplet.jar" +"\"").append(sep);

		html.append("align=\"baseline\" width=\"" + width + "\" height=\"" + height + "\">").append(sep);
		
		String prmhdr = "<param name=";
		html.append(prmhdr+ "\"team\" value=\"1\"> ").append(sep);
		if (mapfile != null)
		{
			html.append(prmhdr+"\"mapFile\" value=\"").append(mapfile).append("\">").append(sep);
		}
		else
		{
			html.append(prmhdr+"\"mapFile\" value=\"");
			html.append(slash+"servlet"+slash+"StorWatch"+"?request=CORENavTree\"");
			html.append(">").append(sep);
		}

		if (globalpropchanged)
		{
			html.append(prmhdr+"\"globalpropertieschanged\" value=\"true\"> ").append(sep);
		}

		if (object_id != null)
		{
			html.append(prmhdr+"\"objectid\" value=\"").append(object_id+"\"> ").append(sep);
		}

		html.append(prmhdr+"\"severity\" value=\"").append(severity+"\"> ").append(sep);
		html.append(prmhdr+"\"DelimChar\" value=\":\"> ").append(sep);
		if (disableItems != null)
		{
			html.append(prmhdr+"\"disableItems\" value=\"").append(disableItems+"\"> ").append(sep);
		}
		if (enableItems != null)
		{
			html.append(prmhdr+"\"enableItems\" value=\"").append(enableItems+"\"> ").append(sep);
		}
		if (fieldHelpURL != null)
		{
			html.append(prmhdr+"\"FieldHelpURL\" value=\"").append(fieldHelpURL+"\"> ").append(sep);
		}
		if (fieldHelpURL != null)
		{
			html.append(prmhdr+"\"FieldHelpURL\" value=\"").append(fieldHelpURL+"\"> ").append(sep);
		}
		if(helpTopicsURL != null)
		{
			html.append(prmhdr+"\"HelpTopicsURL\" value=\"").append(helpTopicsURL+"\"> ").append(sep);
		}
		if (indexHelpURL != null)
		{
			html.append(prmhdr+"\"IndexHelpURL\" value=\"").append(indexHelpURL+"\"> ").append(sep);
		}
		if (message != null)
		{
			html.append(prmhdr+"\"message\" value=\"").append(message+"\"> ").append(sep);
		}
		if (title != null)
		{
			html.append(prmhdr+"\"title\" value=\"").append(title+"\"> ").append(sep);
		}
		if (subtitle != null)
		{
			html.append(prmhdr+"\"subtitle\" value=\"").append(subtitle+"\"> ").append(sep);
		}

		html.append("</applet>");
		return html.toString();
	}

	/**
	 * Prints the tag with every field unset: the default codebase and mapFile, severity 0, and no
	 * optional params.
	 */
	public static void main(String[] args)
	{
		HeraldImpl impl = new HeraldImpl();
		System.out.println(impl.genHeraldHTML());
	}

	public void setFieldHelpURL(String fieldHelpURL)
	{
		this.fieldHelpURL = fieldHelpURL;	
	}

	public void setHelpTopicsURL(String helpTopicsURL)
	{
		this.helpTopicsURL = helpTopicsURL;
	}

	public void setIndexHelpURL(String indexHelpURL)
	{
		this.indexHelpURL = indexHelpURL;		
	}

	public void setCodebase(String codebase)
	{
		this.codebase = codebase;
	}

	public void setObjectid(String objectid)
	{
		this.object_id = objectid;
	}

	public void setMapfile(String mapfile)
	{
		this.mapfile = mapfile;
	}


	public void setMessage(String message)
	{
		this.message = message;
	}


	public void setTitle(String title)
	{
		this.title = title;
	}


	public void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
	}

	/**
	 * Accepts 0 through 4 inclusive; a value such as 5 or -1 throws NavTreeException with code -3
	 * and keeps the old severity.
	 */
	public void setSeverity(int severity)
		throws NavTreeException
	{
		if (severity < 0 || severity > 4)
			throw new NavTreeException(-3, "HeraldImpl.setSeverity()");
		this.severity = severity;
	}
}
