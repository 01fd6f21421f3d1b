package torrivo.tools;

/** 
 * Interface that you must use when you write objects that you would like to be 
 * sorted using rsArray.sort(). For further explanation, see the compareTo 
 * method.
 */
public interface rsComparable {
    /**
     * This method compares this object with the specified object for order. 
     * Returns a negative integer, zero, or a positive integer depending on 
     * whether this object is less than, equal to, or greater than the 
     * specified object.
     */
    public int compareTo(Object comparedTo);
}
