/*
 * A simple bean with a String name and an int array of numbers, which can be read and written
 * whole or by index.
 */
package COM.ibm.storage.storwatch.core.unittest;

public class TestData  {

    private String fieldName = new String();
    /**
     * Starts as a one-element array holding 0. An index beyond its length throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] fieldNumbers = new int[1];

    public TestData() {
    }

    public String getName() {
        return fieldName;
    }

    public int[] getNumbers() {
        return fieldNumbers;
    }

    public int getNumbers(int index) {
        return getNumbers()[index];
    }

    public void setName(String name) {
        fieldName = name;
    }

    public void setNumbers(int[] a) {
        fieldNumbers = a;
    }

    public void setNumbers(int index, int value) {
        fieldNumbers[index] = value;
    }
}
