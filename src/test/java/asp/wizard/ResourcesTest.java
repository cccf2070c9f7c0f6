/*
 * Checks that every panel of the wizard and of the SQL builder can be built with the bundled
 * resources. It checks that the option lists in the component bundle hold the counts the code
 * indexes into. It also checks that a missing wizard key gives the caller's default and a '\0'
 * mnemonic.
 */
package asp.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import asp.nfx.MSDBDynaField.MSDBDynaField;
import asp.nfx.MSDBList.MSDBList;
import asp.util.ResourceUtil;

import org.junit.jupiter.api.Test;

public class ResourcesTest {

  @Test
  public void everyPanelOfTheWizardAndTheBuilderBuilds() {
    new WVPanelIntro();
    new WVPanelDbConnection();
    new WVPanelDbQuery();
    new WVPanelDbQuerySelect();
    new WVPanelDbQueryJoin();
    new WVPanelDbQueryWhere();
    new WVPanelDbQuerySort();
    new WVPanelDbListFields();
    new WVPanelDbListFormat();
    new WVPanelDbListLink();
    new WVPanelDbDetail();
    new WVPanelFinish();
  }

  @Test
  public void optionListsHoldAnEntryForEachIndexTheCodeUses() {
    assertEquals(13, options(ResourceUtil.RESBASE_ASPCOMP, MSDBList.class, "option.color"));
    assertEquals(7, options(ResourceUtil.RESBASE_ASPCOMP, MSDBList.class, "option.fontsize"));
    // Both data-type lists need one entry per internal data type, and the detail page's control
    // types must pair one to one with their control classes.
    assertEquals(WizDbManager.getInternalDataTypes().size(), options(ResourceUtil.RESBASE_ASPCOMP, MSDBList.class, "option.kfldtype"));
    assertEquals(WizDbManager.getInternalDataTypes().size(), options(ResourceUtil.RESBASE_ASPCOMP, MSDBDynaField.class, "option.datatype"));
    assertEquals(new WizardModelDbDetail().getControlTypeClasses().size(), new WizardModelDbDetail().getControlTypes().size());
  }

  @Test
  public void missingKeyGivesTheDefaultAndNoMnemonic() throws Exception {
    ResourceUtil ru = ResourceUtil.getResourceUtil(ResourceUtil.RESBASE_ASPWIZ, WVPanelIntro.class);
    assertEquals("default", ru.getString("no.such.key", "default"));
    assertEquals('\0', ru.getMnemonic("no.such.key"));
  }

  /**
   * Counts the entries of the bundle string as UiUtil.strToVector splits it.
   */
  private static int options(String base, Class owner, String key) {
    return asp.wizard.util.UiUtil.strToVector(ResourceUtil.getResourceString(base, owner, key)).size();
  }
}
