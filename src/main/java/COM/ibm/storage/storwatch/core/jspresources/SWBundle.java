/*
 * Finds a resource bundle by trying each registered application class loader in turn and then the
 * standard ResourceBundle lookup; the request overload takes its locale from CoreBundle.getLocale.
 */
package COM.ibm.storage.storwatch.core.jspresources;

import COM.ibm.storage.storwatch.core.config.ApplicationClassLoader;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

public class SWBundle {
    public static final String copyright="(c) Copyright IBM Corporation 1999";

    public static ResourceBundle getBundle(String bundle_name, Locale loc) {
        ResourceBundle rv=null;

        // Loaders are tried in the order returned; the first bundle found wins, and a
        // MissingResourceException from one loader moves on to the next.
        ApplicationClassLoader[] l=ApplicationClassLoader.getLoaders();
        if(l!=null) {
            for(int i=0; i<l.length; i++) {
                try {
                    rv=l[i].getBundle(bundle_name, loc);
                    if(rv!=null)
                        break;
                } catch(MissingResourceException e) {}
                    // do nothing, try next one...
            }
        }
        // Reached when there are no loaders or none had the bundle; this call can still throw
        // MissingResourceException.
        if(rv==null)
            rv=ResourceBundle.getBundle(bundle_name, loc);

        return rv;
    }

    public static ResourceBundle getBundle(String bundle_name, HttpServletRequest request)
                                 throws MissingResourceException {
        return SWBundle.getBundle(bundle_name, CoreBundle.getLocale(request));
    }
}
