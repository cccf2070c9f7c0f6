/*
 * Base page model for the wizard, tying a page to its DefPage, a template id and a skip flag. When
 * the wizard is a WizardManager, getNext and getPrevious ask it for the neighbouring model. If
 * model skipping is enabled, they pass over every model flagged skip. Subclasses must supply a
 * view through getViewSingleInstance, because createView fails without one. Validation commits the
 * view before any subclass checks.
 */
package asp.wizard;

import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.util.ExternalError;
import asp.netobjects.nfx.util.InternalError;
import asp.netobjects.nfx.wizard.Wizard;
import asp.netobjects.nfx.wizard.WizardPage;
import asp.netobjects.nfx.wizard.WizardPageView;
import asp.wizard.def.DefPage;

import javax.swing.ImageIcon;

public class WizardModelAbstract extends WizardPage {
    protected static final String IMG_DIR = "image";
    
    private DefPage _defPage;
    /**
     * Both constructors start it at -1, and only the package-private setTemplateId changes it.
     */
    private int _templateId;
    private boolean _skip;
    
    
    public WizardModelAbstract() {
        // With every argument null, the page starts without a wizard, and navigation falls back to
        // the WizardPage defaults while getWizard returns null.
        super(null, null, null, null, null);
        this._templateId = -1;
        this._skip = false;
        this.dmIsLastPage = false;
    }//WizardModelAbstract
    
    public WizardModelAbstract(Wizard wizard, String bullet, String info, ImageIcon icon, ExceptionHandler handler) {
        super(wizard, bullet, info, icon, handler);
        this._templateId = -1;
        this._skip = false;
        this.dmIsLastPage = false;
    }//WizardModelAbstract
    
    
    /**
     * The cast fails with ClassCastException if the page belongs to a wizard that is not a
     * WizardManager.
     */
    protected WizardManager getWizardManager() {
        return (WizardManager) getWizard();
    }//getWizardManager   
    
    public void createView() throws InternalError {
        // This base class returns null here, so createView always throws unless a subclass
        // overrides getViewSingleInstance.
        this.dmWizardPageView = getViewSingleInstance();
        if ( this.dmWizardPageView == null ) {
            throw new InternalError(this.getClass().getName()+".createView(): "+"getViewSingleInstance() "+"returned null");
        }
    }//createView
    
    protected WizardPageView getViewSingleInstance() {
        return null;
    }//getViewSingleInstance
    
    public DefPage getDefPage(){
        return this._defPage;
    }//getDefPage
    
    public void setDefPage(DefPage defPage){
        this._defPage = defPage;
    }//setDefPage
    
    public int getTemplateId() {
        return this._templateId;
    }//getTemplateId
    
    void setTemplateId(int templateid) {
        this._templateId = templateid;
    }//setTemplateId
    
    /**
     * Each model the manager returns must be a WizardModelAbstract for the skip check. For
     * example, with pages A, B (skip) and C in order, A.getNext returns C. The result is null when
     * every later page is skipped.
     */
    public WizardPage getNext() throws InternalError, ExternalError {
        WizardPage result = null;
        if ( this.getWizardManager() != null ) {
            WizardManager wizman = this.getWizardManager();
            if (wizman.isModelSkippingEnabled() == true) {
                WizardPage curr = this;
                curr = wizman.getNextModel(curr);
                while ( curr != null && ((WizardModelAbstract)curr).isSkip() == true) {
                    curr = wizman.getNextModel(curr);
                }
                result = curr;
            }
            else {
                result = wizman.getNextModel(this);
            }
        }
        else { //wizard Manager is null
            result = super.getNext();
        }
        return result;
    }//getNext
    
    /**
     * Mirrors getNext, walking backwards; skipped pages before this one are passed over the same
     * way.
     */
    public WizardPage getPrevious() throws InternalError, ExternalError {
        WizardPage result = null;
        if ( this.getWizardManager() != null ) {
            WizardManager wizman = this.getWizardManager();
            if (wizman.isModelSkippingEnabled() == true) {
                WizardPage curr = this;
                curr = wizman.getPreviousModel(curr);
                while ( curr != null && ((WizardModelAbstract)curr).isSkip() == true) {
                    curr = wizman.getPreviousModel(curr);
                }
                result = curr;
            }
            else {
                result = wizman.getPreviousModel(this);
            }
        }
        else { //wizard Manager is null
            result = super.getPrevious();
        }
        return result;
    }//getPrevious
    
    public String getBulletText() {
        String result = null;
        return result;
    }//getBulletText
    
    public String getInfoText() {
        String result = null;
        return result;
    }//getInfoText
    
    /**
     * The view is first bound to this model, then registered in the wizard's view under this
     * page's id as a string; registration needs both a view and a wizard.
     */
    public void initialize(int direction) throws InternalError, ExternalError {
        if ( this.getView() != null ) {
            this.getView().setModel(this);
        }
        if (this.getView() != null
        && this.getWizard() != null) {
            this.getWizard().getView().addPageView(String.valueOf(this.getId()), this.getView());
        }
    }//initialize
    
    public void loadView() {
    }//loadView
    
    public boolean isSkip() {
        return this._skip;
    }//isSkip
    
    public void setSkip(boolean value) {
        this._skip = value;
    }//setSkip
    
    public boolean isRegisteredWithWizard() {
        // A page counts as registered once its inherited id is non-empty.
        return dmId.equals("") == false;
    }//isRegisteredWithWizard
    
    public void validate() throws InternalError, ExternalError {
        // Subclasses that call super.validate first get the view's content committed before their
        // own checks.
        this.commitView();
    }//validate
    
    protected void commitView() {
        // The view must be a WizardViewAbstract, or this cast fails.
        if ( this.getView() != null ) {
            ((WizardViewAbstract)this.getView()).commit();
        }
    }//commitView
}
