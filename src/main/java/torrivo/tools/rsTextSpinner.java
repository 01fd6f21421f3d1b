package torrivo.tools;

import java.util.Vector;

/**
 * Spinner that picks a string from a held list. The selected index counts from the range's low
 * value, not from the start of the list.
 */
public class rsTextSpinner extends rsSpinner {
  private Vector vecValArray;
public rsTextSpinner(String[] newVals) {
  this(newVals, 1, false, false);
}
public rsTextSpinner(String[] newVals, int incStep, boolean cycling, boolean noedit) { 
  // The range covers every string index, so 3 values give 0..2. A null or empty array gives 0..0,
  // matching the single empty string added below.
  super(0, (newVals == null || newVals.length == 0) ? 0 : newVals.length - 1, incStep, cycling, noedit);
  bNumericMode = false;
  if ((newVals != null) && (newVals.length > 0)) {
    vecValArray = new Vector(newVals.length);
    for(int i = 0; i < newVals.length; i++){
      vecValArray.addElement(newVals[i]);
      // The longest string sets the minimum column count, so any value fits in the field.
      if (iMinColumns < newVals[i].length())
        iMinColumns = newVals[i].length();
    }
  }
  else{
    // A null or empty list holds one empty string, so index 0 always resolves to something.
    vecValArray = new Vector(1);
    vecValArray.addElement("");
  }
  showValue();
}
public void finalize() {
  vecValArray = null;
}
public String[] getValArray()
{
  String[] anArray = null;
  if (vecValArray != null){
    anArray = new String[vecValArray.size()];
    for (int i=vecValArray.size()-1; i>=0; i--)
      anArray[i] = (String)vecValArray.elementAt(i);
    return anArray;
  }
  else
    return anArray;
}
public String getSelectedString()
{
  return tfEntry.getText();
}
public long getSelectedIndex()
{
  return super.getSelectedIndex();
}
/**
 * Sets the receiver's ranges to the high and low values passed.  The high
 * and low values are the maximum and minimum values that the selected index
 * of the receiver are allowed to take.  The selected index is reset to 0.
 *
 * @param iMinVal the low value of the range
 * @param iMaxVal the high value of the range
 *
 * @exception IllegalArgumentException when the low value is negative or greater
 * than the high value, or the high value is beyond the selectable values.
 *
 */
public synchronized void setRange(int iMinVal, int iMaxVal) throws IllegalArgumentException {
  if ((iMinVal < 0)
    || (iMinVal > iMaxVal)
    || (vecValArray != null && iMaxVal >= vecValArray.size()))
    throw new IllegalArgumentException ("Range Error: Low-Value = " + iMinVal + ", High-Value = " + iMaxVal + ", Max-Value = " + vecValArray.size());
  else{
    this.iMinValue = iMinVal;
    this.iMaxValue = iMaxVal;
    lSelectedIndex = 0;
    if (tfEntry != null)
      showValue();
  }
}
public synchronized void setSelectableValues(String[] selectableValsNewVals) {
  if ((selectableValsNewVals != null) && (selectableValsNewVals.length > 0)) {
    vecValArray = new Vector(selectableValsNewVals.length);
    for(int i = 0; i < selectableValsNewVals.length; i++){
      vecValArray.addElement(selectableValsNewVals[i]);
      if (iMinColumns < selectableValsNewVals[i].length())
        iMinColumns = selectableValsNewVals[i].length();
    }
  }
  else{
    vecValArray = new Vector(1);
    vecValArray.addElement("");
  }
  // The old range is clamped to the new list size before setRange checks it. setRange then resets
  // the selection to 0.
  setRange(Math.min(getMinValue(), vecValArray.size()-1), Math.min(getMaxValue(), vecValArray.size()-1));
}
public synchronized void setSelectedValue(String value) {
  // A value outside the current range gives index -1, while the text still shows that value.
  lSelectedIndex = findIndex(value);
  tfEntry.setText(value);
}
public synchronized void setSelectedIndex(int i) {
  super.setSelectedIndex(i);
}
protected synchronized void showValue()
{
  int iMinVal = getMinValue();
  int iMaxVal = getMaxValue();
  // The index is relative: with range 2..5 and index 1, element 3 is shown. An index outside the
  // range shows empty text.
  if ((vecValArray != null) && (lSelectedIndex >= 0) && (lSelectedIndex <= (iMaxVal - iMinVal)))
    tfEntry.setText((String)vecValArray.elementAt((int)(iMinVal + lSelectedIndex)));
  else
    tfEntry.setText("");
}
/**
 * Returns the position of the value relative to the range start, or -1.
 */
protected int findIndex(String value)
{
  int int1ndex = -1;
  int iMin, iMax;
  iMin = getMinValue();
  iMax = getMaxValue();
  for (int i = iMin; i <= iMax; i++){
    if (value.equals(vecValArray.elementAt(i))){
      // The position is relative to the low value, the same way showValue reads lSelectedIndex.
      int1ndex = i - iMin;
      break;
    }
  }
  return int1ndex;
}
}
