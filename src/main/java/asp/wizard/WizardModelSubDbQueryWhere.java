/*
 * Drives the where-clause step of the sub-database-query wizard, editing a five-column table of
 * prefix, field, operator, value and suffix. loadView fills the prefix, operator and suffix
 * choices from fixed '|'-separated strings, fills both field combos with 'table.field' names read
 * from the database for every selected table, and copies the pruned stored where entries into the
 * table. validate rejects the first started row that lacks a field, operator or value. commit
 * replaces the stored where list with the table's rows, and createNext always leads to the sort
 * page.
 */
package asp.wizard;

import asp.netobjects.nfx.ui.OrderedListModel;
import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.util.ExternalError;
import asp.netobjects.nfx.wizard.Wizard;
import asp.netobjects.nfx.wizard.WizardPage;
import asp.netobjects.nfx.wizard.WizardPageView;
import asp.util.ResourceUtil;
import asp.wizard.def.DefConnection;
import asp.wizard.util.UiUtil;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Vector;

public class WizardModelSubDbQueryWhere extends WizardModelSub {
	
	
	public WizardModelSubDbQueryWhere() {
		super();
		dmCanFinish = true;
		
	}
	public WizardModelSubDbQueryWhere(Wizard wizard,
	                             String bullet,
	                             String info,
	                             ImageIcon icon,
	                             ExceptionHandler handler) {
		super(wizard, bullet, info, icon, handler);
		dmCanFinish = true;
		
	}


	protected WizardPageView getViewSingleInstance() {
		return WizardViewSubDbQueryWhere.getInstance();
	}

	 public WizardPage createNext()
		throws asp.netobjects.nfx.util.InternalError, ExternalError {
		Wizard wizard = getWizard();
	    return new WizardModelSubDbQuerySort(wizard,null, null, null, null);

	 }

	public void loadView() {
		WizardViewSubDbQueryWhere view =
		           (WizardViewSubDbQueryWhere)getViewSingleInstance();
		view.setSuffixes(getSuffixes());
		view.setOperators(getOperators());
		view.setPrefixes(getPrefixes());
		// The same 'table.field' model feeds both combos, so either side of a condition may name
		// any field of any selected table.
		OrderedListModel olm = getAllFields();
		UiUtil.populateCombo(view.getcboLhs(),olm);
		UiUtil.populateCombo(view.getcboRhs(),olm);
		WizardSubDbQuery wizard = (WizardSubDbQuery)getWizard();
		SubDBQueryData data = wizard.getData();
		data.removeUnsupportedWheres();
		Vector wheres = data.getWheres();
		DefaultTableModel whereData =view.getWhereData(); 
		while (whereData.getRowCount() > 0) whereData.removeRow(0);
	    whereData.setNumRows(wheres.size());
		for(int i = 0; i < wheres.size(); i++)
		{
			SubDBQueryData.WhereOb where = (SubDBQueryData.WhereOb)wheres.elementAt(i);
			whereData.setValueAt(where.getPrefix(), i, 0);
			whereData.setValueAt(where.getField(),i, 1);
			whereData.setValueAt(where.getFilter(),i, 2);
			whereData.setValueAt(where.getValue(),i, 3);
			whereData.setValueAt(where.getSuffix(),i, 4);
		}
		
		// With no stored conditions, a blank row is added so the user has a row to edit.
		if (view.getWhereData().getRowCount() == 0)
		  view.addRow();
	}
	
	/**
	 * Populates combo box for parentheses information with valid choices
	 * @return vector with choices for combo box
	 */	
	public Vector getSuffixes() {
		String suffixes = " |)";
		// convert this into a vector
		Vector result = UiUtil.strToVector(suffixes);

		return result;
	}

	/**
	 * Populates combo box for relational operator
	 * @return vector with choices for combo box
	 */
	public Vector getOperators() {
		// Choices are separated by '|', so this string yields the five operators =, <, >, <= and
		// >=.
		String operators = "=|<|>|<=|>=";
		// convert this into a vector
		Vector result = UiUtil.strToVector(operators);

		return result;
	}

	public Vector getPrefixes() {
		String prefixes = " |and |or |and (|or (|(|)";
		// convert this into a vector
		Vector result = UiUtil.strToVector(prefixes);

		return result;
	}

	
	public void validate()
		throws asp.netobjects.nfx.util.InternalError, ExternalError {
	 super.validate();
	 WizardViewSubDbQueryWhere view = (WizardViewSubDbQueryWhere)getViewSingleInstance();
	 DefaultTableModel whereData = view.getWhereData();
	 String strPrefix;
	 String strField;
	 String strFilter;
	 String strValue;
	 String strSuffix;
	  
	 strPrefix = new String();
	 
	 // A row counts as started when its field, operator, value or suffix is non-null. A started
	 // row whose field, operator or value is null or blank after trimming fails. For example, a
	 // third row with field 'T.A', operator '=' and value '  ' throws the err.incomplete message
	 // formatted with 3.
	 for(int i = 0; i < whereData.getRowCount(); i++)
	 {
	 	strPrefix = (String)whereData.getValueAt(i,0);
	 	strField = (String) whereData.getValueAt(i,1);
	 	strFilter = (String) whereData.getValueAt(i,2);
	 	strValue = (String) whereData.getValueAt(i,3);
	 	strSuffix = (String) whereData.getValueAt(i,4);
	 	//throw an error if a started row lacks field, operator or value
	 	if ((strField != null || strField != null ||
	 	    strFilter != null || strValue != null || strSuffix != null) &&
	 	   (strField == null || strField.trim().compareTo("") == 0 ||
	 	    strValue == null || strValue.trim().compareTo("") == 0  ||
	 	    strFilter == null || strFilter.trim().compareTo("") == 0 )) 
	 	{
		  	
			String err = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ,
			                WVPanelDbQueryWhere.class,
			                "err.incomplete");
			// i is zero-based, so adding one reports the row number as the user counts it.
			Object[] args = { new Integer(i+1) };
			String msg = MessageFormat.format(err, args);
	        throw new ExternalError(msg);
		 }
	    
	 }
} 
	
	public void commit()
		throws asp.netobjects.nfx.util.InternalError, ExternalError {
		WizardSubDbQuery wizard = WizardSubDbQuery.getInstance();
		SubDBQueryData data = wizard.getData();
		WizardViewSubDbQueryWhere view = (WizardViewSubDbQueryWhere)getViewSingleInstance();
		DefaultTableModel whereData = view.getWhereData();
		String strPrefix=new String();
		String strField;
		String strFilter;
		String strValue;
		String strSuffix;
		
		// The stored list is cleared first so commit replaces it rather than appending. Rows whose
		// field, operator, value and suffix are all null are skipped, and every other row is
		// stored as-is along with its prefix.
		data.removeAllWheres();
		for(int i = 0; i < whereData.getRowCount(); i++)
		{
			 strPrefix = (String)whereData.getValueAt(i,0);
			 strField = (String) whereData.getValueAt(i,1);
			 strFilter = (String) whereData.getValueAt(i,2);
			 strValue = (String) whereData.getValueAt(i,3);
			 strSuffix = (String) whereData.getValueAt(i,4);
	
			 if (strField != null || strField != null ||
	 			  strFilter != null || strValue != null || strSuffix != null)
				 data.addWhere(strPrefix, strField, strFilter, strValue, strSuffix); 
		}
		
	}

	
	/**
	 * Counts every '(' and ')' in s and returns -1 when closing ones outnumber opening ones, 1 for
	 * the reverse, and 0 when they are equal. For example, '(a))' gives 1 against 2, so -1. Only
	 * the counts are compared, so ')(' also gives 0.
	 */
	protected int matchParens(String s)
 {
	int nLeft=0;
	int nRight=0;
	
	for (int i=0;i<s.length();i++)
	{
		if (s.charAt(i) == '(')
		  nLeft++;
		if (s.charAt(i) == ')')
		  nRight++;	
	}
	
	
	if (nLeft<nRight) return -1;
	if (nLeft>nRight) return 1;
	return 0;
 }
	
	/**
	 * Will scan the list of selected tables and will produce a column list consisting
	 * of all the fields
	 */
	public OrderedListModel getAllFields() {
	 OrderedListModel result = new OrderedListModel();	
	 WizardSubDbQuery wizard = WizardSubDbQuery.getInstance();
	 OrderedListModel tables = wizard.getData().getSelectedTables();
	     
	 OrderedListModel olm;
	 
	// Tables are taken in selected order, and each table's fields in the order getFields returns
	// them, joined with a dot, so table ORDERS with field ID gives 'ORDERS.ID'.
	for(int i = 0; i < tables.size();i++)
	       {
	       	olm = getFields(tables.elementAt(i).toString());
	       	for(int j = 0;j < olm.size();j++)
	       	{
	       		result.addElement(new StringBuffer(tables.elementAt(i).toString()).append(".").append(olm.elementAt(j).toString()).toString());
		   
	       	}	
	    }
		
		return result;
		
	}
	
	
	protected OrderedListModel getFields(String strTable) {

	OrderedListModel olm = new OrderedListModel();	
		
	// Connects through WizDbManager using the DSN, user name and password of the wizard's
	// DefConnection. Any exception is shown in an error dialog, and the list is returned as filled
	// so far, possibly empty.
	try {
		WizardSubDbQuery wizard = WizardSubDbQuery.getInstance();
		DefConnection dc = wizard.getDefConnection();
		WizDbManager wdbm = WizDbManager.getInstance();
		
		Connection conn = wdbm.getConnection(dc.getDSNName(),dc.getUserName(), dc.getPassword());
		
		WizDbManager.getFields(conn,strTable,olm,true,null);
		
		} catch (Exception e) {
			AspWizardExceptionHandler.showMessage(JOptionPane.ERROR_MESSAGE, e.getMessage());
		}
		
		return olm;

	}


	
}
