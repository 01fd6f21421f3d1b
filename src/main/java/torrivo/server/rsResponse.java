package torrivo.server;

import java.io.Serializable;

import torrivo.info.rsTorrivo;
import torrivo.tools.rsProgress;

/**
 * This class represents the response received from the ShowTorrivo remote services.
 * The response code within instances of <code>rsResponse</code> indicates if the
 * request was successfully executed.
 */
public class rsResponse implements Serializable {
    /**
     * <code>int</code> value indicating the type of request that the
     * <code>rsResponse</code> instance refers to.
     */
    private int iRequestType;
    /**
     * <code>int</code> value indicating the response code that the
     * <code>rsResponse</code> instance entails.
     */
    private int iResponseCode;
    /**
     * This <code>int</code> value represents the session ID of the response
     * message.
     */
    private int iSessionID;
    /**
     * This <code>int</code> value represents the transaction ID of the
     * response message.
     */
    private int iTransID;
    /**
     * This <code>rsTorrivo</code> is the primary parameter block that refers
     * to the particular configuration that is being returned as part of the
     * response.
     */
    private rsTorrivo sscParms;
    /**
     * This <code>rsProgress</code> instance represents the active state of
     * an ongoing operation.
     */
    private rsProgress rprProgress;
    /**
     * This field indicates that an update is in progress.
     */
    private boolean bUpdateInProg;
    /**
     * This field contains the port number that a listener must
     * use to receive more information from the ShowTorrivo remote server.
     */
    private int iPortNumber;
    /* INFORMATIONAL CODES FROM 0 to 49 */
    /**
     * The request was successfully executed in its entirety.
     */
    public final static int successful = 0;
    public final static int disabled = 1;
    public final static int error_bad_order = 2;
    public final static int error_no_parmlist = 3;
    /**
     * Bad parmlist was passed to the operation.
     */
    public final static int error_bad_parmlist = 4;
    /**
     * The caller requested processing to be aborted.
     */
    public final static int callback_stop_request = 5;
    public final static int error_no_memory = 6;
    /**
     * A system error occurred.
     */
    public final static int error_system = 7;
    public final static int cluster_down = 8;
    public final static int service_mode = 9;
    public final static int error_bad_token = 10;
    public final static int error_bad_name = 11;
    public final static int error_affinity = 12;
    public final static int error_hosttype = 13;
    public final static int error_bad_lss = 14;
    public final static int error_no_space = 15;
    public final static int error_bad_ssa_adapter = 16;
    public final static int error_lss_limit = 17;
    public final static int error_bad_drawer = 18;
    public final static int error_rank_limit = 19;
    public final static int error_bad_rank = 20;
    public final static int error_bad_volume = 21;
    public final static int error_time_expired = 22;
    public final static int error_lic_act = 23;
    public final static int checkpoint_resume = 24;
    public final static int error_bad_call_seq = 25;
    public final static int no_data_available = 26;
    public final static int error_bad_host = 27;
    public final static int error_bad_map = 28;
    public final static int error_security = 29;
    public final static int error_setcount = 30;
    public final static int error_callback = 31;
    public final static int device_not_ready = 32;
    public final static int error_not_installed = 33;
    public final static int error_bad_ddm = 34;
    public final static int error_lock_failed = 35;
    public final static int error_bad_install = 36;
    public final static int error_token_expired = 37;
    public final static int local_pepwd_set = 38;
    public final static int error_bad_rank_site = 39;
    public final static int error_bad_site_change = 40;
    public final static int error_bad_loop_name = 41;
    public final static int error_format_ddm_busy = 42;
    public final static int error_bad_pav = 43;
    public final static int error_lic_exceeded = 44;
    public final static int fb_lun_format_ready = 45;
    public final static int fb_lun_format_not_ready = 46;
    public final static int warm_start_in_progress = 47;
    public final static int fchost_part_success = 48;
    public final static int single_spare_in_loop = 49;
    /**
     * The highest code in the list of informational codes.
     */
    public final static int last_sfoi_error = 49;
    /* CALL REFUSED CODES */
    public final static int refused_insufficient_auth = 95;
    public final static int refused_no_encryption = 96;
    /**
     * The ShowTorrivo server is too busy to handle the call.
     */
    public final static int busy = 97;
    /**
     * The ShowTorrivo call was refused.
     */
    public final static int refused = 98;
    /**
     * The ShowTorrivo call failed.
     */
    public final static int failed = 99;
    /**
     * The target of the call is at a downlevel version.
     */
    public final static int downlevel = 999;
    /**
     * This field is included for the Serializable interface.
     */
    static final long serialVersionUID = -8575772871089698233L;
    /**
     * This <code>rsResponse</code> constructor initializes the
     * <code>rsResponse</code> class, and sets the response code and data to
     * the passed in values.
     * @param iRequestType The <code>int</code> value that represents the type
     *       of the request that the response is associated with.
     * @param iCode The numerical response code for a previous request.
     * @param sscParms The primary data parameter that corresponds to the request
     *           that was executed remotely.  If this parameter
     *           is <code>null</code>, then no data is being returned.
     * @param rprProgress The <code>rsProgress</code> instance that represents
     *           the current state of the operation.
     */
    public rsResponse (int iRequestType,
        int iCode,
        rsTorrivo sscParms,
        rsProgress rprProgress) {

        this.iRequestType = iRequestType;
        this.iResponseCode = iCode;
        this.sscParms = sscParms;
        this.rprProgress = rprProgress;
        bUpdateInProg = false;
        iPortNumber = 0;
    }
    /**
     * This method obtains the type of the request that this response message
     * belongs to.
     */
    public final int type() { return iRequestType; }
    /**
     * This method obtains the current response code.  If the code is equal to the
     * <code>successful</code> value, then the request was successfully executed.
     */
    public final int responseCode() { return iResponseCode; }
    /**
     * This method obtains the current session ID.
     */
    public final int sessionID() { return iSessionID; }
    /**
     * This method obtains the current transaction ID.
     */
    public final int transID() { return iTransID; }
    /**
     * This method obtains the configuration data returned with the response.
     */
    public final rsTorrivo info() { return sscParms; }
    /**
     * This method indicates whether an update is in progress.
     */
    public final boolean isUpdateInProgress() { return bUpdateInProg; }
    /**
     * This method returns the <code>rsProgress</code> instance that represents
     * the current state of the remote operation in progress.
     */
    public final rsProgress getProgress() { return rprProgress; }
    /**
     * This method allows the caller to obtain the port number that
     * delivers further information.
     */
    public final int getPort() { return iPortNumber; }
    /**
     * This <code>rsResponse</code> setter method sets the current message response
     * code.
     */
    public void setResponseCode (int iCode) { iResponseCode = iCode; }
    /**
     * This <code>rsResponse</code> setter method sets the current session ID
     * for the request/response message
     */
    public void setSessionID (int iSessID) { iSessionID = iSessID; }
    /**
     * This <code>rsResponse</code> setter method sets the current
     * transaction ID for this particular request/response exchange.
     */
    public void setTransID (int iTrID) { iTransID = iTrID; }
    /**
     * This method sets the value of the response data field to a
     * new value.
     */
    public void setInfo (rsTorrivo sscParms) { this.sscParms = sscParms; }
    /**
     * This method sets the update-in-progress flag.
     */
    public void setUpdateInProgress (boolean bFlg) { bUpdateInProg = bFlg; }
    /**
     * This method sets the new <code>rsProgress</code> instance to the
     * response.
     */
    public void setProgress (rsProgress rprNew) { rprProgress = rprNew; }
    /**
     * This method allows the caller to specify the port number that
     * delivers further information.
     */
    public void setPort (int iNewValue) { iPortNumber = iNewValue; }
}
