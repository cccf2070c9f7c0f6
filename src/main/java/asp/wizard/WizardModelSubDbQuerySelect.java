package asp.wizard;

import asp.netobjects.nfx.ui.OrderedListModel;
import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.util.ExternalError;
import asp.netobjects.nfx.wizard.Wizard;
import asp.netobjects.nfx.wizard.WizardPage;
import asp.netobjects.nfx.wizard.WizardPageView;
import asp.util.ResourceUtil;
import asp.wizard.def.DefConnection;

import javax.swing.ImageIcon;

import java.util.Vector;

/**
 * Page model for choosing the "table.field" entries to select. The next page is the join page when
 * the data holds several tables, otherwise the where page.
 */
public class WizardModelSubDbQuerySelect extends WizardModelSub {

	WizardSubDbQuery _Wizard;
	WizardPage _joinPage;
	WizardPage _wherePage;
	
	SubDBQueryData _Data;

	WizardViewSubDbQuerySelect _viewInstance;
	
	/**
	 * Constructor
	 */
	public WizardModelSubDbQuerySelect() {
		super();
	}
	/**
	 * Constructor 
	 * @param wizard     handle back to main wizard
	 * @param bullet     text to list on left hand side of wizard
	 * @param info       short paragraph of description about the page
	 * @param icon       reference to GIF image to place in dialog
	 * @param handler    object implementing listener-interface for 
	 *                   errors that occur during callback methods
	 */
	public WizardModelSubDbQuerySelect(Wizard wizard,
	                             String bullet,
	                             String info,
	                             ImageIcon icon,
	                             ExceptionHandler handler) {
		super(wizard, bullet, info, icon, handler);

		_Wizard = (WizardSubDbQuery)wizard;
		_Data = _Wizard.getData();
	}
	
	/**
     * Returns reference to the WizardPageView implementor associated with
     * this model, obtained from the static method
     * WizardViewSubDbQuerySelect.getInstance().
     */
    protected WizardPageView getViewSingleInstance() {
		return WizardViewSubDbQuerySelect.getInstance();
	}
	
	/**
	 * Gathers the selected "table.field" entries from the view and stores
	 * them in the model.
	 * @exception InternalError  an internal error occurred accessing model,
	 *                           view or database
	 */
	public void commit()
		throws asp.netobjects.nfx.util.InternalError, ExternalError {

		WizardViewSubDbQuerySelect view = (WizardViewSubDbQuerySelect)getViewSingleInstance();
		OrderedListModel olm = view.getFields();
		// Stored fields are cleared first, so commit replaces the stored fields rather than adding
		// to them.
		_Data.removeAllFields();
		for(int i = 0;i < olm.getSize();i++)
		{
			String strData = olm.elementAt(i).toString();
			// The entry is split at the first dot, so "orders.id" gives table "orders" and field
			// "id", and "a.b.c" gives table "a" and field "b.c". Entries without a dot are
			// skipped.
			int nIndex = strData.indexOf(".");
			if (nIndex != -1 )
			{
			 String strTable = strData.substring(0, nIndex);
			 String strField = strData.substring(nIndex+1);
			 _Data.addField(strTable, strField);
			}
		}
		_Data.updateAllPossibleFields(); // refresh view of all fields we can possible get
	}

	/**
	 * retrieves tables from data source and updates
	 * view GUI by calling method on view
	 */
	public void updateTableComboBox()
	{

		WizardViewSubDbQuerySelect view =
		         (WizardViewSubDbQuerySelect)getView();
		
		// This one-element array is an out-parameter. When getTables leaves its element true, the
		// warning is shown. This method only turns the warning on.
		boolean[] containingSpaceFound= new boolean[1];
		OrderedListModel list =_Data.getTables(containingSpaceFound);

		if (containingSpaceFound[0])
		 view.setContainingSpaceWarningVisible(true);
		
		view.setTableComboBoxModel(list);
			
	}

	/**
	 * retrieves columns from data source and populates GUI
	 * by calling method on view
	 */
	public void updateAvailableFieldList() {

		WizardViewSubDbQuerySelect view =
		              (WizardViewSubDbQuerySelect)getView();
		    
		
		OrderedListModel olmAvailFields = new OrderedListModel();
		String selTableName = view.getSelectedTable();
		boolean[] containingSpaceFound = new boolean[1];
		
		if (selTableName != null && !selTableName.equals("")) {

			DefConnection dc = ((WizardSubDbQuery)getWizard()).getDefConnection();

			SubDBQueryData.setFields(dc,olmAvailFields,selTableName,containingSpaceFound);

			olmAvailFields.setOrdered(true);
		}
		
		if (containingSpaceFound[0])
		 view.setContainingSpaceWarningVisible(true);
		
		view.setAvailableFieldModel(olmAvailFields);
	}	

    /**
     * Populates visual components of the view to reflect
     * current state of the model.
     */	
	public void loadView() {
		// The warning is hidden before the lookups below, so only this load's lookups can turn it
		// back on.
		if (getView() != null)
		 ((WizardViewSubDbQuerySelect)getView()).setContainingSpaceWarningVisible(false);
		 
	    updateTableComboBox();
	    updateAvailableFieldList();
  	    // Values are loaded last, after the table and field lists are in place.
  	    loadValues();
	}

	/**
	 * Recalls field values from model
	 * and populates view GUI with them
	 */
	public void loadValues() {
		
		Vector fields = _Data.getFields();
	    OrderedListModel olm = new OrderedListModel();
	    for(int i = 0; i < fields.size(); i++)
	    {
	    	SubDBQueryData.FieldOb field = (SubDBQueryData.FieldOb)fields.elementAt(i);
	    	// Writes the "table.field" form that commit splits again at the first dot.
	    	olm.addElement(field.getTable() + "." + field.getField());
	    }
	    WizardViewSubDbQuerySelect view =
		              (WizardViewSubDbQuerySelect)getView();
	    view.setSelectedFields(olm);

	   
	}
	
	/**
	 * Creates the next wizard page: the join page when several tables
	 * are selected, otherwise the where page.
	 * @return Handle back to next page in the wizard.
	 */
	public WizardPage createNext() {
		if (_Wizard.getData().containsMultipleTables())
		{
			_joinPage = new WizardModelSubDbQueryJoin(_Wizard,null, null, null, null);
			return _joinPage;
		}
		else
		{
			_wherePage = new WizardModelSubDbQueryWhere(_Wizard,null, null, null, null);	
			return _wherePage;
		}
	}
	
	public void validate()
		throws asp.netobjects.nfx.util.InternalError, ExternalError {

		super.validate();
	
		WizardViewSubDbQuerySelect view =
		              (WizardViewSubDbQuerySelect)getViewSingleInstance();
		    
		OrderedListModel olm = view.getFields();
		// At least one field must be selected before leaving the page.
		if (olm.size() == 0)
		{
			String msg = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ,
			                WVPanelDbQuerySelect.class,
			                 "err.selectfield");
		    throw new ExternalError(msg);
		}
		
	}




    /**
     * Reuses pages already built, so their state survives moving back and forth. With several
     * tables, the join page is linked between this page and any existing where page. With one
     * table and no where page yet, the page after an existing join page becomes the where page.
     * Errors from that lookup are ignored, and a new where page is built instead.
     */
    public WizardPage getNext() {
			
		WizardPage result = null;
		
		if (_Wizard.getData().containsMultipleTables())
		{
		   if (_joinPage == null)
		    _joinPage = new WizardModelSubDbQueryJoin(_Wizard,null, null, null, null);
		
		   _joinPage.setPrevious(this);

		   if (_wherePage != null)
		   {
		     _joinPage.setNext(_wherePage);
		     _wherePage.setPrevious(_joinPage);
           }  

		   result = _joinPage;
		} 
		else
		{
			if (_wherePage == null)
			{
				WizardPage afterJoin = null;
				try
				{	
				  if (_joinPage != null) 	
			        afterJoin = _joinPage.getNext();
				}
				catch(ExternalError e){
				}
				catch(asp.netobjects.nfx.util.InternalError e){
				}
				
				if (afterJoin != null)
				{
					_wherePage = afterJoin;
				}	
				else
				  _wherePage = new WizardModelSubDbQueryWhere(_Wizard,null, null, null, null);
			}  
			
			
			_wherePage.setPrevious(this);

			result = _wherePage;
		}
		
		return result;
	}


	public Object handleGetItemToXfer(Object sourceItem) {

		WizardViewSubDbQuerySelect view =
		              (WizardViewSubDbQuerySelect)getView();

		String s = view.getSelectedTable();
		// Nothing is transferred unless a table is selected. For table "orders" and item "id" the
		// result is "orders.id".
		if (s == null || s.equals("") )
				return null;

				StringBuffer sb = new StringBuffer(s);

		sb.append(".");
				sb.append(sourceItem.toString());
		return sb.toString();
	}
	
}
