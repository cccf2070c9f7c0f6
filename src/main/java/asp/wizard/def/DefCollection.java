/*
 * Keeps an ordered list of DefAbstract children and maintains each child's parent link: addElement
 * points it at this collection, and each removal method resets it to null. Lookups go by name, by
 * exact object or by class. getUniqueNameFor scans the current names to build the lowest free
 * base-name-plus-number.
 */
package asp.wizard.def;

import java.util.Enumeration;
import java.util.Vector;

public class DefCollection extends DefAbstract
{
    public DefCollection()
    {
        _elements = new Vector();
    }

    /**
     * A null argument is ignored; adding the same element twice stores it twice, since nothing
     * checks for duplicates.
     */
    public void addElement(DefAbstract element)
    {
        if(element != null)
        {
			element.setParent(this);
            _elements.addElement(element);
        }
    }


    public int getElementCount()
    {
        return _elements.size();
    }


	public Enumeration getElements()
    {
        return _elements.elements();
    }

	/**
	 * Returns a new Vector holding, in list order, the elements that are instances of theClass,
	 * subclasses included.
	 */
	public Vector getElements(Class theClass)
	{
		Vector v = new Vector();
		Enumeration e = getElements();
		while (e.hasMoreElements())
		{
			Object el = e.nextElement();
			if (theClass.isInstance(el))
				v.addElement(el);
		}
		
		return v;
	}

	// Retrieve the element with the specified name
	public DefAbstract getElement(String name)
	{
		// Returns the first element whose name equals the argument, or null when none does.
		DefAbstract el = null;
		boolean found = false;
		
		Enumeration e = getElements();
		while (e.hasMoreElements() && (!found))
		{
			el = (DefAbstract)e.nextElement();
			if (el.getName().equals(name))
				found = true;
		}
			
		return found ? el : null;
	}

	public void removeAllElements()
	{
		DefAbstract el = null;
		Enumeration e = _elements.elements();
		while(e.hasMoreElements())
		{
			el = (DefAbstract)e.nextElement();
			el.setParent(null);
		}
		_elements.removeAllElements();

	}

	/**
	 * Searches only elements of elclass and removes the first one with that name; nothing changes
	 * when none matches.
	 */
	public void removeElement(String name, Class elclass)
	{
		DefAbstract el = null;
		Enumeration e = getElements(elclass).elements();
		while (e.hasMoreElements() && el == null)
		{
			el = (DefAbstract)e.nextElement();
			if (!el.getName().equals(name))
				el = null;
		}
		if (el != null)
		{
			el.setParent(null);
			_elements.removeElement(el);
		}
	}

	/**
	 * Matches by reference rather than equals and removes only the first occurrence.
	 */
	public void removeElement(DefAbstract theElement)
	{
		boolean found = false;

		Enumeration e = getElements();
		while (e.hasMoreElements() && (!found))
		{
			DefAbstract el = (DefAbstract)e.nextElement();
			if (el == theElement)
			{
				el.setParent(null);
				_elements.removeElement(el);
				found = true;
			}
		}

	}

	public void removeElement(Class theClass)
	{
		// iterate over a copy so removals don't skip elements
		Enumeration e = ((Vector)_elements.clone()).elements();
		while (e.hasMoreElements())
		{
			Object el = e.nextElement();
			String className = el.getClass().getName();
			if (className == theClass.getName())
			{
				((DefAbstract)el).setParent(null);
				_elements.removeElement(el);
			}
		}
	}

	public boolean hasElement(DefAbstract anElement)
    {
        return (_elements.indexOf(anElement) != -1);
    }


    /**
     * Returns null for a null element. Names already held by anElement itself don't count, so an
     * element keeps its own name. Example with base MSDBList and names in order MSDBList2,
     * MSDBList1: MSDBList1 is taken, so index becomes 2 and the scan restarts; MSDBList2 is taken,
     * so index becomes 3; a full pass then finds no match and MSDBList3 is returned. An empty
     * collection yields the base name plus 1.
     */
    public String getUniqueNameFor(DefAbstract anElement)
    {
        if(anElement == null) {
            return null;
        }

		int index = 1;
		String baseName = anElement.getBaseName();

		Enumeration e = _elements.elements();
		while(e.hasMoreElements()) {
			String uniqueName = baseName + Integer.toString(index);

			DefAbstract currElement = (DefAbstract)e.nextElement();
			if(currElement.getName().equals(uniqueName) && (currElement != anElement))
			{
				++index;
				e = _elements.elements(); // an element already passed may hold the new name
			}
		}
			
        String uniqueName = baseName + Integer.toString(index);
        return uniqueName;
    }

	public String getBaseName()
    {
        return "AbstractType";
    }


    private Vector _elements;
}
