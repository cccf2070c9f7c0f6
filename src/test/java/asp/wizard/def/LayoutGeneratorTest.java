/*
 * Checks that LayoutGenerator turns a tree of Def definitions into Fusion site pages: a list page,
 * plus a detail child page that the list's hyperlink opens. The first test builds the definitions
 * through setters, runs generate on an empty DSiteView, then checks each page, component and
 * property it recorded. The second test checks the choice of unique names and the comparison of
 * queries with no clauses set.
 */
package asp.wizard.def;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import asp.nfx.MSDBList.MSDBList;

import com.netobjects.nfc.api.ComponentApp;
import com.netobjects.nfc.api.DNode;
import com.netobjects.nfc.api.DSiteView;

import org.junit.jupiter.api.Test;

public class LayoutGeneratorTest {

  @Test
  public void listPageWithDetailChildGeneratesTwoLinkedPages() {
    DefPage listPage = new DefPage();
    listPage.setName("List 1");
    DefConnection conn = new DefConnection();
    conn.setName("Connection1");
    conn.setDSNName("AspSample");
    DefQuery query = new DefQuery();
    query.setName("Query1");
    query.setDefConnection(conn);
    query.setSelect("Customers.CustomerID, Customers.CompanyName");
    query.setFrom("Customers");
    DefList list = new DefList();
    list.setName("List1");
    list.setDefQuery(query);
    list.setFieldNames(new String[] {"CustomerID", "CompanyName"});
    list.setFieldLabels(new String[] {"Id", "Company"});
    // Key fields are given separately from the displayed fields; the test expects one key,
    // CustomerID, counted as KeyFieldCount "1".
    list.setKeyFieldNames(new String[] {"CustomerID"});
    list.setKeyFieldLabels(new String[] {"CustomerID"});
    list.setKeyFieldDataTypes(new int[] {1});
    // The hyperlink column comes back as "1", and HyperlinkPage takes the child page's name,
    // "Detail 1".
    list.setHyperlinkField(1);
    // The list is added before its connection and query, yet the components are expected as
    // connection, query, list, so their order does not follow addElement order.
    listPage.addElement(list);
    listPage.addElement(conn);
    listPage.addElement(query);

    DefPage detailPage = new DefPage();
    detailPage.setName("Detail 1");
    DefTextBox city = new DefTextBox();
    city.setName("City");
    city.setDefQuery(query);
    city.setDataField("City");
    city.setLabelText("City");
    DefLabel name = new DefLabel();
    name.setName("CompanyName");
    name.setDefQuery(query);
    name.setDataField("CompanyName");
    name.setLabelText("Company");
    detailPage.addElement(city);
    detailPage.addElement(name);
    // The child page is expected as the second site page, with the list page as its parent.
    listPage.addChildPage(detailPage);

    DSiteView site = new DSiteView();
    new LayoutGenerator(site).generate(listPage);

    // DSiteView keeps pages in the order createNewPage is called, so index 0 is the list page and
    // index 1 its child.
    assertEquals(2, site.getPages().size());
    DNode listNode = site.getPages().get(0);
    DNode detailNode = site.getPages().get(1);
    assertEquals("List 1", listNode.getNodeName());
    assertEquals("asp", listNode.getFileExtension());
    assertFalse(listNode.isForm());
    assertEquals(3, listNode.getComponents().size());
    assertEquals("AspSample", listNode.getComponents().get(0).getProperty("DSNName"));
    assertEquals("Customers", listNode.getComponents().get(1).getProperty("From"));

    ComponentApp listComp = listNode.getComponents().get(2);
    assertTrue(listComp instanceof MSDBList);
    assertEquals("List1", listComp.getName());
    assertEquals("Query1", listComp.getProperty("Query"));
    // Property names are numbered from 1, so "FieldName 1" is the first entry of setFieldNames.
    assertEquals("2", listComp.getProperty("FieldCount"));
    assertEquals("CustomerID", listComp.getProperty("FieldName 1"));
    assertEquals("Company", listComp.getProperty("FieldLabel 2"));
    assertEquals("1", listComp.getProperty("KeyFieldCount"));
    assertEquals("CustomerID", listComp.getProperty("KeyFieldName 1"));
    assertEquals("1", listComp.getProperty("HyperlinkField"));
    assertEquals("Detail 1", listComp.getProperty("HyperlinkPage"));

    assertEquals("Detail 1", detailNode.getNodeName());
    assertEquals(listNode, detailNode.getParent());
    // Only the page holding the text box and label is marked as a form; the list page is not.
    assertTrue(detailNode.isForm());
    assertEquals(2, detailNode.getComponents().size());
    assertEquals("City", detailNode.getComponents().get(0).getProperty("DataField"));
    assertEquals("Query1", detailNode.getComponents().get(1).getProperty("Query"));
    // One text object is expected per control label; DNode stores the text followed by its
    // rectangle, so only the start is compared.
    assertEquals(2, detailNode.getTextObjects().size());
    assertTrue(detailNode.getTextObjects().get(1).startsWith("Company"));
  }

  @Test
  public void uniqueNamesSkipEveryNameInUseAndUnsetClausesCompare() {
    DefPage page = new DefPage();
    DefList second = new DefList();
    second.setName("MSDBList2");
    page.addElement(second);
    DefList first = new DefList();
    first.setName("MSDBList1");
    page.addElement(first);
    // MSDBList2 is added before MSDBList1, and MSDBList3 is still expected, so every name in use
    // is skipped whatever the order they were added in.
    assertEquals("MSDBList3", page.getUniqueNameFor(new DefList()));

    // Two queries with no clauses set compare as the same SQL statement.
    assertTrue(new DefQuery().equalSqlStatementTo(new DefQuery()));
  }
}
