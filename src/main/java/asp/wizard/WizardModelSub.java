/*
 * Page model for subwizard pages: getWizardManager is overridden to return null, so inherited code
 * receives no manager, and moving forward into a page binds its view to this model.
 */
package asp.wizard;

import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.util.ExternalError;
import asp.netobjects.nfx.wizard.Wizard;
import asp.netobjects.nfx.wizard.WizardPage;

import javax.swing.ImageIcon;

/**
 * Model for subwizard pages; it has no WizardManager of its own.
 */

public class WizardModelSub extends WizardModelAbstract {

	public WizardModelSub() {
	    super(null, null, null, null, null);
	}

	public WizardModelSub(Wizard wizard, String bullet, String info, ImageIcon icon, ExceptionHandler handler) {
		super(wizard, bullet, info, icon, handler);
	}

	protected WizardManager getWizardManager() {
		return null;
	}

	public void initialize(int direction) throws asp.netobjects.nfx.util.InternalError, ExternalError {

		// direction 1: moving forward
		if (direction == WizardPage.FORWARD) {
			// Only forward moves rebind the view; other directions, and pages without a view,
			// leave it unchanged.
			if (getView() != null) {
				getView().setModel(this);
			}
		}
	}

}
