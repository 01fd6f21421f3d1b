package COM.ibm.storage.storwatch.coreimpl;

public class AuthorizationsBean {

    private String[] fieldRoles = new String[1];

    private int fieldNumberOfRoles;

    private String[] fieldAuthorizations = new String[1];

    private String fieldNumberOfAuthorizations = new String();

    private String[] fieldAuth_selected = new String[1];

    private String[] fieldDescriptions = new String[1];
    /**
     * AuthorizationsBean constructor.
     */
    public AuthorizationsBean() {
        super();
    }

    /**
     * Return the auth_selected property value.
     * @return String[]
     */
    public String[] getAuth_selected() {
        return fieldAuth_selected;
    }

    /**
     * Return the auth_selected property value.
     * @return String
     */
    public String getAuth_selected(int row) {
        return getAuth_selected()[row];
    }

    /**
     * Return the authorizations property value.
     * @return String[]
     */
    public String[] getAuthorizations() {
        return fieldAuthorizations;
    }

    /**
     * Return the authorizations property value.
     * @return String
     */
    public String getAuthorizations(int row) {
        return getAuthorizations()[row];
    }

    /**
     * Return the descriptions property value.
     * @return String[]
     */
    public String[] getDescriptions() {
        return fieldDescriptions;
    }

    /**
     * Return the descriptions property value.
     * @return String
     */
    public String getDescriptions(int row) {
        return getDescriptions()[row];
    }

    /**
     * Return the numberOfAuthorizations property value.
     * @return int
     */
    public int getNumberOfAuthorizations() {
        return fieldNumberOfRoles;
    }

    /**
     * Set the auth_selected property value.
     * @param parm String[]
     */
    public void setAuth_selected(String[] parm) {
        fieldAuth_selected = parm;
    }

    /**
     * Set the auth_selected property value.
     * @param parm String
     */
    public void setAuth_selected(int row, String parm) {
        fieldAuth_selected[row] = parm;
    }

    /**
     * Set the authorizations property value.
     * @param parm String[]
     */
    public void setAuthorizations(String[] parm) {
        fieldAuthorizations = parm;
    }

    /**
     * Set the authorizations property value.
     * @param parm String
     */
    public void setAuthorizations(int row, String parm) {
        fieldAuthorizations[row] = parm;
    }

    /**
     * Set the descriptions property value.
     * @param parm String[]
     */
    public void setDescriptions(String[] parm) {
        fieldDescriptions = parm;
    }

    /**
     * Set the descriptions property value.
     * @param parm String
     */
    public void setDescriptions(int row, String parm) {
        fieldDescriptions[row] = parm;
    }

    /**
     * Set the numberOfAuthorizations property value.
     * @param parm int
     */
    public void setNumberOfAuthorizations(int parm) {
        fieldNumberOfRoles = parm;
    }
}
