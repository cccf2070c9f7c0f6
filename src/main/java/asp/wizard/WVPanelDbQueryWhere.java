/*
 * Builds a wizard page for entering query filter criteria as rows of a five-column table above Add
 * and Delete buttons. Each cell is edited through its own combo box. initModels creates the table
 * model with localized headers. initComponents binds that model to a JTable, so initModels must
 * run first, and then attaches the editors and fixed column widths. initLayout places the intro
 * text, the table and the buttons. The value column's combo box is editable, and its custom
 * editor, like commitValue, writes the typed or chosen item back into the cell being edited.
 */
package asp.wizard;

import asp.util.ResourceUtil;
import asp.wizard.util.UiUtil;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventObject;
import java.util.Vector;

public class WVPanelDbQueryWhere
  extends
    WVPanelBase

{

  private static final String ID_BTN_ADD = "button.add";

  private static final String ID_BTN_DELETE = "button.delete";

  private static final String ID_LBL_HDRFIELD = "label.headerfield";

  private static final String ID_LBL_HDRFILTER = "label.headerfilter";

  private static final String ID_LBL_HDRVALUE = "label.headervalue";

  /**
   * Number of empty rows the table starts with; at zero the model has headers but no data rows.
   */
  private static final int INIT_ROWS = 0;

  JButton _btnAdd;
  JButton _btnDelete;

  JComboBox _cboCritPrefix;
  JComboBox _cboLhs;
  JComboBox _cboOperator;
  JComboBox _cboRhs;
  JComboBox _cboCritSuffix;

  JTable _tblCriteria;
  DefaultTableModel _tbmCriteria;
  JScrollPane _scpCriteria;

  /**
   * Cell editor for the editable value column that copies the combo box's item into the table when
   * a selection event follows a read of the editor's value. _editingRow and _editingColumn hold
   * the target cell and are -1 whenever no write is pending.
   */
  static class CustomComboBoxCellEditor
    extends
      DefaultCellEditor
    implements
    ItemListener
  {
    private WVPanelDbQueryWhere panel;

    private int _editingRow;
    private int _editingColumn;

    public CustomComboBoxCellEditor(
      WVPanelDbQueryWhere panel,
      JComboBox comboBox)
    {
      super(comboBox);

      this.panel = panel;

      _editingRow = -1;
      _editingColumn = -1;
      comboBox.addItemListener(this);
    }

    /**
     * Records the table's current editing cell before returning the value, so the next selected
     * item is written into that cell by itemStateChanged.
     */
    @Override
    public Object getCellEditorValue()
    {
      _editingRow = panel._tblCriteria.getEditingRow();
      _editingColumn = panel._tblCriteria.getEditingColumn();

      return super.getCellEditorValue();
    }

    /**
     * Writes only while a cell is recorded. A DESELECTED event returns early without clearing it,
     * so the SELECTED event from the same change still lands. After one write both indexes drop
     * back to -1 and later events are ignored until the value is read again.
     */
    public void itemStateChanged(ItemEvent evt)
    {
      JComboBox comboBox = (JComboBox)getComponent();
      ComboBoxEditor cbe = comboBox.getEditor();

      if (
        cbe != null
          && _editingRow > -1
          && _editingColumn > -1)
      {
        if (evt.getStateChange() == ItemEvent.DESELECTED)
        {
          return;
        }

        panel._tblCriteria.setValueAt(
          cbe.getItem(),
          _editingRow,
          _editingColumn);

        _editingColumn = -1;
        _editingRow = -1;
      }
    }

    /**
     * Clears the recorded cell before the base class loads this cell's value into the combo box,
     * so item events fired by that loading are not written to an older cell.
     */
    @Override
    public Component getTableCellEditorComponent(
      JTable table,
      Object value,
      boolean isSelected,
      int row,
      int column)
    {
      _editingRow = -1;
      _editingColumn = -1;

      return super.getTableCellEditorComponent(
        table,
        value,
        isSelected,
        row,
        column);
    }

  }

  @Override
  protected  void initModels()
  {
    Vector tableColumns;
    Vector tableData;
    Vector tableRow;

    super.initModels();

    ResourceUtil ru = getResourceUtil();
    tableColumns = new Vector();
    // Columns 0 and 4 get a one-space header; the middle three use localized labels.
    tableColumns.addElement(" ");
    tableColumns.addElement(ru.getString(ID_LBL_HDRFIELD));
    tableColumns.addElement(ru.getString(ID_LBL_HDRFILTER));
    tableColumns.addElement(ru.getString(ID_LBL_HDRVALUE));
    tableColumns.addElement(" ");

    tableData = new Vector(INIT_ROWS);

    tableRow = null;

    for (int i = 0; i < INIT_ROWS; i++)
    {
      tableRow = new Vector();
      // Each row is a five-slot vector of nulls, so its size matches the five header columns.
      tableRow.setSize(5);
      tableData.addElement(tableRow);
    }

    _tbmCriteria = new DefaultTableModel();
    _tbmCriteria.setDataVector(tableData, tableColumns);
  }

  @Override
  protected  void initComponents()
  {
    TableColumnModel tcm;
    DefaultCellEditor cde;

    super.initComponents();

    ResourceUtil ru = getResourceUtil();

    _btnAdd = new JButton(ru.getString(ID_BTN_ADD).trim());
    _btnAdd.setMnemonic(ru.getMnemonic(ID_BTN_ADD));

    _btnDelete = new JButton(ru.getString(ID_BTN_DELETE));
    _btnDelete.setMnemonic(ru.getMnemonic(ID_BTN_DELETE));

    _cboCritPrefix = new JComboBox();
    _cboCritPrefix.setEditable(false);

    _cboLhs = new JComboBox();
    _cboLhs.setEditable(false);

    _cboOperator = new JComboBox();
    _cboOperator.setEditable(false);

    _cboRhs = new JComboBox();
    // Only the value column's combo box accepts typed text; the other four only offer listed
    // items.
    _cboRhs.setEditable(true);
    _cboRhs.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent evt)
      {
      }
    });

    _cboCritSuffix = new JComboBox();
    _cboCritSuffix.setEditable(false);

    _tblCriteria = new JTable();
    _tblCriteria.setModel(_tbmCriteria);
    tcm = _tblCriteria.getColumnModel();

    _scpCriteria = JTable.createScrollPaneForTable(_tblCriteria);

    // Every column's editor starts on a double click, so a single click only selects the row.
    cde = new DefaultCellEditor(_cboCritPrefix);
    cde.setClickCountToStart(2);
    tcm.getColumn(0).setCellEditor(cde);

    cde = new DefaultCellEditor(_cboLhs);
    cde.setClickCountToStart(2);
    tcm.getColumn(1).setCellEditor(cde);

    cde = new DefaultCellEditor(_cboOperator);
    cde.setClickCountToStart(2);
    tcm.getColumn(2).setCellEditor(cde);

    // Column 3 gets the custom editor rather than a plain DefaultCellEditor, so a typed or picked
    // value is pushed into the cell on selection.
    cde = new  CustomComboBoxCellEditor(this, _cboRhs);
    cde.setClickCountToStart(2);
    cde.addCellEditorListener(new CellEditorListener()
    {
      public  void editingCanceled(ChangeEvent evt)
      {
        System.out.println("editingCanceled");
      }

      public  void editingStopped(ChangeEvent evt)
      {
      }

    });
    tcm.getColumn(3).setCellEditor(cde);

    cde = new DefaultCellEditor(_cboCritSuffix);
    cde.setClickCountToStart(2);
    tcm.getColumn(4).setCellEditor(cde);

    // Widths are fractions of 494 pixels using integer division: 494 / 9 = 54 for columns 0, 2 and
    // 4, and 494 / 3 = 164 for columns 1 and 3, for a total of 490. Max and preferred widths
    // match, and auto-resize, reordering and resizing are off, so the columns keep these sizes.
    final int nWidth = 494;

    tcm.getColumn(0).setMaxWidth(nWidth / 9);
    tcm.getColumn(0).setPreferredWidth(nWidth / 9);

    tcm.getColumn(1).setMaxWidth(nWidth / 3);
    tcm.getColumn(1).setPreferredWidth(nWidth / 3);

    tcm.getColumn(2).setMaxWidth(nWidth / 9);
    tcm.getColumn(2).setPreferredWidth(nWidth / 9);

    tcm.getColumn(3).setMaxWidth(nWidth / 3);
    tcm.getColumn(3).setPreferredWidth(nWidth / 3);

    tcm.getColumn(4).setMaxWidth(nWidth / 9);

    tcm.getColumn(4).setPreferredWidth(nWidth / 9);

    _tblCriteria.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    _tblCriteria.getTableHeader().setReorderingAllowed(false);
    _tblCriteria.getTableHeader().setResizingAllowed(false);

  }

  @Override
  protected  void initLayout()
  {
    super.initLayout();

    JPanel contentPanel = getContentPanel();

    GridBagLayout      gbl;
    GridBagConstraints gbc;

    gbl = new GridBagLayout();
    gbc = new GridBagConstraints();
    contentPanel.setLayout(gbl);

    // The same constraints object goes to every call, so the intro's vertical padding is set here
    // and cleared before the table is added.
    gbc.ipady = 5;
    UiUtil.addComponent(
      contentPanel,
      super._txpIntro,
      gbl,
      gbc,
      0,
      0,
      3,
      1,
      1.0,
      0.0,
      GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL,
      0,
      0,
      10,
      0);

    gbc.ipady = 0;
    UiUtil.addComponent(
      contentPanel,
      _scpCriteria,
      gbl,
      gbc,
      0,
      1,
      3,
      1,
      1.0,
      1.0,
      GridBagConstraints.CENTER,
      GridBagConstraints.BOTH,
      5,
      5,
      0,
      5);

    // An empty panel in column 0 of the button row takes the spare width, pushing Add and Delete
    // to the right.
    UiUtil.addComponent(
      contentPanel,
      new JPanel(),
      gbl,
      gbc,
      0,
      2,
      1,
      1,
      1.0,
      0.0,
      GridBagConstraints.EAST,
      GridBagConstraints.NONE,
      10,
      0,
      0,
      0);

    UiUtil.addComponent(
      contentPanel,
      _btnAdd,
      gbl,
      gbc,
      1,
      2,
      1,
      1,
      0.0,
      0.0,
      GridBagConstraints.EAST,
      GridBagConstraints.NONE,
      10,
      0,
      0,
      0);

    UiUtil.addComponent(
      contentPanel,
      _btnDelete,
      gbl,
      gbc,
      2,
      2,
      1,
      1,
      0.0,
      0.0,
      GridBagConstraints.EAST,
      GridBagConstraints.NONE,
      10,
      0,
      0,
      0);
  }

  /**
   * Acts only when the source is a DefaultCellEditor wrapping an editable JComboBox with a
   * non-null editor, and the table reports a valid editing row and column. In that case it writes
   * the editor's current item into that cell; otherwise it does nothing.
   */
  public void commitValue(EventObject evt)
  {
    ComboBoxEditor cbe;
    JComboBox comboBox;
    DefaultCellEditor dce;

    int editingRow;
    int editingColumn;

    Object item;
    if (evt.getSource() instanceof DefaultCellEditor)
    {
      dce = (DefaultCellEditor)evt.getSource();
      if (dce.getComponent() instanceof JComboBox)
      {
        comboBox = (JComboBox)dce.getComponent();
        if (comboBox.isEditable())
        {
          cbe = comboBox.getEditor();

          if (cbe != null)
          {
            item = cbe.getItem();

            editingRow = _tblCriteria.getEditingRow();
            editingColumn = _tblCriteria.getEditingColumn();
            if (
              editingRow >= 0
                && editingColumn >= 0)
            {
              _tblCriteria.setValueAt(item, editingRow, editingColumn);
            }
          }
        }
      }
    }
  }

  public void commitValues(EventObject evt)
  {
    System.out.println("handleComboBoxFocusLost");
  }

}
