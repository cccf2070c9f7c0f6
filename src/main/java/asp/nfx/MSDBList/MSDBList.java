package asp.nfx.MSDBList;

import asp.nfx.NfxComponent;
import asp.util.ResourceUtil;

import com.netobjects.nfc.api.DNode;

/**
 * The ASP list component: a table of a query's rows.
 */
public class MSDBList extends NfxComponent {
  /** Sets the list's hyperlink-page property to the given page. */
  public void setHyperlinkPage(DNode page) {
    // The property name comes from the bundle, and the page is stored by its node name.
    String property = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPCOMP, getClass(), "property.hyperlinkpage");
    propertyManager(property, page.getNodeName(), ACTION_SET);
  }
}
