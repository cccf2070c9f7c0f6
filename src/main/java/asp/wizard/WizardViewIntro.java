/*
 * Intro step view that maps the selected template radio button to a numeric id and back.
 */
package asp.wizard;

import javax.swing.ButtonModel;

public class WizardViewIntro extends WizardViewAbstract
{
	private static WizardViewAbstract _instance = null;

	public static WizardViewAbstract getInstance()
	{
		if ( _instance == null )
		{
			_instance = new WizardViewIntro();
		}
		return _instance;
	}

	private WVPanelIntro _mainPanel;

	protected void createMainPanel()
	{   
		_mainPanel = new WVPanelIntro();
	}

    /**
     * Returns 0 for the "radiobutton.list" command and 1 for "radiobutton.detail". It returns -1
     * when no button is selected or the command is any other string.
     */
    public int getSeqTemplateId()
    {
       	int result = -1;
       	ButtonModel buttonModel = _mainPanel._btgTemplates.getSelection();
       	if (buttonModel != null)
       	{
       		String actionCommand = buttonModel.getActionCommand();
       		if (actionCommand.equals("radiobutton.list"))
       		{
       			result = 0;
       		}
       		else if (actionCommand.equals("radiobutton.detail"))
       		{
       			result = 1;
       		}
       	}
       	return result;
    }
    
    /**
     * Inverse of getSeqTemplateId; any id other than 0 or 1 leaves the current selection
     * unchanged.
     */
    public void setSeqTemplateId(int seqTemplateId)
    {
       	switch(seqTemplateId)
       	{
       		case 0: _mainPanel._btgTemplates.setSelected(_mainPanel._rdbList.getModel(), true); break;	
       		case 1: _mainPanel._btgTemplates.setSelected(_mainPanel._rdbDetail.getModel(), true); break;	
       		default: break;
       	}
    }
    
    
	public WVPanelBase getMainPanel()
	{
		return _mainPanel;
	}
}
