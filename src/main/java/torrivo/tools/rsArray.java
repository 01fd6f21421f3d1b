package torrivo.tools;

public class rsArray {
    
    /**
     * Sorts an array of Objects that are either comparable among themselves using the
     * rsComparable interface, or for the special case of String arrays. Other types of arrays
     * cause an IllegalArgumentException.
     */
    public static void sort(Object[] a) {
	// The check is on the array's runtime type, so an Object[] holding rsComparable items still
	// throws. Arrays of length 0 or 1 are left as they are.
	if (a instanceof String[]) {
	    if (a.length > 1) quicksort2((String[]) a, 0, a.length-1);

	} else if (a instanceof rsComparable[]) {
	    if (a.length > 1) quicksort(a, 0, a.length-1);

	} else {
	    throw new IllegalArgumentException("Array objects (" + a.getClass().getName() 
					       + ") are not comparable.");
	}
    }
    
    /** Sorts the given array of type Object that must be of type rsComparable. 
     */
    static void quicksort(Object[] a, int lo, int hi)  
    {
	// lo is the lower index, hi is the upper index
	// of the region of array a that is to be sorted
	
	int i=lo, j=hi;
	Object h;
	// The pivot is the middle element. It is held by reference, so later swaps do not change the
	// value being compared against.
	Object x=a[(lo+hi)/2];
	
	// partition
	do
	{    
	    while (((rsComparable) a[i]).compareTo((rsComparable) x) < 0 && i < hi) i++; 
	    while (((rsComparable) a[j]).compareTo((rsComparable) x) > 0 && j > lo) j--;
	    // Elements equal to the pivot are swapped too, which keeps the split balanced when there
	    // are many duplicates. The sort is not stable.
	    if (i<=j) {
		h=a[i]; a[i]=a[j]; a[j]=h;
		i++; j--;
	    }
	} while (i<=j);
	
	// recursion
	if (lo<j) quicksort(a, lo, j);
	if (i<hi) quicksort(a, i, hi);
    }

    /**
     * Sorts the given String[] alphabetically, using the compareTo method of java.lang.String.
     */
    static void quicksort2(String[] a, int lo, int hi)  
    {
	// lo is the lower index, hi is the upper index
	// of the region of array a that is to be sorted
	
	int i=lo, j=hi;
	String h;
	String x=a[(lo+hi)/2];
	
	// partition
	do
	{    
	    while (a[i].compareTo(x) < 0 && i < hi) i++; 
	    while (a[j].compareTo(x) > 0 && j > lo) j--;
	    if (i<=j) {
		    h=a[i]; a[i]=a[j]; a[j]=h;
		    i++; j--;
		}
	    } while (i<=j);
	
	// recursion
	if (lo<j) quicksort2(a, lo, j);
	if (i<hi) quicksort2(a, i, hi);
    }

}
