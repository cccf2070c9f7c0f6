/*
 * Builds a wizard page for defining joins between two tables. It holds a left and a right table
 * combo box, a field list under each, a list of joins, and buttons to add and remove a join.
 * initComponents creates every control, taking its text and mnemonic from the resource bundle
 * returned by getResourceUtil. initLayout then places those controls and the inherited intro pane
 * _txpIntro on the content panel with a GridBagLayout, so it needs initComponents to have run
 * first. No listeners or data loading are set up here: the combo boxes start with no items and the
 * lists with fresh OrderedListModel instances.
 */
package asp.wizard;

import asp.netobjects.nfx.ui.OrderedListModel;
import asp.util.ResourceUtil;
import asp.wizard.util.UiUtil;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Each overridden init hook calls the superclass version before adding its own controls.
 */
public class WVPanelDbQueryJoin extends WVPanelBase {






  /**
   * Each resource key is looked up twice, once for the control's text and once for its mnemonic.
   */
  private static final String ID_LBL_LHSTABLES="label.lhstables";
  private static final String ID_LBL_RHSTABLES="label.rhstables";
  private static final String ID_LBL_LHSFIELDS="label.lhsfields";
  private static final String ID_LBL_RHSFIELDS="label.rhsfields";
  private static final String ID_LBL_JOINS="label.joins";

  private static final String ID_BTN_ADDJOIN="button.addjoin";
  private static final String ID_BTN_REMOVEJOIN="button.removejoin";

  /**
   * Fixed cell width in pixels for both field lists, so the list width does not follow the length
   * of the field names and the two columns stay equal.
   */
  private static final int LIST_WIDTH=110;
  private static final int JOIN_LIST_WIDTH=60;

  //tables
  JLabel _lblLhsTables;
    JLabel _lblRhsTables;
    JComboBox _cboLhsTables;
    JComboBox _cboRhsTables;

    JLabel _lblLhsFields;
    JLabel _lblRhsFields;
    JLabel _lblJoins;
    /**
     * Each field list sits in its own scroll pane, and initLayout adds the scroll pane, not the
     * list.
     */
    JList _lboLhsFields;
    JScrollPane _scpLhsFields;
    JList _lboRhsFields;
    JScrollPane _scpRhsFields;
    JButton _btnAddJoin;
    JList _lboJoins;
    /**
     * Thin etched panel that initLayout draws as a vertical divider between the field lists and
     * the joins list.
     */
    JPanel _pnlVerticalBar;
    JScrollPane _scpJoins;
    JButton _btnRemoveJoin;
    protected void initialize(){
       
    }
    protected void initComponents() {
        super.initComponents();

        ResourceUtil ru = getResourceUtil();

        JPanel pnl = getContentPanel();
        pnl.getBackground();
        
        _cboLhsTables = new JComboBox();


        // setupLabel is given the combo box the label belongs to, which is why each combo box is
        // built before its label.
        _lblLhsTables = UiUtil.setupLabel(
                new JLabel(ru.getString(ID_LBL_LHSTABLES)), _cboLhsTables);
        _lblLhsTables.setDisplayedMnemonic(ru.getMnemonic(ID_LBL_LHSTABLES));        

        _cboRhsTables = new JComboBox();


        _lblRhsTables = UiUtil.setupLabel(
                new JLabel(ru.getString(ID_LBL_RHSTABLES)), _cboRhsTables);
        _lblRhsTables.setDisplayedMnemonic(ru.getMnemonic(ID_LBL_RHSTABLES));

        

        _lboLhsFields = new JList();
        _lboLhsFields.setModel(new OrderedListModel());
        _lboLhsFields.setFixedCellWidth(LIST_WIDTH);
        // Single selection allows at most one highlighted field in each list at a time.
        _lboLhsFields.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _scpLhsFields = new JScrollPane(_lboLhsFields);
        _lblLhsFields = UiUtil.setupLabel(
                new JLabel(ru.getString(ID_LBL_LHSFIELDS)), _lboLhsFields);
        _lblLhsFields.setDisplayedMnemonic(ru.getMnemonic(ID_LBL_LHSFIELDS));

        _lboRhsFields = new JList();
        _lboRhsFields.setModel(new OrderedListModel());
        _lboRhsFields.setFixedCellWidth(LIST_WIDTH);
        _lboRhsFields.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _scpRhsFields = new JScrollPane(_lboRhsFields);
        _lblRhsFields = UiUtil.setupLabel(
                new JLabel(ru.getString(ID_LBL_RHSFIELDS)), _lboRhsFields);
        _lblRhsFields.setDisplayedMnemonic(ru.getMnemonic(ID_LBL_RHSFIELDS));

        _btnAddJoin = new JButton(ru.getString(ID_BTN_ADDJOIN));
        _btnAddJoin.setMnemonic(ru.getMnemonic(ID_BTN_ADDJOIN));

        _pnlVerticalBar = new JPanel();
        _pnlVerticalBar.setBorder(BorderFactory.createEtchedBorder());
        // The 2-pixel width keeps the bar a thin line; the 100-pixel preferred height is only a
        // starting size, since the layout fills it vertically.
        _pnlVerticalBar.setMinimumSize(new Dimension(2, 2));
        _pnlVerticalBar.setPreferredSize(new Dimension(2, 100));

        // Unlike the field lists, the joins list gets no fixed cell width or selection mode, so it
        // keeps JList's default multiple-interval selection.
        _lboJoins = new JList();
        _lboJoins.setModel(new OrderedListModel());
        _scpJoins = new JScrollPane(_lboJoins);
        _lblJoins = UiUtil.setupLabel(
                new JLabel(ru.getString(ID_LBL_JOINS)), _lboJoins);
        _lblJoins.setDisplayedMnemonic(ru.getMnemonic(ID_LBL_JOINS));


        _btnRemoveJoin = new JButton(ru.getString(ID_BTN_REMOVEJOIN));
        _btnRemoveJoin.setMnemonic(ru.getMnemonic(ID_BTN_REMOVEJOIN));
    }
    /**
     * Builds a five-column grid: the left table controls go in column 0, the right ones in column
     * 1, the divider in column 2, and the joins area spans columns 3 and 4.
     */
    protected void initLayout() {
        super.initLayout();

        JPanel pnl = getContentPanel();

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        pnl.setLayout(gbl);

        // The same gbc is passed to every call, so ipady is raised to 5 only for the intro pane
        // and reset to 0 right after; without the reset, every later component would get the extra
        // height too.
        gbc.ipady = 5;
        UiUtil.addComponent(pnl, _txpIntro, gbl, gbc, 0, 0, 5, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                0, 0, 10, 0);

        gbc.ipady = 0;

        UiUtil.addComponent(pnl, _lblLhsTables, gbl, gbc, 0, 1, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                0, 0, 0, 5);
        UiUtil.addComponent(pnl, _lblRhsTables, gbl, gbc, 1, 1, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                0, 5, 0, 0);

        // The divider starts at row 1, spans five rows and fills vertically from a centre anchor,
        // separating the table and field controls from the joins.
        UiUtil.addComponent(pnl, _pnlVerticalBar, gbl, gbc, 2, 1, 1, 5, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                10, 7, 0, 7);

        // A negative ipadx cuts 20 pixels from the size the layout gives each combo box; it is
        // reset to 0 afterwards so the labels and lists below keep their full size.
        gbc.ipadx=-20;
        UiUtil.addComponent(pnl, _cboLhsTables, gbl, gbc, 0, 2, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                0, 0, 0, 5);
        UiUtil.addComponent(pnl, _cboRhsTables, gbl, gbc, 1, 2, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                0, 5, 0, 0);

        gbc.ipadx=0;

        UiUtil.addComponent(pnl, _lblLhsFields, gbl, gbc, 0, 3, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                5, 0, 0, 5);
        UiUtil.addComponent(pnl, _lblRhsFields, gbl, gbc, 1, 3, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                5, 5, 0, 0);
        UiUtil.addComponent(pnl, _lblJoins, gbl, gbc, 3, 3, 2, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                5, 0, 0, 0);


        UiUtil.addComponent(pnl, _scpLhsFields, gbl, gbc, 0, 4, 1, 2, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                0, 0, 0, 5);
        // The right field list carries vertical weight and the joins list carries both weights, so
        // extra height goes to the list rows and extra width goes to the joins column.
        UiUtil.addComponent(pnl, _scpRhsFields, gbl, gbc, 1, 4, 1, 2, 0, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                0, 5, 0, 0);

        UiUtil.addComponent(pnl, _scpJoins, gbl, gbc, 3, 4, 2, 1, 1, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                0, 0, 0, 0);

        // The add button's horizontal weight and EAST anchor push it right, against the remove
        // button in column 4.
        UiUtil.addComponent(pnl, _btnAddJoin, gbl, gbc, 3, 5, 1, 1, 1, 0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                5, 0, 0, 0);
        UiUtil.addComponent(pnl, _btnRemoveJoin, gbl, gbc, 4, 5, 1, 1, 0, 0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                5, 0, 0, 0);



    }
}
