/*
 * Property holder for a data-bound field definition. It keeps label text, a query component name,
 * a default value, a data field name, and int settings for data type, use of the default and use
 * of the query. Each value is stored exactly as passed, with no checks.
 */
package asp.wizard.def;

public class DefDynaField extends DefAbstract
{
    public DefDynaField()
    {}

    public void setLabelText(String labelText)
    {
        _labelText = labelText;
    }

    public String getLabelText()
    {
        return _labelText;
    }

    public void setQueryComponent(String queryComponent)
    {
        _queryComponent = queryComponent;
    }

    public void setDefaultValue(String theDefaultValue)
    {
        _theDefaultValue = theDefaultValue;
    }

    public void setDataField(String theDataField)
    {
        _theDataField = theDataField;
    }

    public void setDataType(int theDataType)
    {
        _theDataType = theDataType;
    }
    
    public void setUseDefaultValue(int theUseDefaultValue)
    {
        _theUseDefaultValue = theUseDefaultValue;
    }

    public void setUseQuery(int theUseQuery)
    {
        _theUseQuery = theUseQuery;
    }

    public String getQueryComponent()
    {
        return _queryComponent;
    }

    public String getDefaultValue()
    {
        return _theDefaultValue;
    }

    public String getDataField()
    {
        return _theDataField;
    }

    public int getDataType()
    {
        return _theDataType;
    }

    public int getUseDefaultValue()
    {
        return _theUseDefaultValue;
    }

    public int getUseQuery()
    {
        return _theUseQuery;
    }
    
    public String getBaseName()
    {
        return "MSDBDynaField";
    }

    /**
     * Until set, the String properties are null and the int properties are 0.
     */
    private String _labelText;
    private String _queryComponent;
    private String _theDefaultValue;
    private String _theDataField;
    private int _theDataType;
    private int _theUseDefaultValue;
    private int _theUseQuery;

}
