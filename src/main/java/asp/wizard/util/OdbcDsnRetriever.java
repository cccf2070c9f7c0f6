package asp.wizard.util;

/**
 *  class that invokes native library by the name "OdbcDsnRetriever" to return, via a DataSourceDesc array, the DSN entries.
 */

public class OdbcDsnRetriever
{
    /*
     *  Invoke native library
     */
    static 
    {
        // Runs once when the class is first initialized, and if the library cannot be loaded an
        // UnsatisfiedLinkError is thrown there.
        System.loadLibrary("OdbcDsnRetriever");
    }

    /*
     *  Do not instantiate
     */
    private OdbcDsnRetriever()
    {
    }

    /**
     *  Returns an array of DataSourceDesc containing the DSN entries.
     *
     *@return    The dsnList 
     */
    public native static DataSourceDesc[] getDsnList();
}
