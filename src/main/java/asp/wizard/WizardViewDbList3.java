package asp.wizard;

import asp.wizard.util.UiUtil;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TooManyListenersException;
import java.util.Vector;

/**
* This class is the WizardPageView corresponding to the WizardModelDbList3 subclass
* of WizardPage. It collects how the rows of a list link to another page: the link
* option (a detail page or another list), the field that carries the hyperlink and
* the key fields handed on to the linked page.
*
* @see WizardViewAbstract, WizardPageView, WVPanelDbListLink
*
*/

public class WizardViewDbList3 extends WizardViewAbstract {

  // Link options
  public static final int LINK_TO_DETAIL = 1001;
  /**
   * These are the values getLinkOption returns; setLinkOption treats any other value as
   * LINK_TO_DETAIL.
   */
  public static final int LINK_TO_LIST = 1002;

  // Constants for dealing with table columns
  public static final int COLFIELDNAME = 0;
  /**
   * Column indices of the key field table; fillRow adds its cells in this order.
   */
  public static final int COLDATATYPE = 1;
  public static final int COLALIAS = 2;

  // Singleton so instance stored here
  private static WizardViewAbstract _instance = null;

  // this variable holds a reference to the link panel for easy access to its widgets
  private WVPanelDbListLink _mainPanel;

  // width of the alias column while it is shown
  private int _aliasWidth = 75;

  // Returns a new instance only if there was not one created before
  public static WizardViewAbstract getInstance()  {
    // The view is built once, and every later call returns the same view.
    if ( _instance == null ) {
      _instance = new WizardViewDbList3();
    }
    return _instance;
  }

  // creates all the components that are to be contained in the main panel
  protected void createMainPanel() {
    _mainPanel = new WVPanelDbListLink();

    // add listeners to able to react to user events
    initListeners();
  }

  // overrides method to return the main panel of the class
  public WVPanelBase getMainPanel() {
    return _mainPanel;
  }

  // adds Listeners to fill the key field rows and to follow the link option
  protected void initListeners() {
    try {
      _mainPanel._l2tFieldSpec.addXferItemListener(
        new XferItemListener() {
          // Leaves the row empty when the field is already in the table's name column.
          public void fillRow( Object theListItem, Vector theRowToFill ) {
            // do nothing if the field is already in the table
            if ( !UiUtil.valueExistsInTableModel(
              COLFIELDNAME, getKeyFields(), theListItem.toString() ) ) {
              // Cells go in COLFIELDNAME, COLDATATYPE, COLALIAS order, and the alias starts empty.
              theRowToFill.addElement( theListItem.toString() );
              theRowToFill.addElement( ((WizardModelDbList3)getModel()).getQueryDataType( theListItem.toString() ) );
              theRowToFill.addElement( "" );
            }
          }
        }
      );
    }
    catch ( TooManyListenersException e ) {
      // Without this listener no key field rows are filled; the error is only printed.
      System.err.println( e.getMessage() );
    }

    // Both radio buttons share one listener, so either choice updates the alias column.
    ActionListener linkOptionListener = new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        updateFieldSpecTableColumnsVisibility();
      }
    };
    _mainPanel._rdbLinkToDetail.addActionListener( linkOptionListener );
    _mainPanel._rdbLinkToList.addActionListener( linkOptionListener );
  }

  // link to detail (1001) or link to list (1002)
  public int getLinkOption() {
    // Anything but the list button being selected, including no selection, reads as
    // LINK_TO_DETAIL.
    return _mainPanel._rdbLinkToList.isSelected() ? LINK_TO_LIST : LINK_TO_DETAIL;
  }

  public void setLinkOption( int theLinkOption ) {
    if ( theLinkOption == LINK_TO_LIST ) {
      _mainPanel._btgTemplates.setSelected( _mainPanel._rdbLinkToList.getModel(), true );
    }
    else {
      _mainPanel._btgTemplates.setSelected( _mainPanel._rdbLinkToDetail.getModel(), true );
    }
  }

  // the sequence template of the linked page: 1 detail, 0 list
  public int getSeqTemplateId() {
    // These ids must match the template order in WizardManager (0 list, 1 detail).
    return getLinkOption() == LINK_TO_LIST ? 0 : 1;
  }

  // to set the fields of the list, one of which carries the hyperlink
  public void setHLFieldList( String[] theFieldNames ) {
    _mainPanel._cboList.removeAllItems();
    // A null array leaves the combo empty.
    for ( int i = 0; theFieldNames != null && i < theFieldNames.length; i++ ) {
      _mainPanel._cboList.addItem( theFieldNames[i] );
    }
  }

  // the index, in the list's fields, of the field that carries the hyperlink
  public int getHyperlinkField() {
    // Returns -1 when nothing is selected.
    return _mainPanel._cboList.getSelectedIndex();
  }

  public void setHyperlinkField( int theIndex ) {
    // An index out of range selects the first field, and an empty combo is left as it is.
    if ( theIndex >= 0 && theIndex < _mainPanel._cboList.getItemCount() ) {
      _mainPanel._cboList.setSelectedIndex( theIndex );
    }
    else if ( _mainPanel._cboList.getItemCount() > 0 ) {
      _mainPanel._cboList.setSelectedIndex( 0 );
    }
  }

  // to set the list of data types for the _cboDataType JComboBox
  public void setDataType( Vector theDtLabels ) {
    UiUtil.populateCombo( _mainPanel._cboDataType, theDtLabels );
  }

  // the alias column is shown only when the rows link to a list
  public void updateFieldSpecTableColumnsVisibility() {
    // The column is hidden by its width rather than removed, so COLALIAS remains its index.
    TableColumn column = getFieldSpecTable().getColumnModel().getColumn( COLALIAS );
    boolean visible = getLinkOption() == LINK_TO_LIST;
    // Keeps the user's width before hiding, so showing the column restores it; the width is 75
    // until the first hide.
    if ( !visible && column.getWidth() > 0 ) {
      _aliasWidth = column.getWidth();
    }
    int width = visible ? _aliasWidth : 0;
    // The minimum width goes to 0 first, since the maximum width and the width are held at or
    // above it.
    column.setMinWidth( 0 );
    column.setMaxWidth( visible ? Integer.MAX_VALUE : 0 );
    column.setPreferredWidth( width );
    column.setWidth( width );
  }

  // used to get the key field table model
  public DefaultTableModel getKeyFields() {
    // Assumes the panel's table uses a DefaultTableModel.
    return (DefaultTableModel)getFieldSpecTable().getModel();
  }

  // used to get the field specification table
  public JTable getFieldSpecTable() {
    return _mainPanel.getFieldSpecTable();
  }

  // used to get the field list
  public JList getFieldList() {
    return _mainPanel.getFieldList();
  }

  // commits the cell being edited in the key field table
  public void commit() {
    _mainPanel._l2tFieldSpec.commitChanges();
  }
}
