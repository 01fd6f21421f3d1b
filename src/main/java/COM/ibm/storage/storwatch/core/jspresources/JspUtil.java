package COM.ibm.storage.storwatch.core.jspresources;

import javax.servlet.http.HttpServletRequest;

public class JspUtil {

    static public String getURLBase(HttpServletRequest request) {
        String servername  = request.getServerName();
        String serverport  = String.valueOf(request.getServerPort());
        String protocol    = request.getScheme();
        return protocol + "://" + servername + ":" + serverport;
    }
}
