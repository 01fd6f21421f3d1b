/*
 * Runs keyed SQL scripts through DatabaseScriptExecutor against a file-based H2 database in a
 * per-test temporary directory, checking statement order, schema substitution, the stop at the
 * first failing statement, and the refusal when no alias matches the URL type.
 */
package COM.ibm.storage.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Path;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import COM.ibm.storage.widgets.JDBCDatabaseParms;

class DatabaseScriptExecutorTest {

    /**
     * Keys read as script name, alias, step; alias.h2 maps URLs of type h2 to the H2 steps, and
     * %SCHEMA% becomes the schema followed by a dot, as the log check for APP.NODES shows.
     */
    private static final String SCRIPT =
          "alias.h2=H2\n"
        + "create.H2.1=CREATE SCHEMA APP\n"
        + "create.H2.2=CREATE TABLE %SCHEMA%NODES (NAME VARCHAR(20), PORT INT)\n"
        + "create.H2.3=INSERT INTO %SCHEMA%NODES VALUES ('lib1', 80), ('lib2', 8080)\n"
        + "broken.H2.1=INSERT INTO %SCHEMA%NODES VALUES ('lib3', 81)\n"
        + "broken.H2.2=INSERT INTO %SCHEMA%NOTHERE VALUES (1)\n"
        + "broken.H2.3=INSERT INTO %SCHEMA%NODES VALUES ('lib4', 82)\n";

    private static DatabaseScriptExecutor executor(Path dir) {
        JDBCDatabaseParms parms = new JDBCDatabaseParms();
        parms.setDatabaseDriver("org.h2.Driver");
        // MODE=DB2 makes H2 accept DB2 syntax; the fresh directory means CREATE SCHEMA APP finds
        // no schema already there.
        parms.setDatabaseURL("jdbc:h2:" + dir.resolve("db") + ";MODE=DB2");
        parms.setDatabaseUserid("sa");
        parms.setDatabaseSchema("APP");
        return new DatabaseScriptExecutor(parms);
    }

    @Test
    void scriptRunsInOrderWithTheSchemaAndStopsAtTheFirstFailure(@TempDir Path dir) throws Exception {
        Properties script = new Properties();
        script.load(new StringReader(SCRIPT));
        DatabaseScriptExecutor ex = executor(dir);
        StringWriter log = new StringWriter();
        PrintWriter pw = new PrintWriter(log);

        // Steps 1 to 3 must run in order, since the table needs the schema and the insert needs
        // the table.
        assertTrue(ex.executeScript("create", script, pw));
        assertTrue(log.toString().contains("CREATE TABLE APP.NODES"));
        Vector rows = ex.executeQuery("SELECT NAME, PORT FROM %SCHEMA%NODES ORDER BY NAME", pw);
        assertEquals(2, rows.size());
        assertEquals("lib2", ((Vector) rows.elementAt(1)).elementAt(0));
        // The INT column comes back as an Integer, so it equals the int 8080.
        assertEquals(8080, ((Vector) rows.elementAt(1)).elementAt(1));

        // Step 1 inserts lib3, step 2 fails on the missing table, and step 3 never runs.
        assertFalse(ex.executeScript("broken", script, pw));
        // lib1, lib2 and lib3 give 3 rows: lib3 stays and lib4 is absent.
        assertEquals(3, ex.executeQuery("SELECT NAME FROM %SCHEMA%NODES", pw).size());
    }

    @Test
    void urlWithoutAScriptAliasRunsNothing(@TempDir Path dir) throws Exception {
        Properties script = new Properties();
        // Only a db2 alias exists, so an H2 URL finds no script.
        script.load(new StringReader("alias.db2=DB2\ncreate.DB2.1=CREATE TABLE T (A INT)\n"));
        StringWriter log = new StringWriter();

        assertFalse(executor(dir).executeScript("create", script, new PrintWriter(log)));
        assertTrue(log.toString().contains("no alias for URLs of type h2"));
    }
}
