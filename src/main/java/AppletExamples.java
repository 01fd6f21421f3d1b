import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Examples of the applets NavBar, torrivo.tools.rsMenu and torrivo.tools.rsMsg. Each does the host's
 * part that a browser's applet viewer did: a Frame holding the applet, an AppletStub and
 * AppletContext giving its parameters, document base and code base, then init() and start().
 * The AppletContext prints the documents it is asked to show.
 *
 * Usage: java AppletExamples NavBar|rsMenu|rsMsg [codeBase] [name=value ...]
 * The code base is a folder or URL; it is also the document base.
 */
public class AppletExamples implements AppletStub, AppletContext {

    /** Applet, class, width, height, code base and parameters of each example. */
    private static final String[][] EXAMPLES = {
        { "NavBar", "NavBar", "220", "300", "src/test/resources/navbar/", "" },
        { "rsMenu", "torrivo.tools.rsMenu", "150", "330", "src/test/resources/rsmenu/applets/", "PortSsl=443" },
        { "rsMsg", "torrivo.tools.rsMsg", "650", "25", "src/test/resources/", "rsmessage=MSG_2108" },
    };

    private final Applet applet;
    private final URL codeBase;
    private final Hashtable params = new Hashtable();
    private final Frame frame;

    AppletExamples(Applet applet, URL codeBase, Frame frame) {
        this.applet = applet;
        this.codeBase = codeBase;
        this.frame = frame;
    }

    public static void main(String[] args) throws Exception {
        String[] ex = EXAMPLES[0];
        for (int i = 0; i < EXAMPLES.length; i++)
            if (args.length > 0 && EXAMPLES[i][0].equals(args[0])) ex = EXAMPLES[i];
        String base = ex[4];
        String given = ex[5];
        for (int i = 1; i < args.length; i++) {
            if (args[i].indexOf('=') > 0) given += " " + args[i];
            else base = args[i];
        }
        Applet applet = (Applet) Class.forName(ex[1]).getDeclaredConstructor().newInstance();
        Frame frame = new Frame(ex[0]);
        AppletExamples host = new AppletExamples(applet, new URL(new File(".").toURI().toURL(), base), frame);
        for (String p : given.trim().split(" +"))
            if (p.indexOf('=') > 0) host.params.put(p.substring(0, p.indexOf('=')).toLowerCase(), p.substring(p.indexOf('=') + 1));
        applet.setStub(host);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        frame.add("Center", applet);
        frame.addNotify();
        applet.setSize(Integer.parseInt(ex[2]), Integer.parseInt(ex[3]));
        applet.init();
        applet.start();
        frame.setVisible(true);
        frame.validate();
    }

    // AppletStub

    public boolean isActive() { return true; }

    public URL getDocumentBase() { return codeBase; }

    public URL getCodeBase() { return codeBase; }

    public String getParameter(String name) { return (String) params.get(name.toLowerCase()); }

    public AppletContext getAppletContext() { return this; }

    public void appletResize(int width, int height) {
        Insets in = frame.getInsets();
        frame.setSize(width + in.left + in.right, height + in.top + in.bottom);
    }

    // AppletContext

    public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }

    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }

    public Applet getApplet(String name) { return applet; }

    public Enumeration getApplets() { return Collections.enumeration(Collections.singleton(applet)); }

    public void showDocument(URL url) { showDocument(url, "_self"); }

    public void showDocument(URL url, String target) { System.out.println("showDocument " + url + " in " + target); }

    public void showStatus(String status) { System.out.println("status: " + status); }

    public void setStream(String key, InputStream stream) { }

    public InputStream getStream(String key) { return null; }

    public Iterator getStreamKeys() { return Collections.emptyIterator(); }
}
