/*
 * Loads a style prefix once per instance from concept.style in the webexec directory under the
 * home path and keeps it in conceptstyle. serviceRequest joins that prefix with the property text
 * generated from the navigation tree of the request context's drawer. It returns the result as
 * cacheable plain-text content with status 200. navtreeTest builds a small sample tree of two
 * drawers, then moves an item between containers and reorders the drawers.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.NavTreeException;
import COM.ibm.storage.storwatch.core.NavTreeItem;
import COM.ibm.storage.storwatch.core.PathNameAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

public class NavTreeRequestProc implements RequestProcessor {
    static int navtreecount=0;
    NavTree ntree;
    String conceptstyle;
    public static final String copyright = "(c) Copyright Example Vendor 1999";

   public NavTreeRequestProc() {
       String filename;
       PathNameAPI pathnameapi = (PathNameAPI) APIFactory.getAPI("PathNameAPI");
       char filesep = pathnameapi.fileSeparator();
       filename = pathnameapi.getHomePath()+filesep +"webexec" +filesep +"concept.style";
       FileReader file = null;
       try {
           // Only the first 4096 characters of the style file are kept; any further text is
           // dropped.
           char[] buf = new char[4096];
           file = new FileReader(filename);
           BufferedReader r = new BufferedReader(file);
           int readcount =0;
           int len = 0;
           // fill the fixed-size buffer with at most 4096 chars of the style prefix
           readcount = r.read(buf, len,4096-len);
           // The loop ends when read returns -1 at end of file, or 0 once len reaches 4096 and no
           // room is left to request.
           while (readcount >0)
           {
             len += readcount;
             readcount = r.read(buf,len,4096 -len);
           }
           conceptstyle = new String(buf, 0, len);
       }
       catch (IOException e)
       {
          // A missing or unreadable file leaves an empty prefix, so responses still carry the tree
          // properties.
          conceptstyle = "";
          e.printStackTrace();
       }
       finally
       {
          // file stays null when opening failed, so there is nothing to close.
          if (file != null)
          {
             try { file.close(); } catch (IOException e) { e.printStackTrace(); }
          }
       }
   }
   public NavTree navtreeTest()
   {
     // This local tree is separate from the ntree field.
     NavTree ntree = new NavTree();
     String codebase= "/StorWatch/Apps/Core/template/";
     String table="styleoverview.jsp";
     String table1 = "amatrix.jsp";
     try {
       NavTreeDrawerImpl drawer=new NavTreeDrawerImpl("TestDrawer");
       NavTreeContainerItemImpl container = new NavTreeContainerItemImpl("TestContainer");
       NavTreeItemImpl item = new NavTreeItemImpl("TestItem");
       NavTreeContainerItemImpl container1 = new NavTreeContainerItemImpl("TestContainer2");
       NavTreeItemImpl item1 = new NavTreeItemImpl("TestItem2");
       NavTreeItemImpl item2 = new NavTreeItemImpl("TestItem3");
       NavTreeDrawerImpl drawer1 = new NavTreeDrawerImpl("TestDrawer2");

       drawer1.setLabel("Second Drawer");
       drawer.setLabel("First Drawer");
       container.setLabel("Container");
       container.setFilenameURL(codebase+table);
       container.setTitle("Title testing");
       container.nonTask();
       item.setLabel("Item");
       item.setFilenameURL(codebase+"amatrix.html");
       item.setTitle("Matrix Item");
       container1.setLabel("Container2");
       container1.setFilenameURL(codebase+table);
       container1.setTitle("Title2 testing");
       container1.nonTask();
       item1.setLabel("Item2");
       item1.setFilenameURL(codebase+table1);
       item1.setTitle("Matrix Item2");
       item2.setLabel("Item3");
       item2.setFilenameURL(codebase+table1);
       item2.setTitle("Matrix Item3");

       container.addItem(item);
       container1.addItem(item1);
       // item2 goes before item1, giving container1 the order Item3, Item2.
       container1.insertItemBefore(item2,(NavTreeItemImpl) container1.findItem("TestItem2"));
       container1.getItems();
       drawer.addItem(container);
       drawer1.addItem(container1);
       ntree.addDrawer(drawer);
       ntree.addDrawer(drawer1);
       NavTreeItem it1 = drawer1.findItem("TestItem3");
       // TestItem3 is moved from container1 into container, so container ends up holding Item and
       // Item3.
       container1.removeItem(it1);
       container.addItem(it1);
       ntree.removeDrawer(drawer1);
       // Removing and reinserting drawer1 before TestDrawer puts Second Drawer ahead of First
       // Drawer.
       ntree.insertDrawerBefore(drawer1, ntree.findDrawer("TestDrawer"));
       ntree.getDrawers();
     }
     catch (NavTreeException e)
     {
       e.printStackTrace();
     }
    // If a NavTreeException is thrown, the tree is still returned with whatever was added before
    // the failure.
    return ntree;
   }

   public Properties serviceRequest(Context context, Properties props)
    {
       Properties ret = new Properties();
       // The context's drawer must be a NavTreeDrawerImpl, or the cast throws ClassCastException.
       NavTreeDrawerImpl drawerimpl = (NavTreeDrawerImpl)context.getDrawer();
       NavTree ntree = drawerimpl.getNavTree();
       String t = conceptstyle;
       // The content is the style prefix followed directly by the generated properties, with no
       // separator between them.
       t += ntree.genProps();
       ret.put("content",t);
       ret.put("cache","true");
       ret.put("contentType","text/plain");
       ret.put("status","200");
       return ret;
   }
}
