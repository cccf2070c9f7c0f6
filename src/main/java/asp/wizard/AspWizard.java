/*
 * Runs the ASP wizard when the component is enabled on a site view. It sets up the look and feel,
 * loads the localized strings and advances a shared progress window while it checks that
 * components are installed, creates the main frame and preloads a class. It then builds and shows
 * a WizardManager, and processes its pages only if the wizard finished. Each early return still
 * passes through the finally block, which hides the progress window and restores the look and
 * feel.
 */
package asp.wizard;

import asp.util.EResourceUtil;
import asp.util.ResourceUtil;
import asp.wizard.util.NfxUtil;
import asp.wizard.util.UiUtil;

import com.netobjects.nfc.api.ApplicationComp;
import com.netobjects.nfc.api.DNode;
import com.netobjects.nfc.api.DSiteView;
import javax.swing.JFrame;

/**
 * The NFX ASP Wizard.
 */
public class AspWizard extends ApplicationComp {

  private static final String MSG_STATUS_CHECKINGCOMP =
                                     "msg.checkingcomp";
  private static final String MSG_STATUS_INITWIZWIN =
                                      "msg.initwizwindow";
  private static final String MSG_STATUS_PRELOADCLASS =
                                      "msg.preloadclasses";
  private static final String MSG_STATUS_INITWIZINTERNAL =
                                      "msg.initwizinternal";
  private static final String TITLE_LOADING_WIS =
                                      "title.loadingwiz";

  public void onEnable(DSiteView siteView) {
    WizardManager wm;
    ResourceUtil ru=null;
    AspWizardExceptionHandler aweh;
    ProgressStatus ps=null;

    aweh = new AspWizardExceptionHandler(null);

    try {
      // LAF setup
      UiUtil.lafSetup();

      try {
        // A failure to load the resource bundle is reported through a handler with no parent
        // window, and the method stops before anything else is shown.
        ru = ResourceUtil.getResourceUtil(ResourceUtil.RESBASE_ASPWIZ, this.getClass());
      } catch (EResourceUtil eru) {
        aweh.handleException(eru);
        return;
      }

      ps = ProgressStatus.getInstance();
      ps.setTitle(ru.getString(TITLE_LOADING_WIS));
      ps.reset();
      ps.setVisible(true);

      ps.setText(ru.getString(MSG_STATUS_CHECKINGCOMP));

      DNode currentNode = new DNode();

      // When components are missing, the method returns without a message here; the finally block
      // hides the progress window.
      if (!NfxUtil.componentsInstalled(currentNode)) {
        return;
      }

      ps.setValue(30);
      ps.setText(ru.getString(MSG_STATUS_INITWIZWIN));

      JFrame f = WizardManager.createMainFrame();

      ps.setValue(50);
      ps.setText(ru.getString(MSG_STATUS_PRELOADCLASS));

      try {
        // Loads the class ahead of time; if it cannot be found, the error is reported and the
        // wizard is not opened.
        Class.forName("asp.wizard.util.OdbcDsnRetriever");
      } catch (ClassNotFoundException e) {
        aweh.handleException(e);
        return;
      }

      ps.setValue(80);
      ps.setText(ru.getString(MSG_STATUS_INITWIZINTERNAL));

      // The wizard opens at 540x400, and its exception handler uses the new main frame as the
      // parent for error dialogs.
      wm = new WizardManager(f,
                             null,
                             null,
                             540,
                             400,
                             new  AspWizardExceptionHandler(f));
      wm.setDSiteView(siteView);
      ps.setValue(ProgressStatus.PROGRESSBAR_MAX);
      ps.setVisible(false);
      ps.setTitle("");

      // Run the wizard.
      wm.setVisible(true);

      // Checked right after setVisible returns, so the page definitions are processed only when
      // the user ended the wizard as finished.
      if (wm.isFinished()) {
        wm.processDefPages();
      }

    } finally {
      // ps is still null when setup fails before ProgressStatus.getInstance is reached, so the
      // null test is needed before hiding it.
      if ( (null!=ps) && ps.isVisible()) {
        ps.setVisible(false);
      }

      // LaF restore
      UiUtil.lafRestore();
    }
  }
}
