/*
 * Runs WizDbManager on the configured ODBC sources. It expects two sources listed in name order
 * with their drivers. It opens the Access sample to list its tables in order and the fields of
 * Orders. It expects connecting to the SQL Server source or to an unknown name to fail.
 */
package asp.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import asp.netobjects.nfx.ui.OrderedListModel;
import asp.wizard.util.DataSourceDesc;

import org.junit.jupiter.api.Test;

import javax.swing.DefaultListModel;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

public class WizDbManagerTest {

  @Test
  public void accessAndSqlServerSourcesAreListedInOrder() {
    Vector sources = WizDbManager.getInstance().getDataSources();
    // Vector.toString prints each DataSourceDesc through its toString, which is the source name.
    assertEquals("[AspSample, AspSqlServer]", sources.toString());
    assertTrue(((DataSourceDesc) sources.elementAt(0)).getType().contains("Access"));
    assertEquals("SQL Server", ((DataSourceDesc) sources.elementAt(1)).getType());
  }

  @Test
  public void accessSourceOpensAndListsTablesAndFields() throws Exception {
    Connection conn = WizDbManager.getInstance().getConnection("AspSample", "", "");
    // The one-element array is an out parameter that getTables sets, and this sample is expected
    // to set it.
    boolean[] spaceFound = new boolean[1];
    OrderedListModel tables = WizDbManager.getTables(conn, true, spaceFound);
    assertEquals(Arrays.asList("Customers", "Orders", "Payments"), Collections.list(tables.elements()));
    assertTrue(spaceFound[0]);

    DefaultListModel fields = new DefaultListModel();
    WizDbManager.getFields(conn, "Orders", fields, true, new boolean[1]);
    // containsAll lets Orders have fields beyond these three.
    assertTrue(Collections.list(fields.elements()).containsAll(Arrays.asList("OrderID", "CustomerID", "OrderDate")));
  }

  @Test
  public void sqlServerAndUnknownSourcesFailToConnect() {
    // Both connections must fail with EWizDbManager rather than with any other exception.
    assertThrows(EWizDbManager.class, () -> WizDbManager.getInstance().getConnection("AspSqlServer", "sa", ""));
    assertThrows(EWizDbManager.class, () -> WizDbManager.getInstance().getConnection("NoSuchSource", "", ""));
  }
}
