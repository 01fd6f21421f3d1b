package torrivo.info;

import java.util.Vector;

import torrivo.tools.rsComparable;

//------------------------------------------------------------------------------
/** Proprietary class based on java.util.Vector
 * that enhances support for sorting and deepcloning.
 */
//------------------------------------------------------------------------------
public class rsInfoVector extends java.util.Vector
                          implements rsDeepCloneable {
    static final long serialVersionUID = 5252378147284435072L;

    /** Instantiates an empty vector. */
    public rsInfoVector() {super(10,0);}

    /** Instantiates a vector with an initial capacity.*/
    public rsInfoVector(int capacity) {super(capacity,0);}

    /** Instantiates a vector with an initial capacity and initial growth
     * increment.*/
    public rsInfoVector(int capacity, int capacityIncrement) {super(capacity,capacityIncrement);}

    /** Sorts in an ascending order, elements that all implement the rsComparable
     * interface.
     * @see #quicksort
     */
    public synchronized void sort() {
      // Zero or one element needs no sorting. Every element must implement rsComparable, or the
      // cast in quicksort throws ClassCastException.
      if(size()>1) { quicksort(this, 0, size()-1);}}

    /** Quicksort algorithm for sorting vectors
     * whose elements implement the rsComparable interface.
     * @param a Vector to be sorted
     * @param lo0 lower sorting bound
     * @param hi0 upper sorting bound
     */
    public static final void quicksort(Vector a, int lo0, int hi0) {
      rsComparable middle = null;
      int lo = lo0;
      int hi = hi0;
      Object t = null;
      if(lo >= hi) return;
      // The pivot is the middle element's object, not its position. It stays the comparison value
      // even if swaps move it.
      middle = (rsComparable)a.elementAt((lo + hi) / 2);
      // lo skips elements below the pivot and hi skips elements above it. The lo0/hi0 bounds keep
      // both scans inside the range.
      while(lo <= hi) {
        while(lo < hi0 && ((rsComparable)a.elementAt(lo)).compareTo(middle) < 0) ++lo;
        while(hi > lo0 && ((rsComparable)a.elementAt(hi)).compareTo(middle) > 0) --hi;
        // Elements equal to the pivot are swapped too, so both indexes always move and the loop
        // ends.
        if(lo <= hi) {
          t = a.elementAt(lo);
          a.setElementAt(a.elementAt(hi), lo++);
          a.setElementAt(t, hi--);}}
      // After partitioning, lo0..hi holds elements no greater than the pivot and lo..hi0 holds
      // elements no smaller. Each side is sorted only if it has more than one element.
      if(hi > lo0) quicksort(a, lo0, hi);
      if(hi0 > lo) quicksort(a, lo, hi0);}

    /** Returns a deep copy of the vector and its contents. */
    public synchronized Object clone() {
      Vector newObj = null;
      // super.clone() gives a new vector holding the same references. Each element is then
      // replaced by its own clone, working from the end.
      try {newObj = (rsInfoVector)super.clone();
        for (int i=size()-1; i>=0; --i) {Object obj = elementAt(i);
          // An element that is not rsDeepCloneable stops the copy. The trace is printed and the
          // vector is returned with elements above that index cloned and the rest still shared.
          if(obj instanceof rsDeepCloneable) newObj.setElementAt(((rsDeepCloneable)obj).clone(), i);
          else throw new CloneNotSupportedException("Vector element at location "+i+" is not a DeepCloneable object.");}}
      catch(CloneNotSupportedException e){e.printStackTrace(System.err);}
      return newObj;}
}
