/*
 * Describes a disk array within a disk group: its name, width, rebuild progress and the logical
 * rank built on it. Status comes from the inherited sStatus. The rank link is left out when
 * copying.
 */
package torrivo.info;

import java.io.Serializable;

public class rsDiskArray extends rsDiskGroup
  implements rsDeepCloneable, Serializable
{
  public String strArrayName;
  short sArrayWidth;
  int iPercent;
  rsLogicalRank lrRank;
  public static final short rank_jbod = 0;
  public static final short rank_6PS = 1;
  public static final short rank_7P = 2;
  static final long serialVersionUID = -3512500171832835347L;

  public final short status()
  {
    return this.sStatus; } 
  public final short width() {
    return sArrayWidth; } 
  public final int rebuildPercent() {
    return iPercent; } 
  public final rsLogicalRank logicalRank() {
    return lrRank;
  }

  public synchronized Object clone()
  {
    rsDiskArray g;
    g = (rsDiskArray)super.clone();
    // The copy is not linked to the original's logical rank.
    g.lrRank = null;
    return g;
  }

  rsDiskArray()
  {
    strArrayName = "";
    lrRank = null;

    // A new array starts one drive wide with 0 percent rebuilt.
    sArrayWidth = 1;
    iPercent = 0;
  }
}
