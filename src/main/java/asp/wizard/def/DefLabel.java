/*
 * Extends the field definition with display settings (font name, bold, italic, underline, color
 * and size), stored as passed, and an editable flag.
 */
package asp.wizard.def;

public class DefLabel extends DefDynaField
{
    public DefLabel()
    {}

    public void setFont(String theFont)
    {
        _theFont = theFont;
    }

    public void setBold(int theBold)
    {
        _theBold = theBold;
    }

    public void setItalic(int theItalic)
    {
        _theItalic = theItalic;
    }

    public void setUnderline(int theUnderline)
    {
        _theUnderline = theUnderline;
    }

    public void setColor(int theColor)
    {
        _theColor = theColor;
    }

    public void setSize(int theSize)
    {
        _theSize = theSize;
    }
    

    public int getSize()
    {
        return _theSize;
    }

    public int getColor()
    {
        return _theColor;
    }

    public int getUnderline()
    {
        return _theUnderline;
    }

    public int getItalic()
    {
        return _theItalic;
    }

    public int getBold()
    {
        return _theBold;
    }

    public String getFont()
    {
        return _theFont;
    }
    
    /**
     * Always returns 1: the field is private and nothing in this class assigns it after its
     * initializer.
     */
    public int getEditable()
    {
        return _editable;
    }
    
    /**
     * Prefix that DefCollection.getUniqueNameFor numbers, giving names such as MSDBLabel1.
     */
    public String getBaseName()
    {
        return "MSDBLabel";
    }

    private String _theFont;
    private int _theBold;
    private int _theItalic;
    private int _theUnderline;
    private int _theColor;
    private int _theSize;
    private int _editable = 1;

}
