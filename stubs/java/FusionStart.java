// Stand-in for NetObjects Fusion's part: it makes a site, enables the ASP Wizard component on it
// as Fusion does when the user picks the component, and prints the site's pages afterwards.
import asp.wizard.AspWizard;

import com.netobjects.nfc.api.ComponentApp;
import com.netobjects.nfc.api.DNode;
import com.netobjects.nfc.api.DSiteView;

public class FusionStart {
  public static void main(String[] args) {
    DSiteView site = new DSiteView();
    new AspWizard().onEnable(site);
    System.out.println("Site: " + site.getPages().size() + " page(s) created");
    for (DNode page : site.getPages()) {
      DNode parent = page.getParent();
      System.out.println("Page " + page.getNodeName() + "." + page.getFileExtension()
          + (parent != null && parent.getNodeName() != null ? ", child of " + parent.getNodeName() : "")
          + (page.isForm() ? ", form" : ""));
      for (ComponentApp comp : page.getComponents()) {
        System.out.println("  " + comp.getClass().getSimpleName() + " " + comp.getName() + " " + comp.getRect());
        comp.getProperties().forEach((name, value) -> System.out.println("    " + name + " = " + value));
      }
      for (String text : page.getTextObjects()) {
        System.out.println("  text " + text);
      }
    }
    System.exit(0);
  }
}
