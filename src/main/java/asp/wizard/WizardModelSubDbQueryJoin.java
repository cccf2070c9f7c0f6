/*
 * Drives the join step of the sub-database-query wizard, keeping the wizard and the SubDBQueryData
 * it shares with the select and where pages. loadView fills both table combos with the selected
 * tables and rebuilds the left and right field lists for the tables those combos now show. It then
 * removes unsupported joins from the data and displays the joins that remain. validate passes the
 * view's joins to the data's getFrom, commit stores them with setJoins, and createNext always
 * leads to the where page.
 */
package asp.wizard;

import asp.netobjects.nfx.ui.OrderedListModel;
import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.util.ExternalError;
import asp.netobjects.nfx.wizard.Wizard;
import asp.netobjects.nfx.wizard.WizardPage;
import asp.netobjects.nfx.wizard.WizardPageView;
import asp.wizard.def.DefConnection;

import javax.swing.ImageIcon;

import java.util.Vector;

public class WizardModelSubDbQueryJoin extends WizardModelSub {

	private SubDBQueryData _Data;

	private WizardSubDbQuery _Wizard;
	/**
	 * Constructor
	 */
	public WizardModelSubDbQueryJoin() {
		// Only the five-argument constructor sets _Wizard and _Data; this one leaves both null.
		dmCanFinish = true;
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
	public WizardModelSubDbQueryJoin(Wizard wizard,
	                                 String bullet,
	                                 String info,
	                                 ImageIcon icon,
	                                 ExceptionHandler handler) {
		super(wizard, bullet, info, icon, handler);
		dmCanFinish = true;
		// The cast requires the wizard to be a WizardSubDbQuery, otherwise a ClassCastException is
		// thrown here.
		_Wizard = (WizardSubDbQuery)wizard;
		_Data = _Wizard.getData();
	}
	
	public SubDBQueryData getData() {
		return _Data;
	}
	
	protected WizardPageView getViewSingleInstance() {
		return WizardViewSubDbQueryJoin.getInstance();
	}

	public WizardPage createNext() {
		return new WizardModelSubDbQueryWhere(_Wizard,null, null, null, null);
	}
	
	public void validate()
		throws asp.netobjects.nfx.util.InternalError, ExternalError {
		
		super.validate();
		WizardViewSubDbQueryJoin view =
		              (WizardViewSubDbQueryJoin)getViewSingleInstance();		

		try {
			// Any exception from getFrom, checked or unchecked, is rethrown as an ExternalError
			// carrying only its message.
			_Data.getFrom(view.getJoins());
		} catch (Exception e) {
		    throw new ExternalError(e.getMessage());
		}
	}

	public void updateTableComboBox()
	{

		WizardViewSubDbQueryJoin view =
		         (WizardViewSubDbQueryJoin)getView();
		         
		OrderedListModel tables =_Data.getSelectedTables(); 

		// Both combos receive the same selected-table model, so either side of a join can pick any
		// selected table.
		view.setLhsTableComboBoxModel(tables);
		view.setRhsTableComboBoxModel(tables);
	}


	public void updateLhsFieldList() {

		WizardViewSubDbQueryJoin view =
		              (WizardViewSubDbQueryJoin)getView();
		    
	
		OrderedListModel olmFields = new OrderedListModel();
		String selTableName = view.getLhsSelectedTable();
		// With no table chosen, the empty model is still set below, which clears the field list.
		// Passing null as the last setFields argument gathers no space-warning flag, unlike the
		// select page.
		if (selTableName != null && !selTableName.equals("")) {
		
			DefConnection dc = ((WizardSubDbQuery)getWizard()).getDefConnection();

			SubDBQueryData.setFields(dc,olmFields,selTableName,null);
		
			olmFields.setOrdered(true);
		}	
		view.setLhsFieldListModel(olmFields);
		
	}


	public void updateRhsFieldList() {

		    WizardViewSubDbQueryJoin view =
		              (WizardViewSubDbQueryJoin)getView();
		    
		
		    OrderedListModel olmFields = new OrderedListModel();
			String selTableName = view.getRhsSelectedTable();
		    if (selTableName != null && !selTableName.equals("")) {
		
		        DefConnection dc = ((WizardSubDbQuery)getWizard()).getDefConnection();

		        SubDBQueryData.setFields(dc,olmFields,selTableName,null);

		        olmFields.setOrdered(true);
		    }	
		    view.setRhsFieldListModel(olmFields);
		    
	}


	/**
	 * Tables are loaded first because the field-list updates read the table now selected in those
	 * combos. Unsupported joins are removed before getJoins so the view shows only the remaining
	 * ones.
	 */
	public void loadView() {
		   updateTableComboBox();
		   updateLhsFieldList();
		   updateRhsFieldList();
		   
		   _Data.removeUnsupportedJoins();
		   
		   Vector joins = _Data.getJoins();
		   ((WizardViewSubDbQueryJoin)getView()).setJoins(joins);
	}

	
	public void commit()
		throws asp.netobjects.nfx.util.InternalError, ExternalError {

		WizardViewSubDbQueryJoin view =
		 (WizardViewSubDbQueryJoin)getViewSingleInstance();
		 
		_Data.setJoins( view.getJoins() );
		
	}

}
