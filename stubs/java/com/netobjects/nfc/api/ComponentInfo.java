// Stand-in for NetObjects Fusion's API (com.netobjects.nfc.api): Fusion itself is not rebuilt.
package com.netobjects.nfc.api;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

/**
 * Fusion's component registry. The installed component class names are read from a
 * plain settings file, one a line: stubs/components.txt, or the file that the system
 * property nfc.components names.
 */
public class ComponentInfo {
  public static final String SETTINGS_PROPERTY = "nfc.components";

  public ComponentData[] getAllComponentsInstalled(String packagePrefix) {
    Vector found = new Vector();
    try {
      for (String line : Files.readAllLines(Paths.get(System.getProperty(SETTINGS_PROPERTY, "stubs/components.txt")))) {
        line = line.trim();
        if (line.startsWith(packagePrefix)) {
          found.addElement(new ComponentData(line));
        }
      }
    } catch (IOException e) {
      System.err.println("component settings not read: " + e);
    }
    ComponentData[] result = new ComponentData[found.size()];
    found.copyInto(result);
    return result;
  }
}
