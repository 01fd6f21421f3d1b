/*
 * Holds three parallel string arrays for node group, service type and service type code, which can
 * be read or written whole or by index.
 */
package COM.ibm.storage.storwatch.coreimpl;

/**
 * Simple bean holding node group, service type and service type code values.
 */


public class LaunchBean
{
	/**
	 * Arrays are stored and returned by reference, so changing an array passed in or handed out
	 * also changes this bean.
	 */
	private String fieldNodeGroup[];
	private String fieldServiceType[];
	private String fieldServiceTypeCode[];

	//Constructor
	public LaunchBean ()
	{
		// Each array starts with one null slot, so only index 0 can be used until a larger array
		// is set.
		fieldServiceType = new String[1];
		fieldNodeGroup = new String[1];
		fieldServiceTypeCode = new String[1];
	}

	//
	// String NodeGroup 
	//

	public String[] getNodeGroup()
	{
		return fieldNodeGroup;
	}

	/**
	 * Indexes into the current array, so i must be below its length.
	 */
	public String getNodeGroup(int i)
	{
		return getNodeGroup()[i];
	}

	public String[] getServiceType()
	{
		return fieldServiceType;
	}

		public String getServiceType(int i)
	{
		return getServiceType()[i];
	}

	public String[] getServiceTypeCode()
	{
		return fieldServiceTypeCode;
	}

	public String getServiceTypeCode(int i)
	{
		return getServiceTypeCode()[i];
	}

	///////////////////////////////////////////////////////////////

	public void setNodeGroup(String[] value)
	{
		fieldNodeGroup = value;
	}

	public void setNodeGroup(int i, String value)
	{
		fieldNodeGroup[i] = value;
	}

	public void setServiceType(String[] value)
	{
		fieldServiceType = value;
	}

	public void setServiceType(int i, String value)
	{
		fieldServiceType[i] = value;
	}

	public void setServiceTypeCode(String[] value)
	{
		fieldServiceTypeCode = value;
	}

	public void setServiceTypeCode(int i, String value)
	{
		fieldServiceTypeCode[i] = value;
	}
}
