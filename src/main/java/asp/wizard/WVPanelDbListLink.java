package asp.wizard;

import asp.netobjects.nfx.ui.OrderedListModel;
import asp.util.ResourceUtil;
import asp.wizard.util.UiUtil;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

/**
 * WVPanelDbListLink is the panel that defines how a human links
 * the list into a detail page or another list, and which fields
 * are shown in which order.
 */
public class WVPanelDbListLink extends WVPanelBase {

    ///////////////////////////////////////////////////////////////////////////
    // Constants 
    ///////////////////////////////////////////////////////////////////////////
    
    // "Link Option" panel constants

    private static final String ID_RDB_PANEL_TXT = "label.linkoption";

    // Radio button ids

    public static final String ID_RDB_LINKTODETAIL = "radiobutton.linktodetail";

    public static final String ID_RDB_LINKTOLIST = "radiobutton.linktolist";

    // Link source label

    private static final String ID_LBL_LNK_PAGE = "label.linksource";

    // Table constants

    private static final String ID_TBL_FIELD_TYPE = "label.fieldtype";

    private static final String ID_TBL_DATA_TYPE = "label.datatype";

    private static final String ID_TBL_ALIAS = "label.alias";

    // Select/Deselect Panel constants

    private static final String ID_LBL_AVAILABLE_FIELDS = "label.availablefields";

    private static final String ID_LBL_SELECTED_FIELDS = "label.selectedfields";

    // Move Up/Move Down button labels

    private static final String ID_BTN_MOVEUP = "button.moveup";

    private static final String ID_BTN_MOVEDOWN = "button.movedown";

    private static final int INIT_ROWS = 10;

    ///////////////////////////////////////////////////////////////////////////
    // Instance variables
    ///////////////////////////////////////////////////////////////////////////

    // User Controls on panel

    // Link selection area

    // Link panel label

    JLabel _lblLnkpg;

    // Radio Button panel

    JPanel _radioPanel;

    // Link Option radio buttons

    JRadioButton _rdbLinkToDetail;

    JRadioButton _rdbLinkToList;

    // Group to associate the radio buttons

    ButtonGroup _btgTemplates;

    // Detail page combo box panel

    JPanel _linkPanel;

    // List page combo box

    JComboBox _cboList;

    // Field Spec/Alias Pair panel

    // Field spec table

    JComboBox _cboDataType;

    JTextField _txfField;

    Font _f;

    DefaultTableModel _tbmModel;

    JScrollPane _scpPanel;

    // Field-Spec-from-List-to-Table 

    ListToTablePanel _l2tFieldSpec;

    // ASP Resource loader used by the panel

    ResourceUtil ru;

    
    ///////////////////////////////////////////////////////////////////////////
    /**
     *Set up the table model of the field spec table.
     */
    protected void initModels() {

        // Init the ASP Interface ...

        super.initModels();

        // Get the resource bundle

        ru = getResourceUtil();

        // Create the column IDs for the table headings

        Vector tableColumns = new Vector();

        tableColumns.addElement(ru.getString(ID_TBL_FIELD_TYPE));

        tableColumns.addElement(ru.getString(ID_TBL_DATA_TYPE));

        tableColumns.addElement(ru.getString(ID_TBL_ALIAS));

        // Create the table model

        _tbmModel = new DefaultTableModel();

        // The three identifiers fix the column order: 0 field type, 1 data type, 2 alias.
        // initComponents sets editors on columns 0 and 1 by index, so reordering entries here
        // moves those editors and removing them makes getColumn throw.
        _tbmModel.setColumnIdentifiers(tableColumns);

    }

   
    
    ///////////////////////////////////////////////////////////////////////////
    /**
     *Create the components of the panel.
     */
    protected void initComponents() {

        // Init the ASP Interface ...

        super.initComponents();

        /////////////////////////////////////////////////////////////////////
        // Prep components.
        /////////////////////////////////////////////////////////////////////


        // Get the content background color.

        // Create the field spec/alias table

        _l2tFieldSpec = new ListToTablePanel();

        // Keep the list of available fields ordered

        OrderedListModel olm = new OrderedListModel();

        olm.setOrdered(true);

        _l2tFieldSpec.getList().setModel(olm);

        _l2tFieldSpec.getTableComboBox().setVisible(false);

        JTable tblFieldSpec = _l2tFieldSpec.getTable();

        // _tbmModel and ru are both created in initModels, so that method must have run first;
        // JTable.setModel rejects a null model with an exception.
        tblFieldSpec.setModel(_tbmModel);

        _cboDataType = new JComboBox();

        _txfField = new JTextField();

        // Because _txfField refuses typing, the field type column's editor shows the value but it
        // cannot be typed over.
        _txfField.setEditable(false);

        // The model is set before the editors because the table rebuilds its columns from the
        // model's identifiers; editors put on columns before setModel would be dropped.
        TableColumnModel tcm = tblFieldSpec.getColumnModel();

        DefaultCellEditor dce = new DefaultCellEditor(_txfField);

        dce.setClickCountToStart(2); // 2-click to edit this cell

        tcm.getColumn(0).setCellEditor(dce);

        // _cboDataType starts with no items, so the data type column offers only what is later
        // added to that combo box.
        tcm.getColumn(1).setCellEditor(new DefaultCellEditor(_cboDataType));

        // Columns keep their own widths instead of being shrunk to fit; with header resizing
        // allowed below, the user widens them by dragging.
        tblFieldSpec.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tblFieldSpec.getTableHeader().setResizingAllowed(true);

        // Look up the button labels and mnemonics

        _l2tFieldSpec.getTableComboBox().setVisible(false);

        JButton btn = _l2tFieldSpec.getMoveUpButton();

        btn.setText(ru.getString(ID_BTN_MOVEUP));

        btn.setMnemonic(ru.getMnemonic(ID_BTN_MOVEUP));

        btn = _l2tFieldSpec.getMoveDownButton();

        btn.setText(ru.getString(ID_BTN_MOVEDOWN));

        btn.setMnemonic(ru.getMnemonic(ID_BTN_MOVEDOWN));

        // Set the list and table labels

        _l2tFieldSpec.getListLabel().setText(ru.getString(ID_LBL_AVAILABLE_FIELDS));

        _l2tFieldSpec.getTableLabel().setText(ru.getString(ID_LBL_SELECTED_FIELDS));

        // Build the Label Radio Button panel contents

        // Create the link option panel

        _radioPanel = new JPanel();

        // Etched border

        Border b = BorderFactory.createEtchedBorder();

        // One font object is shared by the titled border, both radio buttons, the link label and
        // the combo, so changing it here restyles all of them.
        _f = new Font("Dialog", Font.PLAIN, 11);

        _radioPanel.setBorder(BorderFactory.createTitledBorder(
                b, ru.getString(ID_RDB_PANEL_TXT), TitledBorder.LEFT,
                TitledBorder.TOP, _f, Color.black));

        // Instantiate the two radio buttons

        _rdbLinkToDetail = new JRadioButton(ru.getString(ID_RDB_LINKTODETAIL));

        _rdbLinkToDetail.setFont(_f);

        // The action command is the resource key, not the localized label, so listeners can
        // compare it with ID_RDB_LINKTODETAIL whatever the display language.
        _rdbLinkToDetail.setActionCommand(ID_RDB_LINKTODETAIL);

        _rdbLinkToList = new JRadioButton(ru.getString(ID_RDB_LINKTOLIST));

        _rdbLinkToList.setFont(_f);

        // Same rule as the detail button: compare against ID_RDB_LINKTOLIST.
        _rdbLinkToList.setActionCommand(ID_RDB_LINKTOLIST);

        // Set up the buttongroup

        _btgTemplates = new ButtonGroup();

        _btgTemplates.add(_rdbLinkToDetail);

        // In one group, selecting either button clears the other; the detail option is preselected
        // below.
        _btgTemplates.add(_rdbLinkToList);

        // Set the default setting to rdb.linktodetail

        _btgTemplates.setSelected(_rdbLinkToDetail.getModel(), true);

        // Assemble the link panel controls

        _linkPanel = new JPanel();

        _lblLnkpg = new JLabel(ru.getString(ID_LBL_LNK_PAGE));

        _lblLnkpg.setFont(_f);

        // Link to page combo box

        _cboList = new JComboBox();

        _cboList.setFont(_f);

        // End of Radio Button panel construction

    }

    
    ///////////////////////////////////////////////////////////////////////////
    /**
     *Arrange our components on the panel.
     */
    protected void initLayout() {

        // Init the ASP Interface ...

        super.initLayout();

        /////////////////////////////////////////////////////////////////////
        // Layout the panels and controls.
        //
        // Layout constants
        //    GBL: gridbaglayout constants for the panel
        //    GBC: gridbagconstraints constants for controls

        /////////////////////////////////////////////////////////////////////

        // Manage the combo box + link panel

        // Set up our local GridBagLayout and GridBagConstraints in order to
        // arrange the components on the panel
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        _linkPanel.setLayout(gbl);

        // Arrange the components for the label + link combo box panel.
        UiUtil.addComponent(_linkPanel, _lblLnkpg, gbl, gbc,
                0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                5, 5, 0, 0);

        // Only the combo has horizontal weight, so it takes all extra width while the label keeps
        // its own.
        UiUtil.addComponent(_linkPanel, _cboList, gbl, gbc,
                1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                5, 10, 0, 5);

        // This empty filler spans both columns and takes the remaining height, which keeps the
        // label and combo at the top.
        UiUtil.addComponent(_linkPanel, new JPanel(), gbl, gbc,
                0, 1, 2, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                0, 0, 0, 0);

        // Set up our local GridBagLayout and GridBagConstraints in order to
        // arrange the components on the panel
        gbl = new GridBagLayout();
        // The radio panel gets its own layout and constraints; the link panel's layout stays bound
        // to that panel.
        gbc = new GridBagConstraints();

        // Reset the radiopanel layout manager
        _radioPanel.setLayout(gbl);

        // Add in the radiobuttons
        UiUtil.addComponent(_radioPanel, _rdbLinkToDetail, gbl, gbc,
                0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                0, 0, 0, 0);

        // Put in the vertical bar to separate the radio buttons
        JPanel vertBar = new JPanel();

        vertBar.setBorder(BorderFactory.createEtchedBorder());

        // A 2-pixel wide panel whose etched border draws the divider; the minimum height of 20
        // keeps it visible when the panel is squeezed.
        vertBar.setPreferredSize(new Dimension(2, 40));

        vertBar.setMinimumSize(new Dimension(2, 20));

        UiUtil.addComponent(_radioPanel, vertBar, gbl, gbc,
                1, 0, 1, 2, 0.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,
                0, 0, 3, 0);
     
        // Its weightx is 0 while the radio column's is 1.0, so extra width goes to the radio
        // column and the link panel keeps its preferred width.
        UiUtil.addComponent(_radioPanel, _linkPanel, gbl, gbc,
                2, 0, 1, 2, 0.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                0, 5, 0, 0);

        // Weighty 1.0 on the second row takes the extra height, so both radio buttons stay at the
        // top.
        UiUtil.addComponent(_radioPanel, _rdbLinkToList, gbl, gbc,
                0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                0, 0, 0, 0);

        // Get the content panel
        JPanel contentPanel = getContentPanel();

        // The move buttons were labelled in initComponents but are hidden here, so the selected
        // fields' order cannot be changed through them.
        _l2tFieldSpec._btnMoveUp.setVisible(false);

        _l2tFieldSpec._btnMoveDown.setVisible(false);

        // Set up the top-level layout manager
        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();
        contentPanel.setLayout(gbl);

        // Add the paragraph controls

        gbc.ipady = 5;        // Y padding for the intropara

        // gbc is shared by every later add, so the padding is set only for the intro paragraph and
        // put back to 0 just after.
        UiUtil.addComponent(contentPanel, _txpIntro, gbl, gbc,
                0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                0, 0, 0, 0);

        gbc.ipady = 0;        // Reset the Y padding

        // Stick in the radio button panel

        UiUtil.addComponent(contentPanel, _radioPanel, gbl, gbc,
                0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                0, 0, 0, 0);

        // The only component with vertical weight here, so the field lists take all remaining
        // height; the top inset of 5 separates them from the radio panel.
        UiUtil.addComponent(contentPanel, _l2tFieldSpec, gbl, gbc,
                0, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                5, 0, 0, 0);

    }

    
    ///////////////////////////////////////////////////////////////////////////
    /**
     *Return the field specification table used for the addon fieldnames.
     */
    public JTable getFieldSpecTable() {
        // Valid only after initComponents has run; before that _l2tFieldSpec is null and this
        // throws NullPointerException. The table was given _tbmModel there.
        return _l2tFieldSpec.getTable();
    }

    
    ///////////////////////////////////////////////////////////////////////////
    /**
     *Return the list box of available fields.
     */
    public JList getFieldList() {
        // Same precondition as getFieldSpecTable; the list gets an OrderedListModel with ordering
        // switched on in initComponents.
        return _l2tFieldSpec.getList();
    }

    
}
