package COM.ibm.storage.storwatch;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Comparator;
import java.util.stream.Stream;

import COM.ibm.storage.storwatch.coreimpl.StorWatchServlet;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * The running web suite for tests: one per JVM, because the suite keeps its state in statics
 * (StorWatchServlet, APIFactory, the registration). {@link #get()} starts it on first use:
 * <ol>
 * <li>copies src/main/webapp to a temporary directory and points its StorWatch.servlet at the
 *     copy's own storwatch.properties, where the scheduler looks for due tasks every 2 seconds
 *     (its first look is 2 minutes after the suite starts);</li>
 * <li>serves the copy in Jetty 9.4 (JSPs through apache-jsp) on a free loopback port;</li>
 * <li>sets the suite up as a new user does, through the setup pages: saves the database settings
 *     (H2 in the temporary directory), opens the suite once (it refuses: no tables; the answer is
 *     kept in {@link #firstAnswer}), tests the connection, creates the core tables and those of the applications shipped (Vts, Vsx), restarts the
 *     web application (as the user restarts the web server) and adds the administrator
 *     {@link #ADMIN}.</li>
 * </ol>
 * Tests then talk to it through {@link Client}s, each with its own cookies and so its own session:
 * <pre>
 *   SuiteHarness suite = SuiteHarness.get();
 *   SuiteHarness.Client c = suite.signOn(SuiteHarness.ADMIN, SuiteHarness.ADMIN_PW);
 *   SuiteHarness.Page p = c.get("/servlet/StorWatch?request=CORENavTree");
 *   p = c.post("/servlet/StorWatch", "request", "COREUserAuth");   // form fields as name, value
 * </pre>
 * Tests that change an administrator's password add their own with {@link #addAdministrator}.
 * {@link #db()} opens a JDBC connection to the suite's database, {@link #webRoot} is the served
 * directory and {@link #restart()} restarts the web application.
 */
public final class SuiteHarness {

    public static final String ADMIN = "admin";
    public static final String ADMIN_PW = "admin1";
    public static final String DB_USER = "storwatch";
    public static final String DB_PW = "storwatch";

    /** A reply: HTTP status and body. */
    public record Page(int status, String body) {
    }

    /** An HTTP client with its own cookie jar, so its own session. */
    public final class Client {
        private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

        public Page get(String pathAndQuery) {
            return send(HttpRequest.newBuilder(URI.create(url(pathAndQuery))).GET());
        }

        /** Posts a form; fields are given as name, value, name, value, ... */
        public Page post(String path, String... fields) {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
            }
            return send(HttpRequest.newBuilder(URI.create(url(path)))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString())));
        }

        private Page send(HttpRequest.Builder request) {
            try {
                HttpResponse<String> r = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
                return new Page(r.statusCode(), r.body());
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static SuiteHarness suite;

    public final Path webRoot;
    public final String dbAlias;
    /** The suite's answer to a request made before the tables existed. */
    public final Page firstAnswer;
    private final Server server;
    private final WebAppContext webapp;

    public static synchronized SuiteHarness get() {
        if (suite == null) {
            try {
                suite = new SuiteHarness(Files.createTempDirectory("suite"));
            } catch (Exception e) {
                throw new IllegalStateException("The web suite did not start", e);
            }
        }
        return suite;
    }

    private SuiteHarness(Path dir) throws Exception {
        webRoot = dir.resolve("webapp");
        dbAlias = dir.resolve("db").resolve("storwatch") + ";MODE=DB2;NON_KEYWORDS=YEAR,VALUE";
        Path source = Paths.get("src/main/webapp");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, webRoot.resolve(source.relativize(f).toString()));
            }
        }
        Files.writeString(webRoot.resolve("StorWatch/Apps/Core/classes/StorWatch.servlet"),
            "<servlet><init-parameter><name>properties</name><value>"
            + webRoot.resolve("StorWatch/storwatch.properties") + "</value></init-parameter></servlet>\n");
        Files.writeString(webRoot.resolve("StorWatch/storwatch.properties"), "core.Scheduler.sleepInterval=2000\n",
            StandardOpenOption.APPEND);

        QueuedThreadPool threads = new QueuedThreadPool();
        threads.setDaemon(true);
        server = new Server(threads);
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        webapp = new WebAppContext(webRoot.toString(), "/");
        webapp.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
            new MetaInfConfiguration(), new FragmentConfiguration(), new AnnotationConfiguration(),
            new JettyWebXmlConfiguration() });
        webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
            ".*/[^/]*apache-jsp[^/]*\\.jar$|.*/[^/]*taglibs[^/]*\\.jar$");
        webapp.setParentLoaderPriority(true);
        webapp.setTempDirectory(dir.resolve("work").toFile());
        server.setHandler(webapp);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> stopAndDelete(dir)));

        Client user = new Client();
        expect(user.post("/servlet/BasicPropertiesUpdate", "dbuid", DB_USER, "dbupw", DB_PW, "dbalias", dbAlias),
            "The database settings were saved");
        firstAnswer = user.get("/servlet/StorWatch?request=CORENavTree");
        expect(user.get("/StorWatchConfig/config.jsp?action=test"), "The connection to the database succeeded");
        expect(user.post("/StorWatchConfig/dbsetupresults.jsp"), "The database tables were set up");
        for (String app : new String[] { "Vts", "Vsx" }) {
            user.get("/servlet/AppTableScript?subject=" + app + "&script=init");
        }
        restart();
        addAdministrator(ADMIN, ADMIN_PW);
    }

    public String url(String pathAndQuery) {
        return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + pathAndQuery;
    }

    public Client newClient() {
        return new Client();
    }

    /** Adds an administrator through the setup page. */
    public void addAdministrator(String uid, String password) {
        expect(new Client().post("/servlet/EditAdministrator", "uid", uid, "uname", "Administrator " + uid,
            "uemail", "", "upw", password, "upwconf", password, "editaction", "add"), "was added");
    }

    /** A client signed on as the given user. */
    public Client signOn(String uid, String password) {
        Client c = new Client();
        expect(c.post("/servlet/StorWatch", "request", "CORESignOn", "userid", uid, "password", password),
            "StorWatch Applications");
        return c;
    }

    /**
     * Restarts the web application, as a user restarts the web server, and starts the suite's
     * servlet. The suite's threads (the scheduler) live on in this JVM, and one of them may make a
     * StorWatchServlet of its own after the stopped one's destroy() (getStorWatchServlet makes one
     * when none is set), which a restarted web server, a new JVM, would not have: it is dropped.
     */
    public void restart() throws Exception {
        Field only = StorWatchServlet.class.getDeclaredField("the_StorWatchServlet");
        only.setAccessible(true);
        for (int attempt = 1; ; attempt++) {
            webapp.stop();
            only.set(null, null);
            webapp.start();
            if (new Client().get("/servlet/StorWatch?request=CORENavTree").status() == 200 || attempt == 3) {
                return;
            }
        }
    }

    /** A JDBC connection to the suite's database. */
    public Connection db() throws Exception {
        return DriverManager.getConnection("jdbc:h2:" + dbAlias, DB_USER, DB_PW);
    }

    private static Page expect(Page page, String text) {
        if (!page.body().contains(text)) {
            throw new IllegalStateException("Expected \"" + text + "\" in the reply:\n" + page.body());
        }
        return page;
    }

    private void stopAndDelete(Path dir) {
        try {
            server.stop();
            try (Stream<Path> files = Files.walk(dir)) {
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        } catch (Exception e) {
            // leave the temporary directory behind
        }
    }
}
