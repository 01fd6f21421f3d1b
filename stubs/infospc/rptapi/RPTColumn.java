package infospc.rptapi;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a report column of an outside report engine (infospc.rptapi.RPTColumn): one
 * column of a DBReport's table. Prop 4 is its heading, which the report's definition file sets
 * first (see DBReport).
 */
public class RPTColumn {
    private final Map<Integer, String> props = new HashMap<>();

    RPTColumn(String heading) {
        setProp(4, heading);
    }

    public void setProp(int prop, String value) {
        props.put(prop, value);
    }

    String getHeading() {
        return props.get(4);
    }
}
