/*
 * Base definition object holding a name, a layout position, a placed flag, an owning query and a
 * parent collection; getBaseName supplies the prefix that DefCollection numbers when it generates
 * names.
 */
package asp.wizard.def;

import java.awt.Point;

public class DefAbstract {
    /**
     * Int flag constants where TRUE is 0 and FALSE is 1.
     */
    public static final int TRUE = 0;
    public static final int FALSE = 1;

    public void setDefQuery(DefQuery defQuery)
    {
        _defQuery = defQuery;
    }


    public DefQuery getDefQuery()
    {
        return _defQuery;
    }


    public String getName()
    {
        return _name;
    }


    public void setName(String name)
    {
        _name = name;
    }


    /**
     * Location is copied on both get and set, so changing a Point held by a caller never moves the
     * element.
     */
    public Point getLocation()
    {
        return new Point(_location);
    }


    public void setLocation(Point pos)
    {
        _location = new Point(pos);
    }


    public void setPlaced(boolean placed)
    {
        _placed = placed;
    }


    public boolean getPlaced()
    {
        return _placed;
    }

    public DefCollection getParent()
    {
        return _parent;
    }


    public void setParent(DefCollection defCollection)
    {
        _parent = defCollection;
    }


    public String getBaseName()
    {
        return "AbstractType";
    }

    private String _name;
    private Point _location = new Point(0,0);
    private boolean _placed;
    private DefQuery _defQuery;
    private DefCollection _parent;
}
