/*
 * Backs a wizard step that edits the key fields of a database list: field names, labels, data
 * types and the hyperlink field move between a shared DefList and the view's field table. loadView
 * gets the DefList from the wizard manager, fills the field list from the current query and then
 * calls loadValues; commit writes the table back into the DefList, and validate caps the row count
 * and rejects incomplete rows. Data types appear as text entries of a resource list and are stored
 * as their positions in that list. getNext reuses or builds the following page sequence by
 * template id, carrying this page's connection and query into it.
 */
package asp.wizard;

import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.util.ExternalError;
import asp.netobjects.nfx.util.InternalError;
import asp.netobjects.nfx.wizard.Wizard;
import asp.netobjects.nfx.wizard.WizardPage;
import asp.netobjects.nfx.wizard.WizardPageView;
import asp.nfx.MSDBList.MSDBList;
import asp.util.ResourceUtil;
import asp.wizard.def.DefConnection;
import asp.wizard.def.DefList;
import asp.wizard.def.DefPage;
import asp.wizard.def.DefQuery;
import asp.wizard.util.UiUtil;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Vector;

// ///////////////////////////////////////////
// DB LIST STEP 3

public class WizardModelDbList3 extends WizardModelAbstract 
{

	// Invalid number of key fields
	private static final String ERR_TOOMANY_KEYFIELDS =
		"msg.error.toomanykeyfields";

	// Key field row with a missing value
	private static final String ERR_MISSING_VALUE_ON_LINE =
		"msg.error.missingvalueonline";


	// The list of datatypes
	private static final String OPT_KEYFIELD_TYPE = "option.kfldtype";

	// The maximum number of keyfields in a dblist
	private static final int MSDBLIST_MAX_KEYFIELDS = 10;  // maximum 10 key fields

	/**
	 * Assigned in loadView and read by commit and loadValues, so loadView must run before either
	 * of them.
	 */
	private DefList _defList;
	/**
	 * Kept on the model so the chosen link option survives each reload of the view.
	 */
	private int _linkOption = WizardViewDbList3.LINK_TO_DETAIL;


	/**
	 * Pushes the view's state into the DefList; the alias fill must run before the labels are
	 * read, or empty labels would be stored.
	 */
	public void commit() throws InternalError, ExternalError 
	{
		WizardViewDbList3 view = (WizardViewDbList3) getView();
		_defList.setHyperlinkField(view.getHyperlinkField());
		_linkOption = view.getLinkOption();
		/////////////////////////////////////////////////////////
		// Replace null values in labels with the field value
		/////////////////////////////////////////////////////////
		TableModel tm = view.getFieldSpecTable().getModel();
		for (int i = 0; i < tm.getRowCount(); i++)
		{
			// An alias cell holding an empty string is replaced by the field name, so a row with
			// field CUST_ID and an empty alias stores CUST_ID as its label.
			if (tm.getValueAt(i, WizardViewDbList3.COLALIAS).toString().compareTo("") == 0)
			{
				tm.setValueAt(tm.getValueAt(i, WizardViewDbList3.COLFIELDNAME), i, WizardViewDbList3.COLALIAS);
			}
		}

		/////////////////////////////////////////////////////////
		// Commit fields
		/////////////////////////////////////////////////////////
		_defList.setKeyFieldNames((String[]) UiUtil.getColumnArrayFromTableModel(
			WizardViewDbList3.COLFIELDNAME, tm, String.class));
		// The same resource list is used by loadValues, so a stored index keeps meaning the same
		// entry in both directions.
		Vector dataTypes = getDataTypes();
		// Each type cell is stored as its position in dataTypes; a cell equal to the third entry
		// stores 2, and text not in the list stores -1.
		_defList.setKeyFieldDataTypes(
			getColumnArrayFromTableModelTranslate(WizardViewDbList3.COLDATATYPE, tm, int.class, dataTypes));
		_defList.setKeyFieldLabels((String[]) UiUtil.getColumnArrayFromTableModel(
			WizardViewDbList3.COLALIAS, tm, String.class));
	}

	/**
	 * Clears the field table, then refills its name, label and data type columns from the DefList
	 * and sets the hyperlink field.
	 */
	public void loadValues() 
	{
		WizardViewDbList3 view = (WizardViewDbList3) getView();
		DefaultTableModel tm = (DefaultTableModel) 
			view.getFieldSpecTable().getModel();
		view.setLinkOption(_linkOption);
		view.updateFieldSpecTableColumnsVisibility();
		// Drops rows left from an earlier load so that rows from another list do not remain.
		tm.setNumRows(0);
		// Set fields
		UiUtil.setTableModelFromColumnArray(WizardViewDbList3.COLFIELDNAME, tm, _defList.getKeyFieldNames());
		UiUtil.setTableModelFromColumnArray(WizardViewDbList3.COLALIAS, tm, _defList.getKeyFieldLabels());
		Vector dataTypes = getDataTypes();
		setTableModelFromColumnArrayTranslate(WizardViewDbList3.COLDATATYPE, tm, 
			_defList.getKeyFieldDataTypes(), dataTypes);
		// Set hyperlink field
		view.setHyperlinkField(_defList.getHyperlinkField());
	}

	/**
	 * Rebinds the model to the manager's DefList, then loads the field list from the query, the
	 * table values, and finally checks the table against the field list.
	 */
	public void loadView() 
	{	
		//The view is configured with data from the base manager

		WizardManager wm = getWizardManager();

		// Must come before loadValues, which reads _defList.
		_defList = wm.getDefList(this);

		WizardViewDbList3 view = (WizardViewDbList3) getView();
		view.setDataType(getDataTypes());
		view.setHLFieldList(getListFields());
		view.setLinkOption(_linkOption);
		//Load the fieldlist
		DefaultListModel lm = (DefaultListModel) 
			view.getFieldList().getModel();

		/////////////////////////////////////////////////////////
		// Get the fields from the defQuery
		/////////////////////////////////////////////////////////

		DefQuery defQuery = getDefQuery();
		if (defQuery != null)
		{
			// The list is emptied only when a query exists; otherwise it keeps its previous
			// entries.
			lm.setSize(0);
			try
			{
				WizDbManager.getFields(defQuery,false,lm);
			}
			catch (EWizDbManager e)
			{
				// A failure to read the query fields is shown to the user and loading goes on with
				// what the list holds.
				AspWizardExceptionHandler.showMessage(
					JOptionPane.ERROR_MESSAGE, 
					e.getMessage());
			}
		}
		
		// Load values	
		loadValues();

		// Validates table to columns
		DefaultTableModel tm = 
			(DefaultTableModel) view.getFieldSpecTable().getModel();
		UiUtil.validateTableAgainstList(tm, lm, WizardViewDbList3.COLFIELDNAME);

	}

	/**
	 * Runs the base checks first, then allows at most MSDBLIST_MAX_KEYFIELDS rows and requires a
	 * field name and a data type on each row.
	 */
	public void validate() throws InternalError, ExternalError 
	{
		super.validate();
		WizardViewDbList3 view = (WizardViewDbList3) getView();
		DefaultTableModel KFCollection = view.getKeyFields();

		// With the limit of 10, an eleventh row fails here before any row is inspected.
		if (KFCollection.getRowCount() > MSDBLIST_MAX_KEYFIELDS)
		{
			String msg = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, 
				WVPanelDbListLink.class, ERR_TOOMANY_KEYFIELDS);
			Object args[] = {new Integer(MSDBLIST_MAX_KEYFIELDS)};
			msg = MessageFormat.format(msg, args);
			throw new EWizardModelExt(msg);
		}

		for (int i = 0; i < KFCollection.getRowCount(); i++)
		{
			if (
				(KFCollection.getValueAt(i, WizardViewDbList3.COLFIELDNAME).toString().length() == 0)
				||
				(KFCollection.getValueAt(i, WizardViewDbList3.COLDATATYPE).toString().length() == 0))
			{
				String err = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ,
					WVPanelDbListLink.class, ERR_MISSING_VALUE_ON_LINE);
				Object args[] = { new Integer(i + 1)};
				String str = MessageFormat.format(err, args);
				throw new ExternalError(str);
			}
		}

	}

	/**
	 * Returns null, after printing a message, when no wizard manager is attached.
	 */
	private DefQuery getDefQuery()
	{
		DefQuery result = null;
		WizardManager wm = getWizardManager();
		if (wm != null)
		{
			result =wm.getDefQuery(this);
		}
		else
		{
			System.err.println("WizardManager not found");
		}
		return result;
	}

	/**
	 * Reads the data type option string from the list component's resources and splits it into the
	 * entries shown in the type column.
	 */
	public Vector getDataTypes() 
	{
		// Get the key field data types from the resources
		String dataTypes = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPCOMP, 
			MSDBList.class, OPT_KEYFIELD_TYPE);
		Vector result = UiUtil.strToVector(dataTypes);
		return result;
	}

	/**
	 * Maps a query column to its display type: the database type code gives a type name, whose
	 * position in the internal type list selects the entry at the same position in getDataTypes.
	 * Returns an empty string when there is no query.
	 */
	protected String getQueryDataType(String fieldName)
	{
		String result = "";
		DefQuery defQuery = getDefQuery();
		if (defQuery != null)
		{
			int DBType=-1;
			try
			{
				// If reading the type fails, the error is shown and the lookup goes on with the
				// code -1.
				DBType = WizDbManager.getDBTypes(defQuery,fieldName);
			}
			catch (EWizDbManager e)
			{
				AspWizardExceptionHandler.showMessage(
					JOptionPane.ERROR_MESSAGE, 
					e.getMessage());
			}
			
			String reserveWord = 
				WizDbManager.getDataTypeName(DBType);

			// Get the external correspondence for that type
			Vector internalDataTypes = WizDbManager.getInternalDataTypes();

			// Both lists must be ordered alike; a name in the fifth internal slot yields the fifth
			// display entry.
			result = getDataTypes().
				elementAt(internalDataTypes.indexOf(reserveWord)).toString();
		}
		return result;
	}

	protected String[] getListFields()
	{
		WizardManager wm = getWizardManager();
		DefList result = wm.getDefList(this);
		return result.getFieldNames();
	}

	/**
	* This method is equivalent to 
	* {@link asp.wizard.util.UiUtil#setTableModelFromColumnArray} but
	* the column is translated when being set in the table.
	* @param colIndex The index of the target column in the table model.
	* @param tableModel The table model to set.
	* @param str The array of values that will be set into the table model.
	* @param v The list of translation values.
	* @see asp.wizard.util.UiUtil#setTableModelFromColumnArray
	*/
	public static void setTableModelFromColumnArrayTranslate(
		int colIndex, DefaultTableModel tableModel, int[] str, Vector v)
	{
		if (tableModel != null && str != null)
		{
			int colCount = tableModel.getColumnCount();
			if (colIndex >= 0 && colIndex < colCount)
			{
				// The table is resized to the array length, so this column decides the final row
				// count.
				int rowCount = Array.getLength(str);
				tableModel.setNumRows(rowCount);
				for (int r = 0; r < rowCount; r++)
				{
					// Each stored int must be a valid index into v; -1 or a value past its end
					// makes elementAt throw.
					tableModel.setValueAt(v.elementAt(str[r]), r, colIndex);
				}
			}
		}
	}

	/**
	* This method is equivalent to 
	* {@link asp.wizard.util.UiUtil#getColumnArrayFromTableModel} but
	* the column is translated when being retrieved from the table.
	* @param colIndex The index of the target column in the table model.
	* @param tableModel The table model to read from.
	* @param ClassNeeded The component class of the result array.
	* @param v The list of translation values.
	* @return The int array of values taken from the table model.
	* @see asp.wizard.util.UiUtil#getColumnArrayFromTableModel
	*/
	public static int[] getColumnArrayFromTableModelTranslate(
		int colIndex, TableModel tableModel, Class ClassNeeded, Vector v)
	{
		int[] result = null;
		if (ClassNeeded == null)
		{
			ClassNeeded = Object.class;
		}
		if (tableModel != null)
		{
			if (colIndex >= 0 && colIndex < tableModel.getColumnCount())
			{
				int rowCount = tableModel.getRowCount();
				// An empty table returns null rather than an empty array.
				if (rowCount > 0)
				{
					int[] aColumn = null;
					try
					{
						// The result is cast to int[], so ClassNeeded must be int.class; any other
						// class makes the cast fail, the failure is printed and null is returned.
						aColumn =  (int[]) 
							Array.newInstance(ClassNeeded, rowCount);
					}
					catch (Exception e)
					{
						System.err.println(
							"getColumnArrayFromTableModelTranslate(): " + 
							e.getMessage());
					}
					if (aColumn != null )
					{
						for (int r = 0; r < rowCount; r++)
						{
							// Uses Vector.indexOf, so a cell not found in v gives -1.
							aColumn[r] = 
								v.indexOf(tableModel.getValueAt(r, colIndex));
						}
						result = aColumn;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Constructor for WizardModelDbList3.
	 */
	public WizardModelDbList3() {

		super();

	}
	public WizardModelDbList3(Wizard wizard, String bullet,	String info,
		ImageIcon icon, ExceptionHandler contextEh) {
		super(wizard, bullet, info, icon, contextEh);
	}

	/*
	* @see WizardModelAbstract#getViewSingleInstance()
	*/
	protected WizardPageView getViewSingleInstance() 
	{
		return WizardViewDbList3.getInstance();
	}

	/**
	 * Keeps the next page when its template id matches, otherwise discards that sequence and
	 * inserts a new one, then asks the base class again for the page now following.
	 */
	public WizardPage getNext(int nextSeqTemplateId)throws InternalError, ExternalError
	{
		
	WizardPage next = super.getNext();
	WizardManager wm = getWizardManager();
	// nextDefPage is null if next page is different from the nextSeqTemplateId
		DefPage nextDefPage = null;
		if (
				next != null
				&&
				((WizardModelAbstract)next).getTemplateId() != nextSeqTemplateId
			)
		{

			// A next page from another template has its whole sequence removed, and next is
			// cleared so a new sequence is built below.
			nextDefPage = ((WizardModelAbstract)next).getDefPage();
			next = wm.getSequenceHead(next);

			wm.removeSequence(next);

			next= null;
			nextDefPage = null;
		}
		else if ( next != null )
		{
			WizardModelAbstract nextModel = (WizardModelAbstract) next;
			// For templates 0 and 1 the next page's connection is made equal to this page's when
			// they differ.
			if (
				nextModel.getTemplateId() == 1 
					|| 
				nextModel.getTemplateId() == 0)
			{
				DefConnection currDefConn = wm.getDefConnection(this);
				DefConnection nextDefConn = wm.getDefConnection(nextModel);
				if (currDefConn != null && ! currDefConn.equalConnectionTo(nextDefConn))
				{
					nextDefConn.setEqualConnectionTo(currDefConn);
				}

				DefQuery nextDefQuery = wm.getDefQuery(nextModel);
				// A next query whose usePreviousQuery flag is 0 takes this page's SQL and gets a
				// fresh result set, but only when the statements differ.
				if 	(nextDefQuery != null && nextDefQuery.getUsePreviousQuery() == 0) 
				{
					DefQuery currDefQuery = wm.getDefQuery(this);
					if (! currDefQuery.equalSqlStatementTo(nextDefQuery))
					{
						nextDefQuery.setEqualSqlStatementTo(currDefQuery);
						setupResultSetFor(nextDefQuery);
					}
				}
			}
		}
		if ( next == null ) 
		{
			// Templates other than 2 get a new DefPage added as a child of this page, with its
			// connection and query models set up; template 2 gets a sequence with no DefPage.
			if( nextSeqTemplateId != 2 ) {
			     // templateId= 0 or 1
			nextDefPage = wm.createDefPage(this, nextSeqTemplateId);
			getDefPage().addChildPage(nextDefPage);
			wm.addSequence(
				this, this, nextDefPage,
				nextSeqTemplateId,
				null );
			setupConnectionAndQueryModels(nextDefPage, nextSeqTemplateId);
			wm.updateNextDefPageId(this, nextSeqTemplateId);
			}else

			wm.addSequence(
				this, this, null,
				nextSeqTemplateId,
				null );
			          // templateId= 2
			
			

			next = super.getNext();
		} 
		return next;
	}

	/**
	 * Uses the template id selected in the view.
	 */
	public WizardPage getNext()
		throws InternalError, ExternalError
	{
		int nextSeqTemplateId = getSeqTemplateId();
		return getNext(nextSeqTemplateId);
	}


	public int getSeqTemplateId()
	{
		WizardViewDbList3 wv = (WizardViewDbList3) getView();
		return wv.getSeqTemplateId();
	}

	/**
	 * Opens a connection from the query's DSN, user name and password, runs its SQL and stores the
	 * result set on the query; database errors become InternalError.
	 */
	private void setupResultSetFor(DefQuery aDefQuery)
		throws InternalError
	{
		try
		{
			WizDbManager wdbm = WizDbManager.getInstance();
			DefConnection defConnection = aDefQuery.getDefConnection();
			Connection conn = wdbm.getConnection(
				defConnection.getDSNName(),	
				defConnection.getUserName(),
				defConnection.getPassword());

			ResultSet rs =	wdbm.getResultSet(conn, aDefQuery.getSql());

			aDefQuery.setResultSet(rs);
		}
		catch (EWizDbManager e)
		{
			throw new InternalError(e.getMessage());
		}
	}

	/**
	 * Only templates 0 and 1 are handled; any other id leaves the new page untouched.
	 */
	private void setupConnectionAndQueryModels (DefPage newDefPage, int nextSeqTemplateId) 
		throws ExternalError, InternalError
	{
		if 
		( nextSeqTemplateId == 0 || nextSeqTemplateId == 1 ) {
	// only make special set up if templateId = 0 or 1
		
		WizardManager wizman = getWizardManager();
		WizardModelAbstract model = null;
	   	boolean needSetupNewQuery = (nextSeqTemplateId == 1);	    

	   	// new Connection
		/////////////////////////////////////////////////////////////////////
		// replace Connection for new Page
		/////////////////////////////////////////////////////////////////////
		DefConnection defConnection = wizman.getDefConnection(this);
		// The new page gets its own copy of this page's connection under a name unique within that
		// page.
		DefConnection newDefConnection =  new DefConnection(defConnection);
		newDefConnection.setName(newDefPage.getUniqueNameFor(newDefConnection));
		newDefPage.addElement(newDefConnection);

		// new Query
		DefQuery defQuery = null;
		DefQuery newDefQuery = null;
		// Only template 1 copies the query, binds it to the copied connection and builds its
		// result set while the flag is 1.
		if (needSetupNewQuery) {
			defQuery = wizman.getDefQuery(this);
			newDefQuery = new DefQuery(defQuery);
			newDefQuery.setName(newDefPage.getUniqueNameFor(newDefQuery));
			newDefQuery.setDefConnection(newDefConnection);
			newDefQuery.setUsePreviousQuery(1);
			setupResultSetFor(newDefQuery);
			newDefPage.addElement(newDefQuery);
			
			newDefPage.setDefQuery(newDefQuery);
		}

		switch(nextSeqTemplateId) {
		
		case 0 :
		
			// The connection page to the right is skipped and given the copied connection.
			model = (WizardModelAbstract)  wizman.getModelOfClassRightOf(
								WizardModelDbConnection.class, this);
			model.setSkip(true);
			((WizardModelDbConnection) model).setDefConnection(newDefConnection);
			
			model = (WizardModelAbstract) wizman.getModelOfClassRightOf(
								WizardModelDbQuery.class, this);
						
		break;

		case 1	:
		// new DefQuery for new Connection 
			
			model = (WizardModelAbstract)  wizman.getModelOfClassRightOf(
								WizardModelDbConnection.class, this);
			model.setSkip(true);
			((WizardModelDbConnection) model).setDefConnection(newDefConnection);
			
			model = (WizardModelAbstract) wizman.getModelOfClassRightOf(
								WizardModelDbQuery.class, this);
								
			// After the result set is built, template 1 leaves the new query with the flag at 0.
			newDefQuery.setUsePreviousQuery(0); 	//reset usePreviousQuery on the new query
			
			model.setSkip(true);
			((WizardModelDbQuery) model).setDefQuery(newDefQuery);

			
			
			model = (WizardModelAbstract) wizman.getModelOfClassRightOf(
				WizardModelDbDetail.class, this);
			// A detail page is optional; when one exists to the right it is set to show the query.
			if ( model != null ) ((WizardModelDbDetail) model).setShowQuery(true);
			
		break;

		}//end  switch( seqTemplateId )
	
		} // end if (templateId = 0 or 1)


	}//enf setupConnectionAndQueryModels


}
