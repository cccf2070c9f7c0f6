package asp.wizard;

import asp.netobjects.nfx.ui.OrderedListModel;
import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.util.ExternalError;
import asp.netobjects.nfx.wizard.Wizard;
import asp.netobjects.nfx.wizard.WizardPageView;
import asp.util.ResourceUtil;
import asp.wizard.def.DefConnection;
import asp.wizard.util.UiUtil;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import java.util.Vector;

/**
 * Last page of the wizard, used for setting the sort order. The wizard may finish here.
 */
public class WizardModelSubDbQuerySort extends WizardModelSub {
	
	private SubDBQueryData _Data;

	private WizardSubDbQuery _Wizard;
	
	
	public WizardModelSubDbQuerySort() {
		super();

		dmCanFinish = true;
		dmIsLastPage = true;
		
	}
	public WizardModelSubDbQuerySort(Wizard wizard,
	                             String bullet,
	                             String info,
	                             ImageIcon icon,
	                             ExceptionHandler handler) {
		super(wizard, bullet, info, icon, handler);
		dmCanFinish = true;
		dmIsLastPage = true;
		_Wizard = (WizardSubDbQuery)wizard;
		_Data = _Wizard.getData();
	}

	
	public void updateTableComboBox()
	{

		WizardViewSubDbQuerySort view =
		         (WizardViewSubDbQuerySort)getView();
		         
		OrderedListModel tables =_Data.getSelectedTables();
		
		view.setTableComboBoxModel(tables);		
	}
	public void updateFieldList() {

		WizardViewSubDbQuerySort view =
		              (WizardViewSubDbQuerySort)getView();
		    
		
		OrderedListModel olmFields = new OrderedListModel();
		String selTableName = view.getSelectedTable();
		if (selTableName != null && !selTableName.equals("")) {
		
			DefConnection dc = ((WizardSubDbQuery)getWizard()).getDefConnection();

			SubDBQueryData.setFields(dc,olmFields,selTableName,null);
		
			olmFields.setOrdered(true);
		}	
		view.setFieldListModel(olmFields);
		
	}


	public void loadView() {
       updateTableComboBox();
       updateFieldList();
       loadValues();
	}


	public void loadValues() {
		// Unsupported sorts are dropped from the data before they are displayed.
		_Data.removeUnsupportedSorts();
	    Vector sorts = _Data.getSorts();
		WizardViewSubDbQuerySort view =
        (WizardViewSubDbQuerySort)getView();
		// Rows are removed from the top until the table is empty, so the view shows only the
		// stored sorts.
		DefaultTableModel tm =(DefaultTableModel)view.getSorts(); 
		while (tm.getRowCount() > 0) tm.removeRow(0);
		
		Vector dir = getDirections();
		Vector aRow = null;
	    for(int i = 0; i < sorts.size(); i++)
	    {
	    	SubDBQueryData.SortOb sort = (SubDBQueryData.SortOb)sorts.elementAt(i);
	        aRow = new Vector();
	        aRow.addElement(sort.getTable() + "." + sort.getField());
	    	String asc;
	    	// Direction label 0 means ascending and label 1 means descending, so getDirections
	    	// must return at least two entries.
	    	if (sort.isAscending())
	    		asc = dir.elementAt(0).toString();
	    	else
	    		asc = dir.elementAt(1).toString();
	    	aRow.addElement(asc);
			tm.addRow(aRow);
	    }
		
	}

	
	public void commit()
		throws asp.netobjects.nfx.util.InternalError, ExternalError {
		WizardViewSubDbQuerySort view =
		              (WizardViewSubDbQuerySort)getView();
		TableModel tm=view.getSorts();
		
		Vector dir = getDirections();
		_Data.removeAllSorts();
		for(int i = 0; i < tm.getRowCount(); i++)
		{
		  // The first column must hold "table.field". Without a dot, indexOf gives -1 and
		  // substring(0, -1) throws StringIndexOutOfBoundsException.
		  String strTemp = tm.getValueAt(i,0).toString();
		  int nIndex = strTemp.indexOf(".");
          String strTable = strTemp.substring(0, nIndex);
		  String strField = strTemp.substring(nIndex+1);
		  strTemp = tm.getValueAt(i,1).toString();
		  // Only an exact, case-sensitive match with the first direction label counts as
		  // ascending. Any other value is stored as descending.
		  boolean bAscending = (strTemp.compareTo(dir.elementAt(0).toString()) == 0);
		  _Data.addSort(strTable, strField, bAscending);
		  
		}
		
	}

	/**
	 * The order of the labels in the resource string matters, because loadValues and commit pick
	 * directions by index 0 and 1.
	 */
	public Vector getDirections() {
		String Options =  ResourceUtil.getResourceString(
		ResourceUtil.RESBASE_ASPWIZ,
		WVPanelDbQuerySort.class,
		          "option.headerdirection");
		
		
		// convert this into a vector
		Vector supps = UiUtil.strToVector(Options);

		return supps;
	}

	
	
	public void validate()
		throws asp.netobjects.nfx.util.InternalError, ExternalError {
		
		super.validate();

	}

	
	
	
    /**
     * Returns reference to the WizardPageView implementor associated with
     * this model, obtained from the static method
     * WizardViewSubDbQuerySort.getInstance().
     */
    protected WizardPageView getViewSingleInstance() {
		return WizardViewSubDbQuerySort.getInstance();
	}
	
	
}
