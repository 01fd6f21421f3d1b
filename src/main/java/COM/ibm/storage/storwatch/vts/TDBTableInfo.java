package COM.ibm.storage.storwatch.vts;

/*
 ***************************************************************
 *
 * Source File: TDBTableInfo.java
 *
 ***************************************************************
 */
public class TDBTableInfo {
    /*
     ***************************************************************
     * Member Data for TDBTableInfo
     *
     ***************************************************************
     */
    private String tableName;
    /**
     * Stays null after the no-argument constructor, so the indexed getter and setter throw
     * NullPointerException until setKeyFields(String[]) is called.
     */
    private String[] keyFields;

    /*
     ***************************************************************
     * Constructor for TDBTableInfo
     *
     ***************************************************************
     */
    public TDBTableInfo(){}

    /**
     * All slots start null; siz fixes how many indexed key fields can be set.
     */
    public TDBTableInfo(int siz) {
	keyFields = new String[siz];
    }

   /*
    ***************************************************************
    * Method: getTableName
    *   Gets the name
    * Arguments: NONE
    *
    ***************************************************************
    */
    public String getTableName()  {
        return(this.tableName);
    }

   /*
    ***************************************************************
    * Method: getKeyFields
    *   Gets the keyFields
    * Arguments: NONE
    *
    ***************************************************************
    */
    public String[] getKeyFields()  {
        // Returns the held array itself, so changes made through it show in this object.
        return(this.keyFields);
    }

   /*
    ***************************************************************
    * Method: getKeyFields
    *   Gets the num th keyFields
    * Arguments: the index of the keyField
    *
    ***************************************************************
    */
    public String getKeyFields(int num)  {
        // num must lie in 0..length-1, otherwise ArrayIndexOutOfBoundsException.
        return(this.keyFields[num]);
    }

   /*
    ***************************************************************
    * Method: setTableName
    *   Sets the name of the table
    * Arguments: the name of the table
    *
    ***************************************************************
    */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

   /*
    ***************************************************************
    * Method: setKeyFields
    *   Sets the keyFields[]
    * Arguments: the keyField[]
    *
    ***************************************************************
    */
    public void setKeyFields(String[] keyFields) {
        // The caller's array is kept, not copied, so its later changes are seen here.
        this.keyFields = keyFields;
    }

   /*
    ***************************************************************
    * Method: setKeyFields
    *   Sets the num th keyField
    * Arguments: the index, the keyField
    *
    ***************************************************************
    */
    public void setKeyFields(int num, String keyField) {
        this.keyFields[num] = keyField;
    }
}
