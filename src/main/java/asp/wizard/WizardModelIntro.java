package asp.wizard;

import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.util.ExternalError;
import asp.netobjects.nfx.wizard.Wizard;
import asp.netobjects.nfx.wizard.WizardPage;
import asp.netobjects.nfx.wizard.WizardPageView;
import asp.util.ResourceUtil;
import asp.wizard.def.DefPage;

import javax.swing.ImageIcon;

import java.net.URL;

/**
 * First page. The chosen template decides which page sequence follows it.
 */
public class WizardModelIntro extends WizardModelAbstract {

	/*****************************************************************************
	 * Local variables
	 */

	private int _currentTemplateId = 0;

	/*****************************************************************************
	 * Constructors
	 */

	public WizardModelIntro(Wizard wizard, String bullet, String info, ImageIcon icon, ExceptionHandler handler) {
		super(wizard, bullet, info, icon, handler);
		initImgLeft();
	}

	/*****************************************************************************
	 * Methods
	 */

	private void initImgLeft() {

		String imgFile = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelIntro.class, "image.pageimage");

		if (imgFile == null || imgFile.equals("")) {
			dmIcon = null;
		}
		else {
			URL url = getClass().getResource("image/" + imgFile);
			if (url != null)
				dmIcon = new ImageIcon(url);
		}
	}

	/*****************************************************************************
	 * Overrides methods of superclass
	 */

	public boolean isValid() {

		/**
		 * always valid
		 */
		return true;
	}

	protected WizardPageView getViewSingleInstance() {
		return WizardViewIntro.getInstance();
	}

	/**
	 * Use the SeqTemplateId to determine the previous/next action over the model chain
	 */
	private int getSeqTemplateId() {
		WizardViewIntro wv = (WizardViewIntro) getView();
		return wv.getSeqTemplateId();
	}

	/**
	 * An existing next page built for a different template has its sequence removed, and a new one
	 * is built for the current choice.
	 */
	public WizardPage getNext() throws asp.netobjects.nfx.util.InternalError, ExternalError {

		// If a next page exists, check whether the SeqTemplateId has changed

		WizardPage next = super.getNext();
		WizardManager wm = getWizardManager();
		int nextSeqTemplateId = getSeqTemplateId();
		DefPage firstPage = null;

		if (next != null) {
			if (((WizardModelAbstract) next).getTemplateId() != nextSeqTemplateId) {
				// remove unused sequence and create new sequence instead
				wm.removeSequence(next);
				next = null;
			}
		}
		if (next == null) {

			firstPage = wm.createDefPage(this, nextSeqTemplateId);

			wm.addSequence(this, this, firstPage, getSeqTemplateId(), null);
			wm.setFirstDefPage(firstPage);
			wm.updateNextDefPageId(this, nextSeqTemplateId);
			// Fetched again so the page just created by addSequence is returned instead of null.
			next = super.getNext();	// always has to re-fetch next page
		}
		return next;
	}

	/**
	 * Must prompt if no item has been selected
	 */
	public void validate() throws asp.netobjects.nfx.util.InternalError, ExternalError {
		super.validate();
		// -1 means no template has been chosen.
		if (getSeqTemplateId() == -1) {
			throw new ExternalError("Please specify your choice");	// message not externalized
		}
	}

	/**
	 * The choice is kept so that loadView restores it when the user comes back to this page.
	 */
	public void commit() throws asp.netobjects.nfx.util.InternalError, ExternalError {
		_currentTemplateId = getSeqTemplateId();
	}

	public void loadView() {
		((WizardViewIntro) getView()).setSeqTemplateId(_currentTemplateId);
	}
}
