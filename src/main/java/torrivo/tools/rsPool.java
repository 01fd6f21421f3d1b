package torrivo.tools;

import java.util.Vector;

/**
 * Unordered list of rsPoolUseage entries. All searches are linear scans.
 */
public class rsPool
{
   Vector availAmounts;
   
   public rsPool()
   {
      availAmounts = new Vector(10, 10);
   }
   
   /**
    * Find the total number of available pool amount.
    * 
    * @return  rsPoolUseage
    *              The sum of all available pool usage.
    */
   public final rsPoolUseage available()
   {
      // Returns a clone of the first entry with its amount set to the sum of all entries, or null
      // when the pool is empty. For example, 10, 20 and 5 give 35. The entries themselves are
      // unchanged.
      int activeCount = 0;
      rsPoolUseage inuse = null;      // stuff being used
      int vecsize = availAmounts.size();
      if (vecsize > 0)
         inuse = ((rsPoolUseage)availAmounts.elementAt(activeCount)).poolUseageClone();
      else
         return inuse;
      int totalInuse = 0;
      for (int i=0;i<vecsize;i++)
         totalInuse += ((rsPoolUseage)availAmounts.elementAt(i)).amount();
      
      inuse.setAmount(totalInuse);
      return inuse;
   }
   
   /**
    * Find out if the specified reference object exists and is available.
    * 
    * @param  ref   the reference object you are looking for
    * 
    * @return rsPoolUseage.
    *              <BR>null if the reference object does not exist.  
    */
   public final rsPoolUseage available(Object ref)
   {
      rsPoolUseage found = null;
      // Compares by identity. When several entries match, the last one wins.
      for (int i=0 ; i<availAmounts.size(); i++)
         if (((rsPoolUseage)availAmounts.elementAt(i)).reference() == ref)
            found = (rsPoolUseage)availAmounts.elementAt(i);
      return found;
   }
   
   /**
    * Get the rsPoolUseage at <code>index</code> position in the pool.
    * 
    * @param index  index position in the pool
    * 
    * @return rsPoolUseage.
    *              <BR>null if index is out of range.
    */
   public final rsPoolUseage available(int index)
   {
      rsPoolUseage found = null;
      if ( (index >= 0) && (index < availAmounts.size() ) )
         found = (rsPoolUseage)availAmounts.elementAt(index);
      
      return found;
   }
   
   /**
    * Finds the rsPoolUseage amount with the greatest value.
    * 
    * @return rsPoolUseage
    *              <BR>null if the pool is empty.
    */
   public final rsPoolUseage max()
   {
      rsPoolUseage max = null;
      int vecsize = availAmounts.size();
      if (vecsize > 0)
         max = (rsPoolUseage)availAmounts.elementAt(0);
      else
         return max;
      
      // On equal amounts the earliest entry is kept.
      for (int i=1;i<vecsize;i++)
         if ( ((rsPoolUseage)availAmounts.elementAt(i)).amount() > max.amount() )
            max = (rsPoolUseage)availAmounts.elementAt(i);
      return max;
   }
   
   /**
    * Finds the rsPoolUseage of the smallest item that is larger than <code>value</code>.
    * 
    * @param value  minimum pool amount your looking for.
    * 
    * @return rsPoolUseage
    *            <BR>null if no pool usage is larger than <code>value</code>.
    */
   public final rsPoolUseage smallestLargerThan(long value)
   {
      rsPoolUseage candidate = null;
      rsPoolUseage next = null;
      int vecsize = availAmounts.size();
      int pos=0;
      // The first pass finds the first entry that accepts the value. The second pass continues
      // from there, looking for smaller accepting amounts. The pool entry itself is returned, not
      // a copy.
      while ( (candidate == null) && (pos<vecsize) )
      {
         next = (rsPoolUseage)availAmounts.elementAt(pos);
         if ( next.isAmountAvailable(value) )
         {
            candidate = next;
      }
         pos++;
      }
      
      if (candidate != null)
      {
         while (pos<vecsize)
         {
            next = (rsPoolUseage)availAmounts.elementAt(pos);
            if ( (next.amount() < candidate.amount() ) &&
                 (next.isAmountAvailable(value))         )
               candidate = next;
            pos++;
         }
      }
      return candidate;
   }
   
   /**
    * Add a new pool usage to this pool.
    *
    * @param amount    Pool usage to add to this pool.
    */
   public void addAvailable(rsPoolUseage amount)
   {
      // No duplicate check; the same entry can be added twice.
      availAmounts.addElement(amount);
   }
   
}
