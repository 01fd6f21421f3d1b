package torrivo.tools;

/**
 * Interface for a single item in a pool.  The item has a 'category' that can qualify
 * the amount along with an amount and some reference object.
 */
public interface rsPoolUseage
{
   
   /**
    * Get amount of the item.
    */
   public long amount();
   
   /**
    * Get category 1 used to classify this pool amount.
    */
   public short category1();
   
   /**
    * Get category 2 used to classify this pool amount.
    */
   public short category2();
      
   /**
    * Get a reference object.
    * @return Object
    */
   public Object reference();
   
   /**
    * Set the amount of the pool usage.
    */
   public void setAmount(long amount);
   
   /**
    * Decrease the amount by this specified value.
    */
   public void reduceAmountBy(long amount);
   
   /**
    * Increase the amount by this specified value.
    */
   public void increaseAmountBy(long amount);
   
   /**
    * Checks whether the specified <code>amount</code> is available.
    * @return boolean.<br>
    * true if <code>amount</code> is available,<br>
    * false otherwise
    */
   public boolean isAmountAvailable(long amount);
   
   
   /**
    * Set the category1.
    * 
    * @param   category1
    *             The new category value.
    */
   public void setCategory1(short category1);
   
   /**
    * Set the category2.
    * 
    * @param   category2
    *             The new category value.
    */
   public void setCategory2(short category2);
   
   /**
    * Set the reference object.
    */
   public void setReference(Object ref);
   
   /**
    * Clone this object.
    */
   public rsPoolUseage poolUseageClone();
}
