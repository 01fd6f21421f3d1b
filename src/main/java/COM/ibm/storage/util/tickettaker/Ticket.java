/*
 * Pairs a request with its response and an outcome status, plus an optional exception and message
 * explaining that outcome.
 */
package COM.ibm.storage.util.tickettaker;

public class Ticket {
  public static final int OK = 1;
  public static final int TIMEOUT = 2;
  public static final int ABORTED = 3;

  protected int status;
  protected Throwable excep;
  protected String emsg;
  protected Object request;
  protected Object response;

  public Ticket(Object request) {
    this.request = request;
  }
  public Throwable getException() {
    return excep;
  }
  public String getMessage() {
    return emsg;
  }
  public Object getRequest() {
    return request;
  }
  public Object getResponse() {
    return response;
  }
  public int getStatus() {
    return status;
  }
  public void setResponse(Object response) {
    this.response = response;
    // Only a ticket still at status 0 becomes OK; an earlier TIMEOUT or ABORTED is kept.
    if(status == 0) {
      setStatus(OK);
    }
  }
  public void setStatus(int status) {
    setStatus(status, null, null);
  }
  public void setStatus(int status, Throwable excep) {
    setStatus(status, excep, null);
  }
  public void setStatus(int status, Throwable excep, String emsg) {
    // Each overload ends here, so omitting the exception or message resets it to null.
    this.status = status;
    this.excep = excep;
    this.emsg = emsg;
  }
}
