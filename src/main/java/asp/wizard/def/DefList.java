/*
 * Property holder for a list definition. It keeps query and navigation component names, separate
 * font name, size, color and style settings for the labels and for the data, cell padding, cell
 * spacing and border size, hyperlink field and page settings, and arrays of key field names, key
 * field labels, key data types, field names and field labels. Setters store each value as passed.
 * The two count getters derive their results from the name arrays.
 */
package asp.wizard.def;

import java.lang.reflect.Array;

public class DefList extends DefAbstract
{
    public DefList()
    {}

    public void setQueryComponent(String queryComponent)
    {
        _queryComponent = queryComponent;
    }

    public void setNavComponent(String navComponent)
    {
        _navComponent = navComponent;
    }

    public void setLabelFont(String labelFont)
    {
        _labelFont = labelFont;
    }

    /**
     * Font sizes, colors and style flags are plain ints stored without range checks.
     */
    public void setLabelFontSize(int labelFontSize)
    {
        _labelFontSize = labelFontSize;
    }

    public void setLabelFontColor(int labelFontColor)
    {
        _labelFontColor = labelFontColor;
    }

    public void setLabelBold(int labelBold)
    {
        _labelBold = labelBold;
    }

    public void setLabelItalic(int labelItalic)
    {
        _labelItalic = labelItalic;
    }

    public void setLabelUnderline(int labelUnderline)
    {
        _labelUnderline = labelUnderline;
    }

    public void setDataFont(String dataFont)
    {
        _dataFont = dataFont;
    }

    public void setDataFontSize(int dataFontSize)
    {
        _dataFontSize = dataFontSize;
    }

    public void setDataFontColor(int dataFontColor)
    {
        _dataFontColor = dataFontColor;
    }

    public void setDataBold(int dataBold)
    {
        _dataBold = dataBold;
    }

    public void setDataItalic(int dataItalic)
    {
        _dataItalic = dataItalic;
    }

    public void setDataUnderline(int dataUnderline)
    {
        _dataUnderline = dataUnderline;
    }

    public void setCellPadding(int cellPadding)
    {
        _cellPadding = cellPadding;
    }

    public void setCellSpacing(int cellSpacing)
    {
        _cellSpacing = cellSpacing;
    }

    public void setBorderSize(int borderSize)
    {
        _borderSize = borderSize;
    }

    public void setHyperlinkField(int hyperlinkField)
    {
        _hyperlinkField = hyperlinkField;
    }

    public void setHyperlinkPage(int hyperlinkPage)
    {
        _hyperlinkPage = hyperlinkPage;
    }

    public void setKeyFieldCount(int keyFieldCount)
    {
        _keyFieldCount = keyFieldCount;
    }

    /**
     * Stores the caller's array reference, not a copy, so later changes to that array show up
     * here; the other array setters and getters behave the same way.
     */
    public void setKeyFieldNames(String[] keyFieldNames)
    {
        _keyFieldNames = keyFieldNames;
    }

    public void setKeyFieldLabels(String[] keyFieldLabels)
    {
        _keyFieldLabels = keyFieldLabels;
    }

    public void setKeyFieldDataTypes(int[] keyFieldDataTypes)
    {
        _keyFieldDataTypes = keyFieldDataTypes;
    }

    public void setFieldCount(int fieldCount)
    {
        _fieldCount = fieldCount;
    }

    public void setFieldNames(String[] fieldNames)
    {
        _fieldNames = fieldNames;
    }

    public void setFieldLabels(String[] fieldLabels)
    {
        _fieldLabels = fieldLabels;
    }

    public String getQueryComponent()
    {
        return _queryComponent;
    }

    public String getNavComponent()
    {
        return _navComponent;
    }

    public String getLabelFont()
    {
        return _labelFont;
    }

    public int getLabelFontSize()
    {
        return _labelFontSize;
    }

    public int getLabelFontColor()
    {
        return _labelFontColor;
    }

    public int getLabelBold()
    {
        return _labelBold;
    }

    public int getLabelItalic()
    {
        return _labelItalic;
    }

    public int getLabelUnderline()
    {
        return _labelUnderline;
    }

    public String getDataFont()
    {
        return _dataFont;
    }

    public int getDataFontSize()
    {
        return _dataFontSize;
    }

    public int getDataFontColor()
    {
        return _dataFontColor;
    }

    public int getDataBold()
    {
        return _dataBold;
    }

    public int getDataItalic()
    {
        return _dataItalic;
    }

    public int getDataUnderline()
    {
        return _dataUnderline;
    }

    public int getCellPadding()
    {
        return _cellPadding;
    }

    public int getCellSpacing()
    {
        return _cellSpacing;
    }

    public int getBorderSize()
    {
        return _borderSize;
    }

    public int getHyperlinkField()
    {
        return _hyperlinkField;
    }

    public int getHyperlinkPage()
    {
        return _hyperlinkPage;
    }

    /**
     * Counts the key field names array: null gives 0 and an array of three names gives 3, whatever
     * value setKeyFieldCount stored.
     */
    public int getKeyFieldCount()
    {
        int result = 0;
        if (getKeyFieldNames() != null)
        {
            // Array.getLength gives the same result as .length for this String array.
            result = Array.getLength(getKeyFieldNames());
        }
        return result;
    }

    public String[] getKeyFieldNames()
    {
        return _keyFieldNames;
    }

    public String[] getKeyFieldLabels()
    {
        return _keyFieldLabels;
    }

    public int[] getKeyFieldDataTypes()
    {
        return _keyFieldDataTypes;
    }

    /**
     * Counts the field names array the same way, giving 0 for null; the value passed to
     * setFieldCount plays no part.
     */
    public int getFieldCount()
    {
        int result = 0;
        if (getFieldNames() != null)
        {
            result = Array.getLength(getFieldNames());
        }
        return result;
    }

    public String[] getFieldNames()
    {
        return _fieldNames;
    }

    public String[] getFieldLabels()
    {
        return _fieldLabels;
    }

    /**
     * Prefix that DefCollection.getUniqueNameFor numbers, giving names such as MSDBList1.
     */
    public String getBaseName()
    {
        return "MSDBList";
    }

    /**
     * Until set, the int properties are 0 and the String and array properties are null, so both
     * count getters report 0.
     */
    private String _queryComponent;
    private String _navComponent;
    private String _labelFont;
    private int _labelFontSize;
    private int _labelFontColor;
    private int _labelBold;
    private int _labelItalic;
    private int _labelUnderline;
    private String _dataFont;
    private int _dataFontSize;
    private int _dataFontColor;
    private int _dataBold;
    private int _dataItalic;
    private int _dataUnderline;
    private int _cellPadding;
    private int _cellSpacing;
    private int _borderSize;
    private int _hyperlinkField;
    private int _hyperlinkPage;
    private int _keyFieldCount;
    private String[] _keyFieldNames;
    private String[] _keyFieldLabels;
    private int[] _keyFieldDataTypes;
    private int _fieldCount;
    private String[] _fieldNames;
    private String[] _fieldLabels;
}
