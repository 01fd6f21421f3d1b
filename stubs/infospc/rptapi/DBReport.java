package infospc.rptapi;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the database report of an outside report engine (infospc.rptapi.DBReport), whose
 * report server can't be had here: run() runs the report's SQL over JDBC itself and writes the
 * rows as a plain HTML table.
 * <p>
 * The report definition that load(file) reads is a properties file (java.util.Properties
 * syntax, UTF-8):
 * <pre>
 *   title=Report title
 *   sql=SELECT ...                  (one query; addSQL appends text to it)
 *   column.1=Heading of column 1    (column.2, ... in the order of the SELECT list)
 * </pre>
 * Props the callers set: 5 the title (over the file's); 1005 the database user, 1006 its
 * password, 1007 the database alias, connected to as jdbc:h2:&lt;alias&gt; (H2 stands in for
 * DB2 here); 1008 the output directory, else 20; 1009 the web name of that directory under
 * /StorWatch; 1016 the report's tag. The others (4, 1004, 1010, 1013: output kind, JDBC
 * loader, host and port of the report server) are kept and not used. An RPTColumn's prop 4 is
 * its heading; columns that the definition does not list are headed by the query's labels.
 * <p>
 * run() writes &lt;output directory&gt;/websqlbr/user/&lt;user&gt;/html/&lt;tag&gt;.html (the
 * directory the core's report clean-up lists) and getOutputURL() gives its web path,
 * /StorWatch/&lt;1009&gt;/websqlbr/user/&lt;user&gt;/html/&lt;tag&gt;.html. load, parse and run
 * return 1 when they succeed, else 0 with the reason in getLastMsg().
 */
public class DBReport {
    private final Map<Integer, Object> props = new HashMap<>();
    private final Vector<RPTColumn> columns = new Vector<>();
    private String title;
    private String sql;
    private String lastMsg = "";
    private String outputURL;

    public void setProp(int prop, int value) {
        props.put(prop, value);
    }

    public void setProp(int prop, String value) {
        props.put(prop, value);
    }

    public int load(String file) {
        Properties def = new Properties();
        try (Reader in = Files.newBufferedReader(new File(file).toPath(), StandardCharsets.UTF_8)) {
            def.load(in);
        } catch (IOException e) {
            return fail("Cannot read report definition " + file + ": " + e);
        }
        title = def.getProperty("title");
        sql = def.getProperty("sql");
        columns.clear();
        for (int i = 1; def.getProperty("column." + i) != null; i++)
            columns.addElement(new RPTColumn(def.getProperty("column." + i)));
        return ok("Loaded " + file);
    }

    public void addSQL(String text) {
        sql = sql == null ? text : sql + " " + text;
    }

    /** Checks that the report has a query; the query itself is checked by the database on run. */
    public int parse() {
        return sql == null || sql.trim().isEmpty() ? fail("The report has no SQL") : ok("Parsed");
    }

    public Vector getAllColumn() {
        return columns;
    }

    public int run() {
        if (parse() != 1)
            return 0;
        String user = prop(1005);
        String dirName = prop(1008) != null ? prop(1008) : prop(20);
        String tag = prop(1016) != null ? prop(1016) : "report";
        String name = "websqlbr/user/" + user + "/html/" + tag + ".html";
        String heading = prop(5) != null ? prop(5) : title != null ? title : tag;
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>")
            .append(escape(heading)).append("</title></head><body><h1>").append(escape(heading))
            .append("</h1>\n<table>\n<tr>");
        try (Connection con = DriverManager.getConnection("jdbc:h2:" + prop(1007), user, prop(1006));
             Statement st = con.createStatement();
             ResultSet rs = st.executeQuery(sql)) {
            ResultSetMetaData md = rs.getMetaData();
            int n = md.getColumnCount();
            for (int i = 1; i <= n; i++)
                html.append("<th>").append(escape(i <= columns.size() ? columns.elementAt(i - 1).getHeading()
                    : md.getColumnLabel(i))).append("</th>");
            html.append("</tr>\n");
            while (rs.next()) {
                html.append("<tr>");
                for (int i = 1; i <= n; i++)
                    html.append("<td>").append(escape(rs.getString(i))).append("</td>");
                html.append("</tr>\n");
            }
            html.append("</table></body></html>\n");
            File out = new File(dirName, name);
            out.getParentFile().mkdirs();
            Files.writeString(out.toPath(), html, StandardCharsets.UTF_8);
        } catch (SQLException | IOException e) {
            return fail("Report " + tag + " failed: " + e);
        }
        outputURL = "/StorWatch/" + prop(1009) + "/" + name;
        return ok("Report " + tag + " written");
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public String getOutputURL() {
        return outputURL;
    }

    private String prop(int prop) {
        Object value = props.get(prop);
        return value == null ? null : value.toString();
    }

    private int ok(String msg) {
        lastMsg = msg;
        return 1;
    }

    private int fail(String msg) {
        lastMsg = msg;
        return 0;
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
