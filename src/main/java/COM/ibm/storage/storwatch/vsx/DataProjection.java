package COM.ibm.storage.storwatch.vsx;

public class DataProjection
{
//
// The following values are meant to be actual raw data (within 1 as opposed to the log) so they start with an index of 1
//


  int[] y;   // the raw values

  int[] t;    // the corresponding times for those values

  int[] reqTime;  // the future times for which we want projected values
                 // (for one or more future times...

  int n;      // The number of historical data values (is both the values and times length)

  double a1;  // the average log value

  double a2;      // the slope of the regression line

  private static final String copyright = "(c) Copyright IBM Corporation 1999";

 // All operations assume that we work directly with the first datapoint rather
 // than the 0'th index - even though y[0] and t[0] exist

 public DataProjection( int[][] valuesTimes, int[] reqTime)
 {
	y = new int[valuesTimes.length+1];
   t  = new int[valuesTimes.length+1];

   n = valuesTimes.length;
   int index = 0;
   for(int i = 0; i < n; i++)
   {
   	y[i+1] = valuesTimes[i][0];
	   t[i+1]  = valuesTimes[i][1];

	}

   this.reqTime = reqTime;
   
   double[] logdata = new double[ y.length ];
   
   for ( int i = 1; i <= n; i++ )
   {     
	 logdata[i] = Math.log( y[i] );
   }
							
	double sums = 0.0;
	
	for ( int i = 1; i <= n; i++ )
	{
	 sums = sums + logdata[i];
	}
	
	a1 = sums / n;       //this is the Y intercept or mean value of first stage

	double SStr = 0.0;
	double SSqr = 0.0;
	
	for ( int i = 1; i <= n; i++ )
	{
	  SStr = SStr+ f2 ( t[i] ) * logdata[i];
	 }
	
	for ( int i = 1; i <= n; i++ )
	{
	 SSqr = SSqr + f2( t[i] ) * f2( t[i] );
	}	

	a2 = ( SSqr == 0.0 ) ? 0.0 : SStr / SSqr;   // equivalent to SumST/SumSS
}

   protected double f2( double x)  //FIND TIME - FIND MEAN TIME
 {
	double sums = 0.0;

	for( int i = 1; i <= n; i++)
	{
	 sums = sums + t[i];
	 }
	
	return (x - (sums / n) );
 }

 protected double g ( int iTime )	   //PREDICT THE OBSERVABLE VALUE	
 {
  return Math.exp( h ( iTime ));
 }

 public int[] getDataProjections()
 {
   int[] retval = new int[reqTime.length];

   for(int i = 0; i < reqTime.length; i++)
   	retval[i] = (new Double(g(reqTime[i]))).intValue();

   return (retval);
 }


 protected double h( int iTime)
	{
		return (a2 * f2(iTime) + a1);
	}
}
