/*
 * Select-step view of the query sub-wizard. The user picks a table, the model fills the left list
 * of a list-to-list control with its fields, and items moved right become the chosen fields. A
 * change in the table combo calls the model's updateAvailableFieldList, except while
 * setTableComboBoxModel refills it. Each transfer goes through handleGetItemToXfer, which gets the
 * value from the model and refuses duplicates.
 */
package asp.wizard;

import asp.netobjects.nfx.ui.OrderedListModel;
import asp.wizard.util.UiUtil;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.ListModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.TooManyListenersException;

public class WizardViewSubDbQuerySelect extends WizardViewAbstract
{	
	private static WizardViewAbstract _instance = null;

	private WVPanelDbQuerySelect _mainPanel;

    private SubDBQueryData _Data;
    private boolean _updatingTableComboBox = false;

	public static WizardViewAbstract getInstance()
	{
		if (_instance == null)
		{
			_instance = new WizardViewSubDbQuerySelect();
		}
		return _instance;
	}

    public WizardViewSubDbQuerySelect()
    {
        initListeners();
    }
    
    private void initListeners()
    {
        _mainPanel._cboTables.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
                if (!_updatingTableComboBox)
                {
                    WizardModelSubDbQuerySelect model = (WizardModelSubDbQuerySelect) getModel();
                    model.updateAvailableFieldList();
                }
			}
		});
		// If the control already has a transfer listener, the exception message is printed to
		// standard error and construction goes on without this one.
		try
		{
			_mainPanel._l2lProjections.addListToListXferItemListener(
				new ListToListXferItemListener()
				{
						public Object getItemToXfer(Object sourceItem)
						{
							return handleGetItemToXfer(sourceItem);
						}
				}
			);
		}
		catch (TooManyListenersException e)
		{
			System.err.println(e.getMessage());
		}
    }

	/**
	 * Returns the model's value as a string. It returns null when no model is set or when the
	 * right list already holds that value.
	 */
	private Object handleGetItemToXfer(Object sourceItem)
	{
		Object result = null;
		WizardModelSubDbQuerySelect model = 
			(WizardModelSubDbQuerySelect)getModel();
		if (model != null)
		{
			String value = model.handleGetItemToXfer(sourceItem).toString();
			if (!UiUtil.valueExistsInListModel(
				(DefaultListModel)_mainPanel._l2lProjections.getRightList().getModel(),
				value))
			{
				result = value;
			}
		}
		return result;
	}

    protected void createMainPanel()
    {
        _mainPanel = new WVPanelDbQuerySelect();
    }

    public WVPanelBase getMainPanel()
    {
        return _mainPanel;
    }

    public JComboBox getTableCombo()
    {
        return _mainPanel._cboTables;
    }
    
    public String getSelectedTable()
    {
        return (String) _mainPanel._cboTables.getSelectedItem();
    }
    
    public void setAvailableFieldModel(ListModel lm)
    {
        _mainPanel._l2lProjections.setLeftListModel(lm);
    }
    
    public void selectField(int i)
    {
        _mainPanel._l2lProjections.getLeftList().setSelectedIndex(i);
    }
    
    /**
     * Casts the right list's model, so it throws ClassCastException if setSelectedFields installed
     * a ListModel of another type.
     */
    public OrderedListModel getFields()
    {
        return (OrderedListModel)
        	_mainPanel._l2lProjections.getRightList().getModel();
    }
    public void setSelectedFields(ListModel olm)
    {
        _mainPanel._l2lProjections.getRightList().setModel(olm);
    }

    /**
     * Selecting index 0 inside the guarded block does not start the listener's field refresh. The
     * finally block clears the flag even if populating throws.
     */
    public void setTableComboBoxModel(OrderedListModel comboModel)
    {
        _updatingTableComboBox = true;
        try
        {
	        UiUtil.populateCombo(getTableCombo(), comboModel);
	        if (  comboModel.getSize() > 0 ) 
	        {
	        	getTableCombo().setSelectedIndex(0);
	        }
        }
        finally
        {
        	_updatingTableComboBox = false;
        }
    }
    
    /**
     * Calls setVisible only when the requested state differs from the current one, so repeated
     * calls with the same value do nothing.
     */
    public void setContainingSpaceWarningVisible(boolean visible)
    {
        JTextArea txa = _mainPanel._txaContainingSpaceWarning;
        if(visible && ((java.awt.Component)txa).isVisible()==false)
		{
			txa.setVisible(true);
		}
		else if(visible==false && ((java.awt.Component)txa).isVisible())
		{
			txa.setVisible(false);
		}
    }
    
}
