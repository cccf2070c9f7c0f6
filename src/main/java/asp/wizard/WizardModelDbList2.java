package asp.wizard;

import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.util.ExternalError;
import asp.netobjects.nfx.wizard.Wizard;
import asp.netobjects.nfx.wizard.WizardPageView;
import asp.nfx.MSDBList.MSDBList;
import asp.util.ResourceUtil;
import asp.wizard.def.DefAbstract;
import asp.wizard.def.DefList;
import asp.wizard.def.DefQuery;
import asp.wizard.util.UiUtil;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import java.awt.Color;
import java.awt.Font;
import java.lang.reflect.Array;
import java.util.Vector;

/**
 *
 * MS DB List Wizard Model class
 */
public class WizardModelDbList2 extends WizardModelAbstract
{
  private static final String OPT_FONTSIZE = "option.fontsize";
  private static final String OPT_COLOR = "option.color";
  private static final String[] _colorNames =
      {"black", "blue", "cyan", "darkGray", "green", "gray", "lightGray",
       "magenta", "orange", "pink", "red", "white", "yellow"};
  /**
   * Filled in the static block below in the same order as _colorNames, so one index picks both the
   * name and the AWT color (index 4 is "green" and Color.green); the two must be reordered
   * together.
   */
  private static final Vector _realColors = new Vector();

  static
  {
    _realColors.addElement(Color.black);
    _realColors.addElement(Color.blue);
    _realColors.addElement(Color.cyan);
    _realColors.addElement(Color.darkGray);
    _realColors.addElement(Color.green);
    _realColors.addElement(Color.gray);
    _realColors.addElement(Color.lightGray);
    _realColors.addElement(Color.magenta);
    _realColors.addElement(Color.orange);
    _realColors.addElement(Color.pink);
    _realColors.addElement(Color.red);
    _realColors.addElement(Color.white);
    _realColors.addElement(Color.yellow);
  }

  /**
   * Not read anywhere in this class.
   */
  private boolean _firstLoad = true;
  private DefList _defList;
  private Vector _colors;
  private Vector _size;
  /**
   * Set only once updatePreview has built a full preview; loadView uses it to rebuild the preview
   * instead of clearing it.
   */
  private boolean _previewed=false;

  /**
   * True only while loadView pushes stored values into the view; updatePreview returns early while
   * it is set, so no preview is built from a half-loaded view.
   */
  private boolean _updatingTableParams = false;

  private static final Vector _fontSizeRel;
  private static final  Vector _fontSizeExact;

  /**
   * Constructor
   *
   */
  public WizardModelDbList2()
  {
    super();
  }

  public DefList getDefList()
  {
    return _defList;
  }

  public void setDefList(DefList defList)
  {
    _defList = defList;
  }

  /**
   * Constructor
   *
   * @param wiz parent Wizard
   * @param progress progress message text
   * @param info help text
   * @param icon icon for preview
   * @param handler the exception handler for this model
   */
  public WizardModelDbList2(Wizard wiz, String progress, String info,
                           ImageIcon icon, ExceptionHandler handler)
  {
    super(wiz, progress, info, icon, handler);
  }

  /**
   * Get this model's view
   *
   * @return the view
   */
  protected WizardPageView getViewSingleInstance()
  {
    return WizardViewDbList2.getInstance();
  }

  /**
   * Return the <code>DefQuery</code> object for this model
   *
   * @return the <code>DefQuery</code> object
   */
  private DefQuery getDefQuery()
  {
    // Stays null when there is no WizardManager, and callers then skip the preview.
    DefQuery result = null;
    WizardManager wm = getWizardManager();
    if (wm != null)
    {
      result = wm.getDefQuery(this);
    }
    else
    {
      System.err.println("WizardManager not found");
    }
    return result;
  }

  /**
   * Clear the preview area.
   */
  public void clearPreview()
  {
    ((WizardViewDbList2)getView()).clearPreview();
  }

  /**
   * Update the preview area which shows an example of the MS_DBList.
   */
  protected void updatePreview()
  {
    // do not update if the text labels aren't set yet
    if (_updatingTableParams)
    {
      return;
    }

    // clear the current preview
    clearPreview();

    WizardViewDbList2 view = (WizardViewDbList2)getView();
    DefaultTableModel tmPreview = (DefaultTableModel)view.
        getPreviewTableModel();

    // clear out the table data
    tmPreview.setNumRows(0);

    DefQuery aDefQuery = getDefQuery();
    if (aDefQuery != null)
    {
      Vector firstRecord = aDefQuery.getFirstRecord();
      // Field names and labels are kept in parallel arrays; the labels become the first preview
      // row, under the names as column identifiers.
      Object[] columnNames = getDefList().getFieldNames();
      Object[] columnTitles =getDefList().getFieldLabels();
      if (columnNames == null)
      {
        return;
      }

      String faceFont;
      String dataFont;

      // make sure the fonts selected are valid
      try
      {
        faceFont = view.getHeaderFace();
        dataFont = view.getDataFace();
      }
      catch (Exception e)
      {
        AspWizardExceptionHandler.showMessage(JOptionPane.ERROR_MESSAGE, e.getMessage());
        return;
      }

      // get the field names from the DB table
      DefaultListModel fields = new DefaultListModel();
      if (aDefQuery != null)
      {
        fields.setSize(0);
        try
        {
          WizDbManager.getFields(aDefQuery, false, fields);
        }
        catch (EWizDbManager e)
        {
          AspWizardExceptionHandler.showMessage(JOptionPane.ERROR_MESSAGE, e.getMessage());
        }
      }

      // add the column titles and the first row of data from the DB
      int columnCount = columnNames != null ? Array.getLength(columnNames) : 0;
      int i = 0;
      Object[] firstRow = new Object[columnCount];
      Object[][] rows = new Object[2][];
        // Each configured column is matched by name to its position in the table's field list, and
        // the value at that position in the first record fills the cell; an unmatched or short
        // record gives a null cell.
        for (i = 1; i <= columnCount; i++)
        {
          int index = fields.indexOf(columnNames[i - 1]);
          firstRow[i - 1] = (index >= 0 && index < firstRecord.size()) ? firstRecord.elementAt(index) : null;
        }
        rows[0] = columnTitles;
        rows[1] = firstRow;

      // add these rows to the model

      tmPreview.setDataVector(rows, columnNames);

      PreviewCellRenderer rndr = view.getPreviewTableCellRenderer();

      // set first row color and font
      Font font = specToFont(faceFont, view.getHeaderSize(),view.getHeaderBold(),view.getHeaderItalic());

      // The view's color selection is an index into _realColors.
      Color color = (Color)_realColors.elementAt(view.getHeaderColor());

        // Any value other than DefAbstract.FALSE counts as underlined.
        boolean underline = (view.getHeaderUnderline() != DefAbstract.FALSE);

      rndr.setFirstRowTextAttributes(font, underline,color);
      // set rest of data color and font
      font =
          specToFont(dataFont, view.getDataSize(),view.getDataBold(),view.getDataItalic());

      color = (Color)_realColors.elementAt(view.getDataColor());

        underline = view.getDataUnderline() != DefAbstract.FALSE;

      rndr.setOtherRowTextAttributes(font, underline,color);
      view.adjustPreviewColumnWidths();
    }
    else
    {
      return ;
    }
    _previewed= true;
  }

  /**
   * Return the color for the selected index
   *
   * @param colorIndex the index number of the color in the list of colors
   * @return the color name
   */
  public String getColor(int colorIndex)
  {
    // An index outside the table returns null rather than a name.
    int maxCount = Array.getLength(_colorNames);
    String result = null;
    if (colorIndex >= 0 && colorIndex < maxCount)
    {
      result = _colorNames[colorIndex];
    }
    return result;
  }

  /**
   * Return the font size for the selected font size
   *
   * @param myValue the index number of the font size in the list of sizes
   * @return the font size
   */
  public String getSize(int myValue)
  {
    // Same seven relative sizes as _fontSizeRel; an index outside 0..6 returns an empty string,
    // and getSize(3) returns "+1".
    int maxCount = 7;
    String result="";
    String[] myArray=new String[maxCount];
    if (myValue >= 0 && myValue < maxCount)
    {
        myArray[0]="-2";
        myArray[1]="-1";
        myArray[2]="+0";
        myArray[3]="+1";
        myArray[4]="+2";
        myArray[5]="+3";
        myArray[6]="+4";
      result = myArray[myValue];
    }
    return result;
  }

  /**
   * Update the view from the list definition
   */
  public void loadView()
  {
    WizardViewDbList2 view = (WizardViewDbList2)getView();
    // The combo boxes are filled before any selection is set so the stored indices refer to
    // populated lists.
    WizardManager WM = getWizardManager();
    _defList = WM.getDefList(this);
    this._updatingTableParams = true;
    setupComboBoxes(view);
    if(_defList!= null){
      view.setBorderSize(_defList.getBorderSize());
      view.setCellPadding(_defList.getCellPadding());
      view.setCellSpacing(_defList.getCellSpacing());
      if(_defList.getLabelFont()!= null){
        view.setHeaderFace(_defList.getLabelFont());
      }
      view.setHeaderColor(_defList.getLabelFontColor());
      view.setHeaderSize(_defList.getLabelFontSize());
      view.setHeaderBold(_defList.getLabelBold());
      view.setHeaderItalic(_defList.getLabelItalic());
      view.setHeaderUnderline(_defList.getLabelUnderline());

      if(_defList.getDataFont()!= null){
        view.setDataFace(_defList.getDataFont());
      }
      view.setDataColor(_defList.getDataFontColor());
      view.setDataSize(_defList.getDataFontSize());
      view.setDataBold(_defList.getDataBold());
      view.setDataItalic(_defList.getDataItalic());
      view.setDataUnderline(_defList.getDataUnderline());
    }

    _updatingTableParams = false;
    if (this._previewed)
    {
      updatePreview();
    }
    else
    {
      clearPreview();
    }
  }

  /**
   * Map the name of a font on the specific platform to Java equivalents
   *
   * @param fontName the font name being used in the Active preiview
   * @return the Java standard font name
   */
  private String mapToJavaFontName(String fontName)
  {
    // Any name that matches none of the cases falls back to Helvetica; ARIAL and TIMES match by
    // prefix, the rest only as whole names.
    String result = "Helvetica";
    String upperFontName = fontName.toUpperCase();
    if (upperFontName.startsWith("ARIAL"))
    {
      result = "Helvetica";
    }
    else
    {
      if (upperFontName.startsWith("TIMES"))
      {
        result = "TimesRoman";
      }
      else
      {
        if (upperFontName.equals("MS SANS SERIF"))
        {
          result = "Helvetica";
        }
        else
        {
          if (upperFontName.equals("MS SERIF"))
          {
            result = "TimesRoman";
          }
          else
          {
            if (upperFontName.equals("COURIER"))
            {
              result = "Courier";
            }
            else
            {
              if (upperFontName.equals("WINGDINGS"))
              {
                result = "ZapfDingBats";
              }
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * Translates a font specification into an instance the AWT Font class
   *
   * @param fontName the font name, such as TIMES, WINGDINGS
   * @param sizeIndex the index into the list of exact font sizes
   * @param isBold whether or not it should be bold
   * @param isItalic whether or not it should be italicized
   * @return a Font instance of this font specification
   */
  private Font specToFont(String fontName, int sizeIndex, int isBold, int isItalic)
  {
    // Bold and italic combine, so both set gives Font.BOLD | Font.ITALIC.
    int style = Font.PLAIN;
    if (isBold != DefAbstract.FALSE)
    {
      style |= Font.BOLD;
    }
    if (isItalic != DefAbstract.FALSE)
    {
      style |= Font.ITALIC;
    }
    fontName = mapToJavaFontName(fontName);
    // The size is taken from _fontSizeExact by index, so sizeIndex 3 gives 14 points; 10 is used
    // only when that element is null.
    int fontSize = 10;
    if (this._fontSizeExact.elementAt(sizeIndex) != null)
    {
      fontSize = ( (Integer) _fontSizeExact.elementAt(sizeIndex)).intValue();
    }

    return new Font(fontName, style, fontSize);
  }

  /**
   * Return the loaded colors names
   *
   * @return a vector of color names
   */
  public Vector getColors()
  {
    return _colors;
  }

  /**
   * Return the loaded font sizes
   *
   * @return a vector of sizes
   */
  public Vector getSizes()
  {
    return _size;
  }

  /**
   * Write the values of the fields/view into the list definition
   */
  public void commit() throws asp.netobjects.nfx.util.InternalError,
        ExternalError
  {
    WizardViewDbList2 view = (WizardViewDbList2)getView();
      // Create it
      if(_defList==null){
        _defList= new DefList();
        getDefPage().addElement(_defList);

      }

      _defList.setBorderSize(view.getBorderSize());
      _defList.setCellSpacing(view.getCellSpacing());
      _defList.setCellPadding(view.getCellPadding());

      _defList.setLabelFont(view.getHeaderFace());
      _defList.setLabelFontColor(view.getHeaderColor());
      _defList.setLabelFontSize(view.getHeaderSize());
      _defList.setLabelBold(view.getHeaderBold());
      _defList.setLabelItalic(view.getHeaderItalic());
      _defList.setLabelUnderline(view.getHeaderUnderline());

      _defList.setDataFont(view.getDataFace());
      _defList.setDataFontSize(view.getDataSize());
      _defList.setDataFontColor(view.getDataColor());
      _defList.setDataBold(view.getDataBold());
      _defList.setDataUnderline(view.getDataUnderline());
      _defList.setDataItalic(view.getDataItalic());

  }

  /**
   * Validate the data in the fields/view
   */
  public void validate() throws asp.netobjects.nfx.util.InternalError,
        ExternalError
  {
    super.validate();
    WizardViewDbList2 view = (WizardViewDbList2) getView();

    // The getters are called only for their exceptions; any failure is turned into an
    // ExternalError carrying the same message.
    try
    {
      view.getBorderSize();
      view.getCellSpacing();
      view.getCellPadding();
      view.getHeaderFace();
      view.getDataFace();
    }
    catch (Exception e)
    {
      throw new ExternalError(e.getMessage());
    }
  }

  /**
   * Set up the Colors and Size combo boxes with their defaults.
   * @param view the view being updated
   */
  public void setupComboBoxes(WizardViewDbList2 view)
  {
    // get all the colors
    String colors = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPCOMP,
        MSDBList.class, OPT_COLOR);

    String size = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPCOMP,
        MSDBList.class, OPT_FONTSIZE);

    // The resource strings are split into vectors that fill the color and size combo boxes.
    view.setColors(UiUtil.strToVector(colors));
    view.setSize(UiUtil.strToVector(size));
  }

  public boolean isPreviewed(){
    return _previewed;
  }

  /**
   * This block runs after the color block, in textual order, and gives both final size vectors
   * their only values.
   */
  static
  {
    _fontSizeRel = new Vector();
    _fontSizeRel.addElement("-2");
    _fontSizeRel.addElement("-1");
    _fontSizeRel.addElement("+0");
    _fontSizeRel.addElement("+1");
    _fontSizeRel.addElement("+2");
    _fontSizeRel.addElement("+3");
    _fontSizeRel.addElement("+4");

    // Parallel to _fontSizeRel: relative "+0" at index 2 matches 12 points here, so the two lists
    // must stay the same length and order.
    _fontSizeExact = new Vector();
    _fontSizeExact.addElement(new Integer(8));
    _fontSizeExact.addElement(new Integer(10));
    _fontSizeExact.addElement(new Integer(12));
    _fontSizeExact.addElement(new Integer(14));
    _fontSizeExact.addElement(new Integer(18));
    _fontSizeExact.addElement(new Integer(24));
    _fontSizeExact.addElement(new Integer(36));
  }

}
