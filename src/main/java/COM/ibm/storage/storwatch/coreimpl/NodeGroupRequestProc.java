/*
 * Handles node-group management requests. serviceRequest reads the "NGfunc" parameter, checks
 * authorization for the functions that change groups or open their forms, and dispatches either to
 * a small inline branch or to a helper. The create and edit screens build up a name, a description
 * and a Properties of dotted IP strings keyed "address0", "address1", and so on inside a
 * NodeGroupBean across several requests. That bean lives in the session under
 * "storwatch.core.NGBean" and is also set as request attribute "NGBean" for the page. Every
 * handler returns a Properties holding only "JSPname", the template to show next. Database work
 * goes through NodeGroupMgr: open a connection, commit, rebuild a fresh bean listing all groups,
 * then drop the connection in a finally block.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.RequestProcessor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Every method builds its messages and trace output through the single static messagewriter, so at
 * least one instance must be constructed before any handler runs.
 */
public class NodeGroupRequestProc
  implements RequestProcessor, DBConst
{

  /**
   * Sets up the shared message writer the first time an instance is built, using the installed
   * locale; later instances see a non-null writer and return at once.
   */
  public NodeGroupRequestProc()
  {
    if(messagewriter != null)
      return;
    else
    {
      Locale locale = APIFactory.getInstalledLocale();
      MessagesAPI messagesapi = (MessagesAPI)APIFactory.getAPI("MessagesAPI");
      messagewriter = messagesapi.createMessageWriter(locale, "CORE", "COM.ibm.storage.storwatch.core.resources.NodeGroup");
      return;
    }
  }

  Properties create_addIP(Context context, Properties properties, NodeGroupBean nodegroupbean)
  {
    Properties properties1 = new Properties();
    nodegroupbean.createGroup.put("createName", properties.getProperty("createName").trim());
    nodegroupbean.createGroup.put("createDesc", properties.getProperty("createDesc").trim());
    Properties properties2 = (Properties)nodegroupbean.createGroup.get("createAddrs");
    // Using the current count as the next index relies on the keys staying contiguous from
    // address0, which the remove handlers keep by renumbering.
    int i = properties2.size();
    String s = String.valueOf(new StringBuffer(String.valueOf(properties.getProperty("IP1").trim()))).concat(String.valueOf("."));
    s = String.valueOf(new StringBuffer(String.valueOf(s))).concat(String.valueOf(properties.getProperty("IP2").trim()));
    s = String.valueOf(new StringBuffer(String.valueOf(s))).concat(String.valueOf("."));
    s = String.valueOf(new StringBuffer(String.valueOf(s))).concat(String.valueOf(properties.getProperty("IP3").trim()));
    s = String.valueOf(new StringBuffer(String.valueOf(s))).concat(String.valueOf("."));
    s = String.valueOf(new StringBuffer(String.valueOf(s))).concat(String.valueOf(properties.getProperty("IP4").trim()));
    properties2.put(String.valueOf(new StringBuffer("address").append(i)), s);
    // The bean is written back to the session so the growing address list carries over to the next
    // request, and set as an attribute for the page being rendered.
    context.setSessionValue("storwatch.core.NGBean", nodegroupbean);
    context.setAttr("NGBean", nodegroupbean);
    properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGcreate.jsp");
    messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGaddIP");
    return properties1;
  }

  /**
   * Checks in order that the name is non-empty, the description is non-empty and at least one
   * address was added. Each failure returns to the create page with a severity-3 message and keeps
   * the form state in the bean. Success creates the group and shows the start page.
   */
  Properties create_addNG(Context context, Properties properties, NodeGroupBean nodegroupbean)
  {
    Properties properties1 = new Properties();
    NodeGroupMgr nodegroupmgr = NodeGroupMgr.getInstance();
    Database database = null;
    try
    {
      database = APIFactory.getDatabase(false);
      String s = properties.getProperty("createName").trim();
      if(s.equals(""))
      {
        nodegroupbean.message = messagewriter.format("NodeGroupMgr.emptyName");
        nodegroupbean.severity = 3;
        context.setSessionValue("storwatch.core.NGBean", nodegroupbean);
        context.setAttr("NGBean", nodegroupbean);
        properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGcreate.jsp");
        messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGaddNG Node Group invalid name");
        return properties1;
      }
      nodegroupbean.createGroup.put("createName", s);
      String s1 = properties.getProperty("createDesc").trim();
      if(s1.equals(""))
      {
        nodegroupbean.message = messagewriter.format("NodeGroupMgr.emptyDesc");
        nodegroupbean.severity = 3;
        context.setSessionValue("storwatch.core.NGBean", nodegroupbean);
        context.setAttr("NGBean", nodegroupbean);
        properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGcreate.jsp");
        messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGaddNG Node Group invalid name");
        return properties1;
      }
      nodegroupbean.createGroup.put("createDesc", s1);
      Properties properties2 = (Properties)nodegroupbean.createGroup.get("createAddrs");
      properties2.size();
      Enumeration enumeration = properties2.elements();
      if(!enumeration.hasMoreElements())
      {
        nodegroupbean.message = messagewriter.format("NodeGroupMgr.emptyAddrs");
        nodegroupbean.severity = 3;
        context.setSessionValue("storwatch.core.NGBean", nodegroupbean);
        context.setAttr("NGBean", nodegroupbean);
        properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGcreate.jsp");
        messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGaddNG Node Group invalid name");
        return properties1;
      }
      // These parallel one-element vectors describe a lookup on CNGRP for rows whose I_NODE_GROUP
      // equals the requested name. An empty result means the name is free.
      Vector vector = new Vector();
      Vector vector1 = new Vector();
      Vector vector2 = new Vector();
      Vector vector3 = new Vector();
      Vector vector4 = new Vector();
      vector.addElement("CNGRP");
      vector1.addElement("I_NODE_GROUP");
      vector2.addElement("I_NODE_GROUP");
      vector3.addElement("=");
      vector4.addElement(nodegroupbean.createGroup.get("createName"));
      // Only create the group when no group with this name exists yet
      if(database.dbQuery(vector, vector1, vector2, vector3, vector4).isEmpty())
      {
        // After creating and committing, the local bean is replaced with a fresh one holding the
        // refreshed group list. The create form state is therefore cleared from the session by the
        // code after the finally block.
        nodegroupmgr.createNG(database, context, properties, nodegroupbean);
        database.dbCommit(true);
        nodegroupbean = new NodeGroupBean();
        nodegroupbean.nodeGroups = nodegroupmgr.getAllNGProperties(database, context, null, null, null);
      } else
      {
        // The duplicate-name message is built from the trimmed name that was checked above.
        Object aobj[] = new Object[1];
        aobj[0] = s;
        messagewriter.writeMsg("NodeGroupMgr.nodegroupAlreadyExists", aobj);
        nodegroupbean.message = messagewriter.format("NodeGroupMgr.nodegroupAlreadyExists", aobj);
        nodegroupbean.severity = 3;
        context.setSessionValue("storwatch.core.NGBean", nodegroupbean);
        context.setAttr("NGBean", nodegroupbean);
        properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGcreate.jsp");
        messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGaddNG Node Group already exists");
        return properties1;
      }
    }
    catch(DBException dbexception)
    {
      // On a database error the exception is recorded on whichever bean is current. If creation
      // had not yet succeeded, that is still the bean holding the create form, and it goes to the
      // start page.
      nodegroupbean.dbe = dbexception;
      messagewriter.traceException(dbexception);
    }
    finally
    {
      // The early validation returns inside the try also pass through here, so the connection is
      // dropped on every path once it has been obtained.
      if(database != null)
        database.dbDrop();
    }
    context.setSessionValue("storwatch.core.NGBean", nodegroupbean);
    context.setAttr("NGBean", nodegroupbean);
    properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGstart.jsp");
    messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGaddNG");
    return properties1;
  }

  /**
   * Removes the addresses whose keys appear in the comma-separated "subject" parameter, for
   * example "address0,address2". The survivors are then renumbered from address0, so four
   * addresses minus address1 become address0..address2. Properties.elements() follows hash order,
   * so the surviving addresses may come out in a different relative order.
   */
  Properties create_removeIP(Context context, Properties properties, NodeGroupBean nodegroupbean)
  {
    Properties properties1 = new Properties();
    Properties properties2 = (Properties)nodegroupbean.createGroup.get("createAddrs");
    StringTokenizer stringtokenizer = new StringTokenizer(properties.getProperty("subject"), ",");
    // Each token is a key such as "address1", not an IP string. A key that is not present is
    // simply ignored by remove.
    for(; stringtokenizer.hasMoreElements(); properties2.remove(stringtokenizer.nextElement()));
    // Renumber the remaining addresses so the keys stay contiguous
    Properties properties3 = new Properties();
    int i = 0;
    for(Enumeration enumeration = properties2.elements(); enumeration.hasMoreElements();)
    {
      properties3.put(String.valueOf(new StringBuffer("address").append(i)), enumeration.nextElement());
      i++;
    }

    nodegroupbean.createGroup.put("createAddrs", properties3);
    context.setSessionValue("storwatch.core.NGBean", nodegroupbean);
    context.setAttr("NGBean", nodegroupbean);
    properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGcreate.jsp");
    messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGremoveIP");
    return properties1;
  }

  /**
   * Performs a confirmed delete of the group whose name an earlier NGdelete request stored in
   * deleteNode. That name is looked up in nodeGroups to get the row Properties passed to
   * NodeGroupMgr.
   */
  Properties delete(Context context, Properties properties, NodeGroupBean nodegroupbean)
  {
    Properties properties1 = new Properties();
    NodeGroupMgr nodegroupmgr = NodeGroupMgr.getInstance();
    Database database = null;
    try
    {
      database = APIFactory.getDatabase(false);
      nodegroupmgr.deleteNG(database, context, (Properties)nodegroupbean.nodeGroups.get(nodegroupbean.deleteNode));
      // deleteNode is cleared before the commit. On success the whole bean is then replaced,
      // together with a list that no longer contains the group.
      nodegroupbean.deleteNode = null;
      database.dbCommit(true);
      nodegroupbean = new NodeGroupBean();
      nodegroupbean.nodeGroups = nodegroupmgr.getAllNGProperties(database, context, null, null, null);
    }
    catch(DBException dbexception)
    {
      nodegroupbean.dbe = dbexception;
      messagewriter.traceException(dbexception);
    }
    finally
    {
      if(database != null)
        database.dbDrop();
    }
    context.setSessionValue("storwatch.core.NGBean", nodegroupbean);
    context.setAttr("NGBean", nodegroupbean);
    properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGstart.jsp");
    messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGdelete");
    return properties1;
  }

  Properties edit(Context context, Properties properties, NodeGroupBean nodegroupbean, String s)
  {
    Properties properties1 = new Properties();
    Hashtable hashtable = new Hashtable(5);
    Properties properties2 = new Properties();
    Properties properties3 = (Properties)nodegroupbean.nodeGroups.get(s);
    hashtable.put("editName", properties3.getProperty("I_NODE_GROUP"));
    hashtable.put("editDesc", properties3.getProperty("X_NODE_GROUP_DESC"));
    StringTokenizer stringtokenizer = new StringTokenizer(properties3.getProperty("I_IP_ADDR"), ",");
    int i = 0;
    for(; stringtokenizer.hasMoreElements(); i++)
      properties2.put(String.valueOf(new StringBuffer("address").append(i)), stringtokenizer.nextElement());

    hashtable.put("editAddrs", properties2);
    nodegroupbean.editNode = hashtable;
    // Only the request attribute is set here; the bean itself is the one taken from the session by
    // serviceRequest.
    context.setAttr("NGBean", nodegroupbean);
    properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGedit.jsp");
    messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGedit");
    return properties1;
  }

  /**
   * Works like create_addIP, but on the edit form. Only the description is saved from the request,
   * since the name comes from the stored group and is not taken from input here.
   */
  Properties edit_addIP(Context context, Properties properties, NodeGroupBean nodegroupbean)
  {
    Properties properties1 = new Properties();
    nodegroupbean.editNode.put("editDesc", properties.getProperty("editDesc").trim());
    Properties properties2 = (Properties)nodegroupbean.editNode.get("editAddrs");
    int i = properties2.size();
    String s = String.valueOf(new StringBuffer(String.valueOf(properties.getProperty("IP1").trim()))).concat(String.valueOf("."));
    s = String.valueOf(new StringBuffer(String.valueOf(s))).concat(String.valueOf(properties.getProperty("IP2").trim()));
    s = String.valueOf(new StringBuffer(String.valueOf(s))).concat(String.valueOf("."));
    s = String.valueOf(new StringBuffer(String.valueOf(s))).concat(String.valueOf(properties.getProperty("IP3").trim()));
    s = String.valueOf(new StringBuffer(String.valueOf(s))).concat(String.valueOf("."));
    s = String.valueOf(new StringBuffer(String.valueOf(s))).concat(String.valueOf(properties.getProperty("IP4").trim()));
    properties2.put(String.valueOf(new StringBuffer("address").append(i)), s);
    context.setSessionValue("storwatch.core.NGBean", nodegroupbean);
    context.setAttr("NGBean", nodegroupbean);
    properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGedit.jsp");
    messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGaddIP");
    return properties1;
  }

  /**
   * Works like create_removeIP, but on the edit form's address list, with the same renumbering
   * back to contiguous keys from address0.
   */
  Properties edit_removeIP(Context context, Properties properties, NodeGroupBean nodegroupbean)
  {
    Properties properties1 = new Properties();
    Properties properties2 = (Properties)nodegroupbean.editNode.get("editAddrs");
    StringTokenizer stringtokenizer = new StringTokenizer(properties.getProperty("subject"), ",");
    for(; stringtokenizer.hasMoreElements(); properties2.remove(stringtokenizer.nextElement()));
    // Renumber the remaining addresses so the keys stay contiguous
    Properties properties3 = new Properties();
    int i = 0;
    for(Enumeration enumeration = properties2.elements(); enumeration.hasMoreElements();)
    {
      properties3.put(String.valueOf(new StringBuffer("address").append(i)), enumeration.nextElement());
      i++;
    }

    nodegroupbean.editNode.put("editAddrs", properties3);
    context.setSessionValue("storwatch.core.NGBean", nodegroupbean);
    context.setAttr("NGBean", nodegroupbean);
    properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGedit.jsp");
    messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGeditremoveIP");
    return properties1;
  }

  /**
   * Validates the description and checks that at least one address remains before any connection
   * is opened. A failure returns to the edit page with a severity-3 message and leaves editNode as
   * it is.
   */
  Properties edit_updateNG(Context context, Properties properties, NodeGroupBean nodegroupbean)
  {
    Properties properties1 = new Properties();
    NodeGroupMgr nodegroupmgr = NodeGroupMgr.getInstance();
    String s = properties.getProperty("editDesc").trim();
    if(s.equals(""))
    {
      nodegroupbean.message = messagewriter.format("NodeGroupMgr.emptyDesc");
      nodegroupbean.severity = 3;
      context.setSessionValue("storwatch.core.NGBean", nodegroupbean);
      context.setAttr("NGBean", nodegroupbean);
      properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGedit.jsp");
      messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGupdateNG Node Group invalid name");
      return properties1;
    }
    nodegroupbean.editNode.put("editDesc", s);
    Properties properties2 = (Properties)nodegroupbean.editNode.get("editAddrs");
    Enumeration enumeration = properties2.elements();
    if(!enumeration.hasMoreElements())
    {
      nodegroupbean.message = messagewriter.format("NodeGroupMgr.emptyAddrs");
      nodegroupbean.severity = 3;
      context.setSessionValue("storwatch.core.NGBean", nodegroupbean);
      context.setAttr("NGBean", nodegroupbean);
      properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGedit.jsp");
      messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGupdateNG Node Group has no IP address");
      return properties1;
    }
    Database database = null;
    try
    {
      database = APIFactory.getDatabase(false);
      // editNG receives both the raw request and the bean, whose editNode now holds the trimmed
      // description and the current address list.
      nodegroupmgr.editNG(database, context, properties, nodegroupbean);
      database.dbCommit(true);
      nodegroupbean = new NodeGroupBean();
      nodegroupbean.nodeGroups = nodegroupmgr.getAllNGProperties(database, context, null, null, null);
    }
    catch(DBException dbexception)
    {
      nodegroupbean.dbe = dbexception;
      messagewriter.traceException(dbexception);
    }
    finally
    {
      if(database != null)
        database.dbDrop();
    }
    // On success this bean is already the fresh one. After a database error it is the old bean,
    // and clearing editNode ends that edit session there too.
    nodegroupbean.editNode = null;
    context.setSessionValue("storwatch.core.NGBean", nodegroupbean);
    context.setAttr("NGBean", nodegroupbean);
    properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGstart.jsp");
    messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGupdate");
    return properties1;
  }

  /**
   * Entry point for every node-group request. It finds or creates the session bean, applies the
   * authorization gate, then tests NGfunc against each known function in turn. The first match
   * handles the request, and an unknown value falls through to an error message on the start page.
   */
  public Properties serviceRequest(Context context, Properties properties)
  {
    // Defaulting to "" means a request without NGfunc passes the gate and reaches the
    // invalid-function branch instead of failing with a null.
    String s = properties.getProperty("NGfunc", "");
    Object aobj[] = new Object[1];
    aobj[0] = s;
    messagewriter.traceEntry("NodeGroupMgr.serviceRequest", aobj);
    // Reusing the session bean is what lets the multi-step create and edit forms accumulate state
    // across requests.
    NodeGroupBean nodegroupbean = (NodeGroupBean)context.getSessionValue("storwatch.core.NGBean");
    if(nodegroupbean == null)
    {
      nodegroupbean = new NodeGroupBean();
      context.setSessionValue("storwatch.core.NGBean", nodegroupbean);
    }
    Properties properties1 = new Properties();
    NodeGroupMgr nodegroupmgr = NodeGroupMgr.getInstance();
    // Only these six functions require DG or AU authority. They include all three that write the
    // database (NGaddNG, NGupdate, NGdeleteyes) and the three that open the create, edit and
    // delete-confirm pages.
    if((s.equals("NGcreate") || s.equals("NGedit") || s.equals("NGdelete") || s.equals("NGaddNG") || s.equals("NGupdate") || s.equals("NGdeleteyes")) && !context.hasAuth("DG") && !context.hasAuth("AU"))
    {
      Object aobj1[] = new Object[1];
      aobj1[0] = context.getUserid();
      messagewriter.writeMsg("NodeGroupMgr.notAuthorized", aobj1);
      String s1 = messagewriter.format("NodeGroupMgr.notAuthorized", aobj1);
      nodegroupbean.severity = 2;
      nodegroupbean.message = s1;
      context.setAttr("NGBean", nodegroupbean);
      properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGstart.jsp");
      messagewriter.traceExit("NodeGroupMgr.serviceRequest(): unauthorized");
      return properties1;
    }
    // Always starts from a brand-new bean in the session, discarding any in-progress create, edit
    // or delete state, then loads the full group list.
    if(s.equals("NGstart"))
    {
      NodeGroupBean nodegroupbean1 = new NodeGroupBean();
      context.setSessionValue("storwatch.core.NGBean", nodegroupbean1);
      Database database = null;
      try
      {
        database = APIFactory.getDatabase(false);
        nodegroupbean1.nodeGroups = nodegroupmgr.getAllNGProperties(database, context, null, null, null);
      }
      catch(DBException dbexception)
      {
        // A failed load still shows the start page, with the exception on the bean and nodeGroups
        // left as the new bean had it.
        nodegroupbean1.dbe = dbexception;
        messagewriter.traceException(dbexception);
      }
      finally
      {
        if(database != null)
          database.dbDrop();
      }
      context.setAttr("NGBean", nodegroupbean1);
      properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGstart.jsp");
      messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGstart");
      return properties1;
    }
    if(s.equals("NGcreate"))
    {
      context.setAttr("NGBean", nodegroupbean);
      properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGcreate.jsp");
      messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGcreate");
      return properties1;
    }
    if(s.equals("NGaddNG"))
      return create_addNG(context, properties, nodegroupbean);
    if(s.equals("NGaddIP"))
      return create_addIP(context, properties, nodegroupbean);
    if(s.equals("NGremoveIP"))
      return create_removeIP(context, properties, nodegroupbean);
    // Empties only the create form's address list; the name and description are kept.
    if(s.equals("NGremoveAllIP"))
    {
      nodegroupbean.createGroup.put("createAddrs", new Properties());
      context.setSessionValue("storwatch.core.NGBean", nodegroupbean);
      context.setAttr("NGBean", nodegroupbean);
      properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGcreate.jsp");
      messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGremoveAllIP");
      return properties1;
    }
    // Clears all three create-form fields so the form shows empty.
    if(s.equals("NGreset"))
    {
      nodegroupbean.createGroup.put("createName", "");
      nodegroupbean.createGroup.put("createDesc", "");
      nodegroupbean.createGroup.put("createAddrs", new Properties());
      context.setSessionValue("storwatch.core.NGBean", nodegroupbean);
      context.setAttr("NGBean", nodegroupbean);
      properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGcreate.jsp");
      messagewriter.traceExit("NodeGroupMgr.serviceRequest(): create reset");
      return properties1;
    }
    // Only records which group to show; no database access happens here.
    if(s.equals("NGview"))
    {
      nodegroupbean.viewNode = properties.getProperty("subject");
      context.setAttr("NGBean", nodegroupbean);
      properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGview.jsp");
      messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGremoveAllIP");
      return properties1;
    }
    // The subject is remembered in lastnodeEdited so that a later NGeditreset reloads the same
    // group.
    if(s.equals("NGedit"))
    {
      String s2 = properties.getProperty("subject");
      nodegroupbean.lastnodeEdited = s2;
      return edit(context, properties, nodegroupbean, s2);
    }
    if(s.equals("NGeditreset"))
      return edit(context, properties, nodegroupbean, nodegroupbean.lastnodeEdited);
    if(s.equals("NGeditaddIP"))
      return edit_addIP(context, properties, nodegroupbean);
    if(s.equals("NGupdate"))
      return edit_updateNG(context, properties, nodegroupbean);
    if(s.equals("NGeditremoveIP"))
      return edit_removeIP(context, properties, nodegroupbean);
    // Expects editNode to have been filled by an earlier NGedit for this session bean.
    if(s.equals("NGeditremoveAllIP"))
    {
      nodegroupbean.editNode.put("editAddrs", new Properties());
      context.setSessionValue("storwatch.core.NGBean", nodegroupbean);
      context.setAttr("NGBean", nodegroupbean);
      properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGedit.jsp");
      messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGeditremoveAll");
      return properties1;
    }
    // First step of a two-step delete: it records the group and shows the confirmation page. The
    // actual delete happens on NGdeleteyes.
    if(s.equals("NGdelete"))
    {
      nodegroupbean.deleteNode = properties.getProperty("subject");
      context.setAttr("NGBean", nodegroupbean);
      properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGdelete.jsp");
      messagewriter.traceExit("NodeGroupMgr.serviceRequest(): NGdelete");
      return properties1;
    }
    if(s.equals("NGdeleteyes"))
      return delete(context, properties, nodegroupbean);
    // Unmatched functions are logged and reported on the start page, with the session bean left
    // unchanged apart from its message.
    Object aobj2[] = new Object[1];
    aobj2[0] = s;
    messagewriter.writeMsg("NodeGroupMgr.invalidFunc", aobj2);
    nodegroupbean.message = messagewriter.format("NodeGroupMgr.invalidFunc", aobj2);
    context.setAttr("NGBean", nodegroupbean);
    properties1.put("JSPname", "/StorWatch/Apps/Core/template/NGstart.jsp");
    messagewriter.traceExit("NodeGroupMgr.serviceRequest(): invalid function");
    return properties1;
  }

  /**
   * Static so that every instance shares the one writer created by the first constructor call.
   */
  private static MessageWriter messagewriter = null;

}
