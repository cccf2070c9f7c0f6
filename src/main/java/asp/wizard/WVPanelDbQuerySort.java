/*
 * Builds the wizard page for choosing sort keys, around a ListToTablePanel that has a field list,
 * a two-column field and direction table, and move-up and move-down buttons. initModels builds the
 * table model with column headers from the resource bundle. initComponents attaches that model to
 * the panel's table and installs the cell editors, so initModels must have run before it.
 * initLayout places the panel under the inherited intro pane.
 */
package asp.wizard;

import asp.util.ResourceUtil;
import asp.wizard.util.UiUtil;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

public class WVPanelDbQuerySort extends WVPanelBase {

    private static final String ID_LBL_FIELDS = "label.fields";
    private static final String ID_LBL_SORTKEY = "label.sortkey";
    private static final String ID_LBL_HDRFIELD = "label.headerfield";
    private static final String ID_LBL_HDRDIRECTION = "label.headerdirection";

    private static final String ID_BTN_MOVEUP = "button.moveup";
    private static final String ID_BTN_MOVEDOWN = "button.movedown";

    /**
     * The number of blank rows the sort table starts with; at zero, the table opens empty.
     */
    private static final int INIT_ROWS = 0;

    // Controls
    ListToTablePanel _l2tPickSortKey;
    JScrollPane _scpPickSortKey;
    DefaultTableModel _tbmSortKey;
    /**
     * Cell editors for the table: the direction combo box edits column 1, and the read-only text
     * field edits column 0.
     */
    JComboBox _cboDirection;
    JTextField _txfField;

    SubDBQueryData _Data;
    int _nNumRows;

    /**
     * Headers are added in column order, field first and direction second; initComponents assigns
     * the cell editors by these column indexes.
     */
    protected void initModels() {
        super.initModels();

        ResourceUtil ru = getResourceUtil();
        Vector tableColumns = new Vector();
        tableColumns.addElement(ru.getString(ID_LBL_HDRFIELD));
        tableColumns.addElement(ru.getString(ID_LBL_HDRDIRECTION));

        Vector tableData = new Vector(INIT_ROWS);
        Vector tableRow = null;
        for (int i = 0; i < INIT_ROWS; i++) {
            tableRow = new Vector();
            tableRow.setSize(5);
            tableData.addElement(tableRow);
        }
        _tbmSortKey = new DefaultTableModel();
        // setDataVector replaces the model's rows and column identifiers in one step.
        _tbmSortKey.setDataVector(tableData, tableColumns);
    }

    protected void initComponents() {
        super.initComponents();

        ResourceUtil ru = getResourceUtil();

        _l2tPickSortKey = new ListToTablePanel();
        _l2tPickSortKey.getListLabel().setText(ru.getString(ID_LBL_FIELDS));
        _l2tPickSortKey.getTableLabel().setText(ru.getString(ID_LBL_SORTKEY));
        JButton btn = _l2tPickSortKey.getMoveUpButton();
        btn.setText(ru.getString(ID_BTN_MOVEUP));
        btn.setMnemonic(ru.getMnemonic(ID_BTN_MOVEUP));
        btn = _l2tPickSortKey.getMoveDownButton();
        btn.setText(ru.getString(ID_BTN_MOVEDOWN));
        btn.setMnemonic(ru.getMnemonic(ID_BTN_MOVEDOWN));
        // Attaching the model rebuilds the table's columns from it, so the column model must be
        // read after this line for the editors to stick.
        _l2tPickSortKey.getTable().setModel(_tbmSortKey);

        _cboDirection = new JComboBox();
        _cboDirection.setEditable(false);

        _txfField = new JTextField();
        _txfField.setEditable(false);

        TableColumnModel tcm = 
                _l2tPickSortKey.getTable().getColumnModel();
        DefaultCellEditor dce = new DefaultCellEditor(_cboDirection);
        // Editing a direction begins only on a double-click, so a single click just selects the
        // row.
        dce.setClickCountToStart(2);

        // Column 0 gets a non-editable text field, so opening an editor there cannot change the
        // field name.
        tcm.getColumn(0).setCellEditor(new DefaultCellEditor(_txfField));
        tcm.getColumn(1).setCellEditor(dce);
    }

    protected void initLayout() {
        super.initLayout();

        JPanel pnl = getContentPanel();

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        pnl.setLayout(gbl);

        // gbc is not reset here, so ipady stays 5 for the sort panel as well.
        gbc.ipady = 5;
        UiUtil.addComponent(pnl, _txpIntro, gbl, gbc, 0, 0, 0, 1, 1, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                0, 0, 0, 0);

        // With fill NONE, the panel keeps its preferred size and sits centred in the weighted
        // space below the intro.
        UiUtil.addComponent(pnl, _l2tPickSortKey, gbl, gbc, 0, 1, 1, 1, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                10, 0, 0, 0);
    }

}
