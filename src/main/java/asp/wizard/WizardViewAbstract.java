package asp.wizard;

import asp.netobjects.nfx.wizard.WizardPage;
import asp.netobjects.nfx.wizard.WizardPageView;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.BorderLayout;

/**
* This class can be used as a base class for views of WizardPages.
*
*/
public class WizardViewAbstract extends WizardPageView {
  /**
   * createMainPanel() runs inside this constructor, before subclass field initializers, so a
   * subclass field set there must have no initializer or it will be reset afterwards.
   */
  public WizardViewAbstract() {
    super();
    // Only the border depends on this check.
    if (getContentPanel() != null) {
      getContentPanel().setBorder(BorderFactory.createEmptyBorder());
    }
    
    JPanel pnlContent = getContentPanel();
    pnlContent.setLayout( new BorderLayout() );
    // getClass() gives the runtime subclass, so the label names the concrete view. It is shown
    // only when getMainPanel() returns null, because setupMainPanel() then puts the main panel in
    // CENTER under a fresh layout.
    pnlContent.add( new JLabel(this.getClass().getName()), BorderLayout.CENTER );
    
    createMainPanel();
    setupMainPanel();
  }

  /**
   * Same steps as the no-argument constructor, except the content panel border is left unchanged.
   */
  public WizardViewAbstract(WizardPage model) {
    super(  model );
    
    JPanel pnlContent = null; // the panel to be filled in
    
    pnlContent = getContentPanel();
    pnlContent.setLayout( new BorderLayout() );
    pnlContent.add( new JLabel(this.getClass().getName()), BorderLayout.CENTER );
    createMainPanel();
    setupMainPanel();
  }

  // All descendants are to override this method with proper code
  // to create the main panel of the WizardPageView
  protected void createMainPanel() {
  }
  
  // Fills the content panel generically if a main panel can be found
  // by getMainPanel()
  protected void setupMainPanel() {
    // With no main panel nothing is added and the class-name label stays.
    if ( getMainPanel() != null) {
      JPanel pnlContent = getContentPanel();
      pnlContent.setLayout( new BorderLayout() );
      pnlContent.add( getMainPanel(), BorderLayout.CENTER );
    }  
  }
  
  public boolean isPageValid() {
    return true;
  }
  
  // All descendants are to override this method with proper code, if necessary,
  // to return the main panel of the WizardPageView
  public WVPanelBase getMainPanel() {
    return null;
  }
  
  public void updateView( WizardModelAbstract theChangedModel, Object hint ) {
  }

  /**
   * The model must be a WizardModelAbstract or the cast throws ClassCastException; loadView() runs
   * only after the model is stored.
   */
  public void setModel( WizardPage model ) {
    super.setModel( model );
    ((WizardModelAbstract)getModel()).loadView();
  }
  
  // Sets the intro text and header text displayed in the contained main panel
  // - if called with a theSetDefault of true, the default text specific to 
  //   the main panel is used; otherwise, the supplied heading and text are used
  public void setIntroText( String theHeading, String theText, boolean theSetDefault ) {
    // Does nothing when there is no main panel.
    if ( getMainPanel() != null ) {
      if ( theSetDefault ) {
        getMainPanel().initIntroText();
      }
      else {
        getMainPanel().setIntroText( theHeading, theText );
      }
    }
  }

// default implementation - commits the changed data on the View
// - does nothing by default
public void commit() {
}

}
