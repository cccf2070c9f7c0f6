/*
 * Page model where the user picks an ODBC data source, type and credentials for a DefConnection.
 * loadView refreshes the data source list in the view, then fills it from the existing
 * DefConnection or with blanks. validate commits the view, requires a DSN and a type, and tries a
 * real connection through the shared WizDbManager. commit creates the DefConnection on first use,
 * names it uniquely, adds it to the DefPage and copies the view's values into it.
 */
package asp.wizard;

import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.util.ExternalError;
import asp.netobjects.nfx.util.InternalError;
import asp.netobjects.nfx.wizard.Wizard;
import asp.netobjects.nfx.wizard.WizardPageView;
import asp.util.ResourceUtil;
import asp.wizard.def.DefConnection;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import java.sql.Connection;

public class WizardModelDbConnection extends WizardModelAbstract {
    /**
     * Null until setDefConnection is called or the first commit creates one.
     */
    private DefConnection _defConnection;
    private boolean _defExists = false;
    
    //error related
    public static final String ERR_DS_INVALID = "error.ds_invalid";
    /**
     * These keys are resolved through ResourceUtil against WVPanelDbConnection; ERR_CONN_VALID is
     * shown as an information message, the others as errors.
     */
    public static final String ERR_DSTYPE_INVALID = "error.dstype_invalid";
    public static final String ERR_CONN_INVALID_REQD = "error.conn_invalid_reqd";
    public static final String ERR_CONN_VALID = "msg.conn_valid";
    public static final String ERR_CONN_INVALID = "error.conn_invalid";
    
    
    
    public WizardModelDbConnection() {
        super();
    }//WizardModelDbConnection1
    
    public WizardModelDbConnection(Wizard wizard, String bullet, String info, ImageIcon icon, ExceptionHandler handler) {
        super(wizard, bullet, info, icon, handler);
    }//WizardModelDbConnection2
    
    protected WizardPageView getViewSingleInstance() {
        // All pages of this type are bound to the one WizardViewDbConnection that getInstance
        // returns.
        return WizardViewDbConnection.getInstance();
    }//getViewSingleInstance
    
    public DefConnection getDefConnection() {
        return this._defConnection;
    }//getDefConnection
    
    public void setDefConnection(DefConnection dc) {
        this._defConnection = dc;
    }//setDefConnection
    
    /**
     * The first commit creates the definition and adds it to the DefPage, so a DefPage must
     * already be set. Later commits update the same object in place.
     */
    public void commit() throws InternalError, ExternalError {
        WizardViewDbConnection view = (WizardViewDbConnection) this.getView();
        if ( this._defConnection == null ) {
            this._defConnection = new DefConnection();
            String name = this.getDefPage().getUniqueNameFor(_defConnection);
            this._defConnection.setName(name);
            this.getDefPage().addElement(this._defConnection);
        }
        this._defConnection.setOdbcType(view.getOdbcType());
        this._defConnection.setDSNName(view.getDSNName());
        this._defConnection.setUserName(view.getUserName());
        this._defConnection.setPassword(view.getPassword());
        this._defConnection.setGlobalConnection(view.getGlobalConnection());
    }//commit
    
    public void loadValues() {
        WizardViewDbConnection view = (WizardViewDbConnection) this.getView();
        // With no definition, the text fields are cleared and the global-connection setting is
        // written back from the view's own current value.
        if ( this._defConnection == null ) {
            view.setDSNName("");
            view.setUserName("");
            view.setPassword("");
            view.setGlobalConnection(view.getGlobalConnection()); //just to make sure gui is in sync
        }
        else {
            view.setDSNName(this._defConnection.getDSNName());
            view.setUserName(this._defConnection.getUserName());
            view.setPassword(this._defConnection.getPassword());
            view.setGlobalConnection(this._defConnection.getGlobalConnection());
        }
    }//loadValues
    
    public void loadView() {
        WizardViewDbConnection view = (WizardViewDbConnection) this.getView();
        // The data source list is refreshed before loadValues writes the stored values into the
        // view.
        view.updateDataSources();
        this.loadValues();
    }//loadView
    
    public void validate() throws InternalError, ExternalError {
        // Commits the view first, so the checks below see the user's latest input.
        super.validate();
        
        WizardViewDbConnection view = (WizardViewDbConnection) this.getView();
        // A missing view and an empty DSN both end in the ERR_DS_INVALID error.
        if (view != null && view.getDSNName().equals("") == false) { // do not accept empty dsn
            // An ODBC type of -1 is rejected before any connection is attempted.
            if ( view.getOdbcType() == -1 ) {
                String err = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelDbConnection.class, ERR_DSTYPE_INVALID);
                throw new ExternalError(err);
            }
            try {
                // The connection itself is discarded, but WizDbManager keeps it cached, so later
                // calls with the same values reuse it.
                this.getConnection();
            }
            catch (EWizDbManager e) {
                String err = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelDbConnection.class, ERR_CONN_INVALID_REQD);
                throw new ExternalError(err + " " + e.getMessage());
            }
        }
        else {
			String err = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelDbConnection.class, ERR_DS_INVALID);
            throw new ExternalError(err);
        }
    }//validate
    
    /**
     * Uses the values currently in the view, not those in the DefConnection, and rethrows failures
     * with the same message.
     */
    public Connection getConnection() throws EWizDbManager {
        WizardViewDbConnection view = (WizardViewDbConnection) this.getView();
        Connection myConn = null;
        WizDbManager WDBM = null;
        try {
            WDBM = WizDbManager.getInstance();
            myConn = WDBM.getConnection(view.getDSNName(), view.getUserName(), view.getPassword());
            return myConn;
        }
        catch (EWizDbManager e) {
            throw new EWizDbManager(e.getMessage());
        }
    }//getConnection
    
    /**
     * Never throws a connection failure. Success shows an information dialog, and failure shows an
     * error dialog with the driver's message appended.
     */
    public void testConnection() {
        String err = null;
        try {
            this.getConnection();
            err = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelDbConnection.class, ERR_CONN_VALID);
            AspWizardExceptionHandler.showMessage(JOptionPane.INFORMATION_MESSAGE, err);
        }
        catch (EWizDbManager e) {
            err = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelDbConnection.class, ERR_CONN_INVALID);
            AspWizardExceptionHandler.showMessage(JOptionPane.ERROR_MESSAGE, err + " " + e.getMessage());
        }
    }//testConnection
}
