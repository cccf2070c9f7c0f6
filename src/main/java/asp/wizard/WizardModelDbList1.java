package asp.wizard;

import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.util.ExternalError;
import asp.netobjects.nfx.wizard.Wizard;
import asp.netobjects.nfx.wizard.WizardPageView;
import asp.util.ResourceUtil;
import asp.wizard.def.DefList;
import asp.wizard.def.DefQuery;
import asp.wizard.util.UiUtil;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.Vector;

/**
 *  Holds wizard page that displays database query fields and allows
 *  user or programmer to select columns to list.
 */
public class WizardModelDbList1 extends WizardModelAbstract {
//=======================
// Properties
//=======================
	private static final String ERR_NO_FIELD = "msg.error.nofield";
	private static final String ERR_TOOMANY_FIELDS = "msg.error.toomanyfields";
	private static final String ERR_FIELD_HAS_NO_LABEL = "msg.error.fieldhasnolabel";

	/**
	 * This is the largest number of columns a list accepts. validate rejects more and puts this
	 * number in the message.
	 */
	private static final int MSDBLIST_MAX_FIELDS = 20;

	/**
	 * This stays null until the first commit creates it through setupDefList. While it is null,
	 * loadView shows an empty field table.
	 */
	private DefList _defList;
	private boolean _hasHyperlink = false;
	/**
	 * This is set once updatePreview has run with a query. After that, each loadView rebuilds the
	 * preview instead of clearing it.
	 */
	private boolean _previewed = false;

//=======================
// Constructors
//=======================
	/**
	 *  Default constructor.
	 */
	public WizardModelDbList1() {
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
	public WizardModelDbList1(Wizard wiz,
			String bullet,
			String info,
			ImageIcon icon,
			ExceptionHandler eh) {
		super(wiz, bullet, info, icon, eh);
	}

//=======================
// Methods
//=======================

	/**
	 *  Method in abstract superclass is overridden to provide page specific views.
	 *
	 *@return    instance of the view
	 */
	protected WizardPageView getViewSingleInstance() {
		return WizardViewDbList1.getInstance();
	}

	/**
	 *  Getter for DefList object based on current user input.
	 *
	 *@return    DefList object, or null if not configured
	 */
	public DefList getDefList() {
		return _defList;
	}

	/**
	 *  Sets up a DefList based on the possible properties available
	 */
	private void setupDefList() throws asp.netobjects.nfx.util.InternalError, ExternalError {
		// The guard keeps one DefList per model, so repeated commits do not add more elements to
		// the page.
		if (_defList == null) {
			WizardManager wm = getWizardManager();
			if (wm == null) {
				throw new EWizardModelInt("setupDefList(): getWizardManager() returned null");
			}
			// Create a new DefList
			DefList aDefList = new DefList();

			// add the DefList w/ a unique name, to the currently matched DefPage
			String name = getDefPage().getUniqueNameFor(aDefList);
			aDefList.setName(name);
			aDefList.setDefQuery( wm.getDefQuery(this) );
			getDefPage().addElement(aDefList);

			// set defaults
			final String lblFont =
				ResourceUtil.getResourceString(
        		ResourceUtil.RESBASE_ASPCOMP,
        		asp.nfx.MSDBList.MSDBList.class,
        		"value.labelfont");


			final String dataFont =
				ResourceUtil.getResourceString(
        		ResourceUtil.RESBASE_ASPCOMP,
        		asp.nfx.MSDBList.MSDBList.class,
        		"value.datafont");


			aDefList.setLabelFont( lblFont );
			aDefList.setLabelFontSize( 2 );
			aDefList.setLabelFontColor( 0 );
			aDefList.setLabelBold( 0 );
			aDefList.setLabelItalic( 1 );
			aDefList.setLabelUnderline( 1 );
			aDefList.setDataFont(dataFont);
			aDefList.setDataFontSize( 2 );
			aDefList.setDataFontColor( 0 );
			aDefList.setDataBold(1);
			aDefList.setDataItalic(1);
			aDefList.setDataUnderline(1);
			aDefList.setCellPadding(1);
			aDefList.setCellSpacing(3);
			aDefList.setBorderSize(2);
			// This is assigned only after the element is configured and on the page.
			_defList = aDefList;
		}
	}



	/**
	 *  Validates selected field(s) for this page.
	 *
	 *@exception  asp.netobjects.nfx.util.InternalError
	 *@exception  ExternalError
	 */
	public void validate()
			throws asp.netobjects.nfx.util.InternalError,
			ExternalError {
		super.validate();

		WizardViewDbList1 view = (WizardViewDbList1) getView();
		TableModel tm = view.getFieldSpecTableModel();
		int fieldCount = tm.getRowCount();

		String msg;
		if (fieldCount < 1) {
			msg = ResourceUtil.getResourceString(
				ResourceUtil.RESBASE_ASPWIZ,
				WVPanelDbListFields.class,
				ERR_NO_FIELD);
			throw new EWizardModelExt(msg);
		} else if (fieldCount > MSDBLIST_MAX_FIELDS) {
			msg = ResourceUtil.getResourceString(
				ResourceUtil.RESBASE_ASPWIZ,
				WVPanelDbListFields.class,
				ERR_TOOMANY_FIELDS);
			Object[] args = {new Integer(MSDBLIST_MAX_FIELDS)};
			msg = MessageFormat.format(msg, args);
			throw new EWizardModelExt(msg);
		}

		// Labels are taken as a String array, so index r matches table row r.
		String[] fieldLabels =
			(String[]) UiUtil.getColumnArrayFromTableModel(WizardViewDbList1.COLFIELDLABEL, tm, String.class);

		for (int r = 0; r < fieldCount; r++) {
			if (fieldLabels[r] == null || fieldLabels[r].equals("")) {
				String err = ResourceUtil.getResourceString(
					ResourceUtil.RESBASE_ASPWIZ,
					WVPanelDbListFields.class,
					ERR_FIELD_HAS_NO_LABEL);
				Object[] args = {new Integer(r)};
				msg = MessageFormat.format(err, args);
				throw new EWizardModelExt(msg);
			}
		}
	}

	/**
	 *  Stores user-specific values (in UI controls) in corresponding persistent
	 *  fields (of DefComponent or subclass).
	 *
	 *@exception  asp.netobjects.nfx.util.InternalError
	 *@exception  ExternalError
	 */
	public void commit()
			throws asp.netobjects.nfx.util.InternalError,
			ExternalError {
		if (_defList == null) {
			setupDefList();
		}
		WizardViewDbList1 view = (WizardViewDbList1) getView();
		TableModel tm = view.getFieldSpecTableModel();
		// First copy out the fieldnames and field titles...
		_defList.setFieldNames(
			(String[]) UiUtil.getColumnArrayFromTableModel( WizardViewDbList1.COLFIELDNAME, tm, String.class ) );
		_defList.setFieldLabels(
			(String[]) UiUtil.getColumnArrayFromTableModel( WizardViewDbList1.COLFIELDLABEL, tm, String.class ) );
		// The flag is kept so loadView can restore the hyperlink setting when the page is shown
		// again.
		_hasHyperlink = view.getRowHasHyperlink();

		WizardManager wm = getWizardManager();
		WizardModelDbList3 wizardModelDbList3 = (WizardModelDbList3) wm.getModelOfClass(WizardModelDbList3.class, this);
		// Without a hyperlink, the DbList3 page is marked to be skipped and the hyperlink field is
		// set to the row count, for example 5 with five listed fields. With a hyperlink, that page
		// is shown again.
		if (!view.getRowHasHyperlink()) {
		    wizardModelDbList3.getNext(2);
			wizardModelDbList3.setSkip(true);
			_defList.setHyperlinkField( tm.getRowCount() );
		} else {
			wizardModelDbList3.setSkip(false);
		}
	}

	/**
	 * Finds DefQuery for associated DefPage.
	 *
	 * @return DefQuery, or null if none found. */
	private DefQuery getDefQuery() {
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
	 *  Loads view's control with some values from DefDBList object.
	 *
	 */
	public void loadView() {
		WizardViewDbList1 view = (WizardViewDbList1) getView();
		DefaultTableModel tm =
			(DefaultTableModel) view.getFieldSpecTableModel();
		DefaultListModel lm = (DefaultListModel) view.getFieldListModel();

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

		view.setRowHasHyperlink(_hasHyperlink);

		if (_defList == null) {
			// Before any commit, there is no DefList to copy from, so the table starts empty.
			tm.setNumRows(0);
		} else {
			UiUtil.setTableModelFromColumnArray(WizardViewDbList1.COLFIELDNAME, tm, _defList.getFieldNames());
			UiUtil.setTableModelFromColumnArray(WizardViewDbList1.COLFIELDLABEL, tm, _defList.getFieldLabels());
			// This check runs after both columns are filled, against the freshly fetched field
			// list.
			UiUtil.validateTableAgainstList(tm, lm, WizardViewDbList1.COLFIELDNAME);
		}

		if (_previewed) {
			updatePreview();
		} else {
			clearPreview();
		}
	}

	/**
	 * Clears "preview" of table built by current user values in this
	 * page's GUI controls.
	 */
	public void clearPreview() {
		((WizardViewDbList1)getView()).clearPreview();
	}

	/**
	 *
	 *  Loads "preview" of table that may be built by current user values in this
	 *  page's GUI controls.
	 */
	public void updatePreview() {
		// The old preview is cleared first, so a missing query or column list leaves it empty.
		clearPreview();

		WizardViewDbList1 view = (WizardViewDbList1) getView();
		DefaultTableModel tmPreview = (DefaultTableModel) view.getPreviewTableModel();
		DefaultTableModel tmFieldSpec = (DefaultTableModel) view.getFieldSpecTableModel();

		DefQuery aDefQuery = getDefQuery();
		if (aDefQuery != null) {
			// Values in the first record are matched to columns by their position in the query's
			// field list.
			Vector firstRecord = aDefQuery.getFirstRecord();

			Object[] columnNames = UiUtil.getColumnArrayFromTableModel(WizardViewDbList1.COLFIELDNAME, tmFieldSpec, String.class);
			Object[] columnTitles = UiUtil.getColumnArrayFromTableModel(WizardViewDbList1.COLFIELDLABEL, tmFieldSpec, String.class);

			if (columnNames != null) {

				DefaultListModel fields = new DefaultListModel();
				if (aDefQuery != null) {
	                fields.setSize(0);
                try {
                    WizDbManager.getFields(aDefQuery, false,fields);
                } catch (EWizDbManager e) {
					AspWizardExceptionHandler.showMessage(JOptionPane.ERROR_MESSAGE, e.getMessage());
                }
				}

				int columnCount = columnNames != null ? Array.getLength(columnNames) : 0;
				int i = 0;

				//=================================================
				// Copy in the selected columns from the first
				// row of the query.
				//=================================================
				Object[] firstRow = new Object[columnCount];
				for (i = 1; i <= columnCount; i++) {
					int index = fields.indexOf(columnNames[i - 1]);
					// A column name is looked up in the field list, and that position picks the
					// value from the first record. A name not found, or a position beyond the
					// record, leaves the cell null.
					firstRow[i - 1] = (index >= 0 && index < firstRecord.size()) ? firstRecord.elementAt(index) : null;
				}
				// The preview has two rows, headed by the field names: the labels first, then the
				// first record's values.
				Object[][] rows = new Object[2][];
				rows[0] = columnTitles;
				rows[1] = firstRow;

				// Apply the changes to the Table Model...
				tmPreview.setDataVector(rows, columnNames);

			} else {
				// With no column names, the preview is left with no rows.
				while (tmPreview.getRowCount() > 0) {
					tmPreview.removeRow(0);
				}
			}
			// This is only set when a query exists, so without a query loadView keeps clearing the
			// preview.
			_previewed = true;

		}

	}

	/**
	 * Reports whether a preview has been executed. */
	public boolean isPreviewed() {
		return _previewed;
	}

}
