/*
 * Runs a multi-page wizard whose pages form a chain that each page builds on demand through
 * getNext and getPrevious. The wizard tracks the current page, registers each page it reaches, and
 * shows that page's view in WizardView keyed by the page's numeric id. The first page passed to
 * add becomes current and gets its view at once; later pages get views when navigation first
 * reaches them. Moving forward validates and commits the current page, while moving back does
 * neither. Each move re-initializes the target page and recomputes the buttons, and every
 * registered page observes every other while the wizard observes them all.
 */
package asp.netobjects.nfx.wizard;

import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.util.ExternalError;
import asp.netobjects.nfx.util.InternalError;

import javax.swing.JFrame;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

public class Wizard extends Observable implements Observer
{
	private WizardView dmWizardView;
	private ExceptionHandler dmExceptionHandler;

	private Hashtable dmPageIndex;
	private String dmCodeBase;
	private WizardPage dmCurrPage;
	private boolean dmOk = true;

	public Wizard(Frame parent, String title, String codeBase, ExceptionHandler handler)
	{
		dmExceptionHandler = handler;
		dmCodeBase = codeBase;
		dmPageIndex = new Hashtable();
		dmWizardView = new WizardView(this, parent, title);
	}

	public Wizard(JFrame parent, String title, String codeBase, int width, int height, ExceptionHandler handler)
	{
		dmExceptionHandler = handler;
		dmCodeBase = codeBase;
		dmPageIndex = new Hashtable();
		dmWizardView = new WizardView(this, parent, title, width, height);
	}

	public ExceptionHandler getExceptionHandler() { return dmExceptionHandler; }
	public void setExceptionHandler(ExceptionHandler handler) { dmExceptionHandler = handler; }
	public String getCodeBase() { return dmCodeBase; }
	public Hashtable getPageIndex() { return dmPageIndex; }
	public WizardView getView() { return dmWizardView; }
	public WizardPage getCurrPage() { return dmCurrPage; }
	public void setVisible(boolean set) { dmWizardView.setVisible(set); }
	public boolean isOk() { return dmOk; }
	public void setOk(boolean set) { dmOk = set; }

	/**
	 * Initializes the view and makes the first added page the current page.
	 */
	public void initialize() throws InternalError, ExternalError
	{
		dmWizardView.initialize();
		// Pages are keyed by their id as a string, and add numbers them from 1, so this is the
		// first page added. The result is null if none was added.
		WizardPage firstPage = (WizardPage)getPageIndex().get(Integer.toString(1));
		dmCurrPage = firstPage;
	}

	/**
	 * Destruction logic of concrete Wizard subclass.
	 */
	public void destroy()
	{
		deleteObservers();

		// Each view is read for removal before p.destroy() clears it from the page.
		for (Enumeration e = dmPageIndex.elements(); e.hasMoreElements();)
		{
			WizardPage p = (WizardPage)e.nextElement();
			p.deleteObservers();
			dmWizardView.removePageView(p.getView());
			p.destroy();
		}

		dmPageIndex.clear();
	}

	/**
	 * Finishing logic of concrete Wizard subclass. May be overridden.
	 */
	public void finish() throws InternalError, ExternalError
	{}

	/**
	 * validate, commit and getNext all run before the assignment, so an ExternalError from any of
	 * them leaves the current page unchanged.
	 */
	public final void nextPage() throws InternalError, ExternalError
	{
		dmCurrPage.validate();
		dmCurrPage.commit();
		dmCurrPage = getNext(dmCurrPage);

		// A page reached for the first time has no view yet. add must run before addPageView
		// because it assigns the id used as the view key.
		if (dmCurrPage.getView() == null)
		{
			dmCurrPage.createView();
			add(dmCurrPage);
			dmWizardView.addPageView(String.valueOf(dmCurrPage.getId()), dmCurrPage.getView());
		}

		dmCurrPage.initialize(WizardPage.FORWARD);
		dmWizardView.showPageView(String.valueOf(dmCurrPage.getId()));
 		enableButtons();
	}

	public final void previousPage() throws InternalError, ExternalError
	{
		dmCurrPage = getPrevious(dmCurrPage);

		if (dmCurrPage.getView() == null)
		{
			dmCurrPage.createView();
			add(dmCurrPage);
			dmWizardView.addPageView(String.valueOf(dmCurrPage.getId()), dmCurrPage.getView());
		}

		dmCurrPage.initialize(WizardPage.BACKWARD);
		dmWizardView.showPageView(String.valueOf(dmCurrPage.getId()));
 		enableButtons();
	}

	public WizardPage getNext(WizardPage page) throws InternalError, ExternalError
	{
		return page.getNext();
	}

	public WizardPage getPrevious(WizardPage page) throws InternalError, ExternalError
	{
		return page.getPrevious();
	}

	public WizardPage getFinal(WizardPage page) throws InternalError, ExternalError
	{
		return page.getFinal();
	}

	public void add(WizardPage page) throws InternalError
	{
		// Ids follow registration order, so the third page added gets id 3.
		page.setId(dmPageIndex.size() + 1);
		page.addObserver(this);

		// Makes the new page and every earlier page observers of each other.
		for (Enumeration e = dmPageIndex.elements(); e.hasMoreElements(); )
		{
			WizardPage p = (WizardPage)e.nextElement();			
			p.addObserver(page);
			page.addObserver(p);
		}

		dmPageIndex.put(String.valueOf(page.getId()), page);

		if (dmPageIndex.size() == 1)
		{
			dmCurrPage = page;
			dmCurrPage.createView();
			dmWizardView.addPageView(String.valueOf(dmCurrPage.getId()), dmCurrPage.getView());
		}
	}

	public void enableButtons()
	{
		boolean prev = false;
		boolean valid = false;
	
		try
		{
			// getPrevious may build the previous page through createPrevious. A throw leaves any
			// flag not yet set at false, which disables its button.
			prev = dmCurrPage.getPrevious() != null;
			valid = dmCurrPage.isValid();
		}
		catch (Throwable e) {}

		if (prev)
			dmWizardView.enablePrevious(true);
		else
			dmWizardView.enablePrevious(false);

		if (valid && !dmCurrPage.isLastPage())
			dmWizardView.enableNext(true);
		else
			dmWizardView.enableNext(false);

		if (valid && (dmCurrPage.isLastPage() || dmCurrPage.canFinish()))
			dmWizardView.enableFinish(true);
		else
			dmWizardView.enableFinish(false);
	}

	public void update(Observable observable, Object object)
	{
	}
}
