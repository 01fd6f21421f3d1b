/*
 * Describes an adapter card sitting in an I/O bay slot, with a cluster affinity (none, cluster 0
 * or cluster 1) and a list of ports. Package code fills the fields, since the constructor is
 * package-private, and can then call sortComponents to order the ports by id. Port access treats a
 * missing port list like an empty one.
 */
package torrivo.info;

import java.io.Serializable;

public class rsAdapterCard extends rsHardwareComponent
  implements rsDeepCloneable, Serializable
{
  rsIOBay iobOwner = null;
  short sSlot = 0;
  short sClusterAffinity = -1;
  rsInfoVector ivPorts = null;

  public static final short no_affinity = -1;
  public static final short cluster_0_affinity = 1;
  public static final short cluster_1_affinity = 2;

  static final long serialVersionUID = -1506514934199652858L;

  public final rsIOBay owner()
  {
    return iobOwner;
  }

  public final short slot()
  {
    return sSlot;
  }

  public short clusterAffinity()
  {
    return sClusterAffinity;
  }

  public int numberOfPorts()
  {
    if (ivPorts == null) return 0;
    return ivPorts.size();
  }

  public rsPort port(int i)
    throws ArrayIndexOutOfBoundsException
  {
    // With no port list, every index is out of range, which matches numberOfPorts returning 0.
    if (ivPorts == null) throw new ArrayIndexOutOfBoundsException();
    return (rsPort)ivPorts.elementAt(i);
  }

  public synchronized Object clone()
  {
    rsAdapterCard newAC;
    newAC = (rsAdapterCard)super.clone();
    // The copy is detached from the bay, so it does not point back at the original's owner.
    newAC.iobOwner = null;
    if (ivPorts != null) {
      newAC.ivPorts = ((rsInfoVector)ivPorts.clone());
    }

    return newAC;
  }

  rsAdapterCard()
  {
  }

  // Bubble sort of the ports by ascending port id.
  void sortComponents()
  {
    boolean done = false;
    rsPort swap = null;

    // Requires ivPorts to be non-null. Each pass moves the largest remaining id to position last,
    // so the next pass stops one slot earlier. For ids 3,1,2 the first pass gives 1,2,3 with
    // swaps; the second pass finds no swap, and done ends the loop.
    int last = ivPorts.size() - 1;
    while ((last > 0) && (!done)) {
      done = true;
      for (int i = 0; i < last; i++) {
        if (port(i).cPortId > port(i + 1).cPortId) {
          swap = port(i);
          ivPorts.setElementAt(ivPorts.elementAt(i + 1), i);
          ivPorts.setElementAt(swap, i + 1);
          done = false;
        }
      }
      last--;
    }
  }
}
