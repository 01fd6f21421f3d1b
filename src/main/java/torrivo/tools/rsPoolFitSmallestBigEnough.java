package torrivo.tools;

/**
 * Implementation of best-fit algorithmn.  A fit is the smallest pool amount that
 * satisfies the requested usage.
 */
public class rsPoolFitSmallestBigEnough extends rsPoolBestFitAlgorithm
{
   public rsPoolFitSmallestBigEnough()
   {
   }
   
   /**
    * Find the smallest rsPoolUseage that will satisfy the <code>request</code>
    * amount needed.
    * If no fit is found rsPoolUseage will be <code>null</code>.
    */
   public rsPoolUseage findFit(rsPool pool, rsPoolUseage request)
   {
      // The pool entry found is reduced by the requested amount, so repeated calls consume the
      // pool. The caller receives a clone of the request carrying the entry's categories and
      // reference. For example, entry 100 and request 30 leave the entry at 70 and return 30.
      rsPoolUseage fit = null;
      
      long reAmount = request.amount();
      fit = pool.smallestLargerThan(reAmount);
     
      
      if (fit != null)
      {
         // Create a new returned usage 
         rsPoolUseage amountUsed = request.poolUseageClone();
         amountUsed.setCategory1(fit.category1());
         amountUsed.setCategory2(fit.category2());
         amountUsed.setReference(fit.reference());
         
         // Reduce the fit
         fit.reduceAmountBy(reAmount);
         
         // Save fit to return
         fit = amountUsed;
      }
      
      return fit;
   }
}
