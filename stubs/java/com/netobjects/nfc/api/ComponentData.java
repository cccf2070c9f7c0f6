// Stand-in for NetObjects Fusion's API (com.netobjects.nfc.api): Fusion itself is not rebuilt.
package com.netobjects.nfc.api;

/**
 * An installed component, known by its class name.
 */
public class ComponentData {
  private String _componentName;

  public ComponentData(String componentName) {
    _componentName = componentName;
  }

  public String getComponentName() {
    return _componentName;
  }
}
