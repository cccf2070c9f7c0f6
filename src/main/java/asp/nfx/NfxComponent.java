package asp.nfx;

import asp.util.EResourceUtil;
import asp.util.ResourceUtil;

import com.netobjects.nfc.api.ComponentApp;

/**
 * What the ASP components share: their resource bundle and their properties.
 */
public class NfxComponent extends ComponentApp {
  /**
   * The only action that propertyManager acts on.
   */
  public static final int ACTION_SET = 0;

  /** Returns the component's bundle under ResourceUtil.RESBASE_ASPCOMP. */
  public ResourceUtil initResourceUtil(Class clazz) throws EResourceUtil {
    return ResourceUtil.getResourceUtil(ResourceUtil.RESBASE_ASPCOMP, clazz);
  }

  /** Action ACTION_SET sets the property on the component. */
  public void propertyManager(String property, String value, int action) {
    // Any other action value leaves the component unchanged.
    if (action == ACTION_SET) {
      setProperty(property, value);
    }
  }
}
