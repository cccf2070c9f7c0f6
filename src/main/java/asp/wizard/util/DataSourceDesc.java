package asp.wizard.util;

/**
 *  An ODBC data source: its name and the description of its driver.
 */
public class DataSourceDesc
{
    private String _name;
    private String _type;

    public DataSourceDesc(String name, String type)
    {
        _name = name;
        _type = type;
    }

    /**
     *  Returns the description of the data source's driver.
     */
    public String getType()
    {
        return _type;
    }

    /**
     *  Returns the name of the data source.
     */
    public String toString()
    {
        // Lists and combos show the name, so a Vector of sources prints as "[AspSample,
        // AspSqlServer]".
        return _name;
    }
}
