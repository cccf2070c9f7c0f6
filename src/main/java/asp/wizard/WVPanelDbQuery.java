package asp.wizard;

import asp.util.ResourceUtil;
import asp.wizard.util.UiUtil;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 *WVPanelDbQuery is the panel for building, editing and testing the
 *database query.
 */
public class WVPanelDbQuery extends WVPanelBase {
 
    ///////////////////////////////////////////////////////////////////////////
    // Constants 
    ///////////////////////////////////////////////////////////////////////////

    // Step 1 label and explain

    private static final String ID_LBL_STEP1 = "label.step1";

    private static final String ID_TXA_STEP1EXPLAIN = "label.step1explain";

    private static final int WIDTH_STEP1EXPLAIN = 30;

    // Build SQL button

    private static final String ID_BTN_BUILDSQL = "button.buildsql";

    // Step 2 label and explain

    private static final String ID_LBL_STEP2 = "label.step2";

    private static final String ID_TXA_STEP2EXPLAIN = "label.step2explain";

    private static final int WIDTH_STEP2EXPLAIN = 40;

    // Edit SQL button

    private static final String ID_BTN_EDITSQL = "button.editsql";

    // Building blocks

    private static final String ID_LBL_SELECT = "label.select";

    private static final String ID_TXF_SELECT = "textfield.select";

    private static final String ID_LBL_FROM = "label.from";

    private static final String ID_TXF_FROM = "textfield.from";

    private static final String ID_LBL_WHERE = "label.where";

    private static final String ID_TXF_WHERE = "textfield.where";

    private static final String ID_LBL_ORDERBY = "label.orderby";

    private static final String ID_TXF_ORDERBY = "textfield.orderby";

    // Step 3 label, explain, and test button

    private static final String ID_LBL_STEP3 = "label.step3";

    private static final String ID_TXA_STEP3EXPLAIN = "label.step3explain";

    private static final int WIDTH_STEP3EXPLAIN = 40;

    private static final String ID_BTN_TESTQUERY = "button.testquery";

    // Label width for all components

    private static final int WIDTH_ENDING = 50;

    // Separator line height

    private static final int SEPARATOR_HEIGHT = 5;

    ///////////////////////////////////////////////////////////////////////////
    // Instance variables
    ///////////////////////////////////////////////////////////////////////////

    // User Controls on panel

    // Step 1 controls

    JLabel _lblStep1;

    JTextArea   _txaStep1Explain;

    JScrollPane _scpStep1Explain;

    JButton _btnBuildSql;

    // Step 2 controls

    // Step 2 items

    JLabel _lblStep2;

    JTextArea   _txaStep2Explain;

    JScrollPane _scpStep2Explain;

    JButton     _btnEditSql;           // Edit SQL button

    // Building blocks

    JLabel      _lblSelect;            // Select label

    JTextField  _txfSelect;            // Select text field

    JLabel      _lblFrom;              // "From" label

    JTextField  _txfFrom;              // From textfield

    JLabel      _lblWhere;             // "Where" label

    JTextField  _txfWhere;             // Where text field

    JLabel      _lblOrderBy;           // "orderby" label

    JTextField  _txfOrderBy;           // orderby text field

    // Step 3 controls

    JLabel      _lblStep3;             // Test SQL label

    JTextArea   _txaStep3Explain;      // Test SQL explain text area

    JScrollPane _scpStep3Explain;

    JButton     _btnTestQuery;         // Test Query button

    //-------------------------------------------------------------------------

    /**
     * Create the components of the panel.
     */
    protected void initComponents() {

        // Init the ASP Interface ...

        super.initComponents();

        // Get the ASP resource bundle

        ResourceUtil ru = getResourceUtil();

        // Get content panel

        JPanel contentPanel = getContentPanel();

        /////////////////////////////////////////////////////////////////////
        // Prep components.
        /////////////////////////////////////////////////////////////////////

        // Get the content background color

        Color bgcolor = contentPanel.getBackground();

        // Step 1 label and explain heading

        _lblStep1 = UiUtil.setupLabel(new JLabel(ru.getString(ID_LBL_STEP1)), null);

        _lblStep1.setForeground(Color.black);

        // Create step 1 explain text area component

        _txaStep1Explain = new JTextArea();

        // bgcolor is the content panel's background, read once before any explain area is built,
        // and all three explain areas receive the same value.
        _scpStep1Explain = UiUtil.setupTextAreaAsMultilineLabel(_txaStep1Explain, bgcolor,
                WIDTH_STEP1EXPLAIN, ru.getString(ID_TXA_STEP1EXPLAIN));

        // Build SQL button

        _btnBuildSql = new JButton(ru.getString(ID_BTN_BUILDSQL));

        _btnBuildSql.setMnemonic(ru.getMnemonic(ID_BTN_BUILDSQL));

        // Create step 2 heading

        _lblStep2 = UiUtil.setupLabel(new JLabel(ru.getString(ID_LBL_STEP2)), null);

        _lblStep2.setForeground(Color.black);

        // Create step 2 explain text area component

        _txaStep2Explain = new JTextArea();

        _scpStep2Explain = UiUtil.setupTextAreaAsMultilineLabel(_txaStep2Explain, bgcolor,
                WIDTH_STEP2EXPLAIN, ru.getString(ID_TXA_STEP2EXPLAIN));

        // Edit SQL button

        _btnEditSql = new JButton(ru.getString(ID_BTN_EDITSQL));

        _btnEditSql.setMnemonic(ru.getMnemonic(ID_BTN_EDITSQL));

        // Create building block text fields and labels

        _txfSelect  = new JTextField();

        // Each building-block label is set up with the text field it belongs to, unlike the step
        // headings, which pass null. Its mnemonic comes from the same resource key as its text, so
        // both change together in the bundle.
        _lblSelect  = UiUtil.setupLabel(new JLabel(ru.getString(ID_LBL_SELECT)), _txfSelect);

        _lblSelect.setDisplayedMnemonic(ru.getMnemonic(ID_LBL_SELECT));

        _txfFrom    = new JTextField();

        _lblFrom    = UiUtil.setupLabel(new JLabel(ru.getString(ID_LBL_FROM)), _txfFrom);

        _lblFrom.setDisplayedMnemonic(ru.getMnemonic(ID_LBL_FROM));

        _txfWhere   = new JTextField();

        _lblWhere   = UiUtil.setupLabel(new JLabel(ru.getString(ID_LBL_WHERE)), _txfWhere);

        _lblWhere.setDisplayedMnemonic(ru.getMnemonic(ID_LBL_WHERE));

        _txfOrderBy = new JTextField();

        _lblOrderBy = UiUtil.setupLabel(new JLabel(ru.getString(ID_LBL_ORDERBY)), _txfOrderBy);

        _lblOrderBy.setDisplayedMnemonic(ru.getMnemonic(ID_LBL_ORDERBY));

        // Create step 3 heading

        _lblStep3 = UiUtil.setupLabel(new JLabel(ru.getString(ID_LBL_STEP3)), null);

        _lblStep3.setForeground(Color.black);

        // Create step 3 explain text area component

        _txaStep3Explain = new JTextArea();

        _scpStep3Explain = UiUtil.setupTextAreaAsMultilineLabel(_txaStep3Explain, bgcolor,
                WIDTH_STEP3EXPLAIN, ru.getString(ID_TXA_STEP3EXPLAIN));

        // Test Query button

        _btnTestQuery = new JButton(ru.getString(ID_BTN_TESTQUERY));

        _btnTestQuery.setMnemonic(ru.getMnemonic(ID_BTN_TESTQUERY));


    }

    //-------------------------------------------------------------------------
    protected void initLayout() {

        // Call the super-class method first

        super.initLayout();

        /////////////////////////////////////////////////////////////////////
        // Layout the panels and controls.
        //
        // Layout constants
        //    GBL: gridbaglayout constants for the panel
        //    GBC: gridbagconstraints constants for controls

        /////////////////////////////////////////////////////////////////////

        // Set up our local GridBagLayout and GridBagConstraints in order to
        // arrange the components on the panel

        JPanel contentPanel = getContentPanel();

        // The grid has four columns: 0 holds the step headings, 1 and 2 the explain texts, 3 the
        // buttons. Building-block labels sit in column 1 and their text fields span columns 2 and
        // 3.
        GridBagLayout gbl = new GridBagLayout();

        // Only row 7 (step 3) carries vertical weight, so extra height collects there and rows 0
        // to 6 stay packed at the top. The edit SQL button alone is anchored SOUTHWEST, so it sits
        // at the bottom of its row while the other buttons sit at the top. From, Where and Order
        // By use a top inset of 0 so those fields stack tightly under Select, which has 5.
        GridBagConstraints gbc = new GridBagConstraints();

        // Set the layout manager for the top-level
        // layout.

        contentPanel.setLayout(gbl);

        // Add the paragraph controls

        gbc.ipady = 5;        // Y padding for the intropara

        // gbc is reused for every add, so the 5-pixel padding applies only to the intro and is
        // reset below. The intro spans all four columns, and its bottom inset of 10 separates it
        // from step 1.
        UiUtil.addComponent(contentPanel, _txpIntro, gbl, gbc,
                0, 0, 4, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                0, 0, 10, 0);

        gbc.ipady = 0;        // Reset the Y padding

        // Add the step 1 label component

        UiUtil.addComponent(contentPanel, _lblStep1, gbl, gbc,
                0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                5, 0, 0, 10);

        // Add the step 1 explain text area

        UiUtil.addComponent(contentPanel, _scpStep1Explain, gbl, gbc,
                1, 1, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                5, 0, 0, 0);

        // Add the build sql button

        UiUtil.addComponent(contentPanel, _btnBuildSql, gbl, gbc,
                3, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                5, 10, 0, 0);

        // Add the step 2 label component

        UiUtil.addComponent(contentPanel, _lblStep2, gbl, gbc,
                0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                5, 0, 0, 10);

        // Add the step 2 explain text area

        UiUtil.addComponent(contentPanel, _scpStep2Explain, gbl, gbc,
                1, 2, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                5, 0, 0, 0);

        // Add the edit sql button

        UiUtil.addComponent(contentPanel, _btnEditSql, gbl, gbc,
                3, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                5, 10, 0, 0);

        // Add Select

        UiUtil.addComponent(contentPanel, _lblSelect, gbl, gbc,
                1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                5, 0, 0, 10);

        // Add _txfSelect

        UiUtil.addComponent(contentPanel, _txfSelect, gbl, gbc,
                2, 3, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                5, 0, 0, 0);

        // Add From

        UiUtil.addComponent(contentPanel, _lblFrom, gbl, gbc,
                1, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                0, 0, 0, 10);

        // Add _txfFrom

        UiUtil.addComponent(contentPanel, _txfFrom, gbl, gbc,
                2, 4, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                0, 0, 0, 0);

        // Add Where

        UiUtil.addComponent(contentPanel, _lblWhere, gbl, gbc,
                1, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                0, 0, 0, 10);

        // Add _txfWhere

        UiUtil.addComponent(contentPanel, _txfWhere, gbl, gbc,
                2, 5, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                0, 0, 0, 0);

        // Add OrderBy

        UiUtil.addComponent(contentPanel, _lblOrderBy, gbl, gbc,
                1, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                0, 0, 0, 10);

        // Add _txfOrderBy

        UiUtil.addComponent(contentPanel, _txfOrderBy, gbl, gbc,
                2, 6, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                0, 0, 0, 0);

        // Add the step 3 label component

        UiUtil.addComponent(contentPanel, _lblStep3, gbl, gbc,
                0, 7, 1, 1, 0.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                5, 0, 0, 10);

        // Add the step 3 explain text area

        UiUtil.addComponent(contentPanel, _scpStep3Explain, gbl, gbc,
                1, 7, 2, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                5, 0, 0, 0);

        // Add the test query button

        UiUtil.addComponent(contentPanel, _btnTestQuery, gbl, gbc,
                3, 7, 1, 1, 0.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                5, 10, 0, 0);

    }

    /**
     * The four SQL text fields are left alone here; enableStep2ControlsTextboxes switches them, so
     * labels and fields can be enabled independently. Only the explain text area is toggled, not
     * its scroll pane.
     */
    public void enableStep2Controls(boolean enable) {

        // Enable or disable Step 2 label, explain, and SQL segment controls

        _lblStep2.setEnabled(enable);

        _txaStep2Explain.setEnabled(enable);

        _btnEditSql.setEnabled(enable);

        _lblSelect.setEnabled(enable);

        _lblFrom.setEnabled(enable);

        _lblWhere.setEnabled(enable);

        _lblOrderBy.setEnabled(enable);

    }

    /**
     * Counterpart to enableStep2Controls: this touches only the text fields, never their labels or
     * the edit button.
     */
    public void enableStep2ControlsTextboxes(boolean enable) {

        // Enable or disable Step 2 SQL segment textboxes only (that is,
        // the text fields).

        _txfSelect.setEnabled(enable);

        _txfFrom.setEnabled(enable);

        _txfWhere.setEnabled(enable);

        _txfOrderBy.setEnabled(enable);

    }

    /**
     * Step 1 has no such method, so this class never disables its controls.
     */
    public void enableStep3Controls(boolean enable) {

        _lblStep3.setEnabled(enable);

        _txaStep3Explain.setEnabled(enable);

        _btnTestQuery.setEnabled(enable);

    }


}
