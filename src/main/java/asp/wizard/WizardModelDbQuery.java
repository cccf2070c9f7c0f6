/*
 * Backs a wizard page where a SQL query is entered as select, from, where and order-by parts,
 * either typed or filled in by a query-builder subwizard that this model observes. showSqlBuilder
 * opens the subwizard, which reports back through update; until its first finish message the page
 * counts as never built and validate rejects it. validate runs the composed query on a connection
 * from the page's DefConnection, checks the returned column names and types, and keeps the open
 * result set in _queryRS. commit then copies the clauses, that connection definition and the
 * result set into the page's DefQuery, so commit relies on a successful validate having run first.
 */
package asp.wizard;

import asp.netobjects.nfx.ui.OrderedListModel;
import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.util.ExternalError;
import asp.netobjects.nfx.wizard.Wizard;
import asp.netobjects.nfx.wizard.WizardPage;
import asp.netobjects.nfx.wizard.WizardPageView;
import asp.netobjects.nfx.wizard.WizardView;
import asp.util.ResourceUtil;
import asp.wizard.def.DefConnection;
import asp.wizard.def.DefQuery;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

public class WizardModelDbQuery extends WizardModelAbstract {

	public static final String	SUBWIZFINISHED						= "_subwizfinished_";

	public static final String	ERR_QUERY_NEVER_BUILT				= "error.query_never_built";
	public static final String	ERR_SPEC_SELECT						= "error.spec_select";
	public static final String	ERR_SPEC_FROM						= "error.spec_from";
	public static final String	ERR_QUERY_FAILED_REQD				= "error.query_failed_reqd";
	public static final String	ERR_QUERY_FAILED_ROW1				= "error.query_failed_row1";
	public static final String	ERR_DUP_FIELDS						= "error.dup_fields";
	public static final String	ERR_HASSPACE_FIELDS					= "error.hasspace_fields";
	public static final String	ERR_QUERY_FAILED					= "error.query_failed";
	public static final String	ERR_UNSUPPORTED_FIELDS				= "error.unsupported_fields";

	public static final String	LBL_SECOND_INTROHEAD				= "label.secondintrohead";
	public static final String	LBL_SECOND_INTRO					= "label.secondintro";

	/**
	 * Stays true until the subwizard sends its finish notification (a null argument to update);
	 * while it is true validate refuses the page, and the view's controls are updated with this
	 * flag.
	 */
	private boolean				 _firstTime = true;

	private DefQuery			_defQuery;
	private boolean				_defExists = false;
	/**
	 * Filled in by getConnection, so it holds the definition used by the last validate or
	 * testQuery, and commit stores that value.
	 */
	private DefConnection		_defConn;

	// Result set of the last validated query, handed to the DefQuery on commit
	private ResultSet			_queryRS;

	public WizardModelDbQuery() {
	}

	public WizardModelDbQuery(Wizard wizard, String bullet, String info, ImageIcon icon, ExceptionHandler handler) {
		super(wizard, bullet, info, icon, handler);
	}

	protected WizardPageView getViewSingleInstance() {
		return WizardViewDbQuery.getInstance();
	}

	/**
	 * Invoked by subwizard instances so that it can assign / update
	 * values for the fields
	 */

	public void update(Observable o, Object arg) {

		// Exact class comparison: notifications from any other observable, including a subclass of
		// WizardSubDbQuery, skip both branches and only refresh the controls below.
		if (o.getClass() == WizardSubDbQuery.class) {
			// A null argument is the subwizard's finished message: its four clauses are copied
			// into this page's fields and the page stops being first-time.
			if (arg == null) {
				// Remove first time flag here
				_firstTime = false;

				WizardViewDbQuery view = (WizardViewDbQuery) getView();

				WizardSubDbQuery subwiz = WizardSubDbQuery.getInstance();
				view.setSelect(subwiz.getSelect());
				view.setFrom(subwiz.getFrom());
				view.setWhere(subwiz.getWhere());
				view.setOrderBy(subwiz.getOrderBy());

			}
			else if (arg instanceof WindowEvent && (((WindowEvent) arg).getID() == WindowEvent.WINDOW_CLOSING || ((WindowEvent) arg).getID() == WindowEvent.WINDOW_CLOSED)) {
				// window closing event message
				// restore the main wizard if it is hidden
				// when the submodel gets closed, then remove the observer

				WizardManager wm = getWizardManager();
				// On a close event the main wizard is shown again if it is hidden, placed where
				// the subwizard window was, and this model unregisters so that a later
				// showSqlBuilder can register once more.
				WizardSubDbQuery subwiz = (WizardSubDbQuery) o;

				WizardView view = wm.getView();
				if (!((Component) view).isVisible()) {
					WizardView subwizview = subwiz.getView();
					((Component) view).setLocation(((Component) subwizview).getLocation());
					((Component) view).setVisible(true);
				}

				subwiz.deleteObserver(this);
			}

		}

		// Runs for every notification, so the controls always reflect the current first-time
		// state.
		WizardViewDbQuery view = (WizardViewDbQuery) getView();
		view.updateControls(isFirstTime());
	}

	/**
	 * Create instance of subwizard and display it as a wizard-in-the-middle
	 */
	public void showSqlBuilder() {

		try {
			WizardSubDbQuery subwiz = WizardSubDbQuery.getInstance();
			WizardManager wm = getWizardManager();

			// The subwizard is only initialized and shown when it is not already visible; a second
			// request while it is open does nothing, so the values being entered are not reset.
			if (!((Component) subwiz.getView()).isVisible()) {
				// Passes the connection definition the manager holds for this page before
				// initialize runs.
				subwiz.setDefConnection(wm.getDefConnection(this));
				// The window is then placed 40 pixels right of and below the main wizard (a main
				// wizard at (100, 200) gives (140, 240)) and sized 540 by 400. This model
				// registers as observer before the window is shown, so no finish or close message
				// is missed.
				subwiz.initialize();

				// Start subwizard from the following coordinate relative
				// to main wizard
				Point mimiWizLoc = new Point(((Component) wm.getView()).getLocation().x + 40, ((Component) wm.getView()).getLocation().y + 40);

				((Component) subwiz.getView()).setLocation(mimiWizLoc);
				((Component) subwiz.getView()).setSize(540, 400);

				// Wait for particular message from subwizard
				subwiz.addObserver(this);
				((Component) subwiz.getView()).setVisible(true);

				((Component) getView()).repaint();

			}
		}
		catch (Exception e) {
			// Any failure while opening is shown as an error dialog rather than propagated.
			AspWizardExceptionHandler.showMessage(JOptionPane.ERROR_MESSAGE, e.getMessage());
		}
	}

	public boolean isFirstTime() {
		return _firstTime;
	}

	/**
	 * Created lazily on first use, with a name unique within the page definition. It is linked to
	 * the manager's connection definition when a manager exists and added to the page once; later
	 * calls return the same object.
	 */
	public DefQuery getDefQuery() {
		if (_defQuery == null) {
			_defQuery = new DefQuery();
			String name = getDefPage().getUniqueNameFor(_defQuery);
			_defQuery.setName(name);

			WizardManager wm = getWizardManager();
			DefConnection defConn = null;
			if (wm != null) {
				defConn = wm.getDefConnection(this);
			}

			// Query may exist without a DefConnection
			_defQuery.setDefConnection(defConn);

			getDefPage().addElement(_defQuery);
		}
		return _defQuery;
	}

	// Sets the DefQuery of this model
	void setDefQuery(DefQuery dq) {
		// Replaces the query without adding it to the page definition, unlike getDefQuery.
		_defQuery = dq;
	}

	/**
	 * Stores the query entered in the view into the DefQuery
	 */
	public void commit() throws asp.netobjects.nfx.util.InternalError, ExternalError {

		// Set only after every step succeeds; the finally block uses it to close and drop the
		// result set from validate when commit fails partway.
		boolean committed = false;

		try {

			WizardViewDbQuery view = (WizardViewDbQuery) getView();

			DefQuery defQuery = getDefQuery();

			defQuery.setSelect(view.getSelect());
			defQuery.setFrom(view.getFrom());
			defQuery.setWhere(view.getWhere());
			defQuery.setOrderBy(view.getOrderBy());

			if (getWizardManager().isUsePreviousQuery(this)) {
				defQuery.setUsePreviousQuery(0);
			}
			else {
				defQuery.setUsePreviousQuery(1);
			}

			// _defConn and _queryRS come from the last validate, so they are stored as that call
			// left them.
			defQuery.setDefConnection(_defConn);
			defQuery.setResultSet(_queryRS);

			committed = true; // all steps are completed
		}
		finally {

			// If some exception occurs before the end of the try block,
			// close the result set before discarding it

			if (!committed && _queryRS != null) {
				try {
					_queryRS.close();
				}
				catch (SQLException ex) {
					System.err.println(ex.getMessage());
				}
				_queryRS = null;
			}

		}
	}

	public void loadValues() {

		WizardViewDbQuery view = (WizardViewDbQuery) getView();

		// Reads the field rather than calling getDefQuery, so loading a page with no saved query
		// clears the inputs without creating a query definition.
		if (_defQuery == null) {
			view.setSelect("");
			view.setFrom("");
			view.setWhere("");
			view.setOrderBy("");
		}
		else {
			view.setSelect(_defQuery.getSelect());
			view.setFrom(_defQuery.getFrom());
			view.setWhere(_defQuery.getWhere());
			view.setOrderBy(_defQuery.getOrderBy());
		}

	}

	public void loadView() {

		WizardSubDbQuery subwiz = WizardSubDbQuery.getInstance();
		// The subwizard's values are cleared each time this page is shown.
		subwiz.clearValues();

		loadValues();
		setupIntroText();

		WizardViewDbQuery view = (WizardViewDbQuery) getView();
		view.updateControls(isFirstTime());
	}

	public void validate() throws asp.netobjects.nfx.util.InternalError, ExternalError {

		super.validate();

		boolean validated = false;
		WizardViewDbQuery view = (WizardViewDbQuery) getView();

		// The checks run in order and stop at the first failure: never built through the
		// subwizard, then empty select, then empty from; only after these pass is the query
		// executed.
		if (isFirstTime()) {
			String msg = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelDbQuery.class, ERR_QUERY_NEVER_BUILT);
			throw new ExternalError(msg);

		}
		else if (view.getSelect() == null || view.getSelect().equals("")) {
			String msg = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelDbQuery.class, ERR_SPEC_SELECT);
			throw new ExternalError(msg);

		}
		else if (view.getFrom() == null || view.getFrom().equals("")) {
			String msg = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelDbQuery.class, ERR_SPEC_FROM);
			throw new ExternalError(msg);

		}
		else {

			try {
				/**
				 * Execute the SQL Statement so that the returned
				 * columns can be examined: no spaces in names,
				 * no duplicate names and only supported data types
				 */
				_queryRS = null;
				// getConnection also records _defConn, which commit later stores with the result
				// set.
				Connection _conn = getConnection();
				WizDbManager WDBM = WizDbManager.getInstance();
				_queryRS = WDBM.getResultSet(_conn, buildSQL());
				// Column names are read into a list model. The space check runs before the
				// uniqueness check, which changes the ordering of the same model, and the type
				// check reads the result set's metadata.
				OrderedListModel lm = (OrderedListModel) WizDbManager.getFields(_queryRS, false, new OrderedListModel());
				validateColumnHasNoSpace(lm);
				validateColumnUniqueness(lm);
				validateColumnTypes(_queryRS);

				validated = true;
			}
			catch (EWizDbManager e) {
				String msg = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelDbQuery.class, ERR_QUERY_FAILED_REQD);
				throw new ExternalError(msg + "\n\n" + e.getMessage());
			}
			finally {

				// If some exception occurred before the end of the try block,
				// close the result set before discarding it

				if (!validated && _queryRS != null) {
					try {
						_queryRS.close();
					}
					catch (SQLException ex) {
						System.err.println(ex.getMessage());
						_queryRS = null;
					}
				}
			}

		}

	}

	/**
	 * Opens a connection using the DefConnection of this page
	 * (dsn, userName, password).
	 *
	 * @throws EWizDbManager
	 */
	public Connection getConnection() throws EWizDbManager {
		WizardManager WM = getWizardManager();
		// Stores the page's connection definition in _defConn as a side effect; its DSN name, user
		// name and password are used to open the connection.
		_defConn = WM.getDefConnection(this);

		WizDbManager WDBM = WizDbManager.getInstance();
		Connection conn = WDBM.getConnection(
		                     _defConn.getDSNName(),
		                     _defConn.getUserName(),
		                     _defConn.getPassword());

		return conn;
	}

	/*****************************************************************
	 *  Validation
	 */
	/**
	 * To check if the field names are to have space in them
	 */
	public void validateColumnHasNoSpace(DefaultListModel lm) throws ExternalError {

		String fieldName = null;
		Enumeration e = lm.elements();

		while (e.hasMoreElements()) {
			fieldName = e.nextElement().toString();
			// Any name containing an ordinary space fails, and the first such name stops the scan;
			// other whitespace is not checked.
			if (fieldName != null && fieldName.indexOf(" ") != -1) {
				String err = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelDbQuery.class, ERR_HASSPACE_FIELDS);
				throw new ExternalError(err);
			}
		}
	}

	/**
	 * To check if the result set has duplicate field names
	 */
	public void validateColumnUniqueness(OrderedListModel lm) throws ExternalError {

		// The loop below compares each name only with the one before it, so it relies on the
		// ordering turned on here to place equal names next to each other. For example, for A, B,
		// B the second B throws an error naming B.
		lm.setOrdered(true);
		// OrderedListModel is a DefaultListModel
		Enumeration e = (((DefaultListModel) lm)).elements();

		String prevField = "";
		String newField = "";

		while (e.hasMoreElements()) {
			newField = e.nextElement().toString();
			if (prevField.compareTo(newField) == 0) {
				String err = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelDbQuery.class, ERR_DUP_FIELDS);
				throw new ExternalError(err + " " + prevField);
			}
			prevField = newField;
		}
	}

	/**
	 * To check if there are columns that have an unsupported data type
	 */
	public void validateColumnTypes(ResultSet resultSet) throws ExternalError {

		try {

			ResultSetMetaData rsmd = resultSet.getMetaData();
			int columnCount = rsmd.getColumnCount();

			String typeName = null; // "" means not found or unsupported
			Vector badColumns = new Vector();

			// JDBC columns are numbered from 1, hence the inclusive bound. A null or empty name
			// from getDataTypeName marks the column as unsupported, and all such columns are
			// gathered before the check fails.
			for (int i = 1; i <= columnCount; i++) {
				typeName = WizDbManager.getDataTypeName(rsmd.getColumnType(i));
				if (typeName == null || typeName.equals("")) {
					badColumns.addElement(rsmd.getColumnName(i));
				}
			}

			int badCount = badColumns.size();
			if (badCount > 0) {
				StringBuffer sb = new StringBuffer();

				// Joins the names with commas: for bad columns PHOTO and DOC, the message ends
				// with a blank line followed by PHOTO, DOC.
				for (int i = 0; i < badCount; i++) {
					sb.append(badColumns.elementAt(i).toString());
					if (i < badCount - 1)
						sb.append(", ");
				}

				String err = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelDbQuery.class, ERR_UNSUPPORTED_FIELDS);

				err += "\n\n" + sb.toString();
				throw new ExternalError(err);
			}
		}
		catch (SQLException e) {
			// Metadata errors become an ExternalError carrying the driver message.
			throw new ExternalError(e.getMessage());
		}
	}

	/**
	 * Display a table with the result of the current query so that
	 * the user can check that the SQL statement has been entered correctly
	 */
	public void testQuery() {

		try {
			Connection _conn = getConnection();
			WizDbManager WDBM = WizDbManager.getInstance();
			// Executes the same SQL that validate would and shows the rows in the shared test
			// frame; failures appear as an error dialog instead of being thrown.
			ResultSet rs = WDBM.getResultSet(_conn, buildSQL());

			SqlTableModelTestFrame testFrame = SqlTableModelTestFrame.getInstance();
			testFrame.update(rs);
			testFrame.setVisible(true);
		}
		catch (EWizDbManager e) {
			String err = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelDbQuery.class, ERR_QUERY_FAILED);

			AspWizardExceptionHandler.showMessage(JOptionPane.ERROR_MESSAGE, err + "\n\n" + e.getMessage());
		}
	}

	public String buildSQL() {

		WizardViewDbQuery view = (WizardViewDbQuery) getView();

		// Each clause is trimmed, and the where and order-by clauses are added only when they are
		// not blank. For example, select " a, b ", from "t", an empty where and order-by "a" give:
		// Select a, b From t Order By a. The view getters must return non-null strings here, since
		// trim is called on them directly.
		String SQLStr = "Select " + view.getSelect().trim();
		SQLStr += " From " + view.getFrom().trim();
		if (view.getWhere().trim().length() > 0) {
			SQLStr += " Where " + view.getWhere().trim();
		}
		if (view.getOrderBy().trim().length() > 0) {
			SQLStr += " Order By " + view.getOrderBy().trim();
		}

		return SQLStr;
	}
	
	public void setupIntroText() {
		WizardManager wm = getWizardManager();
		// The page before this one is taken as the connection page. If no page of this same class
		// lies left of it, this is the first query page and the view shows its default intro;
		// otherwise the second-query heading and text come from resources.
		WizardPage modelConn = wm.getPreviousModel(this);
		WizardPage modelPrevQuery = wm.getModelOfClassLeftOf(this.getClass(), modelConn);
		
		boolean firstQueryModel = (modelPrevQuery == null ? true : false);
		
		WizardViewAbstract view = (WizardViewAbstract) getView();

		if (firstQueryModel) {
			view.setIntroText(null, null, true);
		} else {

			String head = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelDbQuery.class, LBL_SECOND_INTROHEAD);
			
			String text = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelDbQuery.class, LBL_SECOND_INTRO);
			
			view.setIntroText(head, text, false);
		}
	}
}
