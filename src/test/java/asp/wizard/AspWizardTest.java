/*
 * Opens the wizard through onEnable on a stub site. One test expects the intro page to show with
 * Next enabled and expects Cancel to leave the site without pages. The other drops one component
 * from the settings and expects a single message naming it, no wizard and no pages.
 */
package asp.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import asp.netobjects.nfx.wizard.WizardView;

import com.netobjects.nfc.api.ComponentInfo;
import com.netobjects.nfc.api.DSiteView;

import org.junit.jupiter.api.Test;

import javax.swing.SwingUtilities;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;

public class AspWizardTest {

  @Test
  public void wizardOpensOnTheIntroAndCancelGeneratesNothing() throws Exception {
    DSiteView site = new DSiteView();
    // onEnable runs on its own thread so that this thread can find the showing WizardView by
    // polling every 50 ms and press Cancel; join then waits for onEnable to return.
    Thread fusion = new Thread(() -> new AspWizard().onEnable(site));
    fusion.start();
    WizardView dialog = null;
    while (dialog == null) {
      Thread.sleep(50);
      for (Window w : Window.getWindows()) {
        if (w instanceof WizardView && w.isShowing()) {
          dialog = (WizardView) w;
        }
      }
    }
    WizardView shown = dialog;
    assertTrue(shown.getNextButton().isEnabled());
    WVPanelIntro intro = (WVPanelIntro) WizardViewIntro.getInstance().getMainPanel();
    // An empty task on the event thread lets pending layout run first, so the intro panel has its
    // real size before the check.
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue(intro.isShowing() && intro._rdbList.getWidth() > 0);
    SwingUtilities.invokeAndWait(() -> shown.getCancelButton().doClick());
    fusion.join();
    assertTrue(site.getPages().isEmpty());
  }

  @Test
  public void missingComponentIsNamedAndTheWizardDoesNotOpen() throws Exception {
    Path settings = Files.createTempFile("components", ".txt");
    Files.write(settings, Files.readAllLines(Paths.get("stubs/components.txt")).stream()
        .filter(line -> !line.contains("MSDBNav")).collect(Collectors.toList()));
    // The filtered copy of the stub settings has no line mentioning MSDBNav; the property is
    // cleared in finally so that later tests are not pointed at this copy.
    System.setProperty(ComponentInfo.SETTINGS_PROPERTY, settings.toString());
    DSiteView site = new DSiteView();
    try (DialogCloser closer = new DialogCloser()) {
      new AspWizard().onEnable(site);
      assertEquals(1, closer.messages.size());
      assertTrue(closer.messages.get(0).contains("asp.nfx.MSDBNav.MSDBNav"));
    } finally {
      System.clearProperty(ComponentInfo.SETTINGS_PROPERTY);
    }
    assertTrue(site.getPages().isEmpty());
  }
}
