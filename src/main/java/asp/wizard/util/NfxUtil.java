/*
 * Checks that seven required component names appear among those the component registry reports as
 * installed for "asp.nfx", and shows one error message naming any that are absent. A table maps
 * each required name to a marker that starts as not-found and is switched to found during the
 * scan. The names still marked not-found are then gathered and joined into the message. The method
 * returns true only when nothing is missing.
 */
package asp.wizard.util;

import asp.util.EResourceUtil;
import asp.util.ResourceUtil;
import asp.wizard.AspWizardExceptionHandler;
import asp.wizard.WVPanelIntro;

import com.netobjects.nfc.api.ComponentData;
import com.netobjects.nfc.api.ComponentInfo;
import com.netobjects.nfc.api.DNode;
import javax.swing.JOptionPane;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class NfxUtil
{

    public NfxUtil()
    {
    }

    /**
     *  confirms that the required components are checked into the Component Navigator.
     *  If any are missing, a message listing them is shown.
     *
     *@param  theDNode             not used
     *@return                      true or false.
     */
    public static boolean componentsInstalled(DNode theDNode)
    {
        boolean result = false;
        // These are distinct marker objects. The later check compares by reference, so it relies
        // on every unfound entry still holding this exact instance.
        Boolean doesntExist = new Boolean(false);
        Boolean exists = new Boolean(true);
        Hashtable requiredComponents = new Hashtable();
        requiredComponents.put("asp.nfx.MSDBConnection.MSDBConnection", doesntExist);
        requiredComponents.put("asp.nfx.MSDBQuery.MSDBQuery", doesntExist);
        requiredComponents.put("asp.nfx.MSDBList.MSDBList", doesntExist);
        requiredComponents.put("asp.nfx.MSDBDynaField.MSDBDynaField", doesntExist);
        requiredComponents.put("asp.nfx.MSDBSearch.MSDBSearch", doesntExist);
        requiredComponents.put("asp.nfx.MSDBUpdate.MSDBUpdate", doesntExist);
        requiredComponents.put("asp.nfx.MSDBNav.MSDBNav", doesntExist);
        String compName = null;
        ComponentInfo myCompInfo = new ComponentInfo();
        ComponentData[] installedComps = myCompInfo.getAllComponentsInstalled("asp.nfx");
        for (int i = 0; i < installedComps.length; i++)
        {
            compName = installedComps[i].getComponentName();
            // Installed names that are not required are ignored, and a repeated name simply sets
            // the same entry again.
            if (requiredComponents.containsKey(compName))
            {
                requiredComponents.put(compName, exists);
            }
        }
        Vector missingComponents = new Vector();
        Object compNameStr = null;
        // Hashtable key order is unspecified, so the missing names may appear in any order in the
        // message.
        Enumeration e = requiredComponents.keys();
        while (e.hasMoreElements())
        {
            compNameStr = e.nextElement();
            if (requiredComponents.get(compNameStr) == doesntExist)
            {
                missingComponents.addElement(compNameStr);
            }
        }
        if (missingComponents.size() > 0)
        {
            ResourceUtil ru = null;
            try
            {
                ru = ResourceUtil.getResourceUtil(ResourceUtil.RESBASE_ASPWIZ, WVPanelIntro.class);
            }
            catch (EResourceUtil ex)
            {
                System.err.println(ex.getMessage());
            }
            String msg = ru.getString("err.msg.cantstart_missingcomponent") + " ";
            StringBuffer sb = new StringBuffer(msg);
            for (int i = 0; i < missingComponents.size(); i++)
            {
                sb.append(missingComponents.elementAt(i).toString());
                // Commas go only between names, so missing A and B gives "A, B" with no trailing
                // separator.
                if (i < missingComponents.size() - 1)
                {
                    sb.append(", ");
                }
            }
            AspWizardExceptionHandler.showMessage(JOptionPane.ERROR_MESSAGE, sb.toString());
        }
        else
        {
            // Reached only when all seven required names were found.
            result = true;
        }
        return result;
    }
}
