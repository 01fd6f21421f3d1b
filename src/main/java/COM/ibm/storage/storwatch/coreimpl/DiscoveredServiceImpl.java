/*
 * Lists active services from the node table CNODE and the service history table CSRVH, searched
 * either by service type or by node IP address. Both queries join a derived table FILT that keeps,
 * for each node, only the rows with its highest I_SCHH_TASK_SEQ, and then keep rows whose status
 * is 'AC'. Each result row becomes a DiscoveredServiceObjImpl filled through package-private
 * setters, and the results are returned as an array, or null when no row matches. The static
 * stringClass and integerClass fields cache Class objects loaded on first use through
 * classForName. A DataException is printed and rethrown as DBException.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.storwatch.core.DiscoveredService;
import COM.ibm.storage.storwatch.core.DiscoveredServiceAPI;

import com.ibm.db.DataException;
import com.ibm.db.DatabaseConnection;
import com.ibm.db.SelectResult;
import com.ibm.db.SelectStatement;
import com.ibm.db.StatementMetaData;

import java.net.InetAddress;
import java.util.Vector;

/**
 * Lists the active discovered services, by service type or by node address.
 */

public class DiscoveredServiceImpl implements DiscoveredServiceAPI, DBConst {
    public static final String copyright = "(c) Copyright IBM Corporation 1999";
    /**
     * Filled on first use by the ternaries below; Class.forName returns the same Class each time,
     * so concurrent first calls store the same value.
     */
    static Class stringClass;
    static Class integerClass;

/**
 DiscoveredServiceImpl Constructor
 **/
public DiscoveredServiceImpl() {
	super();
}
	/**
	 * serviceType must be non-null because it is trimmed; each result takes the trimmed argument
	 * as its type instead of the stored column.
	 */
	public DiscoveredService[] listActive(String serviceType, Database db) throws DBException {
		DiscoveredService[] servicesArray = null;
		// Example: if node 7 has rows with seq 3 and 5, only the seq-5 rows count, so node 7
		// yields nothing when those rows are not 'AC', even if seq-3 rows are.
		String sql = "SELECT CNODE.I_IP_ADDR, CNODE.I_NODE_ENTITY, CSRVH.C_SERVICE_TYPE, CSRVH.N_PORT, CSRVH.C_PROTOCOL" +
					" FROM CNODE, CSRVH, " +
					"(SELECT I_NODE_ENTITY, MAX(I_SCHH_TASK_SEQ) AS SEQ FROM CSRVH GROUP BY I_NODE_ENTITY) AS FILT" +
					" WHERE CNODE.I_NODE_ENTITY = CSRVH.I_NODE_ENTITY AND " +
					"CSRVH.I_NODE_ENTITY = FILT.I_NODE_ENTITY AND " +
					"CSRVH.I_SCHH_TASK_SEQ = FILT.SEQ AND " +
					"CSRVH.C_SERV_TYPE_STATUS = 'AC' AND CSRVH.C_SERVICE_TYPE = ? ";

		StatementMetaData sMeta = new StatementMetaData();

		try {
			sMeta.setSQL(sql);
			// The parameter name here must match the one passed to setParameter below.
			sMeta.addParameter("serviceParm", (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
				1);
			sMeta.addColumn("I_IP_ADDR", (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
				1);
			sMeta.addColumn("I_NODE_ENTITY", (integerClass != null) ? integerClass : (integerClass = classForName("java.lang.Integer")),
				4);
			sMeta.addColumn("C_SERVICE_TYPE", (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
				1);
			sMeta.addColumn("N_PORT", (integerClass != null) ? integerClass : (integerClass = classForName("java.lang.Integer")),
				4);
			sMeta.addColumn("C_PROTOCOL", (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
				1);
		
			// The connection belongs to db, so only the result is closed here.
			DatabaseConnection dbc = db.getDatabaseConnection();
			SelectStatement query = new SelectStatement();
			
			query.setConnection(dbc);
			query.setMetaData(sMeta);
			query.setParameter("serviceParm", serviceType.trim());
			query.execute();
			
			SelectResult qr = query.getResult();
			
			Vector services = new Vector();
			
			// With no rows, servicesArray stays null instead of becoming an empty array, so
			// callers must check for null.
			if (qr.getNumRows() > 0) {
				boolean more = true;
				do {
					DiscoveredServiceObjImpl service = new DiscoveredServiceObjImpl();
	
					String ipAddr = (String)qr.getColumnValue("I_IP_ADDR");
					// An address that cannot be resolved is printed and the service is still
					// added, with a null address.
					try {
					service.setAddress(InetAddress.getByName(ipAddr));
					} catch (Exception e) {
						e.printStackTrace(System.err);
					}
					service.setNodeId((Integer)qr.getColumnValue("I_NODE_ENTITY"));
					service.setPort(((Integer)qr.getColumnValue("N_PORT")).intValue());
					service.setType(serviceType.trim());
					// "S" marks protocol 2, anything else protocol 1
					if (((String)qr.getColumnValue("C_PROTOCOL")).trim().equals("S"))  {
						service.setProtocol(2);
					} else {
						service.setProtocol(1);
					}
					services.addElement(service);
					
					// isEnd is checked before nextRow, so the last row is handled once and then
					// the loop stops; the do-while relies on getNumRows() > 0 to have a current
					// row.
					if (qr.isEnd()) {
						more = false;
					}
					qr.nextRow();
				} while (more);
				servicesArray = new DiscoveredService[services.size()];
				services.copyInto(servicesArray);
			}
			
			qr.close();
		
			return servicesArray;
			
		} catch (DataException e) {
			// The underlying SQL message is printed as well, because only the DataException
			// message goes into the DBException.
			if (e.getSQLException() != null) {
				System.err.println(e.getSQLException().getMessage());
			}
			e.printStackTrace(System.err);
			throw new DBException(e.getMessage());
		}
	}

	/**
	 * node must be non-null; the match compares getHostAddress() as text, so it must equal
	 * I_IP_ADDR exactly.
	 */
	public DiscoveredService[] listActive(InetAddress node, Database db) throws DBException {
		DiscoveredService[] servicesArray = null;
		String sql = "SELECT CNODE.I_IP_ADDR, CNODE.I_NODE_ENTITY" +
					", CSRVH.C_SERVICE_TYPE, CSRVH.N_PORT, "
					+ "CSRVH.C_PROTOCOL" +
					" FROM CNODE, CSRVH, " +
					"(SELECT I_NODE_ENTITY, MAX(I_SCHH_TASK_SEQ) AS SEQ FROM CSRVH"
					+ " GROUP BY I_NODE_ENTITY) AS FILT" +
					" WHERE CNODE.I_NODE_ENTITY = CSRVH.I_NODE_ENTITY"
					+ " AND " +
					"CSRVH.I_NODE_ENTITY = FILT.I_NODE_ENTITY AND " +
					"CSRVH.I_SCHH_TASK_SEQ = FILT.SEQ AND " +
					"CSRVH.C_SERV_TYPE_STATUS = 'AC' AND " 
					+ "CNODE.I_IP_ADDR = ? ";

		StatementMetaData sMeta = new StatementMetaData();

		try {
			sMeta.setSQL(sql);
			sMeta.addParameter("nodeParm", (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
				1);
			sMeta.addColumn("I_IP_ADDR", (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
				1);
			sMeta.addColumn("I_NODE_ENTITY", (integerClass != null) ? integerClass : (integerClass = classForName("java.lang.Integer")),
				4);
			sMeta.addColumn("C_SERVICE_TYPE", (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
				1);
			sMeta.addColumn("N_PORT", (integerClass != null) ? integerClass : (integerClass = classForName("java.lang.Integer")),
				4);
			sMeta.addColumn("C_PROTOCOL", (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
				1);
		
			DatabaseConnection dbc = db.getDatabaseConnection();
			SelectStatement query = new SelectStatement();
			
			query.setConnection(dbc);
			query.setMetaData(sMeta);
			query.setParameter("nodeParm", node.getHostAddress());
			query.execute();
			
			SelectResult qr = query.getResult();
			
			Vector services = new Vector();
			
			if (qr.getNumRows() > 0) {
				boolean more = true;
				do {
					DiscoveredServiceObjImpl service = new DiscoveredServiceObjImpl();
					// The given InetAddress is used directly, so unlike the type search no host
					// lookup is done per row.
					service.setAddress(node);
					service.setNodeId((Integer)qr.getColumnValue("I_NODE_ENTITY"));
					service.setPort(((Integer)qr.getColumnValue("N_PORT")).intValue());
					service.setType(((String)qr.getColumnValue("C_SERVICE_TYPE")).trim());
					// "S" marks protocol 2, anything else protocol 1
					if (((String)qr.getColumnValue("C_PROTOCOL")).trim().equals("S"))  {
						service.setProtocol(2);
					} else {
						service.setProtocol(1);
					}
					services.addElement(service);
					
					if (qr.isEnd()) {
						more = false;
					}
					qr.nextRow();
				} while (more);
				servicesArray = new DiscoveredService[services.size()];
				services.copyInto(servicesArray);
			}
			
			qr.close();
		
			return servicesArray;
			
		} catch (DataException e) {
			if (e.getSQLException() != null) {
				System.err.println(e.getSQLException().getMessage());
			}
			e.printStackTrace(System.err);
			throw new DBException(e.getMessage());
		}
	}
	// Loads a class by name.
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
