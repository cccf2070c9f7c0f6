/*
 * setNumRows(1) leaves a first row of null cells. The search must pass over that row without
 * failing and still find City in the row added after it.
 */
package asp.wizard;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import asp.wizard.util.UiUtil;

import org.junit.jupiter.api.Test;

import javax.swing.table.DefaultTableModel;

public class UiUtilTest {

  @Test
  public void emptyCellHoldsNoValue() {
    DefaultTableModel fields = new DefaultTableModel(new Object[] {"Field", "Title"}, 0);
    fields.setNumRows(1);
    fields.addRow(new Object[] {"City", "City"});
    assertFalse(UiUtil.valueExistsInTableModel(0, fields, "CompanyName"));
    assertTrue(UiUtil.valueExistsInTableModel(0, fields, "City"));
  }
}
