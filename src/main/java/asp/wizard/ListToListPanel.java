package asp.wizard;

import asp.wizard.util.UiUtil;
import asp.netobjects.nfx.ui.OrderedListModel;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.TooManyListenersException;

/**
* Provides a panel for transferring items between two lists.
*
*/
public class ListToListPanel extends JPanel
{
	private JLabel  _lblLeftList = new JLabel();
	private JLabel  _lblRightList = new JLabel();
	private JList   _lstLeft = new JList();
	private JList   _lstRight = new JList();
	private JButton _btnToLeft = new JButton("<");
	private JButton _btnToRight = new JButton(">");
	private JScrollPane _scpLeft = new JScrollPane();
	private JScrollPane _scpRight = new JScrollPane();
    private boolean _moveSrcItems = false;

    private JButton _btnAllToLeft = new JButton("<<");
    private JButton _btnAllToRight = new JButton(">>");

    private ListToListXferItemListener		_xferItemListener;
/**
 * Initialized with two OrderedListModels.
 *
 */
	public ListToListPanel()
	{
		// Only this constructor creates its own models; the other one uses the models it is given.
		initModels();
		initLayout();
		initComponentListeners();
	}

/**
* Initialized with two OrderedListModels, leftListtitle
* rightListTitle.
*
*@param modelLeft OrderedListModel which will be used as
* the list model for the left list.
*@param leftListTitle Label to apply to the left list.
*@param modelRight OrderedListModel which will be used as
* the list model for the right list.
*@param rightListTitle Label to apply to the right list.
*/
	public ListToListPanel
	(
		OrderedListModel modelLeft,
		String leftListTitle,
		OrderedListModel modelRight,
		String rightListTitle
	)
	{
		_lblLeftList.setText(leftListTitle);
		_lblRightList.setText(rightListTitle);

		// Moves cast these models to DefaultListModel, and copies and removals cast them to
		// OrderedListModel, so other model types throw ClassCastException on transfer.
		_lstLeft.setModel(modelLeft);
		_lstRight.setModel(modelRight);

		initLayout();
		initComponentListeners();
	}

/**
* Initializes the models to OrderedListModel objects.
*/
	protected void initModels()
	{
		_lstLeft.setModel(new OrderedListModel());
		_lstRight.setModel(new OrderedListModel());
	}

/**
* Configures the various containers and attachs the
* controlling components.
*/
	protected void initLayout()
	{
		GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

		this.setLayout(gbl);

		gbc.fill = GridBagConstraints.HORIZONTAL;
		UiUtil.addComponent(this, _lblLeftList, gbl, gbc, 0, 0, 1, 1, 0.0, 0.0);

		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Only the right column has x weight, so extra width goes to the right list and its label.
		UiUtil.addComponent(this, _lblRightList, gbl, gbc, 2, 0, 1, 1, 1.0, 0.0);

		gbc.fill = GridBagConstraints.BOTH;
		// A fixed cell width keeps the list's preferred width independent of the item text.
		_lstLeft.setFixedCellWidth(100);
		_scpLeft.setBorder(BorderFactory.createLoweredBevelBorder());
		_scpLeft.getViewport().setView(_lstLeft);
		UiUtil.addComponent(this, _scpLeft, gbl, gbc, 0, 1, 1, 4, 0.0, 0.3);

		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.insets = new Insets(0, 3, 0, 3);
		// Rows 1 and 4 carry the y weight, with ">" anchored SOUTH and "<" anchored NORTH, so the
		// four buttons stay grouped in the middle of the list height.
		UiUtil.addComponent(this, _btnToRight, gbl, gbc, 1, 1, 1, 1, 0.0, 0.3);
		gbc.insets.bottom = 0;

		_lstRight.setFixedCellWidth(100);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(0, 0, 0, 0);
		_scpRight.setBorder(BorderFactory.createLoweredBevelBorder());
		_scpRight.getViewport().setView(_lstRight);
		UiUtil.addComponent(this, _scpRight, gbl, gbc, 2, 1, 1, 4, 1.0, 0.3);

		gbc.insets.top = 5;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(5, 3, 0, 3);
		UiUtil.addComponent(this, _btnAllToRight, gbl, gbc, 1, 2, 1, 1, 0.0, 0.0);

		gbc.insets.top = 5;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(5, 3, 0, 3);
		UiUtil.addComponent(this, _btnAllToLeft, gbl, gbc, 1, 3, 1, 1, 0.0, 0.0);

		gbc.insets.top = 5;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(5, 3, 0, 3);
		UiUtil.addComponent(this, _btnToLeft, gbl, gbc, 1, 4, 1, 1, 0.0, 0.3);
	}

/**
* Attaches the action listener to the transfer buttons.
*/
	protected void initComponentListeners()
	{
		// One listener serves all four buttons and dispatches on the event source.
		ActionListener l2lp = new L2LPActionListener();

		_btnToLeft.addActionListener(l2lp);
		_btnToRight.addActionListener(l2lp);
		_btnAllToLeft.addActionListener(l2lp);
		_btnAllToRight.addActionListener(l2lp);
	}

/**
* Returns a refernece to the left list label.
*
*@return Returns a reference to the left list label.
*/
	public JLabel getLeftListLabel()
	{
		return(_lblLeftList);
	}

/**
* Returns a refernece to the right list label.
*
*@return Returns a reference to the right list label.
*/
	public JLabel getRightListLabel()
	{
		return(_lblRightList);
	}

/**
* Returns a refernece to the left list.
*
*@return Returns a reference to the left list.
*/
	public JList getLeftList()
	{
		return(_lstLeft);
	}

/**
* Returns a refernece to the right list.
*
*@return Returns a reference to the right list.
*/
	public JList getRightList()
	{
		return(_lstRight);
	}

/**
* Returns a refernece to the button used to move items from left to right.
*
*@return Returns a reference to the move to right button.
*/
	public JButton getToRightButton()
	{
		return(_btnToRight);
	}

/**
* Returns a refernece to the button used to move items from right to left.
*
*@return Returns a reference to the move to left button.
*/
	public JButton getToLeftButton()
	{
		return(_btnToLeft);
	}

	class L2LPActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if ((e.getSource() == _btnToLeft) || (e.getSource() == _btnAllToLeft))
			{
				// In copy mode "<" removes items from the right list instead of returning them,
				// since copying never took them out of the left list.
				if (_moveSrcItems == false)
                    removeFromRight(e.getSource() == _btnAllToLeft);
                else
				    moveToLeft(e.getSource() == _btnAllToLeft);
			}
			else if ((e.getSource() == _btnToRight) || (e.getSource() == _btnAllToRight))
			{
                if (_moveSrcItems == false)
                    copyToRight(e.getSource() == _btnAllToRight);
                else
                    moveToRight(e.getSource() == _btnAllToRight);
			}
		}
	}
/**
* Moves the currently selected items (defined as unique) in
* the left list to the right list and removes the items from
* the left list.
*/
	protected void moveToRight(boolean fTransferAll)
	{
		moveFromTo(_lstLeft, _lstRight, fTransferAll);
	}

/**
* Moves the currently selected items (defined as unique) in
* the right list to the left list and removes the items from
* the right list.
*/
	protected void moveToLeft(boolean fTransferAll)
	{
		moveFromTo(_lstRight, _lstLeft, fTransferAll);
	}
    
/**
* Copies the currently selected items (defined as unique) in
* the left list to the right list not removing the items from
* the left list.
*/
    protected void copyToRight(boolean fTransferAll)
    {
        copyFromTo(_lstLeft, _lstRight, fTransferAll);
    }
    
/**
* Removes the currently selected items from the right list.
*/
    protected void removeFromRight(boolean fTransferAll)
    {
        removeFrom(_lstRight, fTransferAll);
    }
    
/**
* Set if transfers between lists will move or copy items.
* When true, items are moved between the two lists.  When false,
* items are copied to the right list and transferring back
* removes them from the right list.
*@param set when true will cause items in the source to be deleted.
*/
    protected void setMoveSrcItems(boolean set)
    {
        _moveSrcItems = set;
    }
/**
* Moves the current selected items from one list to the other.
* Uniqueness will not be confirmed; this action depends on the
* left list being truly unique and the left list not being
* able to duplicate items from the right list.
*@param lstSrc source list, the items move from here.
*@param lstDst destination list, the items move to here.
*@param fTransferAll if true will move all items in source list.
*/
	protected void moveFromTo(JList lstSrc, JList lstDst, boolean fTransferAll)
	{
		Object oSrcList;
		Object oDstList;
		int[] iSelIndices = null;
        
		if (fTransferAll == true)
		{
			int iItems = lstSrc.getModel().getSize();

			iSelIndices = new int[iItems];
			for (int iCnt = 0; iCnt < iItems; iCnt++)
				iSelIndices[iCnt] = iCnt;
		}
		else
			iSelIndices = lstSrc.getSelectedIndices();

		if (iSelIndices == null || Array.getLength(iSelIndices) < 1)
			return;

		oSrcList = lstSrc.getModel();
		oDstList = lstDst.getModel();

		int iDel = 0;

		DefaultListModel mdlSrc = (DefaultListModel)oSrcList;
		DefaultListModel mdlDst = (DefaultListModel)oDstList;

		for (int iIdx = 0; iIdx < Array.getLength(iSelIndices); iIdx++)
		{
			// Selected indices come back in ascending order, and each earlier removal shifts later
			// items down by one. With {1, 3} selected, the second item is then read at 3 - 1 = 2.
			Object item = mdlSrc.getElementAt(iSelIndices[iIdx] - iDel);

            if (_xferItemListener != null)
                item = _xferItemListener.getItemToXfer(item);

            // A null from the listener leaves the item in the source and does not advance iDel.
            // Otherwise the original is removed and the listener's result is added.
            if (item != null)
            {
			    mdlSrc.removeElementAt(iSelIndices[iIdx] - iDel);
			    mdlDst.addElement(item);
    			iDel++;
            }
		}
	}
    
/**
* Copies the current selected items from one list to the other
* without removing them from the source list.
* Items already present (by identity) in the destination list
* are skipped.
*@param lstSrc source list, the items will be copied from here.
*@param lstDst destination list, the items will be copied to here.
*@param bTransferAll if true will copy all items in source list.
*/
    protected void copyFromTo(JList lstSrc, JList lstDst, boolean bTransferAll)
    {
		int iSelIndices[] = null;
        
		if (bTransferAll == true)
		{
			int itemCount = lstSrc.getModel().getSize();

			iSelIndices = new int[itemCount];
			for (int iCnt = 0; iCnt < itemCount; iCnt++)
				iSelIndices[iCnt] = iCnt;
		}
		else
			iSelIndices = lstSrc.getSelectedIndices();

		if (iSelIndices == null || Array.getLength(iSelIndices) < 1)
			return;

		OrderedListModel mdlSrc = (OrderedListModel)lstSrc.getModel();
		OrderedListModel mdlDst = (OrderedListModel)lstDst.getModel();

		for (int iIdx = 0; iIdx < Array.getLength(iSelIndices); iIdx++)
		{
			Object srcItem = ((DefaultListModel)mdlSrc).getElementAt(iSelIndices[iIdx]);
            boolean found = false;

            // The destination is scanned linearly for each item. Identity is checked on the source
            // item before the listener maps it, so an item is skipped only when that same object
            // is already there.
            for (Enumeration e = ((DefaultListModel)mdlDst).elements(); e.hasMoreElements();)
			{
			    Object dstItem = e.nextElement();
                if (dstItem == srcItem)
                {
                    found = true;
                	break;
                }
			}
            
            if (found == false)
            {
                if (_xferItemListener != null)
                    srcItem = _xferItemListener.getItemToXfer(srcItem);
			
                if (srcItem != null)
                    mdlDst.addElement(srcItem);
            }
		}
	}
    
/**
* Removes the current selected items.
*@param lst list to remove items from.
*@param bRemoveAll if true will remove all items in source list.
*/
    protected void removeFrom(JList lst, boolean bRemoveAll)
    {
        int iSelIndices[] = null;
        
		if (bRemoveAll == true)
		{
			int itemCount = lst.getModel().getSize();

			iSelIndices = new int[itemCount];
			for (int iCnt = 0; iCnt < itemCount; iCnt++)
				iSelIndices[iCnt] = iCnt;
		}
		else
			iSelIndices = lst.getSelectedIndices();

		if (iSelIndices == null || Array.getLength(iSelIndices) < 1)
			return;
            
        OrderedListModel mdl = (OrderedListModel)lst.getModel();

        for (int i = 0; i < Array.getLength(iSelIndices); i++)
        {
            ((DefaultListModel)mdl).getElementAt(iSelIndices[i] - i);
            // The subtraction accounts for the earlier removals in this loop, since the indices
            // ascend.
            mdl.removeElementAt(iSelIndices[i] - i);
        }
    }
/**
* Sets the buttons for matching list selected appropriately.
*
*@param e describes the mouse action.
*
*/
	protected void handleListSelection(MouseEvent e)
	{
		// Only enables the button that transfers out of the clicked list. Nothing here disables it
		// again.
		if (e.getComponent() == _lstLeft)
			_btnToRight.setEnabled(true);
		else if (e.getComponent() == _lstRight)
			_btnToLeft.setEnabled(true);
	}

	public void addListToListXferItemListener(ListToListXferItemListener l)
		throws TooManyListenersException
	{
		// A second registration throws even if it is the same listener.
		if (_xferItemListener != null)
			throw new
				TooManyListenersException("ListToTablePanel can only have one listener");

		_xferItemListener = l;
	}

	public void removeListToListXferItemListener(ListToListXferItemListener l)
	{
		// Clears the listener no matter which argument is passed.
		_xferItemListener = null;
	}

/*
 *  Replaces the left list's model and selects its first item.
 */
	public void setLeftListModel(ListModel listModel)
	{
		// A null model is ignored and the current one is kept.
		if (listModel != null)
		{
			_lstLeft.setModel(listModel);
			_lstLeft.invalidate();

			// Revalidates from the top-level window so the layout picks up the new contents. That
			// window is null until the panel has been added to one.
			Container rootContainer =
				_lstLeft.getTopLevelAncestor();
			if (rootContainer != null)
				rootContainer.validate();

			// The first item is selected only when the model is not empty.
			if (listModel.getSize() > 0)
				_lstLeft.setSelectedIndex(0);
		}
	}
}
