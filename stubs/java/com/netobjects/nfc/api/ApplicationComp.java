// Stand-in for NetObjects Fusion's API (com.netobjects.nfc.api): Fusion itself is not rebuilt.
package com.netobjects.nfc.api;

/**
 * An NFX application component: Fusion calls onEnable when the user picks it.
 */
public class ApplicationComp {
  public void onEnable(DSiteView siteView) {
  }
}
