/*
 * Drives a fresh WizardManager as a user would: it sets a view's widgets, calls nextPage or
 * previousPage, and on the last page clicks Finish and generates into a new DSiteView. walkToList2
 * goes from the Intro through the connection on the sample source and a query made in the SQL
 * builder to List 1 with one field, ending on List 2. walkToLinkedPage goes on to List 3 and the
 * page it links to. A refusal shows as an ExternalError from nextPage holding a bundle message.
 * Generated pages are read by component position: connection, then query, then list.
 */
package asp.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import asp.netobjects.nfx.ui.OrderedListModel;
import asp.netobjects.nfx.util.ExternalError;
import asp.netobjects.nfx.wizard.WizardPage;
import asp.util.ResourceUtil;

import com.netobjects.nfc.api.ComponentApp;
import com.netobjects.nfc.api.DNode;
import com.netobjects.nfc.api.DSiteView;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/** Drives the wizard's pages as a user does, on the sample Access data source. */
public class WizardManagerTest {
  private WizardManager _wm;
  private DSiteView _site;

  @BeforeEach
  public void openWizard() {
    // The site view is set before any Finish because processDefPages generates into it.
    JFrame frame = WizardManager.createMainFrame();
    _wm = new WizardManager(frame, null, null, 540, 400, new AspWizardExceptionHandler(frame));
    _site = new DSiteView();
    _wm.setDSiteView(_site);
  }

  private WizardPage page() {
    return _wm.getCurrPage();
  }

  private String message(Class panel, String key) {
    return ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, panel, key);
  }

  private void assertRefused(Class panel, String key) {
    // nextPage must throw, and the message must contain the panel's text for the key; the message
    // also serves as the failure text.
    ExternalError e = assertThrows(ExternalError.class, () -> _wm.nextPage());
    assertTrue(e.getMessage().contains(message(panel, key)), e.getMessage());
  }

  private WVPanelDbConnection connectionPanel() {
    return (WVPanelDbConnection) ((WizardViewAbstract) page().getView()).getMainPanel();
  }

  private void selectDataSource(int index) {
    connectionPanel()._cboOdbcDsn.setSelectedIndex(index);
  }

  /** Runs Build SQL as the query page does, picks the fields, and clicks Finish. */
  private void buildQuery(String... tableFields) throws Exception {
    WizardModelDbQuery query = (WizardModelDbQuery) page();
    // The builder is modal, so showSqlBuilder runs on its own thread while this thread polls until
    // the builder's view shows.
    Thread builderThread = new Thread(query::showSqlBuilder);
    builderThread.start();
    WizardSubDbQuery builder = WizardSubDbQuery.getInstance();
    while (!builder.getView().isShowing()) {
      Thread.sleep(50);
    }
    assertTrue(builder.getCurrPage() instanceof WizardModelSubDbQuerySelect);
    assertTrue(builder.getCurrPage().getView().isShowing(), "the builder shows its Select page");
    OrderedListModel fields = new OrderedListModel();
    for (String field : tableFields) {
      fields.addElement(field);
    }
    ((WizardViewSubDbQuerySelect) builder.getCurrPage().getView()).setSelectedFields(fields);
    // Fields are set straight on the Select view and one nextPage moves off that page. Finish is
    // then clicked on the event thread, and join waits for showSqlBuilder to return.
    builder.nextPage();
    SwingUtilities.invokeAndWait(() -> builder.getView().getFinishButton().doClick());
    builderThread.join();
  }

  /** Intro "list", the sample source, a query on Customers, List 1 with one field. */
  private void walkToList2(boolean rowsHaveHyperlink) throws Exception {
    _wm.nextPage();
    // Source 0 is the Access sample; source 1 is SQL Server, which the first test expects to be
    // refused.
    selectDataSource(0);
    _wm.nextPage();
    buildQuery("Customers.CustomerID", "Customers.CompanyName");
    _wm.nextPage();
    WizardViewDbList1 list1 = (WizardViewDbList1) page().getView();
    ((DefaultTableModel) list1.getFieldSpecTableModel()).addRow(new Object[] {"CompanyName", "Company"});
    // With hyperlinks on, List 3 follows List 2; with them off, the Finish page does, as the tests
    // below walk.
    list1.setRowHasHyperlink(rowsHaveHyperlink);
    _wm.nextPage();
    assertTrue(page() instanceof WizardModelDbList2);
  }

  /** A list whose rows link, on key CustomerID, to a detail page or another list. */
  private void walkToLinkedPage(int linkOption) throws Exception {
    walkToList2(true);
    _wm.nextPage();
    assertTrue(page() instanceof WizardModelDbList3);
    WizardViewDbList3 list3 = (WizardViewDbList3) page().getView();
    // The key row mirrors what the list's transfer listener adds: the field name, its query data
    // type and an empty alias.
    list3.getKeyFields().addRow(new Object[] {"CustomerID",
        ((WizardModelDbList3) page()).getQueryDataType("CustomerID"), ""});
    // The option picks what follows List 3: a new list sequence that starts with its own query
    // page, or a detail page.
    list3.setLinkOption(linkOption);
    _wm.nextPage();
  }

  private void finishAndGenerate() throws Exception {
    // isFinished must be true after the click, and the pages are generated by the explicit
    // processDefPages call.
    SwingUtilities.invokeAndWait(() -> _wm.getView().getFinishButton().doClick());
    assertTrue(_wm.isFinished());
    _wm.processDefPages();
  }

  @Test
  public void listWalkGeneratesTheListPage() throws Exception {
    assertTrue(page() instanceof WizardModelIntro);
    _wm.nextPage();
    assertTrue(page() instanceof WizardModelDbConnection);
    // Source 1 cannot connect, so Next is refused on the connection page.
    selectDataSource(1);
    assertRefused(WVPanelDbConnection.class, "error.conn_invalid_reqd");
    selectDataSource(0);
    connectionPanel()._txfUser.setText("admin");
    _wm.nextPage();
    assertTrue(page() instanceof WizardModelDbQuery);
    assertRefused(WVPanelDbQuery.class, "error.query_never_built");
    _wm.previousPage();
    // The user is changed to bob after going back, then the wizard steps forward and back to the
    // Intro; the generated connection must carry bob, not admin.
    connectionPanel()._txfUser.setText("bob");
    _wm.nextPage();
    _wm.previousPage();
    _wm.previousPage();

    walkToList2(false);
    _wm.nextPage();
    assertTrue(page() instanceof WizardModelFinish);
    finishAndGenerate();

    // A single page named List 1 holds the connection, query and list components in that order.
    // The query's Select is the picked fields joined by commas, and the one field row becomes
    // FieldName 1 and FieldLabel 1.
    assertEquals(1, _site.getPages().size());
    DNode listPage = _site.getPages().get(0);
    assertEquals("List 1", listPage.getNodeName());
    assertEquals(3, listPage.getComponents().size());
    assertEquals("bob", listPage.getComponents().get(0).getProperty("UserName"));
    ComponentApp list = listPage.getComponents().get(2);
    assertEquals("Customers.CustomerID, Customers.CompanyName", listPage.getComponents().get(1).getProperty("Select"));
    assertEquals("CompanyName", list.getProperty("FieldName 1"));
    assertEquals("Company", list.getProperty("FieldLabel 1"));
  }

  @Test
  public void listPreviewsOfAQueryWithoutRowsShowAnEmptyRow() throws Exception {
    _wm.nextPage();
    selectDataSource(0);
    _wm.nextPage();
    buildQuery("Customers.CompanyName");
    ((WizardViewDbQuery) page().getView()).setWhere("Customers.City = 'Nowhere'");
    // The Where clause set just above is expected to match no customer, so the query yields no
    // rows.
    _wm.nextPage();
    WizardViewDbList1 list1 = (WizardViewDbList1) page().getView();
    ((DefaultTableModel) list1.getFieldSpecTableModel()).addRow(new Object[] {"CompanyName", "Company"});
    ((WVPanelDbListFields) list1.getMainPanel())._btnPreview.doClick();
    // Row 0 of the preview holds the field labels and row 1 is an empty row rather than data; List
    // 2's format preview shows the same.
    assertEquals("Company", list1.getPreviewTableModel().getValueAt(0, 0));
    assertEquals(null, list1.getPreviewTableModel().getValueAt(1, 0));
    _wm.nextPage();
    WizardViewDbList2 list2 = (WizardViewDbList2) page().getView();
    ((WVPanelDbListFormat) list2.getMainPanel())._btnPreview.doClick();
    assertEquals(null, list2.getPreviewTableModel().getValueAt(1, 0));
  }

  @Test
  public void detailAtTheIntroReplacesTheListSteps() throws Exception {
    _wm.nextPage();
    // Kept to show that choosing detail replaces this list-sequence page with a new one.
    WizardPage listConnection = page();
    _wm.previousPage();
    ((WizardViewIntro) page().getView()).setSeqTemplateId(1);
    // Template 1, set on the intro view above, is detail. Next now leads to a new connection page,
    // then a query page and a detail page with nothing after, and the first DefPage becomes Detail
    // 1.
    _wm.nextPage();

    assertTrue(page() instanceof WizardModelDbConnection);
    assertTrue(page() != listConnection);
    WizardPage query = _wm.getNextModel(page());
    assertTrue(query instanceof WizardModelDbQuery);
    assertTrue(_wm.getNextModel(query) instanceof WizardModelDbDetail);
    assertEquals(null, _wm.getNextModel(_wm.getNextModel(query)));
    assertEquals("Detail 1", _wm.getFirstDefPage().getName());
  }

  @Test
  public void queryPageRefusesQueriesTheListCannotShow() throws Exception {
    _wm.nextPage();
    selectDataSource(0);
    _wm.nextPage();
    buildQuery("Customers.CustomerID");
    WizardViewDbQuery view = (WizardViewDbQuery) page().getView();
    assertEquals("Customers", view.getFrom());

    // Each edit below breaks the query in one way and expects its own message. The cases are an
    // empty Select, an empty From, an unknown table, one column name from two tables, bracketed
    // names with spaces, and a column whose type the list cannot show.
    view.setSelect("");
    assertRefused(WVPanelDbQuery.class, "error.spec_select");
    view.setSelect("Customers.CustomerID");
    view.setFrom("");
    assertRefused(WVPanelDbQuery.class, "error.spec_from");
    view.setFrom("NoSuchTable");
    assertRefused(WVPanelDbQuery.class, "error.query_failed_reqd");
    view.setSelect("Customers.CustomerID, Orders.CustomerID");
    view.setFrom("Customers INNER JOIN Orders ON Customers.CustomerID = Orders.CustomerID");
    assertRefused(WVPanelDbQuery.class, "error.dup_fields");
    view.setSelect("[Order Notes].[Written By]");
    view.setFrom("[Order Notes]");
    assertRefused(WVPanelDbQuery.class, "error.hasspace_fields");
    view.setSelect("Customers.CompanyName, Customers.Credit");
    view.setFrom("Customers");
    assertRefused(WVPanelDbQuery.class, "error.unsupported_fields");
  }

  @Test
  public void linkedListGoesOnToADetailPageThatTakesItsQuery() throws Exception {
    // A link to a list inserts a new sequence that starts with a query page, whose DefPage sits
    // under List 1.
    walkToLinkedPage(WizardViewDbList3.LINK_TO_LIST);
    assertTrue(page() instanceof WizardModelDbQuery);
    assertEquals("List 1", ((WizardModelAbstract) page()).getDefPage().getParent().getName());
    _wm.previousPage();

    ((WizardViewDbList3) page().getView()).setLinkOption(WizardViewDbList3.LINK_TO_DETAIL);
    // After going back to List 3 and switching to detail, Next gives a detail page that takes the
    // list's query and shows Change SQL.
    _wm.nextPage();
    assertTrue(page() instanceof WizardModelDbDetail);
    WizardModelDbDetail detail = (WizardModelDbDetail) page();
    WVPanelDbDetail detailPanel = (WVPanelDbDetail) ((WizardViewDbDetail) detail.getView()).getMainPanel();
    assertTrue(detailPanel._btnChangeSql.isVisible());
    // Change SQL opens a query page holding the list's query; going back and then Next with no
    // change returns the same detail model.
    detail.gotoWizardModelDbQuery();
    assertTrue(page() instanceof WizardModelDbQuery);
    assertTrue(((WizardViewDbQuery) page().getView()).getSelect().contains("CompanyName"));
    _wm.previousPage();
    _wm.nextPage();
    assertSame(detail, page());

    ((WizardViewDbDetail) detail.getView()).getDynafields().addRow(new Object[] {"CompanyName",
        detail.getQueryDataType("CompanyName"), detail.getControlTypes().elementAt(0)});
    _wm.nextPage();
    assertTrue(page() instanceof WizardModelFinish);
    finishAndGenerate();

    // Two pages result. The list page's HyperlinkPage names the detail page and CustomerID is its
    // only key field. The detail page is a form under the list page.
    assertEquals(2, _site.getPages().size());
    DNode listPage = _site.getPages().get(0);
    DNode detailPage = _site.getPages().get(1);
    ComponentApp list = listPage.getComponents().get(2);
    assertEquals(detailPage.getNodeName(), list.getProperty("HyperlinkPage"));
    assertEquals("CustomerID", list.getProperty("KeyFieldName 1"));
    assertEquals("1", list.getProperty("KeyFieldCount"));
    assertTrue(detailPage.isForm());
    assertEquals(listPage, detailPage.getParent());
  }

  @Test
  public void listLinkedToAnotherListBuildsItsOwnQuery() throws Exception {
    walkToLinkedPage(WizardViewDbList3.LINK_TO_LIST);
    // The linked list builds its own query from Orders fields, then reaches Finish through its own
    // List 1 and List 2.
    buildQuery("Orders.OrderID", "Orders.Product");
    _wm.nextPage();
    WizardViewDbList1 list1 = (WizardViewDbList1) page().getView();
    ((DefaultTableModel) list1.getFieldSpecTableModel()).addRow(new Object[] {"Product", "Product"});
    _wm.nextPage();
    _wm.nextPage();
    assertTrue(page() instanceof WizardModelFinish);
    finishAndGenerate();

    assertEquals(2, _site.getPages().size());
    DNode secondList = _site.getPages().get(1);
    // The first list's HyperlinkPage names the second list page, which carries its own Select and
    // field.
    assertEquals(secondList.getNodeName(), _site.getPages().get(0).getComponents().get(2).getProperty("HyperlinkPage"));
    assertEquals("Orders.OrderID, Orders.Product", secondList.getComponents().get(1).getProperty("Select"));
    assertEquals("Product", secondList.getComponents().get(2).getProperty("FieldName 1"));
  }

  @Test
  public void changeSqlGivesTheDetailPageAQueryOfItsOwn() throws Exception {
    walkToLinkedPage(WizardViewDbList3.LINK_TO_DETAIL);
    WizardModelDbDetail detail = (WizardModelDbDetail) page();
    // Change SQL on the linked detail page, followed by a new query on CompanyName and City, gives
    // the detail page a query of its own.
    detail.gotoWizardModelDbQuery();
    buildQuery("Customers.CompanyName", "Customers.City");
    _wm.nextPage();
    assertSame(detail, page());
    // Back from the detail page lands on List 3, not on the query page Change SQL opened, and Next
    // returns the same detail model.
    _wm.previousPage();
    assertTrue(page() instanceof WizardModelDbList3);
    _wm.nextPage();
    assertSame(detail, page());
    assertEquals("Customers.CompanyName, Customers.City", _wm.getDefQuery(detail).getSelect());

    ((WizardViewDbDetail) detail.getView()).getDynafields().addRow(new Object[] {"City",
        detail.getQueryDataType("City"), detail.getControlTypes().elementAt(0)});
    _wm.nextPage();
    finishAndGenerate();

    // The detail page's query component carries the new Select, and the test expects its
    // UsePreviousQuery property to be "1".
    ComponentApp query = _site.getPages().get(1).getComponents().get(1);
    assertEquals("Customers.CompanyName, Customers.City", query.getProperty("Select"));
    assertEquals("1", query.getProperty("UsePreviousQuery"));
  }
}
