package asp.wizard;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import java.awt.Dimension;

/**
 * Renders cells in this table as fully formatted lines of text<BR>
 * intended to demonstrate page usage of the current template
 */
public class FormattedPreviewTable extends ReadOnlyJTable {
  private PreviewCellRenderer _defaultCellRenderer;

  /**
   * overrides JTable's method to intercept cell renderers
   */
  public TableCellRenderer getDefaultRenderer(Class requestedClass) {
    // One renderer is returned for every class, so all columns share it and its mode.
    if (_defaultCellRenderer == null) {
      _defaultCellRenderer = new PreviewCellRenderer();
    }
    return _defaultCellRenderer;
  }

  /**
   * adjusts the column widths so that the whole width of a row's cells
   * are displayed<BR>
   * sets PreviewCellRenderer in "evaluate cell size" mode during
   * the adjustment, and then sets it back to "render the table cells" mode
   */
  public void adjustColumnWidths() {
    // get a cell and set the renderer and the size
    PreviewCellRenderer rndr = (PreviewCellRenderer)getDefaultRenderer(String.class);
    // Mode 1 measures, mode 0 renders. paintImmediately paints synchronously, so the measured
    // sizes are ready on the next line.
    rndr.setMode(1);
    // then evaluate the algorithm on each cell - and redraw the table
    //   the results will be stored when the renderer is ready to process the parent's repaint()
    Dimension size = getSize();
    paintImmediately(0,0,size.width,size.height);
    Dimension maxCellSize = rndr.getMaximumCellSize(null);
    // Height 0 means nothing was measured, and the current widths are kept.
    if (maxCellSize.height > 0) {
      TableColumnModel tcm = getColumnModel();
      int columnCount = tcm.getColumnCount();
      setRowHeight(maxCellSize.height);
      for (int c=0; c<columnCount; c++) {
        // Every column gets the width of the widest cell.
        tcm.getColumn(c).setWidth(maxCellSize.width);
      }
    }
    rndr.setMode(0);
  }

  /**
   * overrides JTable's method to adjust column widths before
   * validating the table
   */
  public void validate() {
    // Each validate repaints the table once to measure; widths are set before layout so
    // super.validate uses them.
    adjustColumnWidths();
    super.validate();
  }

}
