package asp.wizard;

import javax.swing.ListModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* This class is the WizardPageView corresponding to the WizardModelDbList1 subclass 
* of WizardPage.  It overrides several methods from its base class, WizardPageView and 
* WizardViewAbstract, implementing them to satisfy the requirements of its unique layout
* and contents (in its main panel.)
* This corresponds to the step in the Wizard to collect List creation information
* about the fields from the user.
*
* @see WizardViewAbstract, WizardPageView, WVPanelDbListFields
*
*/

public class WizardViewDbList1 extends WizardViewAbstract {
  
	// Constants for dealing with table columns
	public static final int COLFIELDNAME = 0;
	/**
	 * Column indices of the field specification table: name first, label second.
	 */
	public static final int COLFIELDLABEL = 1;

  
  // Singleton so instance stored here
  private static WizardViewAbstract _instance = null;
  
  // this variable holds a reference to the fields panel for easy access to its widgets
  private WVPanelDbListFields _mainPanel; 
  

  // Returns a new instance only if there was not one created before
  public static WizardViewAbstract getInstance()  {
    if ( _instance == null ) {
      _instance = new WizardViewDbList1();
    }
    return _instance;
  }
  
  // creates all the components that are to be contained in the main panel
  protected void createMainPanel() {
    _mainPanel = new WVPanelDbListFields();
    
    // The preview is rebuilt only on demand through the model, not on every field change.
    _mainPanel._btnPreview.addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
          updatePreview();
        }
      } );
    

  }

  // overrides method to return the main panel of the class
  public WVPanelBase getMainPanel() {
    return _mainPanel;
  }
  
  // used to get TableModel of the field specification table
  public TableModel getFieldSpecTableModel() {
    return _mainPanel.getFieldSpecTable().getModel();
  }

  // used to get ListModel of the field list
  public ListModel getFieldListModel() {
    return _mainPanel.getFieldList().getModel();
  }

  // used to get TableModel of the preview table
  public TableModel getPreviewTableModel() {
    return _mainPanel._tblPreview.getModel();
  }
  
  // calls the model to update its preview data
  private void updatePreview() {
    WizardModelDbList1 theModel = (WizardModelDbList1)getModel();
    theModel.updatePreview();
  }
  
  // Used to read the hyperlink checkbox
  public boolean getRowHasHyperlink() {
    // Reads and writes go through the button model, so setRowHasHyperlink changes the box without
    // a click.
    return _mainPanel._ckbRowHasHyperlink.getModel().isSelected();
  }
  
  // Used to set the hyperlink checkbox
  public void setRowHasHyperlink( boolean theValue ) {
    _mainPanel._ckbRowHasHyperlink.getModel().setSelected( theValue );
  }

  // Used to clear the fields in the preview table in case the model
  // was never executed to prevent errors in the logic
  public void clearPreview() {
    // clear the model, it's easier than checking first
    DefaultTableModel tmPreview = (DefaultTableModel)getPreviewTableModel();
    // The preview table's model must be a DefaultTableModel, or the cast above throws.
    tmPreview.setNumRows(0);

    // clear the columns, the model can update them when needed.
    TableColumnModel tcm = _mainPanel._tblPreview.getColumnModel();
    // Walks backwards so removals don't shift the columns still to visit. This removes view
    // columns only; the table model's column count is unchanged.
    for ( int i = tcm.getColumnCount() - 1; i >= 0; i-- ) {
      tcm.removeColumn( tcm.getColumn(i) );
    }    
  }
  
  public void commit() {
    // Overrides the base no-op by committing pending edits of the field picker.
    _mainPanel._l2tPickFields.commitChanges();
  }
}
