package asp.netobjects.nfx.wizard;

import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.util.ExternalError;
import asp.netobjects.nfx.util.InternalError;

import javax.swing.ImageIcon;

import java.util.Observable;
import java.util.Observer;

/**
 * Model of one wizard step. Links to the next, previous and final pages are created on first
 * request and then cached.
 */
public class WizardPage extends Observable implements Observer
{
	public static final int
		FORWARD = 1,
		BACKWARD = 2;

	protected Wizard dmWizard;
	protected WizardPageView dmWizardPageView;
	protected ImageIcon dmIcon;
	/**
	 * The id is kept as a string, so getId throws NumberFormatException until setId has been
	 * called.
	 */
	protected String dmId = "";
	protected boolean dmIsLastPage = false;
	protected boolean dmCanFinish = false;
	/**
	 * Pages start dirty, so the first initialize and commit do their work.
	 */
	protected boolean dmIsDirty = true;
	protected WizardPage dmNext;
	protected WizardPage dmPrevious;
	protected WizardPage dmFinal;
	protected ExceptionHandler dmExceptionHandler;
	protected String dmBulletText = "Bullet text statement. ";
	protected String dmInfoText = "";

	public WizardPage(Wizard wizard, String bullet, String info, ImageIcon icon, ExceptionHandler handler)
	{
		dmWizard = wizard;
		dmBulletText = bullet;
		dmInfoText = info;
		dmIcon = icon;
		dmExceptionHandler = handler;
	}

	public final Wizard getWizard() { return dmWizard; }
	public final void setWizard(Wizard wiz) { dmWizard = wiz; }
	public final WizardPageView getView() { return dmWizardPageView; }
	public final ImageIcon getIcon() { return dmIcon; }
	public final ExceptionHandler getExceptionHandler() { return dmExceptionHandler; }
	public void setNext(WizardPage page) { dmNext = page; }
	public void setPrevious(WizardPage page) { dmPrevious = page; }
	public void setFinal(WizardPage page) { dmFinal = page; }	
	public void setId(int id) { dmId = String.valueOf(id); }
	public int getId() { return Integer.valueOf(dmId); }
	public boolean isLastPage() { return dmIsLastPage; }
	public boolean isDirty() { return dmIsDirty; }
	public void setDirty(boolean set) { dmIsDirty = set; }
	public boolean canFinish() { return dmCanFinish; }
	public void setIsLastPage(boolean set) { dmIsLastPage = set; }
	public void setCanFinish(boolean set) { dmCanFinish = set; }
	public String getBulletText() { return dmBulletText; }
	public String getInfoText() { return dmInfoText; }

	/**
	 * A page counts as invalid until its view exists.
	 */
	public boolean isValid()
	{
		if (dmWizardPageView == null)
			return false;
		return dmWizardPageView.isPageValid();
	}

	/**
	 * Creates the view of this page.
	 */
	public void show() throws InternalError
	{
		createView();		
	}

	/**
	 * Subclasses build dmWizardPageView here. The wizard registers getView() with its view right
	 * after this call.
	 */
	public void createView() throws InternalError
	{}

	/**
	 * Destructor-type routine which releases the view and the linked pages.
	 */
	public void destroy()
	{
		// Keeps dmWizard and the observer links. The wizard removes observers before calling this.
		dmWizardPageView = null;
		dmNext = null;
		dmPrevious = null;
		dmFinal = null;
	}

	/**
	 * This method is called every time we advance to a page or a page is asked to retreat
	 * to a previous page. This method should execute all logic that should be performed 
	 * for the given direction, and subsequently set the dirty indicator to false.
	 */
	public void initialize(int direction) throws InternalError, ExternalError
	{
		// The base version returns either way. Overrides keep the check so that a clean page is
		// not set up again.
		if (isDirty() == false)
			return;
	}

	/**
	 * This method validates page values for completeness and accuracy. When validation fails, the 
	 * method should throw an <s>ExternalError</s> error with an appropriate description.
	 * It is invoked before the page is committed when advancing to the next page.
	 */	
	public void validate() throws InternalError, ExternalError
	{}

	/**
	 * This method executes any logic required to persist the page values. This method is
	 * invoked prior to calling <s>getNext()</s>. In general, commit logic should not execute
	 * when the current page is not marked as dirty.
	 */
	public void commit() throws InternalError, ExternalError
	{
		if (isDirty() == false)
			return;

		// A later setDirty(true), for example from the view, makes the next commit run again.
		setDirty(false);
	}

	/**
	 * Retrieves the next page to display. If this page does not yet exist,
	 * it gets created and linked back to this page. In general,
	 * the <s>getNext</s> method should not be overridden.
	 */
	public WizardPage getNext() throws InternalError, ExternalError
	{
		if (dmNext == null)
		{
			// The back-link is written to the field directly, so an overridden setPrevious is not
			// called. A null result is not cached, so createNext runs again on the next call.
			if ((dmNext = createNext()) != null)
				dmNext.dmPrevious = this;
		}

		return dmNext;
	}

	/**
	 * Retrieves the previous page to display. If this page does not yet exist,
	 * it gets created and linked forward to this page. In general, the <s>getPrevious</s>
	 * method should not be overridden.
	 */
	public WizardPage getPrevious() throws InternalError, ExternalError
	{
		if (dmPrevious == null)
		{
			// The forward-link is set the same way, so returning forward reuses this page.
			if ((dmPrevious = createPrevious()) != null)
				dmPrevious.dmNext = this;
		}
		
		return dmPrevious;
	}

	/**
	 * Retrieves the final page. If this page does not yet exist, it gets created.
	 */
	public WizardPage getFinal() throws InternalError, ExternalError
	{
		// No back-link is set, and a null result is asked for again on every call.
		if (dmFinal == null)
			dmFinal = createFinal();
		return dmFinal;
	}

	/**
	 * Creates the next page to display. Implement this method to create your own page model.
	 * If this is the last page in your Wizard, simply return null. This method should be
	 * overridden if multiple pages exist in the Wizard.
	 */
	public WizardPage createNext() throws InternalError, ExternalError
	{
		return null;
	}

	/**
	 * Creates the previous page to display. Implement this method to create your own page model.
	 * If this is the first page in your Wizard, simply return null. This method should be
	 * overridden if multiple pages exist in the Wizard.
	 */
	public WizardPage createPrevious() throws InternalError, ExternalError
	{
		return null;
	}

	/**
	 * Creates the final page. Implement this method to create your own page model.
	 */
	public WizardPage createFinal() throws InternalError, ExternalError
	{
		return null;
	}

	/**
	 * This method is called by any other WizardPage to register change.
	 */
	public void update(Observable observable, Object object)
	{
	}

	/**
	 * This method notifies observers of change.
	 */
	public void firePageModified()
	{
		// Without setChanged, notifyObservers notifies no one.
		setChanged();
		notifyObservers(new WizardEvent(WizardEvent.TYPE_PAGE_MODIFIED));
	}
}
