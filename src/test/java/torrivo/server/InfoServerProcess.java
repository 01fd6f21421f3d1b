/*
 * Starts the server as a separate JVM in a directory of its own, runs control commands by calling
 * the server's main method in this JVM with System.out captured, and sends requests over the local
 * IPC link. start copies the data file and sets the same system properties here and in the child,
 * so both sides agree on the IPC directory and the data file. The child's output goes to
 * server.out, which output and the readiness wait read. close asks a live process to shut down and
 * forces it to end only after the wait.
 */
package torrivo.server;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import torrivo.info.rsInfoVector;

/**
 * Test helper: the Info Server started as the README starts it, in a working directory of its
 * own with a copy of the disk-server data file; control commands and requests from this JVM.
 */
final class InfoServerProcess implements AutoCloseable {
    final Path dir;
    final Process process;

    private InfoServerProcess(Path dir, Process process) {
        this.dir = dir;
        this.process = process;
    }

    static InfoServerProcess start(Path dir, String... args) throws Exception {
        // Files.copy throws if the target already exists, so each directory can hold only one
        // started server.
        Files.copy(Paths.get("stubs/diskserver/diskserver.txt"), dir.resolve("diskserver.txt"));
        // These are set in this JVM too, because command and send run here and must find the same
        // IPC directory and data file as the child.
        System.setProperty("torrivo.ipc.dir", dir.toString());
        System.setProperty("torrivo.diskserver", dir.resolve("diskserver.txt").toString());
        List<String> cmd = new ArrayList<String>(List.of(
            Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", Paths.get("target/classes").toAbsolutePath().toString(),
            "-Djava.library.path=" + System.getProperty("java.library.path"),
            "-Dtorrivo.ipc.dir=" + dir,
            "-Dtorrivo.diskserver=" + dir.resolve("diskserver.txt"),
            "torrivo.server.rsInfoServer"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true)
            .redirectOutput(dir.resolve("server.out").toFile()).start();
        InfoServerProcess server = new InfoServerProcess(dir, p);
        // The wait ends once the output shows 2002:, once the process has died, or after about 30
        // seconds, and the caller is not told which of these happened.
        waitFor(() -> server.output().contains("2002:") || !p.isAlive());
        return server;
    }

    String output() {
        return read(dir.resolve("server.out"));
    }

    /** Today's file of the log with the given base name. */
    String log(String strBase) {
        // The file name is the base name, a dot and today's local date as yyyyMMdd, recomputed on
        // every call.
        return read(dir.resolve(strBase + "." + new SimpleDateFormat("yyyyMMdd").format(new Date())));
    }

    /** Runs rsInfoServer with the given arguments in this JVM and returns what it printed. */
    static String command(String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush is on so that each println from main reaches the byte buffer before it is
        // turned into a string.
        System.setOut(new PrintStream(bytes, true));
        try {
            rsInfoServer.main(args);
        } finally {
            System.setOut(out);
        }
        return bytes.toString(Charset.defaultCharset());
    }

    /** Sends a request through the IPC queue, as the CGI does, and returns the response. */
    static rsResponse request(int iType, rsInfoVector actions, boolean bEncrypted, int iAuthLevel)
        throws Exception {
        rsRequest req = new rsRequest(iType, "tester", "token");
        if (actions != null)
            req.parms().addAll(actions);
        req.setEncrypted(bEncrypted);
        req.setAuthLevel(iAuthLevel);
        return (rsResponse)send(req);
    }

    static Object send(rsRequest req) throws Exception {
        rsClientLinkLocal link = new rsClientLinkLocal(
            new rsIntranodeComm_J("IPC1", "test client", 0, 32, 0), rsGateKeeper.assignSessionID());
        link.startListening();
        try {
            link.sendRequest(req);
            return link.response();
        } finally {
            link.stopListening();
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // There are at most 300 checks 100 ms apart, which is about 30 seconds, and the method
        // returns silently when time runs out, so callers assert the condition again afterwards.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
            Thread.sleep(100);
    }

    private static String read(Path file) {
        try {
            return new String(Files.readAllBytes(file));
        } catch (Exception e) {
            // A missing or unreadable file reads as empty, so polls made before the file exists
            // simply find no match.
            return "";
        }
    }

    public void close() throws Exception {
        if (process.isAlive())
            command("-shutdown");
        waitFor(() -> !process.isAlive());
        process.destroyForcibly();
    }
}
