package asp.wizard;

import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.util.ExternalError;
import asp.netobjects.nfx.wizard.Wizard;
import asp.netobjects.nfx.wizard.WizardPage;
import asp.netobjects.nfx.wizard.WizardPageView;
import asp.nfx.MSDBDynaField.MSDBDynaField;
import asp.util.ResourceUtil;
import asp.wizard.def.DefAbstract;
import asp.wizard.def.DefDynaField;
import asp.wizard.def.DefLabel;
import asp.wizard.def.DefPage;
import asp.wizard.def.DefQuery;
import asp.wizard.def.DefTextArea;
import asp.wizard.def.DefTextBox;
import asp.wizard.util.UiUtil;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  Holds wizard page that displays resulting database fields
 *  specifications and allows user or programmer to edit property
 *  specifications (or associated textual descriptions) of each
 *  field.
 */
public class WizardModelDbDetail extends WizardModelAbstract {

	public static final String ERR_MISSING_VALUE =
		"msg.error.missing_value";
	public static final String ERR_NO_DYNAFIELD = "msg.error.nodynafield";
	public static final String OPT_CONTROL_TYPES =
		"option.control_types";
	public static final String OPT_DATATYPE = "option.datatype";
	public static final String VLU_FONT = "value.font";
	public static final String ERR_CATEGORY = "error.category";
	private boolean _showQuery = false;

	/**
	 *  Commit changes to DefDynaField Object
	 *
	 *@exception  InternalError
	 *@exception  ExternalError
	 */
	public void commit()
			throws
				asp.netobjects.nfx.util.InternalError,
				ExternalError {

		WizardViewDbDetail view = (WizardViewDbDetail)this.getView();
		DefPage defPage = getDefPage();

		// The page's field elements are rebuilt from the table on every commit. Existing
		// DefDynaField elements are removed first, and then one new element is added per row with
		// a freshly generated unique name, so nothing from an earlier commit survives.
		removeAllDynafields(defPage);

		Vector dataTypes = this.getDataTypes();
		DefaultTableModel DFCollection = view.getDynafields();

		// The table holds data-type display names, but the element stores that name's position in
		// getDataTypes(). A name not in that list gives -1 from indexOf.
		for (int i = 0; i < DFCollection.getRowCount(); i++)
			this.addDynafield(DFCollection.getValueAt(i, WizardViewDbDetail.COLFIELDNAME).toString(), dataTypes.indexOf(DFCollection.getValueAt(i, WizardViewDbDetail.COLFIELDTYPE).toString()), DFCollection.getValueAt(i, WizardViewDbDetail.COLCONTROLTYPE).toString());
	}

	/**
	 *  Loads original values into respective controls.
	 */
	public void loadValues() {

		WizardViewDbDetail _view = (WizardViewDbDetail)this.getView();
		DefaultTableModel DFCollection = _view.getDynafields();
		DefPage defPage = getDefPage();

		Vector elemVect = defPage.getElements(DefDynaField.class);
		Vector dataTypes = getDataTypes();
		Vector controlTypes = getControlTypes();
		Vector controlTypesClasses = getControlTypeClasses();

		// Emptying the table first keeps repeated loads from duplicating rows.
		while (DFCollection.getRowCount() > 0)
			DFCollection.removeRow(0);

		int ctlIndex;
		for (Enumeration e = elemVect.elements(); e.hasMoreElements();) {
			DefDynaField _DefDynaField = (DefDynaField)e.nextElement();
			// The element's class name is looked up in getControlTypeClasses(), and that position
			// picks the name from getControlTypes(). Both lists must keep the same order: text
			// box, text area, label.
			ctlIndex = controlTypesClasses.indexOf(_DefDynaField.getClass().getName());
			// The stored data type is a position in getDataTypes(), turned back into its display
			// name here.
			Object data[] = {_DefDynaField.getDataField(), dataTypes.elementAt(_DefDynaField.getDataType()), controlTypes.elementAt(ctlIndex)};
			DFCollection.addRow(data);
		}
	}

	/**
	 *  Loads DefView with data-type and control-type information.
	 */
	public void loadView() {
		WizardViewDbDetail view = (WizardViewDbDetail)this.getView();
		view.setControlType(this.getControlTypes());
		view.setDataType(this.getDataTypes());
		view.showBuildSQL(getShowQuery());

		DefaultTableModel tm = (DefaultTableModel) view.getFieldSpecTable().getModel();
		DefaultListModel lm = (DefaultListModel) view.getFieldList().getModel();

		DefQuery defQuery = getDefQuery();
		if (defQuery != null) {
			// The field list is emptied before fetching, so fields from a previous query do not
			// remain.
			lm.setSize(0);
			try {
				WizDbManager.getFields(defQuery, false, lm);
			} catch (EWizDbManager e) {
				AspWizardExceptionHandler.showMessage(JOptionPane.ERROR_MESSAGE, e.getMessage());
			}
		}

		// This must run before the check against the field list, because it fills the table that
		// is checked.
		loadValues();	// populates the table model.
		UiUtil.validateTableAgainstList(tm, lm, WizardViewDbDetail.COLFIELDNAME);
	}

	public void validate() throws asp.netobjects.nfx.util.InternalError,
		ExternalError {

        super.validate();
        
		WizardViewDbDetail view =
			(WizardViewDbDetail)this.getView();
		DefaultTableModel DFCollection =
			view.getDynafields();

		// At least one field row is required.
		if (DFCollection.getRowCount() < 1) {
			String msg = ResourceUtil.getResourceString(
				ResourceUtil.RESBASE_ASPWIZ, WVPanelDbDetail.class, ERR_NO_DYNAFIELD);
			throw new EWizardModelExt(msg);
		}

		// Every row needs a field name, data type and control type. The message gets a 1-based row
		// number, so a gap in the third row reports 3.
		for (int i = 0; i < DFCollection.getRowCount(); i++)
			if ((DFCollection.getValueAt(i, WizardViewDbDetail.COLFIELDNAME).toString().length() == 0) || (DFCollection.getValueAt(i, WizardViewDbDetail.COLFIELDTYPE).toString().length() == 0) || (DFCollection.getValueAt(i, WizardViewDbDetail.COLCONTROLTYPE).toString().length() == 0)) {
				String err = ResourceUtil.getResourceString(
					ResourceUtil.RESBASE_ASPWIZ,
					WVPanelDbDetail.class, ERR_MISSING_VALUE);
				Object[] args = {new Integer(i + 1)};
				String msg = MessageFormat.format(err, args);
				throw new ExternalError(msg);
			}
	}

	/**
	 *  Remove all DefDynaFields inside given DefPage object.
	 *
	 * @param  pgDef asp.wizard.def.DefPage to remove dynafields
	 *
	 */
	public void removeAllDynafields(DefPage pgDef) {

		// The throwaway instance only supplies DefDynaField's class.
		Vector elemVect = pgDef.getElements((new DefDynaField()).getClass());

		for (Enumeration e = elemVect.elements(); e.hasMoreElements();)
			pgDef.removeElement((DefAbstract)e.nextElement());
	}

	/**
	 *  Adds a dyna field def based on the given parms
	 *
	 * @param  Field data field name
	 *
	 * @param  DataType index of the data type
	 *
	 * @param  CtlType name of the control type
	 */
	public void addDynafield(String Field, int DataType, String CtlType) {

		// The position of CtlType in the control-type names picks the element: 0 a text box, 1 a
		// text area, 2 a label. A name not in the list adds nothing. This order must match
		// getControlTypeClasses().
		Vector controlType = getControlTypes();
		if (controlType.indexOf(CtlType) == 0)
			addTextbox(Field, DataType);
		if (controlType.indexOf(CtlType) == 1)
			addTextarea(Field, DataType);
		if (controlType.indexOf(CtlType) == 2)
			addLabel(Field, DataType);
	}

	/**
	 *  Adds a def text box based on the given parms.
	 *
	 * @param  Field data field name
	 *
	 * @param  DataType index of the data type
	 */
	public void addTextbox(String Field, int DataType) {
		DefTextBox _DefDynaField = new DefTextBox();

		_DefDynaField.setDefQuery(getDefQuery());
		_DefDynaField.setDefaultValue("");
		_DefDynaField.setDataField(Field);
		_DefDynaField.setDataType(DataType);
		_DefDynaField.setUseDefaultValue(1);
		_DefDynaField.setUseQuery(0);
		_DefDynaField.setLabelText(Field);
		_DefDynaField.setVisibleLength(20);
		_DefDynaField.setMaxLength(20);

		// The unique name is generated after the element is configured and before it is added to
		// the page.
		String name = getDefPage().getUniqueNameFor(_DefDynaField);
		_DefDynaField.setName(name);
		getDefPage().addElement(_DefDynaField);
	}

	/**
	 *  Adds a def text area based on the given parms
	 *
	 * @param  Field data field name
	 *
	 * @param  DataType index of the data type
	 */
	public void addTextarea(String Field, int DataType) {
		DefTextArea _DefDynaField = new DefTextArea();

		_DefDynaField.setDefQuery(getDefQuery());
		_DefDynaField.setDefaultValue("");
		_DefDynaField.setDataField(Field);
		_DefDynaField.setDataType(DataType);
		_DefDynaField.setUseDefaultValue(1);
		_DefDynaField.setUseQuery(0);
		_DefDynaField.setLabelText(Field);
		_DefDynaField.setVisibleLength(20);
		_DefDynaField.setMaxLength(20);
		// A text area differs from a text box only by this visible height of 3.
		_DefDynaField.setVisibleHeight(3);

		String name = getDefPage().getUniqueNameFor(_DefDynaField);
		_DefDynaField.setName(name);
		getDefPage().addElement(_DefDynaField);
	}

	/**
	 *  Adds a def label based on the given parms.
	 *
	 * @param  Field data field name
	 *
	 * @param  DataType index of the data type
	 */
	public void addLabel(String Field, int DataType) {
		DefLabel _DefDynaField = new DefLabel();

		_DefDynaField.setDefQuery(getDefQuery());
		_DefDynaField.setDefaultValue("");
		_DefDynaField.setDataField(Field);
		_DefDynaField.setDataType(DataType);
		_DefDynaField.setUseDefaultValue(1);
		_DefDynaField.setUseQuery(0);
		_DefDynaField.setLabelText(Field);
		// The label font comes from the component resources of MSDBDynaField, not from the wizard
		// resources.
		_DefDynaField.setFont(ResourceUtil.getResourceString(
			ResourceUtil.RESBASE_ASPCOMP,
			MSDBDynaField.class,
			VLU_FONT));
		_DefDynaField.setBold(1);
		_DefDynaField.setItalic(1);
		_DefDynaField.setUnderline(1);
		_DefDynaField.setColor(0);
		_DefDynaField.setSize(2);

		String name = getDefPage().getUniqueNameFor(_DefDynaField);
		_DefDynaField.setName(name);
		getDefPage().addElement(_DefDynaField);
	}

	/**
	 * Finds DefQuery for associated DefPage.
	 *
	 * @return DefQuery, or null if none found. */
	private DefQuery getDefQuery() {
		// This is null when there is no WizardManager or it finds no query; callers check for
		// null.
		DefQuery result = null;
		WizardManager wm = getWizardManager();
		if (wm != null) {
			result = wm.getDefQuery(this);
		} else {
			System.err.println("WizardManager not found");
		}
		return result;
	}

	/**
	 * Gets an appropriate data-type name for the given field (look up by find column name).
	 *
	 * @param  fieldName column name to return the data-type name for.
	 * @return         a data-type name, or "" if there is no query */
	protected String getQueryDataType(String fieldName) {
		String result = "";
		DefQuery defQuery = getDefQuery();

		if (defQuery != null) {
			// If the type lookup throws, the message is shown and -1 is passed on to
			// getDataTypeName.
			int DBType = -1;
			try {
				DBType = WizDbManager.getDBTypes(defQuery, fieldName);
			} catch (EWizDbManager e) {
				AspWizardExceptionHandler.showMessage(JOptionPane.ERROR_MESSAGE, e.getMessage());
			}
			String reserveWord = WizDbManager.getDataTypeName(DBType);
			Vector internalDataTypes = WizDbManager.getInternalDataTypes();
			Vector dataTypes = getDataTypes();
			// The database type maps to an internal type name, then to its position in the
			// internal list, then to the display name at the same position. The internal list and
			// getDataTypes() must be parallel.
			result =
				dataTypes.elementAt(
					internalDataTypes.indexOf(reserveWord)).toString();
		}
		return result;
	}

	/**
	 *  Default constructor.
	 */
	public WizardModelDbDetail() {
	}

	/**
	 *  Creates the model for the given wizard.
	 *
	 *@param  wiz     the wizard to which this model belongs
	 *@param  bullet  text displayed before page name
	 *@param  info    text that describes this model's purpose to user
	 *@param  icon    icon of this page
	 *@param  eh      handler for exceptions
	 */
	public WizardModelDbDetail(Wizard wiz, String bullet, String info,
			ImageIcon icon, ExceptionHandler eh) {
		super(wiz, bullet, info, icon, eh);
	}

	/**
	 *  Method in abstract superclass is overwritten to provide page-specific views.
	 *
	 *@return    the single view instance, fetched from the view class
	 */
	protected WizardPageView getViewSingleInstance() {
		return WizardViewDbDetail.getInstance();
	}

	/**
	 *  Override to add a new sequence when there is no next page yet.
	 *
	 *@return                     the next page/model object, or null if none
	 *@exception  InternalError   on internal error
	 *@exception  ExternalError   on external error
	 */
	public WizardPage getNext()
			throws asp.netobjects.nfx.util.InternalError, ExternalError {
		// If no following page exists yet, a sequence is added from template 2 and the next page
		// is fetched again.
		WizardPage next = super.getNext();
		WizardManager wm = getWizardManager();
		final int nextSeqTemplateId = 2;
		if (next == null) {
			wm.addSequence(this, this, null, nextSeqTemplateId, null);
			next = super.getNext();
		}
		return next;
	}

	/**
	 * Get Data Type
	 *
	 * @return the data-type names
	 */
	public Vector getDataTypes() {
		// The list is re-read from resources on each call, and a new Vector is returned each time.
		final String dataTypes = ResourceUtil.getResourceString(
			ResourceUtil.RESBASE_ASPCOMP,
			MSDBDynaField.class, OPT_DATATYPE);
		Vector result = UiUtil.strToVector(dataTypes);
		return result;
	}

	/**
	 * Gets the control type names.
	 *
	 * @return    The Control Types value
	 */
	public Vector getControlTypes() {
		final String controlTypes = ResourceUtil.getResourceString(
			ResourceUtil.RESBASE_ASPWIZ,
			WVPanelDbDetail.class, OPT_CONTROL_TYPES);
		Vector result = UiUtil.strToVector(controlTypes);
		return result;
	}

	public Vector getControlTypeClasses() {
		// This is a '|'-separated list parsed by strToVector. The order (text box, text area,
		// label) must match the control-type names and the positions tested in addDynafield.
		final String controlTypeClasses = DefTextBox.class.getName() + "|" +
			DefTextArea.class.getName() + "|" +
			DefLabel.class.getName();
		Vector result = UiUtil.strToVector(controlTypeClasses);
		return result;
	}

	/**
	 *  Flags whether or not to always show query in results
	 *
	 *@param  value  whether or not to always show query in results
	 */
	public void setShowQuery(boolean value) {
		_showQuery = value;
	}

	/**
	 *  Retrieves whether or not to always show query in results
	 *
	 *@return    whether or not to always show query in results
	 */
	public boolean getShowQuery() {
		return _showQuery;
	}

	public void gotoWizardModelDbQuery() {
		WizardManager wm = getWizardManager();
		// Model skipping is off only while stepping back. The finally block turns it back on even
		// when previousPage throws.
		wm.setModelSkippingEnabled(false);
		try {
			wm.previousPage();
		} catch (Throwable t) {
			if (wm.getExceptionHandler() != null)
				dmWizard.getExceptionHandler().handleException(t);
		} finally {
			wm.setModelSkippingEnabled(true);
		}
	}
}
