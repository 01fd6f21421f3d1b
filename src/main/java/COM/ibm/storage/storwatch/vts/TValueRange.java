/*
 * Holds an int min and max pair; the constructor takes max first.
 */
package COM.ibm.storage.storwatch.vts;

public class TValueRange {
    int min;
    int max;

    public TValueRange() {
    }

    public TValueRange(int max, int min) {
        this.max = max;
    this.min = min;
    }
}
