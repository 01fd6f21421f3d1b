/*
 * Stand-in for the network's storage devices that the suite discovers and collects from (tape
 * libraries, peer-to-peer VTS specialists, disk servers). The devices can't be had and are not
 * rebuilt: this program serves on loopback (127.0.0.1), on the ports it is given, what each one
 * serves, from its data file <data dir>/<device>.properties (format at the top of each file):
 *  - "/": the home page with the META tags that discovery reads (keys home.<NAME>);
 *  - a library or peer-to-peer specialist (key xml.dir): its clock at xml.time, its hourly
 *    statistics <xml.dir>/xst<H>.xml and realtime statistics <xml.dir>/xrtim<n>_<i>.xml, made
 *    from the data file and the current time;
 *  - a disk server (key user): /cgi/rsSsinit/3 (META tags init.<NAME>) and the session service
 *    /cgi/rsSsctrl/ExNew (Basic authentication against user and password); with key infoserver
 *    also the info server's web CGI /cgi/ibminfotransfer[aco] (same authentication), which relays
 *    each request through the IPC queue to a torrivo.server.rsInfoServer that the device starts
 *    beside it, on a copy of that disk-server description, and answers the info server's reply
 *    (which sends the statistics offload itself). The IPC stand-ins need the native libraries of
 *    target/native on java.library.path.
 *
 *   java -cp target/classes -Djava.library.path=target/native standin.DeviceStandIn [--data DIR] [device[=port,...]]...
 *
 * DIR defaults to stubs/standin/data; no device starts every data file there. A port is http, or
 * https written https:443 (a certificate of its own, made at start); 0 takes a free port; without
 * "=" the data file's ports apply. Devices given the same port share it by path: a request goes to
 * the first device, in start order, that serves the path.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import torrivo.server.rsGateKeeper;
import torrivo.server.rsInputStreamPrintableHex;
import torrivo.server.rsIntranodeComm_J;
import torrivo.server.rsResponse;

public class DeviceStandIn {

    private static final Pattern HOURLY = Pattern.compile("xst(\\d{1,2})\\.xml");
    private static final Pattern REALTIME = Pattern.compile("xrtim(\\d)_([0-5])\\.xml");
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)([=~+])(.*)");
    private static final Pattern TRANSFER = Pattern.compile("/cgi/ibminfotransfer([aco]?)");
    private static SSLContext ssl;

    private final List<HttpServer> servers = new ArrayList<>();
    private final Map<String, List<Integer>> ports = new LinkedHashMap<>();
    private final List<String> served = new ArrayList<>();
    private final List<Device> devices = new ArrayList<>();

    /**
     * Starts the devices that specs name ("device" or "device=port,..."; see the top comment),
     * reading their data files in dataDir.
     */
    public static DeviceStandIn start(Path dataDir, String... specs) throws IOException {
        // A request not read within 2 seconds (such as the TLS hello of discovery's SSL try on an
        // http port) has its connection closed, as a device does with what it can't read.
        if (System.getProperty("sun.net.httpserver.maxReqTime") == null) {
            System.setProperty("sun.net.httpserver.maxReqTime", "2");
        }
        DeviceStandIn standIn = new DeviceStandIn();
        Map<String, List<Device>> shared = new HashMap<>();
        try {
            for (String spec : specs) {
                int eq = spec.indexOf('=');
                String name = eq < 0 ? spec : spec.substring(0, eq);
                Device device = new Device(name, dataDir.resolve(name + ".properties"));
                standIn.devices.add(device);
                device.startInfoServer();
                String list = eq < 0 ? device.data.getProperty("ports", "0") : spec.substring(eq + 1);
                List<Integer> devicePorts = new ArrayList<>();
                List<String> shown = new ArrayList<>();
                for (String port : list.split(",")) {
                    port = port.trim();
                    boolean https = port.startsWith("https:");
                    int requested = Integer.parseInt(https ? port.substring(6) : port);
                    int number = requested;
                    List<Device> devices = requested == 0 ? null : shared.get(port);
                    if (devices == null) {
                        devices = new CopyOnWriteArrayList<>();
                        number = standIn.open(https, requested, devices);
                        if (requested != 0) {
                            shared.put(port, devices);
                        }
                    }
                    devices.add(device);
                    devicePorts.add(number);
                    shown.add((https ? "https " : "http ") + number);
                }
                standIn.ports.put(name, devicePorts);
                standIn.served.add(device.describe(shown));
            }
        } catch (IOException | RuntimeException e) {
            standIn.stop();
            throw e;
        }
        return standIn;
    }

    /** The first port the device serves on. */
    public int port(String device) {
        return ports.get(device).get(0);
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        for (Device device : devices) {
            device.stopInfoServer();
        }
    }

    private int open(boolean https, int port, List<Device> devices) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
        HttpServer server;
        if (https) {
            HttpsServer secure = HttpsServer.create(address, 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            server = secure;
        } else {
            server = HttpServer.create(address, 0);
        }
        server.createContext("/", exchange -> {
            try {
                for (Device device : devices) {
                    if (device.serve(exchange)) {
                        return;
                    }
                }
                send(exchange, 404, "text/plain", "Not found\n");
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", e + "\n");
            }
        });
        server.start();
        servers.add(server);
        return server.getAddress().getPort();
    }

    static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.ISO_8859_1));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** One device: its data file, and what it answers. */
    static class Device {
        final String name;
        final Properties data = new Properties();
        final AtomicInteger sessions = new AtomicInteger();
        final Set<Integer> exSessions = ConcurrentHashMap.newKeySet();
        final Path file;
        Path infoDir;
        Process infoServer;

        Device(String name, Path file) throws IOException {
            this.name = name;
            this.file = file;
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.ISO_8859_1)) {
                data.load(reader);
            }
        }

        /** Answers the request and returns true if this device serves its path. */
        boolean serve(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            String dir = data.getProperty("xml.dir");
            String user = data.getProperty("user");
            Matcher transfer;
            Calendar now = Calendar.getInstance();
            now.set(Calendar.MILLISECOND, 0);
            if (path.equals("/")) {
                send(exchange, 200, "text/html", page("home."));
            } else if (path.equals(data.getProperty("xml.time"))) {
                send(exchange, 200, "text/xml", document("xtime", now, ""));
            } else if (dir != null && path.startsWith(dir + "/")) {
                String file = path.substring(dir.length() + 1);
                Matcher hourly = HOURLY.matcher(file);
                Matcher realtime = REALTIME.matcher(file);
                if (hourly.matches() && Integer.parseInt(hourly.group(1)) < 24) {
                    // the statistics of the hour before: written at minute 1 of hour H
                    Calendar time = (Calendar) now.clone();
                    time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourly.group(1)));
                    time.set(Calendar.MINUTE, 1);
                    time.set(Calendar.SECOND, 0);
                    if (time.after(now)) {
                        time.add(Calendar.DAY_OF_MONTH, -1);
                    }
                    StringBuilder sections = new StringBuilder();
                    for (int i = 1; data.containsKey("xst." + i); i++) {
                        String section = data.getProperty("xst." + i).trim();
                        sections.append('<').append(section).append(">\n")
                                .append(elements("xst." + i + ".", time))
                                .append("</").append(section).append(">\n");
                    }
                    send(exchange, 200, "text/xml", document("xst", time, sections.toString()));
                } else if (realtime.matches() && data.containsKey("xrtim." + realtime.group(1) + ".1")) {
                    // VTS n's state in ten-minute interval i of the hour: written at its minute 1
                    Calendar time = (Calendar) now.clone();
                    time.set(Calendar.MINUTE, Integer.parseInt(realtime.group(2)) * 10 + 1);
                    time.set(Calendar.SECOND, 0);
                    if (time.after(now)) {
                        time.add(Calendar.HOUR_OF_DAY, -1);
                    }
                    String prefix = "xrtim." + realtime.group(1) + ".";
                    send(exchange, 200, "text/xml", document("xrtime", time, elements(prefix, time)));
                } else {
                    return false;
                }
            } else if (user != null && path.equals("/cgi/rsSsinit/3")) {
                send(exchange, 200, "text/html", page("init."));
            } else if (user != null && path.equals("/cgi/rsSsctrl/ExNew")) {
                if (authorized(exchange)) {
                    int session = sessions.incrementAndGet();
                    exSessions.add(session);
                    send(exchange, 200, "text/plain", "ExSession=" + session + "\n");
                }
            } else if (infoServer != null && (transfer = TRANSFER.matcher(path)).matches()) {
                if (authorized(exchange)) {
                    transfer(exchange, switch (transfer.group(1)) {
                        case "a" -> 8;        // administrator
                        case "c" -> 4;        // configuration
                        case "o" -> 0x10;     // operator
                        default -> 0;         // viewer
                    });
                }
            } else {
                return false;
            }
            return true;
        }

        /** Checks the request's Basic authentication against user and password; else answers 401. */
        boolean authorized(HttpExchange exchange) throws IOException {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String given = null;
            if (auth != null && auth.startsWith("Basic ")) {
                try {
                    given = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    // not Base64: refused below
                }
            }
            if ((data.getProperty("user") + ":" + data.getProperty("password")).equals(given)) {
                return true;
            }
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"" + name + "\"");
            send(exchange, 401, "text/plain", "Unauthorized\n");
            return false;
        }

        /**
         * The web CGI of the info server. The request body is printable hex of an object stream:
         * session ID, transaction ID, browser type, then the request (an rsRequest, or an
         * rsObjectCompressor holding one). It goes on through the IPC queue with the CGI's
         * authority level, marked as extended session if ExNew gave its session ID. The reply is
         * an object stream: session ID, transaction ID, status, then the info server's response;
         * the status is the info server's, or where the relay failed (1025 no info server, 1026
         * reading the request, 1027 sending it, 1028 and 1029 receiving the response).
         */
        void transfer(HttpExchange exchange, int authLevel) throws IOException {
            byte[] body = exchange.getRequestBody().readAllBytes();
            int session = 0;
            int transaction = 0;
            int status = 1026;
            Object response = null;
            try {
                ObjectInputStream request = new ObjectInputStream(new rsInputStreamPrintableHex(
                        new InputStreamReader(new ByteArrayInputStream(body), StandardCharsets.ISO_8859_1)));
                session = request.readInt();
                transaction = request.readInt();
                request.readInt();
                Object object = request.readObject();
                status = 1025;
                rsIntranodeComm_J queue = new rsIntranodeComm_J("IPC1", name + " web CGI", 0, 32, 0);
                int ipcSession = rsGateKeeper.assignSessionID();
                OutputStream out = queue.acquireOutputStream(transaction, ipcSession);
                status = 1027;
                ObjectOutputStream relay = new ObjectOutputStream(out);
                relay.writeInt(ipcSession);
                relay.writeInt(transaction);
                relay.writeInt(authLevel | (exSessions.contains(session) ? 32 : 0));
                relay.writeObject(object);
                relay.flush();
                out.close();
                queue.releaseOutputStream(out);
                status = 1028;
                InputStream in = queue.acquireInputStream(600000, ipcSession);
                int replied;
                try {
                    status = 1029;
                    ObjectInputStream reply = new ObjectInputStream(in);
                    reply.readInt();
                    reply.readInt();
                    replied = reply.readInt();
                    response = reply.readObject();
                } finally {
                    queue.releaseInputStream(in);
                }
                // a response without data that names a port: heart beats, then the response there
                if (response instanceof rsResponse && ((rsResponse) response).getPort() != 0) {
                    try (Socket rest = new Socket(InetAddress.getLoopbackAddress(), ((rsResponse) response).getPort())) {
                        rest.setSoTimeout(600000);
                        ObjectInputStream objects = new ObjectInputStream(rest.getInputStream());
                        do {
                            response = objects.readObject();
                        } while (response instanceof rsResponse && ((rsResponse) response).type() == -1);
                    }
                }
                status = replied;
            } catch (Exception | LinkageError e) {
                response = null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream reply = new ObjectOutputStream(bytes);
            reply.writeInt(session);
            reply.writeInt(transaction);
            reply.writeInt(status);
            reply.writeObject(response);
            reply.flush();
            send(exchange, 200, "application/octet-stream", bytes.toByteArray());
        }

        /**
         * Starts the info server of a device with key infoserver, in a working directory of its
         * own with a copy of that disk-server description, and waits until it is active.
         */
        void startInfoServer() throws IOException {
            if (!data.containsKey("infoserver")) {
                return;
            }
            infoDir = Files.createTempDirectory(name);
            Path description = infoDir.resolve("diskserver.txt");
            Files.copy(file.getParent().resolve(data.getProperty("infoserver").trim()), description);
            System.setProperty("torrivo.ipc.dir", infoDir.toString());
            Path output = infoDir.resolve("infoserver.out");
            try {
                String classes = Paths.get(DeviceStandIn.class.getProtectionDomain().getCodeSource()
                        .getLocation().toURI()).toString();
                String libraries = Stream.of(System.getProperty("java.library.path", "").split(File.pathSeparator))
                        .map(dir -> Paths.get(dir).toAbsolutePath().toString()).collect(Collectors.joining(File.pathSeparator));
                infoServer = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                        "-cp", classes, "-Djava.library.path=" + libraries,
                        "-Dtorrivo.ipc.dir=" + infoDir, "-Dtorrivo.diskserver=" + description,
                        "torrivo.server.rsInfoServer").directory(infoDir.toFile()).redirectErrorStream(true)
                        .redirectOutput(output.toFile()).start();
                // it announces "2002: ... the Information Server is now active."
                for (int i = 0; i < 300 && infoServer.isAlive() && !Files.readString(output).contains("2002:"); i++) {
                    Thread.sleep(100);
                }
            } catch (URISyntaxException | InterruptedException e) {
                throw new IOException(e);
            }
            if (!infoServer.isAlive()) {
                throw new IOException("The info server of " + name + " did not start:\n" + Files.readString(output));
            }
        }

        void stopInfoServer() {
            if (infoServer != null) {
                infoServer.destroy();
                try {
                    infoServer.waitFor(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            if (infoDir != null) {
                try (Stream<Path> files = Files.walk(infoDir)) {
                    files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                } catch (IOException e) {
                    // left behind in the temporary directory
                }
            }
        }

        /** An HTML page with a META tag for each key that begins with prefix. */
        String page(String prefix) {
            String title = data.getProperty("title", name);
            StringBuilder page = new StringBuilder("<HTML><HEAD><TITLE>").append(title).append("</TITLE>\n");
            for (String key : new TreeSet<>(data.stringPropertyNames())) {
                if (key.startsWith(prefix)) {
                    page.append("<META NAME=\"").append(key.substring(prefix.length()))
                        .append("\" CONTENT=\"").append(data.getProperty(key)).append("\">\n");
                }
            }
            return page.append("</HEAD><BODY><H1>").append(title).append("</H1></BODY></HTML>\n").toString();
        }

        /** An XML statistics document of the time given, declaring its DTD <root>.dtd. */
        static String document(String root, Calendar time, String body) {
            return "<?xml version=\"1.0\"?>\n<!DOCTYPE " + root + " SYSTEM \"" + root + ".dtd\">\n<"
                    + root + ">\n<TIME month=\"" + (time.get(Calendar.MONTH) + 1)
                    + "\" day=\"" + time.get(Calendar.DAY_OF_MONTH) + "\" year=\"" + time.get(Calendar.YEAR)
                    + "\" hour=\"" + time.get(Calendar.HOUR_OF_DAY) + "\" minute=\"" + time.get(Calendar.MINUTE)
                    + "\" second=\"" + time.get(Calendar.SECOND) + "\"/>\n" + body + "</" + root + ">\n";
        }

        /**
         * The elements <prefix>1, <prefix>2, ... of the data file, one a line: "ELEMENT attr..."
         * where attr is NAME=value (as written; @ is the seconds into the hour), NAME~value (times
         * the hour's factor) or NAME+value (a count that grows by value times the hour's factor
         * every ten minutes of the hour).
         */
        String elements(String prefix, Calendar time) {
            int seconds = time.get(Calendar.MINUTE) * 60 + time.get(Calendar.SECOND);
            double factor = 1 + time.get(Calendar.HOUR_OF_DAY) * 7 % 10 / 10.0;
            StringBuilder lines = new StringBuilder();
            for (int j = 1; data.containsKey(prefix + j); j++) {
                String[] words = data.getProperty(prefix + j).trim().split("\\s+");
                lines.append('<').append(words[0]);
                for (int k = 1; k < words.length; k++) {
                    Matcher attr = ATTRIBUTE.matcher(words[k]);
                    if (!attr.matches()) {
                        throw new IllegalArgumentException(prefix + j + ": " + words[k]);
                    }
                    String value = attr.group(3);
                    if (attr.group(2).equals("=")) {
                        value = value.equals("@") ? String.valueOf(seconds) : value;
                    } else {
                        double scaled = Double.parseDouble(value) * factor
                                * (attr.group(2).equals("+") ? seconds / 600.0 : 1);
                        value = value.indexOf('.') < 0 ? String.valueOf(Math.round(scaled))
                                : String.format(Locale.ROOT, "%.2f", scaled);
                    }
                    lines.append(' ').append(attr.group(1)).append("=\"").append(value).append('"');
                }
                lines.append("/>\n");
            }
            return lines.toString();
        }

        /** What the device serves, for the start message. */
        String describe(List<String> ports) {
            StringBuilder text = new StringBuilder(name).append(" (")
                    .append(data.getProperty("home.IBMproduct", data.getProperty("title", name)))
                    .append(") on 127.0.0.1, ").append(String.join(", ", ports)).append(":\n  /");
            String dir = data.getProperty("xml.dir");
            if (dir != null) {
                text.append("  ").append(data.getProperty("xml.time")).append("  ").append(dir).append("/xst<0-23>.xml");
                for (int n = 1; n <= 9; n++) {
                    if (data.containsKey("xrtim." + n + ".1")) {
                        text.append("  ").append(dir).append("/xrtim").append(n).append("_<0-5>.xml");
                    }
                }
            }
            if (data.containsKey("user")) {
                text.append("  /cgi/rsSsinit/3  /cgi/rsSsctrl/ExNew (user ").append(data.getProperty("user")).append(')');
            }
            if (infoServer != null) {
                text.append("  /cgi/ibminfotransfer[aco] (info server in ").append(infoDir).append(')');
            }
            return text.toString();
        }
    }

    /** A TLS context with an RSA key and a self-signed certificate for 127.0.0.1, made once. */
    private static synchronized SSLContext sslContext() throws IOException {
        if (ssl == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                KeyPair keys = generator.generateKeyPair();
                byte[] sha256WithRsa = der(0x30, new byte[] {6, 9, 0x2a, (byte) 0x86, 0x48, (byte) 0x86,
                        (byte) 0xf7, 0x0d, 1, 1, 11}, new byte[] {5, 0});
                byte[] name = der(0x30, der(0x31, der(0x30, new byte[] {6, 3, 0x55, 4, 3},
                        der(0x0c, "127.0.0.1".getBytes(StandardCharsets.US_ASCII)))));
                SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
                utc.setTimeZone(TimeZone.getTimeZone("UTC"));
                long now = System.currentTimeMillis();
                byte[] validity = der(0x30,
                        der(0x17, utc.format(new Date(now - 86400000L)).getBytes(StandardCharsets.US_ASCII)),
                        der(0x17, utc.format(new Date(now + 3650 * 86400000L)).getBytes(StandardCharsets.US_ASCII)));
                byte[] tbs = der(0x30, new byte[] {2, 1, 1}, sha256WithRsa, name, validity, name,
                        keys.getPublic().getEncoded());
                Signature signer = Signature.getInstance("SHA256withRSA");
                signer.initSign(keys.getPrivate());
                signer.update(tbs);
                byte[] signature = signer.sign();
                byte[] bits = new byte[signature.length + 1];
                System.arraycopy(signature, 0, bits, 1, signature.length);
                Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(
                        new ByteArrayInputStream(der(0x30, tbs, sha256WithRsa, der(0x03, bits))));
                char[] password = "standin".toCharArray();
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(null, null);
                store.setKeyEntry("device", keys.getPrivate(), password, new Certificate[] {certificate});
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(store, password);
                ssl = SSLContext.getInstance("TLS");
                ssl.init(keyManagers.getKeyManagers(), null, null);
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return ssl;
    }

    /** A DER value: tag, length, then the parts. */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.writeBytes(part);
        }
        int length = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (length >= 256) {
            out.write(0x82);
            out.write(length >> 8);
        } else if (length >= 128) {
            out.write(0x81);
        }
        out.write(length);
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        Path dir = Paths.get("stubs/standin/data");
        List<String> specs = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--data") && i + 1 < args.length) {
                dir = Paths.get(args[++i]);
            } else {
                specs.add(args[i]);
            }
        }
        if (specs.isEmpty()) {
            try (Stream<Path> files = Files.list(dir)) {
                specs = files.map(f -> f.getFileName().toString()).filter(f -> f.endsWith(".properties"))
                        .sorted().map(f -> f.substring(0, f.length() - 11)).collect(Collectors.toList());
            }
        }
        DeviceStandIn standIn = start(dir, specs.toArray(new String[0]));
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        for (String line : standIn.served) {
            System.out.println(line);
        }
        System.out.println("Serving; stop with Ctrl-C.");
    }
}
