package asp.wizard;

import asp.netobjects.nfx.util.ExternalError;
import asp.netobjects.nfx.wizard.Wizard;
import asp.netobjects.nfx.wizard.WizardPage;
import asp.wizard.def.DefConnection;

import javax.swing.JFrame;

/**
 * The SQL builder: a modal sub-wizard (Select, Join, Where, Sort) that builds the
 * clauses of a query and hands them to its observers on Finish.
 */
public class WizardSubDbQuery extends Wizard {

	/**
	 * Created on the first call with a hidden frame of its own, then reused for every run.
	 */
	private static WizardSubDbQuery _instance;

	private SubDBQueryData _data = new SubDBQueryData();
	private DefConnection _defConnection;

	private String _select = "";
	private String _from = "";
	private String _where = "";
	private String _orderBy = "";

	public static WizardSubDbQuery getInstance() {
		if (_instance == null) {
			JFrame frame = WizardManager.createMainFrame();
			_instance = new WizardSubDbQuery(frame, new AspWizardExceptionHandler(frame));
		}
		return _instance;
	}

	private WizardSubDbQuery(JFrame frame, AspWizardExceptionHandler handler) {
		super(frame, null, null, 540, 400, handler);
		_data.setWizard(this);
	}

	public SubDBQueryData getData() {
		return _data;
	}

	public DefConnection getDefConnection() {
		return _defConnection;
	}

	public void setDefConnection(DefConnection defConnection) {
		_defConnection = defConnection;
	}

	/**
	 * Starts on a Select page and shows its view; the pages of a previous run and
	 * their views were removed by destroy().
	 */
	public void initialize() throws asp.netobjects.nfx.util.InternalError, ExternalError {
		// A Select page is added only when no pages remain. Without destroy(), a second run keeps
		// the pages of the first.
		if (getPageIndex().isEmpty()) {
			add(new WizardModelSubDbQuerySelect(this, null, null, null, getExceptionHandler()));
		}
		super.initialize();
		// Page views are keyed by the string form of the page id.
		getView().showPageView(String.valueOf(getCurrPage().getId()));
		getCurrPage().initialize(WizardPage.FORWARD);
		enableButtons();
	}

	/**
	 * Clears the builder's data and fields as well as the clauses taken at the last Finish.
	 */
	public void clearValues() {
		_data.clear();
		_data.removeAllFields();
		_select = "";
		_from = "";
		_where = "";
		_orderBy = "";
	}

	/**
	 * Takes the clauses of the query built and notifies the observers with null.
	 */
	public void finish() throws asp.netobjects.nfx.util.InternalError, ExternalError {
		WizardPage page = getCurrPage();
		// If validation or commit throws, the clauses keep their earlier values and no observer is
		// told.
		page.validate();
		page.commit();
		_select = _data.getSelect();
		_from = _data.getFrom();
		_where = _data.getWhere();
		_orderBy = _data.getOrderby();
		setChanged();
		// Observers receive null, so they read the clauses through the getters below.
		notifyObservers(null);
	}

	public String getSelect() {
		return _select;
	}

	public String getFrom() {
		return _from;
	}

	public String getWhere() {
		return _where;
	}

	public String getOrderBy() {
		return _orderBy;
	}
}
