/*
 * Final wizard page: both constructors load its side image and mark the page as able to finish and
 * as the last page, and validation always passes.
 */
package asp.wizard;

import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.wizard.Wizard;
import asp.netobjects.nfx.wizard.WizardPageView;
import asp.util.ResourceUtil;

import javax.swing.ImageIcon;

import java.net.URL;

public class WizardModelFinish extends WizardModelAbstract {

	public WizardModelFinish() {
		super();
		initImgLeft();
		dmCanFinish = true;
		dmIsLastPage = true;
	}

	public WizardModelFinish(Wizard wizard, String bullet, String info, ImageIcon icon, ExceptionHandler handler) {
		super(wizard, bullet, info, icon, handler);
		initImgLeft();
		dmCanFinish = true;
		dmIsLastPage = true;
	}

	public boolean isValid() {

		/**
		 * Always valid
		 */

		return true;
	}

	protected WizardPageView getViewSingleInstance() {
		return WizardViewFinish.getInstance();
	}

	private void initImgLeft() {

		// Reads the image file name from the page resources. An empty or missing name clears the
		// icon, while a name whose image resource is not found leaves the icon as the superclass
		// set it.
		String imgFile = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelFinish.class, "image.pageimage");

		if (imgFile == null || imgFile.equals("")) {

			dmIcon = null;
		}
		else {
			URL url = getClass().getResource("image/" + imgFile);
			if (url != null) {
				dmIcon = new ImageIcon(url);
			}
		}
	}
}
