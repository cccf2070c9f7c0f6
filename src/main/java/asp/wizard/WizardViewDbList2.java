package asp.wizard;

import asp.netobjects.nfx.util.ExternalError;
import asp.util.ResourceUtil;
import asp.wizard.def.DefAbstract;

import javax.swing.JComboBox;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
* This class is the WizardPageView corresponding to the WizardModelDbList2 subclass 
* of WizardPage.  It overrides several methods from its base class, WizardPageView and 
* WizardViewAbstract, implementing them to satisfy the requirements of its unique layout
* and contents (in its main panel.)
* This corresponds to the step in the Wizard to collect List creation information
* about the format attributes from the user.
*
* @see WizardViewAbstract, WizardPageView, WVPanelDbListFormat
*
*/

public class WizardViewDbList2 extends WizardViewAbstract {
  
  // Singleton so instance stored here
  private static WizardViewAbstract _instance = null;
  
  // this variable holds a reference to the format panel for easy access to its widgets
  private WVPanelDbListFormat _mainPanel;
  
  private boolean _dataBold = false;
  
  // resource keys of the error messages
  private static final String ERR_BORDER_SIZE_NOT_SET = "msg.error.bordersizenotset";
  private static final String ERR_CELL_SPACING_NOT_SET = "msg.error.cellspacingnotset";
  private static final String ERR_CELL_PADDING_NOT_SET = "msg.error.cellpaddingnotset";
  private static final String ERR_HEADER_FONT_NOT_SET = "msg.error.headerfontnotset";
  private static final String ERR_DATA_FONT_NOT_SET = "msg.error.datafontnotset";
 

  // Returns a new instance only if there was not one created before
  public static WizardViewAbstract getInstance()  {
    if ( _instance == null ) {
      _instance = new WizardViewDbList2();
    }
    return _instance;
  }
  
  // creates all the components that are to be contained in the main panel
  protected void createMainPanel() {
    _mainPanel = new WVPanelDbListFormat();
    
    //
    // adds an action listener to the preview button to update the preview
    ActionListener al = new ActionListenerInner();
    _mainPanel._btnPreview.addActionListener( al );
  }

  // overrides method to return the main panel of the class
  public WVPanelBase getMainPanel() {
    return _mainPanel;
  }

  // 
  // Methods to set visual widgets with result of loading and dealing with current
  // formatting attributes of a list, and update them
  // so that they can be saved

  public void setBorderSize( int theBorderSize )
  {
    // Numbers are shown as text; the matching getters parse them back and reject bad input.
    _mainPanel._txfBorderSize.setText( Integer.toString( theBorderSize ) );
    
  }
  
  public void setCellPadding( int theCellPadding )
  {
    _mainPanel._txfCellPadding.setText( Integer.toString( theCellPadding ) );
  }
  
  public void setCellSpacing( int theCellSpacing ) 
  {
    _mainPanel._txfCellSpacing.setText( Integer.toString( theCellSpacing ) );
  }
  
  public void setHeaderFace( String theHeaderFace )
  {
    // A null face throws NullPointerException here.
    _mainPanel._txfHeaderFace.setText( new String( theHeaderFace ) );
    
  }
  
  public void setHeaderColor( int theHeaderColor )
  {
    // The index must lie from -1 to count-1, or JComboBox throws IllegalArgumentException, so
    // setColors() must fill the combo first. setHeaderSize, setDataColor and setDataSize rely on
    // setSize() or setColors() in the same way.
    _mainPanel._cmbHeaderColor.setSelectedIndex( theHeaderColor );
    
  }
  
  public void setHeaderSize( int theHeaderSize )
  {
    _mainPanel._cmbHeaderSize.setSelectedIndex( theHeaderSize );
    
  }
  
  public void setHeaderBold( int theHeaderBold )
  {
    // Only DefAbstract.TRUE ticks the box; any other value clears it. The other style setters
    // follow the same rule.
    if ( theHeaderBold == DefAbstract.TRUE )
    {
      _mainPanel._ckbHeaderBold.setSelected( true );
    }
    else
    {
      _mainPanel._ckbHeaderBold.setSelected( false );
    }
  }
  
  public void setHeaderItalic( int theHeaderItalic )
  {
    if ( theHeaderItalic == DefAbstract.TRUE )
    {
      _mainPanel._ckbHeaderItalic.setSelected( true );
    }
    else
    {
      _mainPanel._ckbHeaderItalic.setSelected( false );
    }
    
  }
  
  public void setHeaderUnderline( int theHeaderUnderline )
  {
    if ( theHeaderUnderline == DefAbstract.TRUE )
    {
      _mainPanel._ckbHeaderUnderline.setSelected( true );
    }
    else
    {
      _mainPanel._ckbHeaderUnderline.setSelected( false );
    }
  }
  
  public void setDataFace( String theDataFace )
  {
    _mainPanel._txfDataFace.setText( new String( theDataFace ) );
    
  }
  
  public void setDataColor( int theDataColor )
  {
    _mainPanel._cmbDataColor.setSelectedIndex( theDataColor );
  }
  
  public void setDataSize( int theDataSize )
  {
    _mainPanel._cmbDataSize.setSelectedIndex( theDataSize );
  }
  
  public void setDataBold( int theDataBold )
  {
    if ( theDataBold == DefAbstract.TRUE )
    {
      _mainPanel._ckbDataBold.setSelected( true );
    }
    else
    {
      _mainPanel._ckbDataBold.setSelected( false );
    }
  }
  
  public void setDataItalic( int theDataItalic )
  {
    if ( theDataItalic == DefAbstract.TRUE )
    {
      _mainPanel._ckbDataItalic.setSelected( true );
    }
    else
    {
      _mainPanel._ckbDataItalic.setSelected( false );
    }
  }
  
  public void setDataUnderline( int theDataUnderline )
  {
    if ( theDataUnderline == DefAbstract.TRUE )
    {
      _mainPanel._ckbDataUnderline.setSelected( true );
    }
    else
    {
      _mainPanel._ckbDataUnderline.setSelected( false );
    }    
  }


  //
  // Methods to retrieve formatting attributes for a list as entered by the user
  
  public int getBorderSize() throws asp.netobjects.nfx.util.InternalError, ExternalError
  {
    // Accepts zero and positive integers. For example "12" gives 12, while "", "abc", " 5", "-1"
    // or a value beyond int range all raise ExternalError with the localized message.
    String value = _mainPanel._txfBorderSize.getText();
    int val = 0;
    // The message is looked up before parsing, even for valid input, and lies outside the try, so
    // what the lookup throws propagates unchanged.
    String err =  ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ,
      WVPanelDbListFormat.class,
      ERR_BORDER_SIZE_NOT_SET);
    
    try
    {
      val =  Integer.parseInt( value );
      if( val < 0 )
        throw new ExternalError( err );
      
      return val;
    }
    catch( Exception e )
    {
      // Catches both parse failures and the ExternalError thrown for a negative value, rethrowing
      // one ExternalError with the same message.
      throw new ExternalError( err );
    }
    
  }
  
  /**
   * Same rules as getBorderSize: zero or more, otherwise ExternalError.
   */
  public int getCellSpacing() throws asp.netobjects.nfx.util.InternalError, ExternalError
  {
    String value = _mainPanel._txfCellSpacing.getText();
    int val = 0;
    String err =  ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ,
      WVPanelDbListFormat.class,
      ERR_CELL_SPACING_NOT_SET);
    
    try
    {
      val = Integer.parseInt( value );
      if( val < 0 )
        throw new ExternalError( err );
      
      return val;
    }
    catch( Exception e )
    {
      throw new ExternalError( err );
    }
  }
  
  /**
   * Same rules as getBorderSize: zero or more, otherwise ExternalError.
   */
  public int getCellPadding() throws asp.netobjects.nfx.util.InternalError, ExternalError
  {
    String value = _mainPanel._txfCellPadding.getText();
    int val = 0;
    String err =  ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ,
      WVPanelDbListFormat.class,
      ERR_CELL_PADDING_NOT_SET);
    
    try
    {
      val = Integer.parseInt( value );
      if( val < 0 )
        throw new ExternalError( err );
      
      return val;
    }
    catch( Exception e )
    {
      throw new ExternalError( err );
    }
  }
  
  public String getHeaderFace() throws asp.netobjects.nfx.util.InternalError, ExternalError
  {
    String value = _mainPanel._txfHeaderFace.getText();
    String err =  ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ,
      WVPanelDbListFormat.class,
      ERR_HEADER_FONT_NOT_SET);
    
    // Only an empty face is rejected; a face of spaces is returned as typed.
    if( value.length() == 0 )
      throw new ExternalError( err );
    
    return value;
  }
  
  public int getHeaderColor()
  {
    int headerColor;
    
    // -1 when nothing is selected; returned unchecked.
    headerColor = _mainPanel._cmbHeaderColor.getSelectedIndex();
    
    return headerColor;
  }
  
  public int getHeaderSize()
  {
    int headerSize;
    
    headerSize = _mainPanel._cmbHeaderSize.getSelectedIndex();
    
    return headerSize;
  }
  
  public int getHeaderBold()
  {
    // Mirrors setHeaderBold: a ticked box gives DefAbstract.TRUE, otherwise DefAbstract.FALSE.
    return ( _mainPanel._ckbHeaderBold.isSelected() ? DefAbstract.TRUE : DefAbstract.FALSE );
  }
  
  public int getHeaderItalic()
  {
    return ( _mainPanel._ckbHeaderItalic.isSelected() ? DefAbstract.TRUE : DefAbstract.FALSE );
  }
  
  public int getHeaderUnderline()
  {
    return ( _mainPanel._ckbHeaderUnderline.isSelected() ? DefAbstract.TRUE : DefAbstract.FALSE );
  }
  
  public String getDataFace() throws asp.netobjects.nfx.util.InternalError, ExternalError
  {
    String value = _mainPanel._txfDataFace.getText();
    String err =  ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ,
      WVPanelDbListFormat.class,
      ERR_DATA_FONT_NOT_SET);
    
    if( value.length() == 0 )
      throw new ExternalError( err );
    
    return value;
  }
  
  public int getDataColor()
  {
    int dataColor;
    
    dataColor = _mainPanel._cmbDataColor.getSelectedIndex();
    
    return dataColor;
  }
  
  public int getDataSize()
  {
    int dataSize;
    
    dataSize = _mainPanel._cmbDataSize.getSelectedIndex();
    
    return dataSize;
  }
  
  public int getDataBold()
  {
    return ( _mainPanel._ckbDataBold.isSelected() ? DefAbstract.TRUE : DefAbstract.FALSE );
  }
  
  public int getDataItalic()
  {
    return ( _mainPanel._ckbDataItalic.isSelected() ? DefAbstract.TRUE : DefAbstract.FALSE );
  }
  
  public int getDataUnderline()
  {
    return ( _mainPanel._ckbDataUnderline.isSelected() ? DefAbstract.TRUE : DefAbstract.FALSE );
  }

  

  /**
   * Both combos receive the same items in the same order, so one index means the same color in
   * header and data. Refilling an empty combo selects its first item, so earlier selections are
   * lost.
   */
  public void setColors( Vector theRgbColors ) {

    // fill the two comboboxes
    JComboBox cmbDataColor = _mainPanel._cmbDataColor;
    JComboBox cmbHeaderColor = _mainPanel._cmbHeaderColor;
    cmbDataColor.removeAllItems();
    cmbHeaderColor.removeAllItems();

    //
    // obtain enumeration of vector and then cycle through the elements
    // of the vector to add them to the combos.
    //
    Enumeration e = theRgbColors.elements();

      Object el;
      while ( e.hasMoreElements() ) {
        el = e.nextElement();
        cmbHeaderColor.addItem( el );
        cmbDataColor.addItem( el );
      }
  }
  
  /**
   * Same pairing as setColors: one index means the same size in both combos, and previous
   * selections are lost.
   */
  public void setSize( Vector theSizes ) {

    // fill the two comboboxes
    JComboBox cmbDataSize = _mainPanel._cmbDataSize;
    JComboBox cmbHeaderSize = _mainPanel._cmbHeaderSize;
    cmbDataSize.removeAllItems();
    cmbHeaderSize.removeAllItems();

    //
    // obtain enumeration of vector and then cycle through the elements
    // of the vector to add them to the combos.
    //
    Enumeration e = theSizes.elements();

      Object el;
      while ( e.hasMoreElements() ) {
        el = e.nextElement();
        cmbHeaderSize.addItem( el );
        cmbDataSize.addItem( el );
      }
  }

  // accessors for preview panel
  public TableModel getPreviewTableModel() {
    return _mainPanel._tblPreview.getModel();
  }
  
  public PreviewCellRenderer getPreviewTableCellRenderer() {
    return _mainPanel.getPreviewTableCellRenderer();
  }
  
  public void setCellRendererForColumn( TableCellRenderer theRenderer
    , int theColumn ) {
    
    // theColumn is a view index in the column model; an index out of range throws.
    _mainPanel._tblPreview.getColumnModel()
      .getColumn( theColumn ).setCellRenderer( theRenderer );
  }
  
  public void adjustPreviewColumnWidths() {
    // The preview table must be a FormattedPreviewTable, or this cast throws ClassCastException.
    FormattedPreviewTable previewTable = ((FormattedPreviewTable)_mainPanel._tblPreview );
    previewTable.adjustColumnWidths();
  }

  // Used to clear the fields in the preview table in case the model
  // was never executed to prevent errors in the logic
  public void clearPreview() {
    // clear the model, it's easier than checking first
    DefaultTableModel tmPreview = (DefaultTableModel)getPreviewTableModel();
    // Same clearing as the list fields page: rows are dropped, then view columns are removed back
    // to front.
    tmPreview.setNumRows(0);

    // clear the columns, the model can update them when needed.
    TableColumnModel tcm = _mainPanel._tblPreview.getColumnModel();
    for ( int i = tcm.getColumnCount() - 1; i >= 0; i-- ) {
      tcm.removeColumn( tcm.getColumn(i) );
    }    
  }



  
  // 
  // Listeners
  //  

  //
  // This class acts as the handler of the ActionEvent triggered when the user
  // presses the preview button.
  class ActionListenerInner 
		implements ActionListener {

		/**
		 * The preview is refreshed when the preview button fired the event, or for any source once
		 * the model reports isPreviewed().
		 */
		public void actionPerformed(ActionEvent e)
		{
			// obtain reference to model
		  WizardModelDbList2 wizModel = (WizardModelDbList2)getModel();
		  
		  // used to check the widget that triggered the event 
      if( e.getSource() == _mainPanel._btnPreview || wizModel.isPreviewed() )
				wizModel.updatePreview();  
      }
	}

  // cached class used to look up the resource strings
  
  //
  // loads the class with the given name
  static Class loadClass( String className ) {
    // The checked ClassNotFoundException becomes NoClassDefFoundError with the same message, so
    // callers need no catch.
    try {
      return Class.forName( className );
    } 
    catch ( ClassNotFoundException e ) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
}
