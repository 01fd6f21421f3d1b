/*
 * Holds one discovered service as plain values: address, node id, port, protocol code and type.
 * Only the getters are public; the constructor and setters are package-private, so
 * DiscoveredServiceImpl builds and fills each instance before it returns it.
 */
package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.DiscoveredService;

import java.net.InetAddress;

public class DiscoveredServiceObjImpl implements DiscoveredService   {
	public static final String copyright = "(c) Copyright IBM Corporation 1999";

	InetAddress _addr;
	Integer _nodeid;
	int _port;
	int _protocol;
	String _type;
DiscoveredServiceObjImpl() {
}
public InetAddress getAddress() {
	return _addr;
}
public Integer getNodeId() {
	return _nodeid;
}
public int getPort() {
	return _port;
}
public int getProtocol() {
	return _protocol;
}
public String getType() {
	return _type;
}
	void setAddress(InetAddress addr) {
		_addr = addr;
	}
	void setNodeId(Integer nid) {
		_nodeid = nid;
	}
	void setPort(int port) {
		_port = port;
	}
	void setProtocol(int protocol) {
		_protocol = protocol;
	}
	void setType(String type) {
		_type = type;
	}
	
}
