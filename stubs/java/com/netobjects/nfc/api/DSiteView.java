// Stand-in for NetObjects Fusion's API (com.netobjects.nfc.api): Fusion itself is not rebuilt.
package com.netobjects.nfc.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The site: keeps the pages created in it.
 */
public class DSiteView {
  private List<DNode> _pages = new ArrayList<DNode>();

  public DNode createNewPage(DNode parent) {
    DNode page = new DNode(parent);
    _pages.add(page);
    return page;
  }

  public List<DNode> getPages() {
    return _pages;
  }
}
