package asp.wizard;

import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.wizard.Wizard;
import asp.netobjects.nfx.wizard.WizardPage;
import asp.wizard.def.DefConnection;
import asp.wizard.def.DefList;
import asp.wizard.def.DefPage;
import asp.wizard.def.DefQuery;
import asp.wizard.def.LayoutGenerator;

import com.netobjects.nfc.api.DSiteView;

import javax.swing.JFrame;

import java.util.Vector;

/**
 * The main wizard: keeps the chain of page models, which the sequence templates
 * fill (Intro first), and generates the pages of the site on Finish.
 */
public class WizardManager extends Wizard {

	/** The chain of page models, in wizard order */
	private Vector _models = new Vector();

	/** The sequence templates, indexed by template id */
	private SeqTemplate[] _templates;

	private DefPage _firstDefPage;
	private DSiteView _siteView;
	private boolean _modelSkippingEnabled = true;
	private boolean _finished = false;

	public WizardManager(JFrame parent, String title, String codeBase, int width, int height, ExceptionHandler handler) {
		super(parent, title, codeBase, width, height, handler);
		// Each template sits at the index of its own id (0 list, 1 detail, 2 finish), because
		// addSequence and the other lookups index this array by id.
		_templates = new SeqTemplate[] {
			new SeqTemplateList(this, 0),
			new SeqTemplateDetail(this, 1),
			new SeqTemplateFinish(this, 2) };

		// The intro starts the chain, and the templates insert the later models after it.
		WizardModelIntro intro = new WizardModelIntro(this, null, null, null, handler);
		_models.addElement(intro);
		// Setup failures go to the handler, so the constructor returns even when the intro could
		// not be shown.
		try {
			add(intro);
			initialize();
			intro.initialize(WizardPage.FORWARD);
			enableButtons();
		}
		catch (Exception e) {
			handler.handleException(e);
		}
	}

	/** Creates the hidden frame that owns the wizard dialog. */
	public static JFrame createMainFrame() {
		return new JFrame();
	}

	public void setDSiteView(DSiteView siteView) {
		_siteView = siteView;
	}

	public DefPage getFirstDefPage() {
		return _firstDefPage;
	}

	public void setFirstDefPage(DefPage defPage) {
		_firstDefPage = defPage;
	}

	public boolean isModelSkippingEnabled() {
		return _modelSkippingEnabled;
	}

	public void setModelSkippingEnabled(boolean enabled) {
		_modelSkippingEnabled = enabled;
	}

	/** Marks the wizard finished: its pages are to be generated. */
	public void finish() {
		_finished = true;
	}

	public boolean isFinished() {
		return _finished;
	}

	/** Generates the pages, from the first DefPage, into the site. */
	public void processDefPages() {
		LayoutGenerator generator = new LayoutGenerator(_siteView);
		generator.addLayoutGeneratorListener(new GenProgressDisplay());
		generator.generate(_firstDefPage);
	}

	//=======================
	// The chain of models
	//=======================

	public WizardPage getNextModel(WizardPage model) {
		int i = _models.indexOf(model);
		// Null for the last model and for a model not in the chain.
		return (i != -1 && i + 1 < _models.size()) ? (WizardPage) _models.elementAt(i + 1) : null;
	}

	public WizardPage getPreviousModel(WizardPage model) {
		int i = _models.indexOf(model);
		// An index of 0 or -1 (the first model or an unknown one) gives null.
		return (i > 0) ? (WizardPage) _models.elementAt(i - 1) : null;
	}

	/** Inserts the models after the given model, in their order. */
	public void insertModels(WizardPage after, Vector models) {
		// A model not in the chain gives index 0, so the models then go to the front. Inserting at
		// at+i keeps their order: [A, B] after X gives X, A, B.
		int at = _models.indexOf(after) + 1;
		for (int i = 0; i < models.size(); i++) {
			_models.insertElementAt(models.elementAt(i), at + i);
		}
	}

	/** Adds the sequence of the template after the given model; returns its head. */
	public WizardModelAbstract addSequence(WizardPage requester, WizardPage after, DefPage defPage, int templateId, Object unused)
			throws asp.netobjects.nfx.util.InternalError {
		try {
			return _templates[templateId].addSequence(after, defPage);
		}
		catch (ESeqTemplate e) {
			// The template's error is rewrapped in the wizard's internal error type.
			throw new EWizardModelInt(e.getMessage());
		}
	}

	/** Returns the first model of the sequence that holds the given model. */
	public WizardPage getSequenceHead(WizardPage model) {
		WizardModelAbstract head = (WizardModelAbstract) model;
		WizardModelAbstract prev = (WizardModelAbstract) getPreviousModel(head);
		// Two models share a sequence when their template ids match and they hold the same DefPage
		// object. The walk stops at the first model that differs.
		while (prev != null && isSameSequence(prev, head)) {
			head = prev;
			prev = (WizardModelAbstract) getPreviousModel(head);
		}
		return head;
	}

	private boolean isSameSequence(WizardModelAbstract m1, WizardModelAbstract m2) {
		return m1.getTemplateId() == m2.getTemplateId() && m1.getDefPage() == m2.getDefPage();
	}

	/**
	 * Drops the sequence headed by the given model and every model after it; the DefPage
	 * of each dropped sequence leaves its parent page and gives back its page number.
	 */
	public void removeSequence(WizardPage head) {
		int at = _models.indexOf(head);
		// For an unknown head, nothing is removed.
		if (at == -1) {
			return;
		}
		WizardModelAbstract prev = null;
		// Removes everything from the head to the end of the chain, so any later sequences go too.
		while (_models.size() > at) {
			WizardModelAbstract model = (WizardModelAbstract) _models.elementAt(at);
			_models.removeElementAt(at);
			DefPage defPage = model.getDefPage();
			// A DefPage is detached once per sequence, at its first model. For [Conn A, Query A,
			// Detail B] this happens at Conn A and at Detail B.
			if (defPage != null && (prev == null || !isSameSequence(prev, model))) {
				if (defPage.getParent() instanceof DefPage) {
					((DefPage) defPage.getParent()).removeChildPage(defPage);
				}
				// The page number goes back to the template of the dropped sequence.
				_templates[model.getTemplateId()].reclaimDefPageId();
			}
			prev = model;
		}
	}

	/** Returns the model of the class in the sequence of the given model. */
	public WizardPage getModelOfClass(Class c, WizardPage model) {
		WizardModelAbstract curr = (WizardModelAbstract) getSequenceHead(model);
		while (curr != null && isSameSequence(curr, (WizardModelAbstract) model)) {
			// Only an exact class match counts; subclasses do not.
			if (curr.getClass() == c) {
				return curr;
			}
			curr = (WizardModelAbstract) getNextModel(curr);
		}
		return null;
	}

	/** Returns the nearest model of the class before the given model. */
	public WizardPage getModelOfClassLeftOf(Class c, WizardPage model) {
		WizardPage curr = getPreviousModel(model);
		// Null when no earlier model has exactly that class.
		while (curr != null && curr.getClass() != c) {
			curr = getPreviousModel(curr);
		}
		return curr;
	}

	/** Returns the nearest model of the class after the given model. */
	public WizardPage getModelOfClassRightOf(Class c, WizardPage model) {
		WizardPage curr = getNextModel(model);
		while (curr != null && curr.getClass() != c) {
			curr = getNextModel(curr);
		}
		return curr;
	}

	/**
	 * A query model takes the previous page's query while it is marked skipped and its
	 * query is still that of the nearest query model before it.
	 */
	public boolean isUsePreviousQuery(WizardPage queryModel) {
		WizardModelDbQuery prev = (WizardModelDbQuery) getModelOfClassLeftOf(WizardModelDbQuery.class, queryModel);
		// All three conditions must hold. queryModel must be a WizardModelDbQuery, or the cast
		// fails.
		return ((WizardModelAbstract) queryModel).isSkip() && prev != null
			&& ((WizardModelDbQuery) queryModel).getDefQuery().equalSqlStatementTo(prev.getDefQuery());
	}

	//=======================
	// The templates' helpers
	//=======================

	private SeqTemplate getTemplate(WizardPage model) {
		int id = ((WizardModelAbstract) model).getTemplateId();
		// An id outside the array falls back to template 0.
		return _templates[(id >= 0 && id < _templates.length) ? id : 0];
	}

	public DefConnection getDefConnection(WizardPage model) {
		return getTemplate(model).getDefConnection(model);
	}

	public DefQuery getDefQuery(WizardPage model) {
		return getTemplate(model).getDefQuery(model);
	}

	public DefList getDefList(WizardPage model) {
		return getTemplate(model).getDefList(model);
	}

	public DefPage createDefPage(WizardPage model, int templateId) {
		return _templates[templateId].createDefPage();
	}

	public void updateNextDefPageId(WizardPage model, int templateId) {
		_templates[templateId].updateNextDefPageId();
	}
}
