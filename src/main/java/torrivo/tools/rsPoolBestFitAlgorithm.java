package torrivo.tools;

/**
 * Factory for fit strategies applied to an rsPool. getInstance accepts only smallestBigEnough (1).
 */
abstract public class rsPoolBestFitAlgorithm
{
   public static final int smallestBigEnough = 1;
   
   /**
    * Get the best-fit algorithm instance
    * 
    * @param  algor
    *            <code>int</code> best-fit algorithm type.  See
    *             {@link rsPoolFitSmallestBigEnough}.
    * 
    * @return rsPoolBestFitAlgorithm
    *            Return fit algorithm instance.
    * 
    * @throws IllegalArgumentException
    *            if <code>algor</code> is invalid.
    */
   public static final rsPoolBestFitAlgorithm getInstance(int algor) throws IllegalArgumentException
   {
      // Any other value throws rather than falling back to a default.
      if (algor != smallestBigEnough )
         throw new IllegalArgumentException("Invalid algorithm criteria are specified.");
      
      return new rsPoolFitSmallestBigEnough();
   }
   
   /**
    * Find the best fit in the poolUsageArray for the specified request.
    * 
    * @param   pool  The pool to find the fit in.
    * @param   request  The what is to be found in pool.
    * 
    * @return  rsPoolUseage  The rsPoolUseage that fits the request.
    */
   public abstract rsPoolUseage findFit(rsPool pool, rsPoolUseage request);
}
