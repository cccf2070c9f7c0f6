/*
 * Builds the wizard screen where the user picks the fields to list, edits a display title for
 * each, and previews the result. initModels creates a two-column model (field name and title), and
 * initComponents attaches it to the list-to-table picker. initListeners then registers the
 * transfer listener that builds a table row from a list item, skipping names that are already in
 * the table. Below the picker sit a preview button, a hyperlink checkbox and a preview table in a
 * scroll pane, and doLayout hides that table's column header on every layout pass.
 */
package asp.wizard;

import asp.netobjects.nfx.ui.OrderedListModel;
import asp.util.ResourceUtil;
import asp.wizard.util.UiUtil;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.TooManyListenersException;
import java.util.Vector;

/**
 * View Panel for picking the fields to list and previewing them.
 */
public class WVPanelDbListFields extends WVPanelBase {
    // -----------------------------------------------------------------------------
    // Constants
    // Resource Ids
    private static final String ID_LBL_FIELDS = "label.fields";
    private static final String ID_LBL_DISPLAYFIELDS = "label.displayfields";
    private static final String ID_BTN_MOVEUP = "button.moveup";
    private static final String ID_BTN_MOVEDOWN = "button.movedown";
    private static final String ID_CKB_SETLIMITPERPAGE = "checkbox.setlimitperpage";
    private static final String ID_CKB_ROWHASHYPERLINK = "checkbox.rowhashyperlink";
    private static final String ID_BTN_PREVIEW = "button.preview";
    private static final String ID_LBL_HDRFIELD = "label.headerfield";
    private static final String ID_LBL_HDRFIELDTITLE = "label.headerfieldtitle";

    private static final int INIT_ROWS = 3;

    // -----------------------------------------------------------------------------
    // Fields
    ListToTablePanel _l2tPickFields;
    JCheckBox _ckbSetLimitPerPage;
    JCheckBox _ckbRowHasHyperlink;
    JButton _btnPreview;
    /**
     * Preview grid; auto-resize is turned off, so columns keep their own widths and the scroll
     * pane scrolls sideways when they are wider than the view.
     */
    ReadOnlyJTable _tblPreview;
    JScrollPane _scpPreview;
    /**
     * Model of the picker's table: column 0 holds the field name and column 1 its display title,
     * and fillRow checks column 0 for duplicates.
     */
    DefaultTableModel _tbmFields;

    // -----------------------------------------------------------------------------
    // Lifecycle

    /**
     * Table model is set up here.
     * @see WVPanelBase#initModels() 
     */
    protected void initModels() {
        super.initModels();

        ResourceUtil ru = getResourceUtil();

        // This order fixes the indexes used later: column 0 must be the field name for both the
        // read-only editor and the duplicate check.
        Vector tableColumns = new Vector();
        tableColumns.addElement(ru.getString(ID_LBL_HDRFIELD));
        tableColumns.addElement(ru.getString(ID_LBL_HDRFIELDTITLE));
        _tbmFields = new DefaultTableModel();
        _tbmFields.setColumnIdentifiers(tableColumns);
    }

    /**
     * @see WVPanelBase#initComponents()
     */
    protected void initComponents() {
        super.initComponents();

        ResourceUtil ru = getResourceUtil();

        _l2tPickFields = new ListToTablePanel();
        _l2tPickFields.getListLabel().setText(ru.getString(ID_LBL_FIELDS));
        _l2tPickFields.getListLabel().setDisplayedMnemonic(ru.getMnemonic(ID_LBL_FIELDS));
        _l2tPickFields.getTableLabel().setText(ru.getString(ID_LBL_DISPLAYFIELDS));
        _l2tPickFields.getTableLabel().setDisplayedMnemonic(ru.getMnemonic(ID_LBL_DISPLAYFIELDS));
        _l2tPickFields.getMoveUpButton().setText(ru.getString(ID_BTN_MOVEUP));
        _l2tPickFields.getMoveUpButton().setMnemonic(ru.getMnemonic(ID_BTN_MOVEUP));
        _l2tPickFields.getMoveDownButton().setText(ru.getString(ID_BTN_MOVEDOWN));
        _l2tPickFields.getMoveDownButton().setMnemonic(ru.getMnemonic(ID_BTN_MOVEDOWN));
        // FieldSpecTable: the field name column is read-only
        _l2tPickFields.getTable().setModel(_tbmFields);
        // Only column 0 gets this non-editable editor. Column 1 keeps the default editor, and
        // DefaultTableModel reports every cell as editable, so the user can type titles but not
        // field names.
        JTextField _txtField = new JTextField();
        _txtField.setEditable(false);
        TableColumnModel tcm = _l2tPickFields.getTable().getColumnModel();
        TableColumn tc0 = tcm.getColumn(0);
        tc0.setCellEditor(new DefaultCellEditor(_txtField));
        OrderedListModel olm = new OrderedListModel();
        olm.setOrdered(true);
        _l2tPickFields.getList().setModel(olm);
        // Don't need a combobox
        _l2tPickFields.getTableComboBox().setVisible(false);

        // The buttons and checkboxes
        _ckbSetLimitPerPage = new JCheckBox(ru.getString(ID_CKB_SETLIMITPERPAGE));
        _ckbSetLimitPerPage.setMnemonic(ru.getMnemonic(ID_CKB_SETLIMITPERPAGE));
        _ckbRowHasHyperlink = new JCheckBox(ru.getString(ID_CKB_ROWHASHYPERLINK));
        _ckbRowHasHyperlink.setMnemonic(ru.getMnemonic(ID_CKB_ROWHASHYPERLINK));
        _btnPreview = new JButton(ru.getString(ID_BTN_PREVIEW));
        _tblPreview = new ReadOnlyJTable();
        _tblPreview.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Wraps the preview table in a scroll pane; the column header that doLayout hides belongs
        // to this pane.
        _scpPreview = JTable.createScrollPaneForTable(_tblPreview);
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
        // The shared constraints carry ipady only for the intro row and are reset to zero for
        // everything placed after it.
        gbc.ipady = SPACE_BELOW_INTRO;
        UiUtil.addComponent(contentPanel, super._txpIntro, gbl, gbc, 0, row, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, 0, 0, 0, 0);
        gbc.ipady = 0;
        ++row; // Row 1 (Listpanel control)
        UiUtil.addComponent(contentPanel, _l2tPickFields, gbl, gbc, 0, row, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, 10, 0, 0, 0);
        // Rows 2 and 3 stay empty; GridBagLayout gives rows that hold no components zero height,
        // so skipping them adds no visible gap.
        row += 3; // Row 4 (Preview Button, hyperlink checkbox)
        UiUtil.addComponent(contentPanel, _btnPreview, gbl, gbc, 0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, 5, 0, 0, 0);
        UiUtil.addComponent(contentPanel, _ckbRowHasHyperlink, gbl, gbc, 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, 5, 0, 0, 0);
        row += 1; // Row 5 (Preview Table)
        // Extra height is shared by row weight, 1.0 for the picker and 1.3 for the preview. With
        // 230 spare pixels, the picker gets 100 and the preview gets 130.
        UiUtil.addComponent(contentPanel, _scpPreview, gbl, gbc, 0, row, 2, 1, 1.0, 1.3, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, 5, 0, 0, 0);
    }

    /**
     * Listeners for this item are added here. 
     * @see WVPanelBase#initListeners() 
     */
    protected void initListeners() {
        // addXferItemListener declares TooManyListenersException, so the picker takes a single
        // transfer listener. If it refuses this one, the message is printed and the screen is
        // built without the duplicate-checking row filler.
        try {
            _l2tPickFields.addXferItemListener(new XferItemListener() {
                public void fillRow(Object listItem, Vector rowToFill) {
                    // Looks up the item's text in column 0 of _tbmFields at call time. For a name
                    // already in the table, rowToFill is left empty; otherwise it gets two cells,
                    // the name and the same name again as the starting title. Picking CITY twice
                    // therefore adds cells only on the first pick.
                    if (!UiUtil.valueExistsInTableModel(0, _tbmFields, listItem.toString())) {
                        rowToFill.addElement(listItem.toString());
                        rowToFill.addElement(listItem.toString());
                    }
                }
            });
        } catch (TooManyListenersException e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Lays out the panel and then hides the preview table's column header, if
     * the scroll pane has one.
     */
    public void doLayout() {
        // Lays out the children first and then hides the header. The pane can have no column
        // header until the table has been added to a displayable hierarchy, which is why the null
        // check is needed; because this runs on every layout pass, the header is hidden as soon as
        // it exists.
        super.doLayout();

        // Hide the column header of the preview table
        if (_scpPreview.getColumnHeader() != null) {
            _scpPreview.getColumnHeader().setVisible(false);
        }
    }

    // -----------------------------------------------------------------------------
    // Accessors

    /**
     * Returns a handle to the field selection table. Fields in the listbox,
     * after being transferred by the _l2tPickFields object, will show up in
     * this table.
     */
    public JTable getFieldSpecTable() {
        // This is the same table whose model is _tbmFields, so its rows are the field name and
        // title pairs built by fillRow.
        return _l2tPickFields.getTable();
    }

    /**
     * Returns a handle to the field list box of the _l2tPickFields panel.
     */
    public JList getFieldList() {
        return _l2tPickFields.getList();
    }

}
