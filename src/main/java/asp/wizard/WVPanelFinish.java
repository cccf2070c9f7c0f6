/*
 * Builds the wizard's closing page: the inherited intro text on top and, below it, a report text
 * area set up as a multi-line label inside a bordered scroll pane that fills the rest of the page.
 */
package asp.wizard;

import asp.wizard.util.UiUtil;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class WVPanelFinish
  extends
    WVPanelBase
{
  public static final String ID_IMG_PAGEIMAGE = "image.pageimage";

  private static final int WIDTH_EXPLANATION = 30;

  JTextArea   _txaReport;
  JScrollPane _scpReport;

  @Override
  protected  void initComponents()
  {
    super.initComponents();
    JPanel contentPanel = getContentPanel();

    // The content panel's background is passed to the text area setup so the report matches the
    // page; it starts with empty text.
    Color bgcolor = contentPanel.getBackground();

    _txaReport = new JTextArea();
    _scpReport = UiUtil.setupTextAreaAsMultilineLabel(
      _txaReport,
      bgcolor,
      WIDTH_EXPLANATION,
      "");

    _scpReport.setBorder(BorderFactory.createLoweredBevelBorder());
    // A vertical scroll bar appears only when the report outgrows the visible area.
    _scpReport.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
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
      GridBagConstraints.NORTH,
      GridBagConstraints.HORIZONTAL,
      0,
      0,
      0,
      0);

    gbc.ipady = 0;
    // The report sits in row 1 with full weight both ways, so it takes all space left below the
    // intro.
    UiUtil.addComponent(
      contentPanel,
      _scpReport,
      gbl,
      gbc,
      0,
      1,
      1,
      1,
      1.0,
      1.0,
      GridBagConstraints.NORTH,
      GridBagConstraints.BOTH,
      0,
      0,
      0,
      0);

  }

}
