/*
 * Swing view for the database-query wizard step. It holds one WVPanelDbQuery and wires its build,
 * test and edit buttons. It exposes the SELECT, FROM, WHERE and ORDER BY text fields through
 * setters and getters. The build and test clicks are passed to the model, so setModel must have
 * been given a WizardModelDbQuery. Step 2 and step 3 controls start disabled. updateControls or
 * the sub-wizard-finished notice turns them on, while the text boxes stay locked until editSQL.
 */
package asp.wizard;

import asp.netobjects.nfx.wizard.WizardPage;
import asp.util.ResourceUtil;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class WizardViewDbQuery extends WizardViewAbstract
{
	private static WizardViewAbstract _instance = null;

    private WVPanelDbQuery _mainPanel;

	// <E> Error messages
	public static final String ERR_EDIT_WARN = "error.edit_warn";

	/**
	 * Lazy singleton: the first call creates the view and every later call returns that same
	 * object.
	 */
	public static WizardViewAbstract getInstance()	
	{
		if (_instance == null)
		{
			_instance = new WizardViewDbQuery();
		}
		return _instance;
	}

	protected void createMainPanel()
	{
		_mainPanel = new WVPanelDbQuery();

		// Add action listeners
		_mainPanel._btnBuildSql.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showSqlBuilder();
			}
		});
		_mainPanel._btnTestQuery.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				testQuery();
			}
		});
		_mainPanel._btnEditSql.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				editSQL();
			}
		});
	}

	public WVPanelBase getMainPanel()
	{
		return _mainPanel ;
	}
	
	/**
	 * The cast throws ClassCastException unless the model set on this view is a
	 * WizardModelDbQuery; testQuery relies on the same.
	 */
	private void showSqlBuilder()
	{
		((WizardModelDbQuery)getModel()).showSqlBuilder();
	}

	private void testQuery()
	{
		((WizardModelDbQuery)getModel()).testQuery();
	}

    public void updateView(WizardModelAbstract model, Object arg)
    {
        // Uses identity rather than equals!
        if (arg == "_subwizfinished_")
        {
            _mainPanel.enableStep2Controls(true);
            _mainPanel.enableStep3Controls(true);
        }
    }
    
	/**
	 * On first display all step 2 and step 3 controls are disabled. On later visits they are
	 * enabled again, but the SQL text boxes stay disabled until editSQL unlocks them.
	 */
	public void updateControls(boolean firstTime)
	{
		if (firstTime)
		{
			_mainPanel.enableStep2ControlsTextboxes(false);
			_mainPanel.enableStep2Controls(false);
			_mainPanel.enableStep3Controls(false);
		}
		else
		{
			_mainPanel.enableStep2Controls(true);
			_mainPanel.enableStep3Controls(true);
			_mainPanel.enableStep2ControlsTextboxes(false);
		}
	}
	
	public void setModel(WizardPage model)
	{
		super.setModel(model);
	}

    /**
     * Shows the localized warning first and only then unlocks the text boxes, so the user sees it
     * before typing SQL by hand.
     */
    public void editSQL()
    {
        String err = ResourceUtil.getResourceString(
            ResourceUtil.RESBASE_ASPWIZ, WVPanelDbQuery.class, ERR_EDIT_WARN);
        AspWizardExceptionHandler.showMessage(
            JOptionPane.ERROR_MESSAGE, err);
        _mainPanel.enableStep2ControlsTextboxes(true);
    }
    
    //<D> Setter methods
    private void setTextFieldText(JTextField textField, String text)
    {
    	// Set the text and make sure the view is scrolled to the beginning
    	textField.setText(text);
    	textField.setScrollOffset(0);
    }
    
    public void setSelect(String select)
    {
        setTextFieldText(_mainPanel._txfSelect, select);
    }
    
    public void setFrom(String from)
    {
        setTextFieldText(_mainPanel._txfFrom, from);
    }
    
    public void setWhere(String where)
    {
        setTextFieldText(_mainPanel._txfWhere, where);
    }
    public void setOrderBy(String orderBy)
    {
        setTextFieldText(_mainPanel._txfOrderBy, orderBy);
    }

    // <D> Getter methods
    public String getSelect()
    {
        // Returns the field's current text, including any manual edits made after editSQL.
        return _mainPanel._txfSelect.getText();
    }
    public String getFrom()
    {
        return _mainPanel._txfFrom.getText();
    }
    public String getWhere()
    {
        return _mainPanel._txfWhere.getText();
    }
    public String getOrderBy()
    {
        return _mainPanel._txfOrderBy.getText();
    }
}
