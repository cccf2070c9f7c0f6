/*
 * Builds the wizard's opening page, where the user picks between two templates, list or detail,
 * through radio buttons in one group. Each button is followed by an explanation text.
 * initComponents creates the buttons and explanations from localized resources and preselects
 * list. initLayout then stacks the intro, each button and its explanation in a single column.
 */
package asp.wizard;

import asp.util.ResourceUtil;
import asp.wizard.util.UiUtil;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class WVPanelIntro
  extends
    WVPanelBase
{

  public static final String ID_RDB_LIST = "radiobutton.list";
  public static final String ID_RDB_DETAIL = "radiobutton.detail";

  private static final String ID_TXA_LIST = "label.list";
  private static final String ID_TXA_DETAIL = "label.detail";

  private static final int WIDTH_EXPLANATION = 30;

  /**
   * Color and bold 11-point Dialog font shared by both radio buttons.
   */
  private static final Color RDB_COLOR = new Color(102, 102, 153);
  private static final Font  RDB_FONT = new Font("Dialog", Font.BOLD, 11);

  public static final String ERR_MISSING_COMPONENT =
    "err.msg.cantstart_missingcomponent";

  public static final String ID_IMG_PAGEIMAGE =
    "image.pageimage";

  JRadioButton _rdbList;
  JRadioButton _rdbDetail;
  ButtonGroup _btgTemplates;

  JTextArea _txaExplainList;
  JScrollPane _scpExplainList;
  JTextArea _txaExplainDetail;
  JScrollPane _scpExplainDetail;


  public WVPanelIntro()
  {
    super();
  }

  public WVPanelIntro(boolean showImage)
  {
    super(showImage);
  }

  @Override
  protected  void initComponents()
  {
    super.initComponents();
    ResourceUtil ru = getResourceUtil();
    JPanel contentPanel = getContentPanel();

    Color bgcolor = contentPanel.getBackground();

    _rdbList = new JRadioButton(ru.getString(ID_RDB_LIST));
    // The action command is the resource key itself. The selected button can then be identified by
    // comparing its action command with ID_RDB_LIST or ID_RDB_DETAIL.
    _rdbList.setActionCommand(ID_RDB_LIST);
    _rdbList.setForeground(RDB_COLOR);
    _rdbList.setFont(RDB_FONT);
    _rdbDetail = new JRadioButton(ru.getString(ID_RDB_DETAIL));
    _rdbDetail.setActionCommand(ID_RDB_DETAIL);
    _rdbDetail.setForeground(RDB_COLOR);
    _rdbDetail.setFont(RDB_FONT);

    // Grouping makes the two buttons mutually exclusive; selecting the list model next means the
    // page opens with a choice already made.
    _btgTemplates = new ButtonGroup();
    _btgTemplates.add(_rdbList);
    _btgTemplates.add(_rdbDetail);

    _btgTemplates.setSelected(_rdbList.getModel(), true);

    _txaExplainList = new JTextArea();
    // Each explanation is a text area set up as a multi-line label on the panel's background, with
    // its text read from its own resource key.
    _scpExplainList = UiUtil.setupTextAreaAsMultilineLabel(
      _txaExplainList,
      bgcolor,
      WIDTH_EXPLANATION,
      ru.getString(ID_TXA_LIST));

    _txaExplainDetail = new JTextArea();
    _scpExplainDetail = UiUtil.setupTextAreaAsMultilineLabel(
      _txaExplainDetail,
      bgcolor,
      WIDTH_EXPLANATION,
      ru.getString(ID_TXA_DETAIL));

  }

  @Override
  protected  void initLayout()
  {
    super.initLayout();
    GridBagLayout      gbl;
    GridBagConstraints gbc;

    JPanel contentPanel = getContentPanel();

    gbl = new GridBagLayout();
    gbc = new GridBagConstraints();
    contentPanel.setLayout(gbl);

    gbc.ipady = 5;
    UiUtil.addComponent(
      contentPanel,
      super._txpIntro,
      gbl,
      gbc,
      0,
      0,
      1,
      1,
      1.0,
      0.0,
      GridBagConstraints.NORTHWEST,
      GridBagConstraints.HORIZONTAL,
      0,
      0,
      10,
      0);

    gbc.ipadx = 0;
    UiUtil.addComponent(
      contentPanel,
      _rdbList,
      gbl,
      gbc,
      0,
      1,
      1,
      1,
      1.0,
      0.0,
      GridBagConstraints.NORTHWEST,
      GridBagConstraints.HORIZONTAL,
      0,
      0,
      0,
      0);

    UiUtil.addComponent(
      contentPanel,
      _scpExplainList,
      gbl,
      gbc,
      0,
      2,
      1,
      1,
      1.0,
      0.0,
      GridBagConstraints.NORTHWEST,
      GridBagConstraints.BOTH,
      0,
      0,
      0,
      0);

    UiUtil.addComponent(
      contentPanel,
      _rdbDetail,
      gbl,
      gbc,
      0,
      3,
      1,
      1,
      1.0,
      0.0,
      GridBagConstraints.NORTHWEST,
      GridBagConstraints.HORIZONTAL,
      5,
      0,
      0,
      0);

    // Only this last row has vertical weight, so spare height collects below the detail
    // explanation while the rows above stay packed at the top.
    UiUtil.addComponent(
      contentPanel,
      _scpExplainDetail,
      gbl,
      gbc,
      0,
      4,
      1,
      1,
      1.0,
      1.0,
      GridBagConstraints.NORTHWEST,
      GridBagConstraints.BOTH,
      0,
      0,
      0,
      0);

  }

}
