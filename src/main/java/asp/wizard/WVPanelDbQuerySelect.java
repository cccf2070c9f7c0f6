/*
 * Builds the wizard page for choosing which fields of a table a query returns. It holds a table
 * combo box, a ListToListPanel whose left list is labelled as the fields and whose right list as
 * the query fields, and a red warning text that starts hidden. initComponents creates these
 * controls with text and mnemonics from the resource bundle. initLayout arranges them, with the
 * inherited intro pane, on the content panel's GridBagLayout.
 */
package asp.wizard;

import asp.util.ResourceUtil;
import asp.wizard.util.UiUtil;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class WVPanelDbQuerySelect extends WVPanelBase {
    private static final int WIDTH_INTRO = 50;
    /**
     * Width handed to UiUtil.setupTextAreaAsMultilineLabel for the warning text.
     */
    private static final int WIDTH_WARNING = 30;


    /**
     * The first three keys give both text and mnemonic; the warning key is used for text only.
     */
    private static final String ID_LBL_TABLES = "label.tables";
    private static final String ID_LBL_FIELDS = "label.fields";
    private static final String ID_LBL_QUERYFIELDS = "label.queryfields";
    private static final String ID_TXA_CONTAININGSPACEWARNING = "label.containingspacewarning";


    // Controls
    JLabel _lblTables;
    JComboBox _cboTables;
    ListToListPanel _l2lProjections;

    SubDBQueryData _Data;
    JTextArea _txaContainingSpaceWarning;
    JScrollPane _scpContainingSpaceWarning;

    protected void initComponents() {
        super.initComponents();

        ResourceUtil ru = getResourceUtil();

        JLabel lbl;

        JPanel pnl = getContentPanel();
        // The content panel's background colour is kept for the warning text area setup below.
        Color cr = pnl.getBackground();

        _cboTables = new JComboBox();
        // Only the width is fixed, at 120 pixels; the height comes from the combo box's own
        // preferred size.
        Dimension tmpdm = _cboTables.getPreferredSize();
        _cboTables.setPreferredSize(new Dimension(120, tmpdm.height));

        _lblTables = UiUtil.setupLabel(
                new JLabel(ru.getString(ID_LBL_TABLES)), _cboTables);
        _lblTables.setDisplayedMnemonic(ru.getMnemonic(ID_LBL_TABLES));

        // Projections
        _l2lProjections = new ListToListPanel();

        // The label and list objects belong to the ListToListPanel; this code only sets their text
        // and mnemonic and links each label to its list.
        lbl = _l2lProjections.getLeftListLabel();
        lbl.setText(ru.getString(ID_LBL_FIELDS));
        lbl.setDisplayedMnemonic(ru.getMnemonic(ID_LBL_FIELDS));
        UiUtil.setupLabel(lbl, _l2lProjections.getLeftList());

        lbl = _l2lProjections.getRightListLabel();
        lbl.setText(ru.getString(ID_LBL_QUERYFIELDS));
        lbl.setDisplayedMnemonic(ru.getMnemonic(ID_LBL_QUERYFIELDS));
        UiUtil.setupLabel(lbl, _l2lProjections.getRightList());

        // Hidden warning area for fields containing spaces
        _txaContainingSpaceWarning = new JTextArea();
        // The red foreground marks the text as a warning, and the text area starts hidden.
        _txaContainingSpaceWarning.setForeground(Color.red);
        _txaContainingSpaceWarning.setVisible(false);
       // initLayout places the scroll pane returned here, not the text area.
       _scpContainingSpaceWarning = UiUtil.setupTextAreaAsMultilineLabel(
                _txaContainingSpaceWarning, cr, WIDTH_WARNING,
                ru.getString(ID_TXA_CONTAININGSPACEWARNING));



    }

    protected void initLayout() {
        super.initLayout();

        JPanel pnl = getContentPanel();

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        pnl.setLayout(gbl);

        // ipady is 5 only for the intro pane, because the shared gbc is reset to 0 before the next
        // component.
        gbc.ipady = 5;
        UiUtil.addComponent(pnl, _txpIntro, gbl, gbc, 0, 0, 2, 1, 1, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                0, 0, 0, 0);

        gbc.ipady = 0;

        // An empty JPanel fills column 0 of row 1, next to the warning area.
        UiUtil.addComponent(pnl, new JPanel(), gbl, gbc, 0, 1, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                10, 0, 0, 0);
        // The warning spans three rows in column 1 with horizontal weight, so it sits to the right
        // of the table label and combo box instead of pushing them down.
        UiUtil.addComponent(pnl, _scpContainingSpaceWarning, gbl, gbc, 1, 1, 1, 3, 1, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                10, 32, 0, 20);

        UiUtil.addComponent(pnl, _lblTables, gbl, gbc, 0, 2, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                10, 0, 0, 0);

        // Fill NONE keeps the combo box at the 120-pixel preferred width set in initComponents.
        UiUtil.addComponent(pnl, _cboTables, gbl, gbc, 0, 3, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                0, 0, 0, 20);

        // The projections panel spans both columns and takes the vertical weight, so it grows with
        // the page.
        UiUtil.addComponent(pnl, _l2lProjections, gbl, gbc, 0, 4, 2, 1, 0, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                10, 0, 0, 0);
    }
}
