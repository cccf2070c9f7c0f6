package asp.util;

import java.awt.Component;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Utility wrapper for java.util.ResourceBundle
 * Wrapper is used so caching could be performed
 * Also so that resource base can be configured while
 * retaining use of java.util.ResourceBundle
 *
 * Resource filename format is:
 *   [base.]Resource<ClassName>.properties
 *   where base ends with a ".", and ClassName is the name of the class using the resource,
 *   and properties is the standard extension for java.util.ResourceBundle
 *   But path names (java packages) should not be used, only the class name.
 *   So if we have a jar file packaged with the following path structure:
 *     somepath\foo\acomp\dialog\message\ResourceDialogMessage.properties
 *   then ResourceUtil for dialogs can be obtained as follows:
 *     ResourceUtil ru = 
 *       ResourceUtil.getResourceUtil("foo.acomp.dialog.message", [some dialog].class)
 */
public class ResourceUtil {
  public static final String RESBASE_ASPWIZ = "asp.wizard.res";
  public static final String RESBASE_ASPCOMP = "asp.nfx.res";
  /**
   * Cache shared by the whole process; entries are never removed.
   */
  private static Hashtable _resourceUtilDictionary = new Hashtable();

  ResourceBundle _rb;

  /**
   * Key is "resbase/fully qualified class name", for example
   * "asp.wizard.res/asp.wizard.AspWizard". Returns null, not an exception, when the class is null.
   */
  public static ResourceUtil getResourceUtil(String resbase, Class clazzOfPanel) throws EResourceUtil {
    ResourceUtil ru = null;
    if (clazzOfPanel != null) {
      String cacheKey = resbase + "/" + clazzOfPanel.getName();
      ru = (ResourceUtil)_resourceUtilDictionary.get(cacheKey);
      if (ru == null) {
        ru = new ResourceUtil(resbase, clazzOfPanel);
        _resourceUtilDictionary.put(cacheKey,ru);
      }
    }
    return ru;
  }

  /**
   * Initializes ResourceUtil
   * @param resbase Resource base (use RESBASE_* defines above)
   * @param clazz Class of resource user (dialog/window class object)
   */
  public ResourceUtil(String resbase, Class clazz) throws EResourceUtil {
    String base = (resbase!=null?resbase+".":"");
    if (clazz == null)
      throw new EResourceUtil("ResourceTool needs to know the resource user class");
    // Bundle name example: "asp.wizard.res" and asp.wizard.AspWizard give
    // "asp.wizard.res.ResourceAspWizard". A missing bundle throws the unchecked
    // MissingResourceException, not EResourceUtil.
    _rb = ResourceBundle.getBundle(base + "Resource" + getRightToLastDot(clazz.getName()));
  }

  /**
  * returns resource string for the given class and key
  */
  public static String getResourceString(String resbase, Class clazz, String key) {
    ResourceUtil ru = null;
    // Stays "" only when the class is null; a missing bundle or key still throws
    // MissingResourceException, which is not caught here.
    String rs = "";
    try {
      ru = getResourceUtil(resbase, clazz);
      if (ru != null) 
        rs = ru.getString(key);
    } catch (EResourceUtil e) {}
    return rs;
  }
  /**
   * Retrieves String from this resource bundle.
   * @param key Resource key
   * @return String associated with key, or null if no bundle is loaded
   */
  public String getString(String key) {
    // An unknown key throws MissingResourceException; use the two-argument form for a default.
    return (_rb!=null?_rb.getString(key):null);
  }

  /**
   * Retrieves String from resource or supplies default
   * if no String was retrieved.
   * @param key Resource key
   * @param def Default String
   * @return Retrieved string or Default String
   */
  public String getString(String key, String def) {
    // containsKey is tested first so a missing key returns the default instead of throwing.
    String s = (_rb!=null && _rb.containsKey(key)?getString(key):null);
    if (s == null) 
      s = def;
    return s;
  }

  /**
   * Retrieves String from resource or from resource of associated 
   * ResourceUtilOwner parent component of given component comp.
   * supports hierachical resource
   * @param key Resource key
   * @param comp Component (should be associated with ResourceUtilOwner)
   * @return String associated with key, or null on failure
   */
  public static String getString(String key, Component comp) {
    Component c = comp;

    // Walks up from comp, which itself may be the owner, to the nearest ResourceUtilOwner.
    while (c != null && !(c instanceof ResourceUtilOwner))
      c = c.getParent();
    return (c!=null?((ResourceUtilOwner)c).getResourceUtil().getString(key):null);
  }

  /**
   * Retrieves mnemonic char specific to key
   * Use "<key>.mnemonic" property to store character
   * @param key Resource key
   * @return char assigned for mnemonic.  '\0' if unassigned
   */
  public char getMnemonic(String key) {
    char result = '\0';
    if (key != null) {
      // Key "btn.next" reads "btn.next.mnemonic"; only its first character is used, and a missing
      // or empty value gives '\0'.
      String resStr = getString(key + ".mnemonic", "");
      if (resStr != null && resStr.length() > 0)
        result = resStr.charAt(0);
    }
    return result;
  }

  /**
   * gets string to right of last dot (.)
   * @param name The whole string
   * @return string to right of last dot (.)
   */
  private static String getRightToLastDot(String name) {
    int dotloc;
    String result = null;
    if (name != null) {
      dotloc = name.lastIndexOf('.');
      // "asp.wizard.AspWizard" gives "AspWizard"; a name without a dot is returned whole.
      result = (dotloc != -1? name.substring(dotloc+1) : name);
    }
    return result;
  }

  /**
   * returns the ResourceUtil string corresponding to the component
   */
  public String getComponentString(Component comp) {
    String result = "";

    if (comp != null) {
      String classname = getRightToLastDot(comp.getClass().getName());
      // Key is the simple class name plus the component name, such as "JButton.ok"; an unnamed
      // component gives "JButton.null". Returns "" only for a null component.
      String reskey = classname + '.' + comp.getName();
      result = this.getString(reskey);
    }
    return result;
  }
}
