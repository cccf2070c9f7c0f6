// Stand-in for NetObjects Fusion's API (com.netobjects.nfc.api): Fusion itself is not rebuilt.
package com.netobjects.nfc.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A component placed on a page: its name, rectangle and the properties Fusion keeps for it.
 */
public class ComponentApp {
  private String _name;
  private DRect _rect;
  private Map<String, String> _properties = new LinkedHashMap<String, String>();

  public void setName(String name) { _name = name; }
  public String getName() { return _name; }
  public DRect getRect() { return _rect; }
  void setRect(DRect rect) { _rect = new DRect(rect); }

  public void setProperty(String name, String value) {
    _properties.put(name, value);
  }

  public String getProperty(String name) {
    return _properties.get(name);
  }

  public Map<String, String> getProperties() {
    return _properties;
  }
}
