/*
 * Builds the wizard screen where the user picks a data source, enters a user name and password,
 * and sees a button for testing the connection. Only two lifecycle hooks are overridden, and the
 * base constructor calls initComponents before initLayout, so every control already exists when
 * initLayout places it on the content panel. The data source choices are read from WizDbManager
 * while the components are built.
 */
package asp.wizard;

import asp.util.ResourceUtil;
import asp.wizard.util.UiUtil;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

/**
 * ViewPanel for collecting and testing database connections.
 */
public class WVPanelDbConnection extends WVPanelBase {
    // -----------------------------------------------------------------------------
    // Constants
    // Resource Ids
    private static final String ID_LBL_ODBCDSN = "label.odbcdsn";
    private static final String ID_LBL_USER = "label.username";
    private static final String ID_LBL_PWD = "label.password";
    private static final String ID_BTN_TESTCONN = "button.testconnection";

    /**
     * Pixel margins that keep the label column and the field column in from the left and right
     * edges of the content panel.
     */
    private static final int LEFT_INDENT = 75;
    private static final int RIGHT_INDENT = 75;

    // -----------------------------------------------------------------------------
    // Fields
    JPanel _pnlPadLeft;
    /**
     * None of these fields has an initializer, and that matters: an initializer would run after
     * the base constructor had already called initComponents, and it would overwrite the control
     * built there.
     */
    JLabel _lblOdbcDsn;
    JComboBox _cboOdbcDsn;
    JLabel _lblUser;
    JTextField _txfUser;
    JLabel _lblPwd;
    /**
     * Holds a JPasswordField but is typed as JTextField, so code that wants getPassword must cast
     * it.
     */
    JTextField _txfPwd;
    JPanel _pnlPadRight;
    JButton _btnTestConn;

    // -----------------------------------------------------------------------------
    // Lifecycle

    /**
     * @see WVPanelBase#initComponents()
     */
    protected void initComponents() {
        // Called first so the base class creates the content panel and the intro text pane, which
        // initLayout later places in row 0.
        super.initComponents();

        ResourceUtil ru = getResourceUtil();

        _cboOdbcDsn = new JComboBox();
        // The data sources are fetched from the shared WizDbManager instance only once, while the
        // screen is being built.
        Vector dslist = WizDbManager.getInstance().getDataSources();
        UiUtil.addItemToComboBox(dslist, _cboOdbcDsn);

        // The text and the mnemonic of each label and of the button are both looked up with the
        // same resource id, so the bundle must supply both for each id.
        _lblOdbcDsn = UiUtil.setupLabel(new JLabel(ru.getString(ID_LBL_ODBCDSN)), _cboOdbcDsn);
        _lblOdbcDsn.setDisplayedMnemonic(ru.getMnemonic(ID_LBL_ODBCDSN));
        _lblOdbcDsn.setFont(new Font("Dialog", Font.BOLD, 11));

        _txfUser = new JTextField();
        _lblUser = UiUtil.setupLabel(new JLabel(ru.getString(ID_LBL_USER)), _txfUser);
        _lblUser.setDisplayedMnemonic(ru.getMnemonic(ID_LBL_USER));
        _lblUser.setFont(new Font("Dialog", Font.BOLD, 11));

        _txfPwd = new JPasswordField();
        _lblPwd = UiUtil.setupLabel(new JLabel(ru.getString(ID_LBL_PWD)), _txfPwd);
        _lblPwd.setDisplayedMnemonic(ru.getMnemonic(ID_LBL_PWD));
        _lblPwd.setFont(new Font("Dialog", Font.BOLD, 11));

        _pnlPadRight = new JPanel();

        _btnTestConn = new JButton(ru.getString(ID_BTN_TESTCONN));
        _btnTestConn.setMnemonic(ru.getMnemonic(ID_BTN_TESTCONN));
    }

    /**
     * @see WVPanelBase#initLayout()
     */
    protected void initLayout() {
        // Must run first, because the base version installs the content panel in this panel; only
        // after that does the content panel get its own GridBagLayout.
        super.initLayout();

        JPanel contentPanel = getContentPanel();

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        contentPanel.setLayout(gbl);

        // Row 0 (Intro text)
        gbc.ipady = SPACE_BELOW_INTRO;
        // The same constraints object is reused for every row, so ipady is set to
        // SPACE_BELOW_INTRO only for the intro row, which spans both columns, and is reset to zero
        // before the controls are added.
        UiUtil.addComponent(contentPanel, super._txpIntro, gbl, gbc, 0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, 0, 0, 0, 0);

        // Controls (by rows)
        gbc.ipady = 0;

        // Row 1 (DSN)
        UiUtil.addComponent(contentPanel, _lblOdbcDsn, gbl, gbc, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 10, LEFT_INDENT, 0, 20);
        // Labels get weightx 0.0 and the DSN box gets 1.0, so all extra width goes to the field
        // column and the label column stays as wide as its widest label.
        UiUtil.addComponent(contentPanel, _cboOdbcDsn, gbl, gbc, 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 10, 0, 0, RIGHT_INDENT);
        // Row 2 (User)
        UiUtil.addComponent(contentPanel, _lblUser, gbl, gbc, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 5, LEFT_INDENT, 0, 20);
        UiUtil.addComponent(contentPanel, _txfUser, gbl, gbc, 1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 5, 0, 0, RIGHT_INDENT);

        // Row 3 (Pwd)
        UiUtil.addComponent(contentPanel, _lblPwd, gbl, gbc, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 5, LEFT_INDENT, 0, 20);
        // The password field still stretches despite its weightx of 0.0, because GridBagLayout
        // takes a column's weight from the largest weightx in that column, which here is 1.0.
        // Below it, the test button gets weighty 1.0 and a NORTHEAST anchor, so it absorbs the
        // leftover height and pushes the rows up.
        UiUtil.addComponent(contentPanel, _txfPwd, gbl, gbc, 1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 5, 0, 0, RIGHT_INDENT);

        // Row 4 (TestConn)
        UiUtil.addComponent(contentPanel, _btnTestConn, gbl, gbc, 1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE, 5, 0, 20, RIGHT_INDENT);

    }

}
