/*
 * Builds the join list for a query sub-wizard. The user picks a left table and field and a right
 * table and field; addJoin checks and appends a join, and removeJoin deletes the selected ones.
 * The _joins vector and the list model of _lboJoins are kept parallel, index for index. Changes in
 * either table combo make WizardModelSubDbQueryJoin refresh the matching field list, except while
 * the view itself refills that combo.
 */
package asp.wizard;

import asp.netobjects.nfx.ui.OrderedListModel;
import asp.util.ResourceUtil;
import asp.wizard.util.UiUtil;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListModel;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class WizardViewSubDbQueryJoin extends WizardViewAbstract
{
	private static WizardViewAbstract _instance = null;
    private WVPanelDbQueryJoin _mainPanel;
    private Vector _joins = new Vector();
    /**
     * Each flag is set only while the matching set...TableComboBoxModel method refills its combo.
     * During that time the item listener does not ask the model to rebuild the field list for each
     * passing selection.
     */
    private boolean _updatingLhsTableComboBox = false;
    private boolean _updatingRhsTableComboBox = false;

	public static WizardViewAbstract getInstance()	
	{
		if	(_instance == null)
		{
			_instance = new WizardViewSubDbQueryJoin();
		}
		return _instance;
	}

 	protected void createMainPanel()
	{
		_mainPanel = new WVPanelDbQueryJoin();
		initListeners();
 	}

	public WVPanelBase getMainPanel()
	{
		return _mainPanel;
	}
 	
 	protected void initListeners()
 	{
 		 _mainPanel._btnAddJoin.addActionListener(new ActionListener()
		 {
			 public void actionPerformed(ActionEvent e)
		 	{
			 	addJoin();
		 	}
		 });
		 
		  _mainPanel._cboLhsTables.addItemListener(new ItemListener()
		  {
			  public void itemStateChanged(ItemEvent e)
			  {
                if (!_updatingLhsTableComboBox)
                {
                    WizardModelSubDbQueryJoin model = (WizardModelSubDbQueryJoin) getModel();
				    model.updateLhsFieldList();
                }
			  }
		  });
 		  
		  _mainPanel._cboRhsTables.addItemListener(new ItemListener()
		  {
			  public void itemStateChanged(ItemEvent e)
			  {
                if (!_updatingRhsTableComboBox)
                {
                    WizardModelSubDbQueryJoin model = (WizardModelSubDbQueryJoin) getModel();
				    model.updateRhsFieldList();
                }
			  }
		  });
		  
		  _mainPanel._btnRemoveJoin.addActionListener(new ActionListener()
		  {
			  public void actionPerformed(ActionEvent e)
			  {
				  removeJoin();
				  
			  }
		  });
		  
 	 }

  /**
   * Rejects the join, with a localized error, when any of the four selections is missing, when an
   * identical join already exists, or when both sides name the same table. The null check runs
   * first, so the later compareTo calls never see a null; the comparisons are exact and
   * case-sensitive.
   */
  protected void addJoin()
 {
 	String strSrcTable = (String)_mainPanel._cboLhsTables.getSelectedItem();
 	String strSrcField = (String)_mainPanel._lboLhsFields.getSelectedValue();
 	String strDstTable = (String)_mainPanel._cboRhsTables.getSelectedItem();
	String strDstField = (String)_mainPanel._lboRhsFields.getSelectedValue();

    // check for unset combos/lists
	if ((strSrcTable == null)
		|| (strSrcField == null)
		|| (strDstTable == null)
		|| (strDstField == null))
	{
		String msg = ResourceUtil.getResourceString(
			ResourceUtil.RESBASE_ASPWIZ, WVPanelDbQueryJoin.class,
			"err.joinincomplete");
		AspWizardExceptionHandler.showMessage(
			JOptionPane.ERROR_MESSAGE, msg);
 		return;
	}

    // check for duplicates
	for (int i = 0; i < _joins.size(); i++)
	{
		SubDBQueryData.JoinOb o = (SubDBQueryData.JoinOb) _joins.elementAt(i);
		if (   (o.getSrcTable().compareTo(strSrcTable) == 0)
			&& (o.getSrcField().compareTo(strSrcField) == 0)
			&& (o.getDstTable().compareTo(strDstTable) == 0)
			&& (o.getDstField().compareTo(strDstField) == 0))
		{
			String msg = ResourceUtil.getResourceString(
				ResourceUtil.RESBASE_ASPWIZ, WVPanelDbQueryJoin.class,
				"err.joinexists");
			AspWizardExceptionHandler.showMessage(
				JOptionPane.ERROR_MESSAGE, msg);
 			return;
		}
	}
	
	// check for same-table join
	if (strSrcTable.compareTo(strDstTable) == 0)
	{
		String msg = ResourceUtil.getResourceString(
			ResourceUtil.RESBASE_ASPWIZ, WVPanelDbQueryJoin.class,
			"err.joindifftables");
		AspWizardExceptionHandler.showMessage(
			JOptionPane.ERROR_MESSAGE, msg);
 		return;
	}
    
 	// Otherwise, we are cool --> add the join
 	SubDBQueryData data = 
 		((WizardSubDbQuery)getModel().getWizard()).getData();
    // The join is built by the wizard's SubDBQueryData and then added to both _joins and the list
    // box, keeping them in step.
    SubDBQueryData.JoinOb newJoin = data.createJoinOb(
		strSrcTable, strSrcField,
		strDstTable, strDstField);
    _joins.addElement(newJoin);
    
	// update the list box to match
    OrderedListModel olm = (OrderedListModel) _mainPanel._lboJoins.getModel();
    olm.addElement(newJoin.getText());

 }
 
/**
 * Each removal shifts later entries down by one, so delCount is subtracted from each selected
 * index. For example, with indices 1 and 3 selected, index 1 goes first and the old index 3 is
 * then at 3 - 1 = 2. This relies on JList returning the indices in ascending order.
 */
protected void removeJoin()
{
	// get indices from joinmodel and query model
	int[] selIndices = _mainPanel._lboJoins.getSelectedIndices();
	// nothing to do if nothing is selected
	if(selIndices == null || selIndices.length <= 0)
	{
		return;
	}
	else
	{
		OrderedListModel olm = (OrderedListModel) _mainPanel._lboJoins.getModel();
		int delCount = 0;
		// iterate thru indices; remove in query model
		//                       remove in list model
		for (int i = 0; i < selIndices.length; i++)
		{
			olm.removeElementAt(selIndices[i] - delCount);
			_joins.removeElementAt(selIndices[i] - delCount);
			delCount++;
		}
	}
}

/**
 * Returns the view's own vector, not a copy, so a caller's changes to it act on this view's joins.
 */
public Vector getJoins()
{
	return _joins;
}

/**
 * Clears both the list box and _joins, then refills them from the given joins. For each one it
 * stores the result of cloneJoin rather than the passed object.
 */
public void setJoins(Vector joins)
{
	OrderedListModel olm = (OrderedListModel) _mainPanel._lboJoins.getModel();
    olm.clear();
    _joins.removeAllElements();
    for(int i = 0; i < joins.size(); i++)
    {
		SubDBQueryData.JoinOb o = (SubDBQueryData.JoinOb)joins.elementAt(i);
		olm.addElement(o.getText());
		_joins.addElement(o.cloneJoin());
    }
}

/**
 * The finally block clears the flag even if populating throws, so the listener is not left
 * switched off.
 */
public void setLhsTableComboBoxModel(OrderedListModel comboModel)
{
    _updatingLhsTableComboBox = true;
	JComboBox comboBox = _mainPanel._cboLhsTables;
    try
    {
	    UiUtil.populateCombo(comboBox, comboModel);
	
	    // Select the first item in the list
        if (  comboModel.getSize() > 0 ) 
        {
            comboBox.setSelectedIndex(0);
        }
    }
    finally
    {
        _updatingLhsTableComboBox = false;
    }
}

public void setRhsTableComboBoxModel(OrderedListModel comboModel)
{
    _updatingRhsTableComboBox = true;
	JComboBox comboBox = _mainPanel._cboRhsTables;
    try
    {
	    UiUtil.populateCombo(comboBox, comboModel);
	
        // Picks index 1 when there are at least two tables and index 0 otherwise. With three
        // tables the right combo starts on the second one, with one table on the first.
        if (  comboModel.getSize() > 0 ) 
        {
            // HACK: select item 2 to avoid displacing the left list
            comboBox.setSelectedIndex(comboModel.getSize() > 1 ? 1 : 0);
        }
    }
    finally
    {
        _updatingRhsTableComboBox = false;
    }
}

/**
 * Invalidates the list and revalidates its top-level window so the layout is redone for the new
 * contents. The ancestor is null before the list is placed in a window. The first entry is
 * selected when the model is not empty.
 */
private void setFieldListModel(JList list, ListModel lm)
{
	list.setModel(lm);
	list.invalidate();
	Container rootContainer = list.getTopLevelAncestor();
	if (rootContainer != null)
	{
		rootContainer.validate();
	}
	if (lm.getSize() > 0)
	{
		list.setSelectedIndex(0);
	}
}

public void setLhsFieldListModel(ListModel lm)
{
	JList list = _mainPanel._lboLhsFields;
	setFieldListModel(list, lm);
}

public void setRhsFieldListModel(ListModel lm)
{
	JList list = _mainPanel._lboRhsFields;
	setFieldListModel(list, lm);
}

/**
 * Needs a selected table: with none, getSelectedItem returns null and toString throws
 * NullPointerException.
 */
public String getLhsSelectedTable()
{
    return _mainPanel._cboLhsTables.getSelectedItem().toString();
}

public String getRhsSelectedTable()
{
    return _mainPanel._cboRhsTables.getSelectedItem().toString();
}

}
