/*
 * Measures a null cell, then "Alpha Traders", then null again, and expects the maximum cell width
 * after the last null to equal the width after the first.
 */
package asp.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class PreviewCellRendererTest {

  @Test
  public void emptyCellIsMeasuredWithoutText() {
    PreviewCellRenderer rndr = new PreviewCellRenderer();
    rndr.setFirstRowTextAttributes(new Font("Dialog", Font.PLAIN, 12), false, Color.black);
    // Each value is set through getTableCellRendererComponent with no table and painted into an
    // off-screen image before the size is read.
    rndr.setMode(PreviewCellRenderer.MODE_MEASURE);
    Graphics g = new BufferedImage(200, 20, BufferedImage.TYPE_INT_RGB).getGraphics();
    rndr.getTableCellRendererComponent(null, null, false, false, 0, 0);
    rndr.paint(g);
    int emptyWidth = rndr.getMaximumCellSize(null).width;

    rndr.getTableCellRendererComponent(null, "Alpha Traders", false, false, 0, 0);
    rndr.paint(g);
    rndr.getTableCellRendererComponent(null, null, false, false, 0, 0);
    rndr.paint(g);
    assertEquals(emptyWidth, rndr.getMaximumCellSize(null).width);
  }
}
