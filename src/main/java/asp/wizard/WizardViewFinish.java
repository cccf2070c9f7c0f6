package asp.wizard;

import asp.netobjects.nfx.wizard.WizardPage;
import asp.util.ResourceUtil;
import asp.wizard.def.DefCollection;
import asp.wizard.def.DefDynaField;
import asp.wizard.def.DefPage;

import java.util.Enumeration;

public class WizardViewFinish extends WizardViewAbstract
{
	private static WizardViewAbstract _instance = null;

	/**
	 * Static, so all instances share one panel, and each createMainPanel call replaces it for all
	 * of them.
	 */
	private static WVPanelFinish _mainPanel = null;

	private static final String ID_LBL_CREATE_PREFIX = "label.createprefix";
	private static final String ID_LBL_CREATE_SUFFIX = "label.createsuffix";

	public static WizardViewAbstract getInstance()
	{
		if ( _instance == null )
		{
			_instance = new WizardViewFinish();
		}
		return _instance;
	}

	protected void createMainPanel()
	{
		_mainPanel = new WVPanelFinish();
	}

	public WVPanelBase getMainPanel()
	{
		return _mainPanel ;
	}
	
    /**
     * The report is built once, when the model is set, from the wizard manager's first DefPage;
     * later changes to the pages do not refresh it.
     */
    public void setModel( WizardPage model ) 
	{
       super.setModel( model );
	   
	   // We need to get the first defpage, and then write the main text
	    WizardModelAbstract wma = (WizardModelAbstract) model;
	    WizardManager wm = wma.getWizardManager();
	    DefPage dp = wm.getFirstDefPage();
	    _mainPanel._txaReport.setText(getMainText(dp));
	}

	/**
	 * Output is the top page's text, a newline, then all descendants depth-first and a final
	 * newline.
	 */
	public String getMainText(DefPage page)
	{
		// Start with the top page(s), and each nested page will in turn
		// call itself for nested page(s)
		String result = "";
		result = result + getPageText(page) + "\n";
		result = result + getChildText(page) + "\n";
		return result;
	}
	
	public String getChildText(DefPage page)
	{
		String result = "";
		DefCollection pages = page.getChildPages();
		// Pre-order walk: each child's text comes before its own children's, and a page with no
		// children adds "".
		for (Enumeration e = pages.getElements(); e.hasMoreElements();)
		{
			page = (DefPage) e.nextElement();
			result = result + getPageText(page) + "\n";
			result = result + getChildText(page);
		}
		return result;
	}
	
	public String getPageText(DefPage page)
	{
		// <I> Internationalization
		String sCreatePrefix = ResourceUtil.getResourceString(
				ResourceUtil.RESBASE_ASPWIZ, WVPanelFinish.class, ID_LBL_CREATE_PREFIX);
		
		String sCreateSuffix = ResourceUtil.getResourceString(
				ResourceUtil.RESBASE_ASPWIZ, WVPanelFinish.class, ID_LBL_CREATE_SUFFIX);
		
		String result = ""; 
		// Each page starts on a fresh line, e.g. "\n<prefix> Orders <suffix>\n".
		result = "\n" + sCreatePrefix + " " + page.getName() + " " + sCreateSuffix + "\n";
		Enumeration e = page.getElements();
		boolean hasDynafields = false;
		int cnt = 0;
		while (e.hasMoreElements())
		{
			Object el = e.nextElement();
			
			//If we have already added a dynaField to the list, then
			//do not add any more
			if(DefDynaField.class.isInstance(el) && hasDynafields)
			{
								
			}

			else
			{
				// The first listed element is indented five spaces and later ones follow ", ".
				// Only the first DefDynaField is listed, while other element types are listed
				// every time they occur.
				if (cnt == 0)
				{
					result = result + "     ";
				}
				else
				{
					result = result + ", ";
				}
			
			// for now we just give the name of the class and not the instance
			// name
				result = result + getGenericClassName(el.getClass().toString());
				cnt++;
			}
			
			//Add a DefDynaField only once
			if(DefDynaField.class.isInstance(el))
			{
				hasDynafields = true;
			}
		}
		return result;
	}
	
	
	/**
	 * Matches the Class.toString() form, e.g. "class asp.wizard.def.DefQuery", by exact
	 * comparison. Any other class, subclasses included, gets the dynafields label.
	 */
	public String getGenericClassName(String wholeName)
	{
		String result = "";
		String key = "";
		if (wholeName.compareTo("class asp.wizard.def.DefConnection") == 0)
		{
			key = "label.connectionname";
		}
		else if (wholeName.compareTo("class asp.wizard.def.DefQuery") == 0)
		{
			key = "label.queryname";
		}
		else if (wholeName.compareTo("class asp.wizard.def.DefList") == 0)
		{
			key = "label.listname";
		}
		else if (wholeName.compareTo("class asp.wizard.def.DefPage") == 0)
		{
			key = "label.pagename";
		}
		else
		{
			key = "label.dynafieldsname";
		}
		
		// Every branch above sets a key, so a label is always looked up.
		if (key.length() > 0)
		{
			// <I> Internationalization
			result = ResourceUtil.getResourceString(
				ResourceUtil.RESBASE_ASPWIZ, WVPanelFinish.class, key);
		}
		return result;
	}
}
