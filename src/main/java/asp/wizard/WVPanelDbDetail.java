/*
 * Builds the wizard screen where the user arranges database fields in a table and gives each one a
 * data type and a control type, with a hidden button for changing the SQL. The base constructor
 * runs initModels before initComponents, so the three-column model built in initModels already
 * exists when initComponents attaches it to the list panel's table and installs a cell editor for
 * each column. initLayout then stacks the intro, the list panel and the button in a single column.
 * showBuildSQL toggles the button later, and the two accessors hand the table and the field list
 * to other code.
 */
package asp.wizard;

import asp.netobjects.nfx.ui.OrderedListModel;
import asp.util.ResourceUtil;
import asp.wizard.util.UiUtil;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

/**
 * ViewPanel for collecting various Database detail options.
 */
public class WVPanelDbDetail extends WVPanelBase {
    // -----------------------------------------------------------------------------
    // Constants
    // Resource Ids
    private static final String ID_LBL_LAYOUT = "label.layout";
    private static final String ID_LBL_FIELDS = "label.fields";
    private static final String ID_LBL_DISPLAYFIELDS = "label.displayfields";
    private static final String ID_TBL_CONTROL_TYPE = "label.headercontroltype";
    private static final String ID_TBL_FIELD = "label.headerfield";
    private static final String ID_TBL_DATA_TYPE = "label.headerdatatype";
    private static final String ID_BTN_MOVEUP = "button.moveup";
    private static final String ID_BTN_MOVEDOWN = "button.movedown";
    private static final String ID_BTN_CHG_SQL = "button.changesql";

    private static final int INIT_ROWS = 10;

    // -----------------------------------------------------------------------------
    // Fields
    JLabel _lblLayout;
    /**
     * Editor component for column 2 (control type); it is created with no items.
     */
    JComboBox _cboControl;
    /**
     * Non-editable text field used as the editor of column 0, so a field name shown in the table
     * cannot be typed over.
     */
    JTextField _txfField;
    JComboBox _cboDatatype;
    JButton _btnChangeSql;
    JTable _tblPanel;
    Font _f;
    DefaultTableModel _tbmModel;
    /**
     * Public, so other wizard code can reach the list and table directly.
     */
    public ListToTablePanel _listPanel;

    // -----------------------------------------------------------------------------
    // Lifecycle

    /**
     * Table model is set up here.
     * @see WVPanelBase#initModels() 
     */
    protected void initModels() {
        super.initModels();

        ResourceUtil ru = getResourceUtil();

        // The order here fixes the column indexes used in initComponents: 0 is the field, 1 the
        // data type and 2 the control type.
        Vector tableColumns = new Vector();
        tableColumns.addElement(ru.getString(ID_TBL_FIELD));
        tableColumns.addElement(ru.getString(ID_TBL_DATA_TYPE));
        tableColumns.addElement(ru.getString(ID_TBL_CONTROL_TYPE));
        _tbmModel = new DefaultTableModel();
        _tbmModel.setColumnIdentifiers(tableColumns);
    }

    /**
     * @see WVPanelBase#initComponents()
     */
    protected void initComponents() {
        super.initComponents();

        ResourceUtil ru = getResourceUtil();

        // Created hidden; showBuildSQL is the only place in this class that makes it visible.
        _btnChangeSql = new JButton(ru.getString(ID_BTN_CHG_SQL));
        _btnChangeSql.setVisible(false);

        _cboControl = new JComboBox();

        _cboDatatype = new JComboBox();
        _txfField = new JTextField();
        _txfField.setEditable(false);

        _listPanel = new ListToTablePanel();
        // Labels
        _listPanel.getListLabel().setText(ru.getString(ID_LBL_FIELDS));
        _listPanel.getTableLabel().setText(ru.getString(ID_LBL_DISPLAYFIELDS));
        // Buttons
        _listPanel.getMoveUpButton().setText(ru.getString(ID_BTN_MOVEUP));
        _listPanel.getMoveUpButton().setMnemonic(ru.getMnemonic(ID_BTN_MOVEUP));
        _listPanel.getMoveDownButton().setText(ru.getString(ID_BTN_MOVEDOWN));
        _listPanel.getMoveDownButton().setMnemonic(ru.getMnemonic(ID_BTN_MOVEDOWN));
        // Ordered model for the field list
        OrderedListModel olm = new OrderedListModel();
        olm.setOrdered(true);
        _listPanel.getList().setModel(olm);
        // Don't need a combobox, handled by the table rows
        _listPanel.getTableComboBox().setVisible(false);
        // Match table
        _tblPanel = _listPanel.getTable();
        // Under the JTable default of creating columns from the model, setting the model gives the
        // table these three columns. The getColumn(0..2) calls below depend on that and would
        // throw ArrayIndexOutOfBoundsException if the model had fewer columns.
        _tblPanel.setModel(_tbmModel);
        TableColumnModel tcm = _tblPanel.getColumnModel();
        TableColumn tc0 = tcm.getColumn(0);
        TableColumn tc1 = tcm.getColumn(1);
        TableColumn tc2 = tcm.getColumn(2);
        // Each column gets its own editor. Both combo boxes are still empty here, so they must be
        // filled before a data type or a control type can be picked in a cell.
        tc0.setCellEditor(new DefaultCellEditor(_txfField));
        tc1.setCellEditor(new DefaultCellEditor(_cboDatatype));
        tc2.setCellEditor(new DefaultCellEditor(_cboControl));

        _listPanel.getTableComboBox().setVisible(false);

    }

    /**
     * @see WVPanelBase#initLayout()
     */
    protected void initLayout() {
        // Must run first so that the content panel is installed before it is given its own layout.
        super.initLayout();

        JPanel contentPanel = getContentPanel();

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        contentPanel.setLayout(gbl);

        // Row 0 (Intro text)
        int row = 0;
        gbc.ipady = SPACE_BELOW_INTRO;
        // One-column layout: the intro stretches only in width, the list panel row has weighty 1.0
        // and takes all extra height, and the button row stays at its preferred size.
        UiUtil.addComponent(contentPanel, super._txpIntro, gbl, gbc, 0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, 0, 0, 0, 0);
        gbc.ipady = 0;
        ++row; // Row 1 (Listpanel control)
        UiUtil.addComponent(contentPanel, _listPanel, gbl, gbc, 0, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, 0, 0, 0, 0);
        ++row; // Row 2
        // GridBagLayout gives no space to a hidden component, so the button's row stays collapsed
        // until showBuildSQL(true) makes it appear below the list panel.
        UiUtil.addComponent(contentPanel, _btnChangeSql, gbl, gbc, 0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, 5, 0, 0, 0);

    }

    // -----------------------------------------------------------------------------
    // Accessors
    /**
     * Sets the visibility for the change SQL button. Defaults to hidden at
     * creation time.
     */
    void showBuildSQL(boolean visible) {
        _btnChangeSql.setVisible(visible);
    }

    /**
     * Returns a handle to the field selection table that contains the display
     * data types. Fields in the listbox, after being transferred by the
     * _listPanel object, will show up in this table.
     */
    public JTable getFieldSpecTable() {
        // This is the same table as _tblPanel, backed by _tbmModel.
        return _listPanel.getTable();
    }

    /**
     * Returns a handle to the field list box of the list panel.
     */
    public JList getFieldList() {
        return _listPanel.getList();
    }

}
