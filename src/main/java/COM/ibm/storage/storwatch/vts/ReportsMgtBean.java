/*
 * Holds the custom report list for the reports management page as four parallel arrays (names,
 * keys, types and derivations) plus a count. The whole-array setters store the caller's array
 * reference. The indexed getters and setters read and write the current array, so an index past
 * its length throws ArrayIndexOutOfBoundsException.
 */
package COM.ibm.storage.storwatch.vts;

/**
 * Bean holding the custom report list (names, keys, types and
 * derivations) shown on the reports management page.
 */
public class ReportsMgtBean {

        /**
         * Until a whole-array setter runs, each array has one null element, so 0 is the only valid
         * index.
         */
        private String[] reportNames   = new String[1];
        private String[] derivations   = new String[1];
        private String[] reportTypes   = new String[1];
        private String[] reportKeys    = new String[1];
        private int numberOfReports;
        private static final String copyright = "(c) Copyright Example Corporation 1999, 2001";
                        
       

      public ReportsMgtBean() {}


      public int getNumberOfReports() {

        return numberOfReports;
        
      }

      public String[] getReportNames() {

        return reportNames;
        
      }

      public String getReportNames(int i) {

        return getReportNames()[i];

      }

      public String[] getDerivations() {

        return derivations;
        
      }

      public String getDerivations(int i) {

        return getDerivations()[i];

      }

      public String[] getReportTypes() {

        return reportTypes;
        
      }

      public String getReportTypes(int i) {

        return getReportTypes()[i];

      }

      public String[] getReportKeys(){

        return reportKeys;

     }

     public String getReportKeys(int i){

        return getReportKeys()[i];

     }



     /**
      * The count is stored separately and is not checked against the array lengths.
      */
     public void setNumberOfReports(int a) {

        numberOfReports = a;
        
      }

     public void setReportNames(String[] array) {

          reportNames = array;


      }

      /**
       * Writes into whatever array is current, including one passed to setReportNames, so the
       * caller's array sees the change.
       */
      public void setReportNames(int i, String s) {

        reportNames[i] = s;
        
      }

     public void setDerivations(String[] array) {

          derivations = array;
      }

      public void setDerivations(int i, String s) {

        derivations[i] = s;
        
      }

 
      public void setReportTypes(String[] array) {

          reportTypes = array;
      }


      public void setReportTypes(int i, String s) {

        reportTypes[i] = s;
        
      }

      public void setReportKeys(String[] array) {

         reportKeys = array;

      }


      public void setReportKeys(int i, String s) {

        reportKeys[i] = s;
        
      }

      
}
