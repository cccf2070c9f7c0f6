package asp.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import asp.netobjects.nfx.ui.OrderedListModel;
import asp.netobjects.nfx.util.ExternalError;
import asp.util.ResourceUtil;
import asp.wizard.def.DefConnection;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.table.DefaultTableModel;

import java.util.Vector;

/**
 * Drives the sub query wizard page by page through its views, as a user would, against the
 * AspSample data source.
 */
public class WizardSubDbQueryTest {
  private WizardSubDbQuery _builder;
  private Object[] _notified;

  @BeforeEach
  public void openBuilder() throws Exception {
    DefConnection conn = new DefConnection();
    conn.setDSNName("AspSample");
    conn.setUserName("");
    conn.setPassword("");
    // The builder comes from getInstance rather than a constructor, so its values are cleared
    // before this test's connection is set and initialize runs.
    _builder = WizardSubDbQuery.getInstance();
    _builder.clearValues();
    _builder.setDefConnection(conn);
    _builder.initialize();
    _notified = null;
    // Each notification replaces the array, so it records only that one came and its last
    // argument, never how many; null means none came.
    _builder.addObserver((o, arg) -> _notified = new Object[] {arg});
  }

  /** Selects the fields on the Select page and goes on to the Join page. */
  private WizardViewSubDbQueryJoin selectFields(String... tableFields) throws Exception {
    OrderedListModel fields = new OrderedListModel();
    for (String field : tableFields) {
      fields.addElement(field);
    }
    ((WizardViewSubDbQuerySelect) _builder.getCurrPage().getView()).setSelectedFields(fields);
    _builder.nextPage();
    assertTrue(_builder.getCurrPage() instanceof WizardModelSubDbQueryJoin);
    return (WizardViewSubDbQueryJoin) _builder.getCurrPage().getView();
  }

  /**
   * The strings are read in groups of four (table, field, table, field), one join per group; a
   * short last group throws ArrayIndexOutOfBoundsException.
   */
  private void setJoins(WizardViewSubDbQueryJoin view, String... tableFieldPairs) {
    Vector joins = new Vector();
    for (int i = 0; i < tableFieldPairs.length; i += 4) {
      joins.addElement(_builder.getData().createJoinOb(tableFieldPairs[i], tableFieldPairs[i + 1],
          tableFieldPairs[i + 2], tableFieldPairs[i + 3]));
    }
    view.setJoins(joins);
  }

  /**
   * Reads the wording from the same resource bundle as the join panel, so the asserts follow any
   * change in the messages.
   */
  private String joinError(String key) {
    return ResourceUtil.getResourceString("asp.wizard.res", WVPanelDbQueryJoin.class, key);
  }

  @Test
  public void fieldsJoinCriterionAndSortGiveTheClauses() throws Exception {
    setJoins(selectFields("Customers.CompanyName", "Orders.Product", "Orders.Quantity"), "Customers", "CustomerID", "Orders", "CustomerID");
    _builder.nextPage();

    WizardViewSubDbQueryWhere where = (WizardViewSubDbQueryWhere) _builder.getCurrPage().getView();
    DefaultTableModel criteria = (DefaultTableModel) where.getWhereData();
    // Row 0 of the criteria table: column 1 is the field, 2 the operator and 3 the value.
    criteria.setValueAt("Orders.Quantity", 0, 1);
    criteria.setValueAt(">", 0, 2);
    criteria.setValueAt("3", 0, 3);
    _builder.nextPage();

    WizardViewSubDbQuerySort sort = (WizardViewSubDbQuerySort) _builder.getCurrPage().getView();
    ((DefaultTableModel) sort.getSorts()).addRow(new Object[] {"Orders.Quantity", "descending"});
    _builder.finish();

    assertEquals("Customers.CompanyName, Orders.Product, Orders.Quantity", _builder.getSelect());
    assertEquals("Orders INNER JOIN Customers ON Customers.CustomerID = Orders.CustomerID", _builder.getFrom());
    assertTrue(_builder.getWhere().matches("\\s*Orders.Quantity\\s*>\\s*3\\s*"), _builder.getWhere());
    assertEquals("Orders.Quantity DESC", _builder.getOrderBy().trim());
    // finish notified the observers, and the last argument was null.
    assertEquals(1, _notified.length);
    assertEquals(null, _notified[0]);
  }

  @Test
  public void unjoinedTablesAndJoinLoopsAreRefused() throws Exception {
    WizardViewSubDbQueryJoin view = selectFields("Customers.CompanyName", "Orders.Product", "Payments.Amount");
    // Payments is selected but not joined to either table, so leaving the Join page is refused.
    setJoins(view, "Customers", "CustomerID", "Orders", "CustomerID");
    ExternalError unjoined = assertThrows(ExternalError.class, () -> _builder.nextPage());
    assertTrue(unjoined.getMessage().contains(joinError("err.tablenotjoined")));

    // These three joins form the cycle Customers, Orders, Payments, Customers, which finish
    // refuses.
    setJoins(view, "Customers", "CustomerID", "Orders", "CustomerID",
        "Orders", "OrderID", "Payments", "OrderID", "Payments", "CustomerID", "Customers", "CustomerID");
    ExternalError looped = assertThrows(ExternalError.class, () -> _builder.finish());
    assertTrue(looped.getMessage().contains(joinError("err.loopedjoined")));
    // Neither refusal notified the observers.
    assertEquals(null, _notified);
  }
}
