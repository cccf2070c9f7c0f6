package asp.wizard;

import asp.wizard.util.UiUtil;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.TooManyListenersException;
import java.util.Vector;

/**
* This class is the WizardPageView corresponding to the WizardModelDbDetail subclass 
* of WizardPage.  It overrides several methods from its base class, WizardPageView and 
* WizardViewAbstract, implementing them to satisfy the requirements of its unique layout
* and contents (in its main panel.)
* This corresponds to the step in the Wizard to collect information about the field
* attributes for use in various possible Wizard pages, such as the Filter page
* and Form page.
*
* @see WizardViewAbstract, WizardPageView, WVPanelDbDetail 
*
*/

public class WizardViewDbDetail extends WizardViewAbstract {
  
	// Constants for dealing with table columns
	public static final int COLFIELDNAME = 0;
	/**
	 * Indices match the order in which fillRow adds cells: name, then data type, then control
	 * type.
	 */
	public static final int COLFIELDTYPE = 1;
	public static final int COLCONTROLTYPE = 2;

	
  
  // Singleton so instance stored here
  private static WizardViewAbstract _instance = null;
  
  // this variable holds a reference to the details panel for easy access to its widgets
  private WVPanelDbDetail _mainPanel; 

  private DefaultTableModel _DFCollection;

  // Returns a new instance only if there was not one created before
  public static WizardViewAbstract getInstance()  {
    if ( _instance == null ) {
      _instance = new WizardViewDbDetail();
    }
    return _instance;
  }
  
  // creates all the components that are to be contained in the main panel
  protected void createMainPanel() {
    // Listeners are attached as soon as the panel exists, still within the base constructor.
    _mainPanel = new WVPanelDbDetail();
    
    

    // add listeners to able to react to user events
    initListeners();
    
  }

  // overrides method to return the main panel of the class
  public WVPanelBase getMainPanel() {
    return _mainPanel;
  }
  
  // used to set dynafields table model
  public void setDynafields( DefaultTableModel dfCollection ) {
    // getDynafields() casts back to DefaultTableModel, so the table's model must stay of that
    // type.
    _mainPanel._tblPanel.setModel( dfCollection );
  }
  
  // used to get dynafields table model
  public DefaultTableModel getDynafields() {
    return (DefaultTableModel)_mainPanel._tblPanel.getModel();
  }

  // used to get the field specification table
  public JTable getFieldSpecTable() {
    return _mainPanel.getFieldSpecTable();
  }

  // used to get the field list
  public JList getFieldList() {
    return _mainPanel.getFieldList();
  }

  // adds Listeners to handle user actions and updating
  // of the displayed GUI components.
  protected void initListeners() {
        // takes care of adding rows, and adding data type and control type columns to table
        // to be displayed and edited by user
        try {
          // The transfer listener slot can refuse a second listener with
          // TooManyListenersException. That is only printed, so the page keeps working without row
          // filling.
          _mainPanel._listPanel.addXferItemListener(
            new XferItemListener() {
              // A field already in the name column leaves theRowToFill empty. Otherwise three
              // cells are added in COLFIELDNAME, COLFIELDTYPE, COLCONTROLTYPE order.
              public void fillRow( Object theListItem, Vector theRowToFill )
              {
                // do nothing if the column is already in the table
                if ( !UiUtil.valueExistsInTableModel( 
                  WizardViewDbDetail.COLFIELDNAME, getDynafields(), theListItem.toString() ) ) {
                
                  // add the fieldname to the table
                  theRowToFill.addElement( theListItem.toString() );
                
                  // set the dataType column to the query data type of the fieldname
                  theRowToFill.addElement( ((WizardModelDbDetail)getModel()).getQueryDataType( theListItem.toString() ) );
                  // add the first control type
                  Vector cTypes = ((WizardModelDbDetail)getModel()).getControlTypes();
                  // The first control type is the default. An empty control type vector makes
                  // elementAt(0) throw ArrayIndexOutOfBoundsException.
                  theRowToFill.addElement( cTypes.elementAt(0) );
                }
              }
            }
          );
        }
        catch ( TooManyListenersException e ) {
          System.err.println( e.getMessage() );
      }
      // tells model to go back to WizardModelDbQuery
      // to change the SQL statement
      _mainPanel._btnChangeSql.addActionListener(
        new ActionListener() {
          public void actionPerformed( ActionEvent e ) {
            handleChangeSql();
          }
        }
      );
  }
 
  // to set the list of data types for the _cboDatatype JComboBox
  public void setDataType( Vector theDtLabels ) {
    // Every element must be a String or the cast throws. The combo is emptied first, so only the
    // given labels remain.
    Enumeration e = theDtLabels.elements();
    _mainPanel._cboDatatype.removeAllItems();
    while ( e.hasMoreElements() ) {
      _mainPanel._cboDatatype.addItem( (String)e.nextElement() );
    }
  }
 
  // to set the list of control types for the _cboControl JComboBox
  public void setControlType( Vector theControlLabels ) {
    // Same rules as setDataType: String elements only, and previous items are removed.
    Enumeration e = theControlLabels.elements();
    _mainPanel._cboControl.removeAllItems();
    while ( e.hasMoreElements() ) {
      _mainPanel._cboControl.addItem( (String)e.nextElement() );
    }
  }
  
  // API to tell view to hide or show the buttons
  // associated with building and changing the SELECT statement
  public void showBuildSQL( boolean theVisibility ) {
    _mainPanel.showBuildSQL( theVisibility );
  }
  
  /**
   * Model must be a WizardModelDbDetail; it switches the wizard back to the query step.
   */
  private void handleChangeSql() {
    ((WizardModelDbDetail)getModel()).gotoWizardModelDbQuery();
  }
  
}
