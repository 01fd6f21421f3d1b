/*
 * Mutable holder for one license record: a customer name, three customer-number parts, an item
 * number and five key-data parts, each a String read and written through its own getter and
 * setter.
 */
package COM.ibm.storage.storwatch.core;

/** 
 * This class provide the holder for the license information.
 * 
 * This class also provides the required methods to get and set
 * the License information.
 * 
 */

public class LicenseKey {

    private static final String copyright =
    "(c) Copyright IBM Corporation 2000";

    /**
     * All fields start null, since the constructor assigns nothing; each getter returns null until
     * its setter has been called.
     */
    private String customerName;
    /**
     * The customer number is held as three separate strings; nothing here joins, orders or checks
     * them.
     */
    private String customerNumber1;
    private String customerNumber2;
    private String customerNumber3;
    private String itemNumber;
    /**
     * The key data is split across five strings, stored exactly as given with no check on length
     * or content.
     */
    private String keyData1;
    private String keyData2;
    private String keyData3;
    private String keyData4;
    private String keyData5;

    /**
     * This constructor simply creates an LicenseKey object
     */
    public LicenseKey() {}

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerNumber1() {
        return customerNumber1;
    }

    public String getCustomerNumber2() {
        return customerNumber2;
    }

    public String getCustomerNumber3() {
        return customerNumber3;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public String getKeyData1() {
        return keyData1;
    }

    public String getKeyData2() {
        return keyData2;
    }

    public String getKeyData3() {
        return keyData3;
    }

    public String getKeyData4() {
        return keyData4;
    }

    public String getKeyData5() {
        return keyData5;
    }

    /**
     * Setters keep the passed reference unchanged, so null or empty strings are accepted and later
     * returned by the getters.
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerNumber1(String customerNumber1) {
        this.customerNumber1 = customerNumber1;
    }

    public void setCustomerNumber2(String customerNumber2) {
        this.customerNumber2 = customerNumber2;
    }

    public void setCustomerNumber3(String customerNumber3) {
        this.customerNumber3 = customerNumber3;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setKeyData1(String keyData1) {
        this.keyData1 = keyData1;
    }

    public void setKeyData2(String keyData2) {
        this.keyData2 = keyData2;
    }

    public void setKeyData3(String keyData3) {
        this.keyData3 = keyData3;
    }

    public void setKeyData4(String keyData4) {
        this.keyData4 = keyData4;
    }

    /**
     * A later call replaces the earlier value; no previous value is kept.
     */
    public void setKeyData5(String keyData5) {
        this.keyData5 = keyData5;
    }
}
