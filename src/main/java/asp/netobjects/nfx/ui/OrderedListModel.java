/*
 * A Swing list model that can keep its elements sorted by their toString text. Turning ordering on
 * sorts the current items in place. While ordered, addElement finds the sorted slot with a binary
 * search, and insertElementAt and setElementAt leave the contents unchanged but still fire a
 * change event. compare is the one ordering rule for both sort and search, so overriding it
 * changes both.
 */
package asp.netobjects.nfx.ui;

import javax.swing.DefaultListModel;

public class OrderedListModel extends DefaultListModel
{
	private boolean _ordered = false;

	public void setOrdered(boolean ordered)
	{
		if (ordered && !isOrdered())
			order();
		_ordered = ordered;
	}

	public boolean isOrdered() { return _ordered; }
			
	protected void order()
	{
		if (getSize() > 0) qsort(0, getSize() - 1);
	}

	/**
	 * Hoare-style partition around the middle item: recursion handles the left part, and the outer
	 * loop carries on with the right part instead of a second call.
	 */
	private void qsort(int start, int end) {
		int i;
		int j;
		Object t;
		Object miditem;
		for (;;) {
			i = start;
			j = end;
			miditem = getElementAt((start+end) >> 1);
			for (;;) {
				while (compare(getElementAt(i), miditem) < 0) i++;
				while (compare(getElementAt(j), miditem) > 0) j--;
				// after these two, items before i are not larger and
				// items after j are not smaller than mid
				if (i <= j) {
					// swap item i and j
					t = getElementAt(i);
					// Goes through super so swaps are stored even when ordered, because the
					// overridden setElementAt drops writes then.
					super.setElementAt(getElementAt(j), i);
					super.setElementAt(t, j);
					i++; j--;
				}
				if (i > j)
					break;
			}
			if (start < j)
				qsort(start, j);
			start = i;
			if (i >= end)
				break;
		}
	}


	protected int compare(Object o1, Object o2)
	{
		return o1.toString().compareTo(o2.toString());
	}

	/**
	 * Returns {found, index}, where index is the first position whose item is not less than
	 * target. For [a, c, c, e], target c gives {true, 1} and d gives {false, 3}.
	 */
	public Object[] find(Object target)
	{
		boolean found = false;
		int start = 0;
		int end = getSize() - 1;

		while (start <= end)
		{
			int i = (start + end) >> 1;
			int c = compare(getElementAt(i), target);
			
			if (c < 0)
			{
				start = i + 1;
			}
			else
			{
				end = i - 1;
				if (c == 0)
					found = true;
			}			
		}

		return new Object[] {new Boolean(found), new Integer(start)};
	}
	
	public void insertElementAt(Object obj, int index)
	{
		if (!isOrdered())
			super.insertElementAt(obj, index);
		fireContentsChanged(this, index - 1, index);
	}

	public void setElementAt(Object obj, int index)
	{
		if (!isOrdered())
			super.setElementAt(obj, index);
		fireContentsChanged(this, index - 1, index);
	}

	public void removeElementAt(int index)
	{
		super.removeElementAt(index);
		fireContentsChanged(this, index - 1, index);
	}

	public void addElement(Object obj)
	{
		if (!isOrdered())
			super.addElement(obj);
		else
		{
			Object[] result = find(obj);
			int index = ((Integer)result[1]).intValue();

			if (index >= getSize())
				super.addElement(obj);
			else
				super.insertElementAt(obj, index);
		}

		int n = getSize();
		fireContentsChanged(this, n-1, n);
	}
}
