/*
 * Routes performance-report requests to worker objects and turns failures into an error panel.
 * serviceRequest reads the "request" property and matches it first by a five-character prefix
 * group, then by exact name. It usually calls one wrapper method, which builds a fresh worker such
 * as VSXPerfStage, VSXPerfReportsG or VSXPerfMap, passes on the context and properties, drops the
 * worker and asks the runtime for a collection before returning the worker's Properties. The trace
 * and message writers are static, are recreated at the start of every serviceRequest call, and
 * invalidFunction relies on that having happened. Unknown names of five or more characters produce
 * the invalid-function panel. Exceptions thrown inside the dispatch are logged, flagged on the
 * herald and turned into an error panel by buildErrorPanel.
 */
package COM.ibm.storage.storwatch.vsx;

import COM.ibm.storage.storwatch.core.APIFactory;
import COM.ibm.storage.storwatch.core.Context;
import COM.ibm.storage.storwatch.core.HeraldAPI;
import COM.ibm.storage.storwatch.core.MessageWriter;
import COM.ibm.storage.storwatch.core.MessagesAPI;
import COM.ibm.storage.storwatch.core.NavTreeException;
import COM.ibm.storage.storwatch.core.RequestProcessor;
import COM.ibm.storage.storwatch.core.jspresources.SWBundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Implements RequestProcessor through serviceRequest, which takes a Context and the request
 * Properties and returns the Properties built for the result page. Apart from the two static
 * writers, per-request data lives in parameters and locals, so one instance can serve one request
 * after another.
 */
public class VSXPerformanceMgr
        implements RequestProcessor {

    // ********************************************************************************
    // Static
    // ********************************************************************************
    private static RequestProcessor the_VSXPerformanceMgr = null;

    private boolean unitTest = true;
    /**
     * Static, so every instance and every call share one trace writer. serviceRequest replaces it
     * at the start of each call. buildErrorPanel and the wrappers take a traceWriter parameter
     * that shadows this field.
     */
    private static MessageWriter traceWriter;
    /**
     * Static like the trace writer and replaced on each serviceRequest call. invalidFunction reads
     * it directly, so it must not run before serviceRequest has assigned it; until then the field
     * is null.
     */
    private static MessageWriter messageWriter;
    private static final String copyright =
            "(c) Copyright Example Corporation 1999";

    // ********************************************************************************
    // REQUEST SERVICER
    // ********************************************************************************
    public Properties serviceRequest(Context context, Properties properties) {

        // step 1: get the installed locale
        Locale trselectedLocale = APIFactory.getInstalledLocale();
        // step 2: get the BUILocale
        Locale lang = context.getBUILocale();

        // step 3: get the tracewriter from the MessagesAPI
        MessagesAPI mAPI = (MessagesAPI) APIFactory.getAPI("MessagesAPI");
        // Logging uses the installed locale, while the resource bundle inside the try uses the
        // context's BUI locale, so log and trace text can be in a different language from the page
        // text. Both writers are requested with the same three arguments.
        traceWriter = mAPI.createMessageWriter(trselectedLocale, "VSXP",
                "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
        // step 4: trace entry
        traceWriter.traceEntry("VSXPerformanceMgr.serviceRequest");

        // step 5: get the message writer
        messageWriter = mAPI.createMessageWriter(trselectedLocale, "VSXP",
                "COM.ibm.storage.storwatch.vsx.resources.VSXMessages");
	
        // step 6: get the herald

        HeraldAPI heraldAPI = (HeraldAPI) APIFactory.getAPI("HeraldAPI");
        
        // answer starts empty, not null.
        Properties answer = new Properties();
        // Filled only by the final else branch, for a full name that no branch matches.
        Properties errorProperties = new Properties();
        // Used only in the catch block, to carry the herald HTML into buildErrorPanel.
        Properties p = new Properties();
        String stCmd = "";

        // get the request from the properties
        String request = properties.getProperty("request", "");
        // The bundle lookup and the chosen handler both run inside this try, so an exception
        // thrown by a worker also ends in the catch block's error panel. The API lookups, writer
        // creation and trace entry above run outside it, and their exceptions go to the caller.
        try {
            // step 7: set up the resource bundle to build hyper-text messages
            ResourceBundle resourceBundle = SWBundle.getBundle(
                    "COM.ibm.storage.storwatch.vsx.resources.VSXMessages", lang);

            // a request shorter than five characters throws and ends in the error panel
            String funct = request.substring(0, 5);

            // Checked before the prefix groups. Its first five characters, "VSXPN", match no
            // group, so its place in the chain does not change the result.
            if (request.equals("VSXPNavFrame")) {
                answer = VSXPNavFrame(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (funct.equals("VSXPF")) {
                // The prefix groups compare the first five characters, and the comparison is
                // case-sensitive. A request starting with "VSXPF", "VSXPo" or "VSXPD" is decided
                // only inside its group. If it matches no branch there, the group's final else
                // builds the invalid-function panel. A new name with one of these prefixes must be
                // added inside its group.
                if (request.equals("VSXPFCRC")) {
                    // The four VSXPFCR* names each reach a wrapper that builds a VSXPerfReportsN
                    // with its no-argument constructor and passes it properties, then context.
                    answer = VSXPFCRC(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else if (request.equals("VSXPFCRDA")) {
                    answer = VSXPFCRDA(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else if (request.equals("VSXPFCRDG")) {
                    answer = VSXPFCRDG(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else if (request.equals("VSXPFCRLV")) {
                    answer = VSXPFCRLV(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else if (request.equals("VSXPFDUDA")) {
                    // The two VSXPFDU* names go to wrappers around a no-argument VSXPerfDUN.
                    answer = VSXPFDUDA(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else if (request.equals("VSXPFDUDG")) {
                    answer = VSXPFDUDG(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else if (request.equals("VSXPFDCC")) {
                    // Exact equality keeps "VSXPFDCC" apart from "VSXPFDCHC", although both begin
                    // with "VSXPFDC". The four VSXPFDC* names without the H go to wrappers around
                    // a no-argument VSXPerfStageN.
                    answer = VSXPFDCC(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else if (request.equals("VSXPFDCDA")) {
                    answer = VSXPFDCDA(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else if (request.equals("VSXPFDCDG")) {
                    answer = VSXPFDCDG(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else if (request.equals("VSXPFDCLV")) {
                    answer = VSXPFDCLV(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else if (request.equals("VSXPFDCHC")) {
                    // The four VSXPFDCH* names skip the wrapper layer. A fresh VSXPerfStageN is
                    // called inline, so no garbage-collection request follows these, unlike the
                    // other VSXPFDC* names.
                    answer = new VSXPerfStageN().VSXPFDCHC(properties, context);
                } else if (request.equals("VSXPFDCHDA")) {
                    answer = new VSXPerfStageN().VSXPFDCHDA(properties, context);
                } else if (request.equals("VSXPFDCHDG")) {
                    answer = new VSXPerfStageN().VSXPFDCHDG(properties, context);
                } else if (request.equals("VSXPFDCHLV")) {
                    answer = new VSXPerfStageN().VSXPFDCHLV(properties, context);
                } else {
                    // Example: "VSXPFXYZ" has the prefix "VSXPF" and equals none of the fourteen
                    // names above, so it ends here. The long chain of full names below is never
                    // consulted for it.
                    answer = invalidFunction(context, request);
                }
            } else if (funct.equals("VSXPo")) {
                // The lowercase 'o' matters. "VSXPOpDA" has the prefix "VSXPO", matches no group,
                // and falls through the whole chain to the final else instead of reaching
                // VSXPopDA.
                if (request.equals("VSXPopDA")) {
                    answer = VSXPopDA(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else if (request.equals("VSXPopDG")) {
                    answer = VSXPopDG(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else if (request.equals("VSXPopLV")) {
                    answer = VSXPopLV(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else {
                    // Example: "VSXPopXY" starts with "VSXPo" but is none of the three names
                    // above, so it gets the invalid-function panel.
                    answer = invalidFunction(context, request);
                }
            } else if (funct.equals("VSXPD")) {
                // Of the five names in this group, three go to VSXPerfMap wrappers and two are
                // short names for VSXPerfReportsG wrappers.
                if (request.equals("VSXPDLV")) {
                    answer = VSXPDLV(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else if (request.equals("VSXPDDG")) {
                    answer = VSXPDDG(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else if (request.equals("VSXPDDA")) {
                    answer = VSXPDDA(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else if (request.equals("VSXPDUDG")) {
                    // "VSXPDUDG" is the only request that reaches VSXPerfRDiskDG. The chain below
                    // has no entry under that wrapper's own name.
                    answer = VSXPerfRDiskDG(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else if (request.equals("VSXPDUAG")) {
                    // Likewise, "VSXPDUAG" is the only request that reaches VSXPerfRDUArDG.
                    answer = VSXPerfRDUArDG(context, properties,
                            resourceBundle, messageWriter, traceWriter);
                } else {
                    // Example: "VSXPDLV2" starts like "VSXPDLV" but is not equal to it, so it ends
                    // here.
                    answer = invalidFunction(context, request);
                }
            } else if (request.equals("VSXPerfRIntro")) {
                // From here on, names are compared whole. Their first five characters, such as
                // "VSXPe" for "VSXPerfRIntro" or "VSXPH" for "VSXPHDCC", belong to no group above,
                // which is why they reach this part of the chain.
                answer = VSXPerfRIntro(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRWhich")) {
                answer = VSXPerfRWhich(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRCacheS")) {
                // The VSXPerfRCache*, VSXPerfRCD* and VSXPerfRCVol* names without a trailing G go
                // to VSXPerfReports wrappers. Those ending in G go to VSXPerfReportsG wrappers.
                answer = VSXPerfRCacheS(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRCacheD")) {
                answer = VSXPerfRCacheD(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRCacheDHr")) {
                answer = VSXPerfRCacheDHr(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPHTDG")) {
                // The request "VSXPHTDG" is the only route to VSXPerfRCacheDG. No entry in the
                // chain uses that wrapper's own name.
                answer = VSXPerfRCacheDG(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRCDAD")) {
                answer = VSXPerfRCDAD(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRCDADHr")) {
                answer = VSXPerfRCDADHr(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRCDADG")) {
                answer = VSXPerfRCDADG(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRCDGD")) {
                answer = VSXPerfRCDGD(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRCDGDHr")) {
                answer = VSXPerfRCDGDHr(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRCDGDG")) {
                answer = VSXPerfRCDGDG(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRCVolD")) {
                answer = VSXPerfRCVolD(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRCVolDHr")) {
                answer = VSXPerfRCVolDHr(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRCVolDG")) {
                answer = VSXPerfRCVolDG(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRDiskS")) {
                // The VSXPerfRDisk* names without G, VSXPerfRDUArD and VSXPerfRArDHr go to
                // VSXPerfDU wrappers, as do VSXPerfRIntro and VSXPerfRWhich.
                answer = VSXPerfRDiskS(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRDiskD")) {
                answer = VSXPerfRDiskD(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRDiskDHr")) {
                answer = VSXPerfRDiskDHr(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRDUArD")) {
                answer = VSXPerfRDUArD(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfRArDHr")) {
                answer = VSXPerfRArDHr(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfDDateS")) {
                // From here on, the plain and Hr names go to VSXPerfStage wrappers, the names
                // ending in G or SG go to VSXPerfStageG, and the VSXPHDC* names go to
                // VSXPerfStageH.
                answer = VSXPerfDDateS(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfClu")) {
                answer = VSXPerfClu(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfCluHr")) {
                answer = VSXPerfCluHr(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPHDCC")) {
                // The wrapper keeps the request name but calls VSXPerfStageH.VSXPerfHDCC, so a
                // search for the handler has to use the longer worker method name.
                answer = VSXPHDCC(context, properties, resourceBundle,
                        messageWriter, traceWriter);
            } else if (request.equals("VSXPerfCluG")) {
                answer = VSXPerfCluG(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfDA")) {
                answer = VSXPerfDA(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfDAHr")) {
                answer = VSXPerfDAHr(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPHDCDA")) {
                answer = VSXPHDCDA(context, properties, resourceBundle,
                        messageWriter, traceWriter);
            } else if (request.equals("VSXPerfDAG")) {
                answer = VSXPerfDAG(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfAr")) {
                answer = VSXPerfAr(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfArHr")) {
                answer = VSXPerfArHr(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPHDCDG")) {
                answer = VSXPHDCDG(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfArG")) {
                answer = VSXPerfArG(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfVol")) {
                answer = VSXPerfVol(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfVolHr")) {
                answer = VSXPerfVolHr(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPHDCLV")) {
                answer = VSXPHDCLV(context, properties, resourceBundle,
                        messageWriter, traceWriter);
            } else if (request.equals("VSXPerfVolG")) {
                answer = VSXPerfVolG(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfDCluSG")) {
                answer = VSXPerfDCluSG(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfDDASG")) {
                answer = VSXPerfDDASG(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfDArSG")) {
                answer = VSXPerfDArSG(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPerfDVolSG")) {
                answer = VSXPerfDVolSG(context, properties,
                        resourceBundle, messageWriter, traceWriter);
            } else if (request.equals("VSXPRedirect")) {
                // The redirect builds no worker and makes no collection request. It hands the
                // context, the request properties and the static message writer to
                // VSXUtil.launchSpecialist and returns that result directly.
                answer = VSXUtil.launchSpecialist(context, properties, messageWriter);
            } else {
                // The request is escaped so that a name holding markup, for example "x<b>", shows
                // as text in the panel instead of being parsed as HTML.
                errorProperties.put("html.errmsg",
                    "VSXPerformanceMgr.serviceRequest.invalid Function:"
                        + escapeHtml(request)
                        + escapeHtml(stCmd));
                // The log message gets the raw, unescaped request name together with this class's
                // name, under the same message key that invalidFunction uses.
                messageWriter.writeMsg(
                        "VSXReports.invalidFunction",
                        new Object[]{"VSXPerformanceMgr", request});
                // The full request properties are listed into an in-memory buffer. If that block
                // throws an IOException, its text is stored under "errmsg" beside "html.errmsg".
                try {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    properties.list(new PrintWriter(b));
                    b.close();
                } catch (IOException ioe) {
                    errorProperties.put("errmsg", ioe.toString());
                }
                // This uses the same ErrorPanel template and "html.errmsg" key as invalidFunction.
                // This path also runs the properties listing above.
                answer =
                        VSXUtil.getResultHTMLProperties(
                                "ErrorPanel.template",
                                errorProperties,
                                context);
            }
        } catch (Exception ex) {
            answer.put("contentType", "text/html");
            // The exception is logged through the static trace writer before any panel work, so it
            // is recorded even if building the panel fails later.
            VSXUtil.logException(ex, traceWriter);
            // The herald gets a fixed message and severity 4. A NavTreeException from setSeverity
            // is swallowed, so the error panel is still built.
            heraldAPI.setMessage("VSXPerformanceMgr Exception!");
            try {
                heraldAPI.setSeverity(4);
            } catch (NavTreeException ne) {
            }
            // Only the herald HTML goes into p. buildErrorPanel reads "message" and "severity"
            // from p, finds neither, and falls back to "Java Exception" and "4".
            p.put("herald", heraldAPI.genHeraldHTML());
            // The catch path returns here, so the traceExit below runs only for requests that
            // finish without an exception.
            return buildErrorPanel(ex, context, p, traceWriter);
        }
        traceWriter.traceExit("VSXPerformanceMgr.serviceRequest");
        // answer holds the matched handler's Properties, or the panel built for an unknown name.
        return answer;
    }

    /**
     * Builds a VSXPerfDU from the context and returns its VSXPerfRIntro result for the same
     * properties and context. Like the other wrappers here, it uses only the context and
     * properties; the bundle and the two writers it receives are not passed on. Any exception from
     * the worker propagates to serviceRequest's catch.
     */
    public Properties VSXPerfRIntro(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfDU perf = new VSXPerfDU(context);
        answer = perf.VSXPerfRIntro(properties, context);
        // Clearing the local first means this frame no longer references the worker when the
        // collection is requested.
        perf = null;
        // Runtime.gc only suggests a collection: the JVM may run one on every request or ignore
        // the call. The returned Properties stay reachable through answer either way.
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * Same pattern with a new context-built VSXPerfDU, returning its VSXPerfRWhich result.
     */
    public Properties VSXPerfRWhich(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfDU perf = new VSXPerfDU(context);
        answer = perf.VSXPerfRWhich(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * Builds a VSXPerfReports from the context and returns its VSXPerfRCacheS result.
     */
    public Properties VSXPerfRCacheS(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfReports perf = new VSXPerfReports(context);
        answer = perf.VSXPerfRCacheS(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * Returns VSXPerfRCacheD from a fresh context-built VSXPerfReports.
     */
    public Properties VSXPerfRCacheD(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {

        Properties answer = null;
        VSXPerfReports perf = new VSXPerfReports(context);
        answer = perf.VSXPerfRCacheD(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * Returns VSXPerfRCacheDHr from a fresh VSXPerfReports. Here the request name and the worker
     * method name are the same.
     */
    public Properties VSXPerfRCacheDHr(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfReports perf = new VSXPerfReports(context);
        answer = perf.VSXPerfRCacheDHr(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * Reached by the request "VSXPHTDG", not by its own name. Builds a VSXPerfReportsG from the
     * context and returns its VSXPerfRCacheDG result.
     */
    public Properties VSXPerfRCacheDG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfReportsG perf = new VSXPerfReportsG(context);
        answer = perf.VSXPerfRCacheDG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * Uses VSXPerfReportsN, whose constructor takes no context. The context goes only to the
     * VSXPFCRC call itself.
     */
    public Properties VSXPFCRC(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {

        Properties answer = null;
        VSXPerfReportsN perf = new VSXPerfReportsN();
        answer = perf.VSXPFCRC(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfReports worker built from the context, method VSXPerfRCDAD.
     */
    public Properties VSXPerfRCDAD(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfReports perf = new VSXPerfReports(context);
        answer = perf.VSXPerfRCDAD(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfReports worker built from the context, method VSXPerfRCDADHr.
     */
    public Properties VSXPerfRCDADHr(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfReports perf = new VSXPerfReports(context);
        answer = perf.VSXPerfRCDADHr(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfReportsG worker built from the context, method VSXPerfRCDADG.
     */
    public Properties VSXPerfRCDADG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfReportsG perf = new VSXPerfReportsG(context);
        answer = perf.VSXPerfRCDADG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * No-argument VSXPerfReportsN worker, method VSXPFCRDA.
     */
    public Properties VSXPFCRDA(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {

        Properties answer = null;
        VSXPerfReportsN perf = new VSXPerfReportsN();
        answer = perf.VSXPFCRDA(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfReports worker, method VSXPerfRCDGD.
     */
    public Properties VSXPerfRCDGD(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfReports perf = new VSXPerfReports(context);
        answer = perf.VSXPerfRCDGD(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfReports worker, method VSXPerfRCDGDHr.
     */
    public Properties VSXPerfRCDGDHr(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfReports perf = new VSXPerfReports(context);
        answer = perf.VSXPerfRCDGDHr(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfReportsG worker, method VSXPerfRCDGDG.
     */
    public Properties VSXPerfRCDGDG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfReportsG perf = new VSXPerfReportsG(context);
        answer = perf.VSXPerfRCDGDG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * No-argument VSXPerfReportsN worker, method VSXPFCRDG.
     */
    public Properties VSXPFCRDG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {

        Properties answer = null;
        VSXPerfReportsN perf = new VSXPerfReportsN();
        answer = perf.VSXPFCRDG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfReports worker, method VSXPerfRCVolD.
     */
    public Properties VSXPerfRCVolD(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfReports perf = new VSXPerfReports(context);
        answer = perf.VSXPerfRCVolD(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfReports worker, method VSXPerfRCVolDHr.
     */
    public Properties VSXPerfRCVolDHr(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfReports perf = new VSXPerfReports(context);
        answer = perf.VSXPerfRCVolDHr(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfReportsG worker, method VSXPerfRCVolDG.
     */
    public Properties VSXPerfRCVolDG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfReportsG perf = new VSXPerfReportsG(context);
        answer = perf.VSXPerfRCVolDG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * No-argument VSXPerfReportsN worker, method VSXPFCRLV. This is the last of the four VSXPFCR*
     * wrappers.
     */
    public Properties VSXPFCRLV(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {

        Properties answer = null;
        VSXPerfReportsN perf = new VSXPerfReportsN();
        answer = perf.VSXPFCRLV(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfDU worker built from the context, method VSXPerfRDiskS.
     */
    public Properties VSXPerfRDiskS(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfDU perf = new VSXPerfDU(context);
        answer = perf.VSXPerfRDiskS(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfDU worker, method VSXPerfRDiskD.
     */
    public Properties VSXPerfRDiskD(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfDU perf = new VSXPerfDU(context);
        answer = perf.VSXPerfRDiskD(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfDU worker, method VSXPerfRDiskDHr.
     */
    public Properties VSXPerfRDiskDHr(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfDU perf = new VSXPerfDU(context);
        answer = perf.VSXPerfRDiskDHr(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * No-argument VSXPerfDUN worker, method VSXPFDUDA. The context reaches the worker only through
     * this call.
     */
    public Properties VSXPFDUDA(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {

        Properties answer = null;
        VSXPerfDUN perf = new VSXPerfDUN();
        answer = perf.VSXPFDUDA(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * Reached only through the request "VSXPDUDG". Builds a VSXPerfReportsG from the context and
     * returns its VSXPerfRDiskDG result.
     */
    public Properties VSXPerfRDiskDG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfReportsG perf = new VSXPerfReportsG(context);
        answer = perf.VSXPerfRDiskDG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfDU worker, method VSXPerfRDUArD.
     */
    public Properties VSXPerfRDUArD(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfDU perf = new VSXPerfDU(context);
        answer = perf.VSXPerfRDUArD(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfDU worker, method VSXPerfRArDHr.
     */
    public Properties VSXPerfRArDHr(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfDU perf = new VSXPerfDU(context);
        answer = perf.VSXPerfRArDHr(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * No-argument VSXPerfDUN worker, method VSXPFDUDG.
     */
    public Properties VSXPFDUDG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {

        Properties answer = null;
        VSXPerfDUN perf = new VSXPerfDUN();
        answer = perf.VSXPFDUDG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * Builds a VSXPerfMap from the context, here held in a local named map, and returns its
     * VSXPNavFrame result.
     */
    public Properties VSXPNavFrame(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfMap map = new VSXPerfMap(context);
        answer = map.VSXPNavFrame(properties, context);
        map = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * Reached only through the request "VSXPDUAG". Builds a VSXPerfReportsG and returns its
     * VSXPerfRDUArDG result.
     */
    public Properties VSXPerfRDUArDG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfReportsG perf = new VSXPerfReportsG(context);
        answer = perf.VSXPerfRDUArDG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStage worker built from the context, method VSXPerfDDateS.
     */
    public Properties VSXPerfDDateS(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStage perf = new VSXPerfStage(context);
        answer = perf.VSXPerfDDateS(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStage worker, method VSXPerfClu.
     */
    public Properties VSXPerfClu(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStage perf = new VSXPerfStage(context);
        answer = perf.VSXPerfClu(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStage worker, method VSXPerfCluHr.
     */
    public Properties VSXPerfCluHr(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStage perf = new VSXPerfStage(context);
        answer = perf.VSXPerfCluHr(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStageH worker built from the context. It calls VSXPerfHDCC, not a method named after
     * the request.
     */
    public Properties VSXPHDCC(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStageH perf = new VSXPerfStageH(context);
        answer = perf.VSXPerfHDCC(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStageG worker built from the context, method VSXPerfCluG.
     */
    public Properties VSXPerfCluG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStageG perf = new VSXPerfStageG(context);
        answer = perf.VSXPerfCluG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * No-argument VSXPerfStageN worker, method VSXPFDCDA. Reached from the VSXPF group, not from
     * the long chain.
     */
    public Properties VSXPFDCDA(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStageN perf = new VSXPerfStageN();
        answer = perf.VSXPFDCDA(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStage worker, method VSXPerfDA.
     */
    public Properties VSXPerfDA(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStage perf = new VSXPerfStage(context);
        answer = perf.VSXPerfDA(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStage worker, method VSXPerfDAHr.
     */
    public Properties VSXPerfDAHr(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStage perf = new VSXPerfStage(context);
        answer = perf.VSXPerfDAHr(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStageH worker; the request VSXPHDCDA calls its VSXPerfHDCDA method.
     */
    public Properties VSXPHDCDA(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStageH perf = new VSXPerfStageH(context);
        answer = perf.VSXPerfHDCDA(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStageG worker, method VSXPerfDAG.
     */
    public Properties VSXPerfDAG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStageG perf = new VSXPerfStageG(context);
        answer = perf.VSXPerfDAG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * No-argument VSXPerfStageN worker, method VSXPFDCC.
     */
    public Properties VSXPFDCC(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStageN perf = new VSXPerfStageN();
        answer = perf.VSXPFDCC(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStage worker, method VSXPerfAr.
     */
    public Properties VSXPerfAr(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStage perf = new VSXPerfStage(context);
        answer = perf.VSXPerfAr(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStage worker, method VSXPerfArHr.
     */
    public Properties VSXPerfArHr(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStage perf = new VSXPerfStage(context);
        answer = perf.VSXPerfArHr(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStageH worker; the request VSXPHDCDG calls its VSXPerfHDCDG method.
     */
    public Properties VSXPHDCDG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStageH perf = new VSXPerfStageH(context);
        answer = perf.VSXPerfHDCDG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStageG worker, method VSXPerfArG.
     */
    public Properties VSXPerfArG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStageG perf = new VSXPerfStageG(context);
        answer = perf.VSXPerfArG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * No-argument VSXPerfStageN worker, method VSXPFDCDG.
     */
    public Properties VSXPFDCDG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStageN perf = new VSXPerfStageN();
        answer = perf.VSXPFDCDG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStage worker, method VSXPerfVol.
     */
    public Properties VSXPerfVol(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStage perf = new VSXPerfStage(context);
        answer = perf.VSXPerfVol(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStage worker, method VSXPerfVolHr.
     */
    public Properties VSXPerfVolHr(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStage perf = new VSXPerfStage(context);
        answer = perf.VSXPerfVolHr(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStageH worker; the request VSXPHDCLV calls its VSXPerfHDCLV method.
     */
    public Properties VSXPHDCLV(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStageH perf = new VSXPerfStageH(context);
        answer = perf.VSXPerfHDCLV(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStageG worker, method VSXPerfVolG.
     */
    public Properties VSXPerfVolG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStageG perf = new VSXPerfStageG(context);
        answer = perf.VSXPerfVolG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * No-argument VSXPerfStageN worker, method VSXPFDCLV. The VSXPFDCH* names use the same class
     * but skip this wrapper layer.
     */
    public Properties VSXPFDCLV(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStageN perf = new VSXPerfStageN();
        answer = perf.VSXPFDCLV(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfMap worker built from the context, method VSXPDLV, reached from the VSXPD group.
     */
    public Properties VSXPDLV(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfMap perf = new VSXPerfMap(context);
        answer = perf.VSXPDLV(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfMap worker, method VSXPDDG.
     */
    public Properties VSXPDDG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfMap perf = new VSXPerfMap(context);
        answer = perf.VSXPDDG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfMap worker, method VSXPDDA.
     */
    public Properties VSXPDDA(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfMap perf = new VSXPerfMap(context);
        answer = perf.VSXPDDA(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfMap worker, method VSXPopDA, reached from the case-sensitive VSXPo group.
     */
    public Properties VSXPopDA(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfMap perf = new VSXPerfMap(context);
        answer = perf.VSXPopDA(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfMap worker, method VSXPopDG.
     */
    public Properties VSXPopDG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfMap perf = new VSXPerfMap(context);
        answer = perf.VSXPopDG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfMap worker, method VSXPopLV.
     */
    public Properties VSXPopLV(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfMap perf = new VSXPerfMap(context);
        answer = perf.VSXPopLV(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStageG worker built from the context, method VSXPerfDCluSG.
     */
    public Properties VSXPerfDCluSG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStageG perf = new VSXPerfStageG(context);
        answer = perf.VSXPerfDCluSG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStageG worker, method VSXPerfDDASG.
     */
    public Properties VSXPerfDDASG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStageG perf = new VSXPerfStageG(context);
        answer = perf.VSXPerfDDASG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStageG worker, method VSXPerfDArSG.
     */
    public Properties VSXPerfDArSG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStageG perf = new VSXPerfStageG(context);
        answer = perf.VSXPerfDArSG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    /**
     * VSXPerfStageG worker, method VSXPerfDVolSG. This is the last full name in serviceRequest's
     * chain before the redirect and the final else.
     */
    public Properties VSXPerfDVolSG(
        Context context,
        Properties properties,
        ResourceBundle resourceBundle,
        MessageWriter messageWriter,
        MessageWriter traceWriter)
            throws Exception {
        Properties answer = null;
        VSXPerfStageG perf = new VSXPerfStageG(context);
        answer = perf.VSXPerfDVolSG(properties, context);
        perf = null;
        Runtime.getRuntime().gc();
        return answer;
    }

    // ********************************************************************************
    // Method buildErrorPanel
    //
    /// Description: set up the properties to build an error panel
    /// <tt>Exception</tt> --- the exception to report
    /// <tt>Context</tt> --- the context
    /// <tt>Properties</tt> --- may hold the message and severity for the panel
    /// @return the properties necessary to build the html ready for display.
    ///
    // ********************************************************************************

    public Properties buildErrorPanel(
        Exception ex,
        Context context,
        Properties p,
        MessageWriter traceWriter) {
        // The entry and exit trace labels read "VSXPerfStage.buildErrorPanel", so this method's
        // trace lines appear under that name, not under this class's name.
        traceWriter.traceEntry("VSXPerfStage.buildErrorPanel");
        Properties errorProperties = new Properties();
        try {
            // The stack trace is printed into an in-memory buffer so it can be placed in the panel
            // instead of going to standard error.
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            PrintWriter writer = new PrintWriter(b);
            ex.printStackTrace(writer);
            // The PrintWriter buffers its output. Without this flush, the byte array read below
            // could be empty or cut short.
            writer.flush();
            b.close();
            // new String(byte[]) decodes with the platform default charset, the same one the
            // PrintWriter used to encode, so the trace text comes back intact. The exception text
            // is escaped together with the trace, so a message like "bad <id>" shows as "bad
            // &lt;id&gt;".
            errorProperties.put(
                "html.errmsg",
                escapeHtml(ex.toString() + "\n" + new String(b.toByteArray())));
        } catch (IOException ioe) {
            // If capturing the trace fails, the panel still shows the escaped exception text,
            // without the trace.
            errorProperties.put("html.errmsg", escapeHtml(ex.toString()));
        }
        // The defaults apply when p lacks these keys. From serviceRequest's catch, p carries only
        // "herald", so the panel gets "Java Exception" and severity "4".
        String message = p.getProperty("message", "Java Exception");
        String severity = p.getProperty("severity", "4");
        errorProperties.put("message", message);
        errorProperties.put("severity", severity);
        // Reassigning p changes only this local. The caller's Properties object is left as it was,
        // and its "herald" entry is not copied into errorProperties.
        p =
                VSXUtil.getResultHTMLProperties(
                        "ErrorPanel.template",
                        errorProperties,
                        context);
        traceWriter.traceExit("VSXPerfStage.buildErrorPanel");
        return p;
    }

    // ********************************************************************************
    // Method getInstance
    //
    /// Description: Static method to retrieve the only instance of this class.
    /// <p>
    /// @return VSXPerformanceMgr --- the performance manager
    ///
    // ********************************************************************************

    public static synchronized RequestProcessor getInstance() {
        // synchronized makes the null check and the creation one step, so two first callers cannot
        // each create an instance. The constructor is package-private, so code outside this
        // package gets the instance only through this method. The static writers are shared
        // whatever the number of instances.
        if (the_VSXPerformanceMgr == null)
            the_VSXPerformanceMgr = new VSXPerformanceMgr();
        return the_VSXPerformanceMgr;
    }

    /**
     * Replaces the five HTML-significant characters with entities and keeps every other character
     * as it is. Null gives "", so callers can concatenate without a check. '&' is encoded too, so
     * text that already holds entities is escaped again: "a&lt;b" becomes "a&amp;lt;b".
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return "";
        }
        // The initial capacity is the input length. Each replaced character adds 3 to 5 more: "<"
        // becomes "&lt;" (+3) and '"' becomes "&quot;" (+5). The StringBuffer grows as needed.
        StringBuffer sb = new StringBuffer(s.length());
        // Works on UTF-16 chars one at a time. Both halves of a surrogate pair fall to the default
        // case and are copied, so characters outside the basic plane pass through unchanged.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                // The apostrophe is encoded as the numeric "&#39;", so the output can also sit
                // inside single-quoted attribute values.
                case '\'': sb.append("&#39;"); break;
                // Everything else is copied as is, including line breaks from stack traces and
                // non-ASCII letters. Example: "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Logs an unknown request name and returns the invalid-function panel for it.
     */
    private Properties invalidFunction(Context context, String request) throws Exception {
        // Holds only "html.errmsg". Example: the request "VSXPFXYZ" yields
        // "VSXPerformanceMgr.serviceRequest.invalid Function:VSXPFXYZ".
        Properties errorProperties = new Properties();
        errorProperties.put("html.errmsg",
            "VSXPerformanceMgr.serviceRequest.invalid Function:" + escapeHtml(request));
        // Uses the static messageWriter, so it depends on serviceRequest having assigned it
        // earlier. The log gets the raw, unescaped request name.
        messageWriter.writeMsg(
                "VSXReports.invalidFunction",
                new Object[]{"VSXPerformanceMgr", request});
        // An exception from building the panel goes up to serviceRequest's catch, which then
        // returns the exception error panel instead.
        return VSXUtil.getResultHTMLProperties("ErrorPanel.template", errorProperties, context);
    }

    // ********************************************************************************
    // Method constructor
    // ********************************************************************************

    VSXPerformanceMgr() {
    }

}
