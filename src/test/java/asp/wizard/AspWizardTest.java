package asp.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.netobjects.nfc.api.ComponentInfo;
import com.netobjects.nfc.api.DSiteView;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;

public class AspWizardTest {

  @Test
  public void missingComponentIsNamedAndTheWizardDoesNotOpen() throws Exception {
    Path settings = Files.createTempFile("components", ".txt");
    Files.write(settings, Files.readAllLines(Paths.get("stubs/components.txt")).stream()
        .filter(line -> !line.contains("MSDBNav")).collect(Collectors.toList()));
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
