/*
 * Expects ordering to take in items added before it was switched on as well as items added later.
 * It expects the case-insensitive subclass to give alpha, beta, Gamma, where case-sensitive string
 * order would put Gamma first. It expects an unordered model to keep insertion order.
 */
package asp.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import asp.netobjects.nfx.ui.OrderedListModel;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;

public class OrderedListModelTest {

  @Test
  public void orderedListsKeepTheirItemsInOrder() {
    OrderedListModel tables = new OrderedListModel();
    tables.addElement("Orders");
    tables.addElement("Customers");
    // Orders and Customers were added while unordered, and the assertion below expects them sorted
    // too.
    tables.setOrdered(true);
    tables.addElement("Items");
    tables.addElement("Zones");
    assertEquals(Arrays.asList("Customers", "Items", "Orders", "Zones"), Collections.list(tables.elements()));

    OrderedListModel sources = new OrderedListModelCaseInsensitive();
    sources.setOrdered(true);
    sources.addElement("beta");
    sources.addElement("Gamma");
    sources.addElement("alpha");
    assertEquals(Arrays.asList("alpha", "beta", "Gamma"), Collections.list(sources.elements()));

    OrderedListModel picked = new OrderedListModel();
    picked.addElement("Orders");
    picked.addElement("Customers");
    picked.setOrdered(false);
    assertEquals(Arrays.asList("Orders", "Customers"), Collections.list(picked.elements()));
  }
}
