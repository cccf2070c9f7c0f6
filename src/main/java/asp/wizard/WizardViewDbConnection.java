package asp.wizard;

import asp.wizard.util.DataSourceDesc;
import asp.wizard.util.UiUtil;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
* This class is the WizardPageView corresponding to the WizardModelDbConnection subclass 
* of WizardPage.  It overrides several methods from its base class, WizardPageView and 
* WizardViewAbstract, implementing them to satisfy the requirements of its unique layout
* and contents (in its main panel.)
* This corresponds to the step in the Wizard to collect DBConnection information
* from the user.
*
* @see WizardViewAbstract, WizardPageView, WVPanelDbConnection 
*
*/
public class WizardViewDbConnection extends WizardViewAbstract {

  // Singleton so instance stored here
  private static WizardViewAbstract _instance = null;
  
  // this variable is used to store a reference to the main panel of the view
  private WVPanelDbConnection _mainPanel; 

  // Returns a new instance only if there was not one created before
  public static WizardViewAbstract getInstance()  {
    // Created on first call; every later call returns the same view and the same panel.
    if ( _instance == null ) {
      _instance = new WizardViewDbConnection();
    }
    return _instance;
  }
  
  // creates all the components that are to be contained in the main panel
  protected void createMainPanel() {
      // Called from the base constructor, so _mainPanel is set before any getter or setter here
      // can run.
      _mainPanel = new WVPanelDbConnection();
      
      _mainPanel._btnTestConn.addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
          testConnection();
        }
      } );
  }

  // overrides method to return the main panel of the class
  public WVPanelBase getMainPanel() {
    return _mainPanel;
  }
  
  // refills the data source combo box with the available data sources
  public void updateDataSources() {
    Vector dataSources = WizDbManager.getInstance().getDataSources();
    JComboBox theComboBox = _mainPanel._cboOdbcDsn;
    // Old entries are removed first so the combo holds only the current data sources.
    theComboBox.removeAllItems();
    UiUtil.addItemToComboBox(dataSources, theComboBox);
  }

  

  // Called when the Test Connection button is pressed
  private void testConnection() {
    ((WizardModelDbConnection) getModel()).testConnection();    
  }
  
  // Method to set the data source name based on the supplied string
  // - attempts to select and set the index of the combobox using the supplied string
  // - if not found, the index is left unchanged
  public void setDSNName( String theDSNName ) {
    // A name is matched by its string form through UiUtil. When there is no match (-1), the
    // selection is left as the "##" call left it.
    JComboBox theCombo = _mainPanel._cboOdbcDsn;
    
    // indicate no selection
    theCombo.setSelectedItem( "##" );
    
		// get the model for the combo box
		ComboBoxModel cm = theCombo.getModel();
    
		// get the index of the model that contains the requested data source name
		int ndx = UiUtil.getListModelIndexByString( cm, theDSNName );
		
		// if we found a match, select it
		if ( ndx != -1 ) {
			theCombo.setSelectedIndex( ndx );
		}
  }

  public void setUserName( String theUserName ) {
    _mainPanel._txfUser.setText( theUserName );
  }
  
  public void setPassword( String thePassword ) {
    _mainPanel._txfPwd.setText( thePassword );
  }

  // to be implemented formally if there are differences for implementaion
  // of the Global Asa connection strategy
  public void setGlobalConnection( int theGlobalConnection ) {
    // nothing do to at the moment
    return;
  }
  
  
  // returns -1 if not set, 0 for Access, 1 for SQL Server
  public int getOdbcType() {
		// -1 is returned when nothing is selected or the type names neither driver. The test is a
		// case-insensitive substring and Access is checked first, so a type of "sql server"
		// becomes "SQL SERVER" and gives 1, while a type containing both words gives 0.
		int result = -1;
    
    // The combo items must be DataSourceDesc, or this cast throws ClassCastException.
    DataSourceDesc dsd = (DataSourceDesc)_mainPanel._cboOdbcDsn.getSelectedItem();
    if ( dsd == null ) {
      return result;
    }

    
    if ( dsd.getType().toUpperCase().indexOf( "ACCESS" ) > -1 ) {
			result = 0;
    } 
    else {
      if ( dsd.getType().toUpperCase().indexOf( "SQL SERVER" ) > -1 ) {
        result = 1;
      }
    }

    return result;
    
  }
  
  public String getDSNName() {
    // Requires a selection: with none, getSelectedItem() is null and toString() throws
    // NullPointerException.
    return _mainPanel._cboOdbcDsn.getSelectedItem().toString();
  }

  public String getUserName() {
    return _mainPanel._txfUser.getText();  
  }

  public String getPassword() {
    return _mainPanel._txfPwd.getText();  
  }

  /**
   * Always 1, whatever setGlobalConnection() was given.
   */
  public int getGlobalConnection() {
    // fixed value at the moment
    return 1;
  }
}
