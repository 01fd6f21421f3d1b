package torrivo.server;

public interface rsInfoProvider
{
    // Method for Processing Client Generated Requests
    public Object processRequest(Object objRequest);


    // Method for reporting any threaded exceptions

    public void errorNotification(int iError, Exception x);

}
