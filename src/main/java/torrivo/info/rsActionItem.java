/*
 * Holds one queued action: its position in a sequence, an action code (the add, remove, modify and
 * other constants), a parameter list, and a slot for a return code and result object. The
 * constructor always leaves a usable parameter list, so addParm can be called straight away. clone
 * gives the copy a parameter list of its own, so later additions to either object do not show up
 * in the other.
 */
package torrivo.info;

import java.io.Serializable;

class rsActionItem
  implements rsDeepCloneable, Serializable
{
  int iSetOrder;

  short sAction;
  short sReturnCode;

  Object returnObject;
  rsInfoVector ivParms;

  public static final short add = 1;
  public static final short remove = 2;
  public static final short modify = 3;
  public static final short other = 4;

  rsActionItem(int iOrder, short sAction, rsInfoVector vParams)
  {
    iSetOrder = iOrder;
    this.sAction = sAction;
    // A null vector is replaced by an empty one with capacity 5 and growth 5, so ivParms is never
    // null after construction.
    if (vParams != null) {
      ivParms = vParams;
    } else {
      ivParms = new rsInfoVector(5, 5);
    }

    // -1 marks an action that has no return code yet.
    sReturnCode = -1;
    returnObject = null;
  }

  public final void addParm(Object parm)
  {
    ivParms.addElement(parm);
  }

  public synchronized Object clone()
  {
    rsActionItem newitem = null;
    try {
      newitem = (rsActionItem)super.clone();
      // The new list holds the same element references, but adding or removing entries on the
      // clone leaves the original list unchanged.
      newitem.ivParms = new rsInfoVector(ivParms.size());
      for (int i = 0; i < ivParms.size(); i++)
        newitem.ivParms.addElement(ivParms.elementAt(i));
    }
    catch (CloneNotSupportedException e)
    {
      // If cloning fails, the trace is printed and null is returned.
      e.printStackTrace(System.err);
    }

    return newitem;
  }
}
