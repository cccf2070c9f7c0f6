/*
 * Turns a tree of wizard definition pages into site pages. Each DefPage becomes an .asp page
 * created through the site view under its parent's page, and each definition element on it is
 * added as an installed asp.nfx component whose properties are copied from the definition. Pages
 * are walked depth first, and a page's elements are placed before its child pages are built, so a
 * child page can be linked from the list already placed on its parent through the map of placed
 * components. Elements are placed after their query, and queries after their connection, and the
 * definitions' placed flags keep any of them from being added twice. Registered listeners get
 * start and end events for the whole run, for each page and for each placed component, and errors
 * while setting properties are shown in a message dialog while generation goes on.
 */
package asp.wizard.def;

import asp.nfx.MSDBConnection.MSDBConnection;
import asp.nfx.MSDBDynaField.MSDBDynaField;
import asp.nfx.MSDBList.MSDBList;
import asp.nfx.MSDBQuery.MSDBQuery;
import asp.nfx.NfxComponent;
import asp.util.ResourceUtil;
import asp.wizard.AspWizardExceptionHandler;

import com.netobjects.nfc.api.ComponentApp;
import com.netobjects.nfc.api.ComponentData;
import com.netobjects.nfc.api.ComponentInfo;
import com.netobjects.nfc.api.DNode;
import com.netobjects.nfc.api.DRect;
import com.netobjects.nfc.api.DSiteView;
import javax.swing.JOptionPane;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A generator keeps its listeners and the map of placed components for its whole lifetime, while
 * placeAt is shared by the recursive page walk and the placement of dyna fields.
 */
public class LayoutGenerator 
{
	/**
	 * These are resource keys, not messages: each is looked up under RESBASE_ASPWIZ with
	 * ResourceUtil.getResourceString and put before the exception message in the error dialog.
	 */
	private static String ERR_CONNECTION = "msg.error.connection";
	private static String ERR_QUERY =      "msg.error.query";
	private static String ERR_LIST =       "msg.error.list";
	private static String ERR_TEXTBOX =    "msg.error.textbox";
	private static String ERR_TEXTAREA =   "msg.error.textarea"; 
	private static String ERR_LABEL =      "msg.error.label";

	/**
	 * Used by buildPage to create every new page.
	 */
	DSiteView theDSiteView;
	/**
	 * Top coordinate for the next dyna field and its label row; 0 means no field has been placed
	 * yet on the current page, and placeComponent then starts at 100 and moves down 40 per field.
	 */
	int placeAt;

	//event stuff
	private Vector _listeners = new Vector();

	//Maps the definition objects to the components placed for them, so that the hyperlink
	//of a list can be set once the detail page it links to has been created
	private Hashtable _placedComponentsByDefOb = new Hashtable ();

	/**
	 * The site view must be set by the time generate runs, since buildPage calls createNewPage on
	 * it for every page.
	 */
	public LayoutGenerator(DSiteView theDSV) 
	{
		theDSiteView = theDSV;
	}

	/** Starts the generation
	 */
	public void generate (DefPage theDefPage)
	{
		// GEN_STARTED reaches the listeners before any page is created, and GEN_ENDED only after
		// the whole tree, child pages included, is done.
		LayoutGeneratorEvent evt = new LayoutGeneratorEvent (this, LayoutGeneratorEvent.GEN_STARTED,theDefPage);
		processLayoutGeneratorEvent (evt);
		// A fresh DNode serves as the parent passed to createNewPage for the top page; the top
		// page itself is created in buildPage.
		DNode theDNode = new DNode ();

		generate (theDefPage,theDNode);
		// Left at 0 after the run, so a later call starts field placement from the default row
		// again.
		placeAt = 0;

		evt = new LayoutGeneratorEvent (this,LayoutGeneratorEvent.GEN_ENDED,theDefPage);
		processLayoutGeneratorEvent (evt);
	}

	/**
	 * Add a GeneratorListener to the Generator
	 */
	public void addLayoutGeneratorListener (LayoutGeneratorListener listener)
	{
		// Vector.contains compares with equals, so a listener that is already registered is not
		// added again and gets each event only once.
		if (!_listeners.contains (listener))
		{
			_listeners.addElement (listener);
		}
	}

	/**
	 * Remove a GeneratorListener from the Generator
	 */
	public void removeLayoutGeneratorListener (LayoutGeneratorListener listener)
	{
		// Removes the first equal entry; removing a listener that was never added changes nothing.
		_listeners.removeElement (listener);
	}

	/**
	 * Dispatches an event to all registered listeners
	 */
	private void processLayoutGeneratorEvent(LayoutGeneratorEvent evt) 
	{	
		// Listeners are called in the order they were registered, on the calling thread; an
		// exception from one stops delivery to the rest and leaves generate.
		LayoutGeneratorListener aListener = null;
		for (Enumeration e = _listeners.elements (); e.hasMoreElements ();)
		{
			aListener = (LayoutGeneratorListener) e.nextElement ();

			switch (evt.getType ())
			{
				case LayoutGeneratorEvent.GEN_STARTED:
					aListener.genStarted (evt);
					break;
				case LayoutGeneratorEvent.GEN_ENDED:
					aListener.genEnded (evt);
					break;
				case LayoutGeneratorEvent.GEN_OBJECT_STARTED:
					aListener.genObjectStarted (evt);
					break;
				case LayoutGeneratorEvent.GEN_OBJECT_ENDED:
					aListener.genObjectEnded (evt);
					break;
			}
		}
	}

	private void generate (DefPage theDefPage,DNode theDNode)
	{
		// The page's start event comes before the events of its components, and its end event
		// follows them but comes before any events of its child pages.
		LayoutGeneratorEvent evt = new LayoutGeneratorEvent (this, LayoutGeneratorEvent.GEN_OBJECT_STARTED,theDefPage);
		processLayoutGeneratorEvent (evt);
		// The parameter is replaced by the newly created page, so elements are added to it and
		// child pages are created beneath it.
		theDNode = buildPage (theDefPage,theDNode);
		// Reset after the page exists and before its elements are placed, so the first dyna field
		// on every page starts at top 100 again.
		placeAt = 0;
		Enumeration defObs = theDefPage.getElements ();
		while (defObs.hasMoreElements ())
		{
			// Elements are taken in the order getElements returns them, although dropComponent may
			// place a dependency earlier than its own turn.
			DefAbstract theDefOb = (DefAbstract)defObs.nextElement ();
			dropComponent (theDefOb,theDNode);
		}
		evt = new LayoutGeneratorEvent (this,LayoutGeneratorEvent.GEN_OBJECT_ENDED,theDefPage);
		processLayoutGeneratorEvent (evt);

		// Children are walked only after this page's elements are placed, so buildPage for a child
		// can find the parent's list in _placedComponentsByDefOb.
		DefCollection children = theDefPage.getChildPages ();
		Enumeration childElements = children.getElements ();
		while (childElements.hasMoreElements ())
		{
			DefPage theChildPage = (DefPage)childElements.nextElement ();
			generate (theChildPage,theDNode);
		}
	}

	/**
	 * Places dependencies first: for a query its connection, for any other element its query, each
	 * one recursively and only if not yet placed. For example, a text box whose query and
	 * connection are both unplaced causes the connection, then the query, then the text box to be
	 * added.
	 */
	private void dropComponent (DefAbstract theDefOb, DNode theDNode)
	{
		//make sure queries and connections are dropped first
		if (theDefOb instanceof DefQuery)
		{
			DefConnection theDefConnection = (((DefQuery)theDefOb).getDefConnection ());

			if (!theDefConnection.getPlaced ())
				dropComponent (theDefConnection,theDNode);
		}
		else if (theDefOb.getDefQuery () != null)
		{
			DefQuery theDefQuery = (theDefOb.getDefQuery ());

			if (!theDefQuery.getPlaced ())
				dropComponent (theDefQuery,theDNode);
		}

		// Checked again here because an element can be reached both from the page's element list
		// and as a dependency of another element; the second visit adds nothing.
		if (!theDefOb.getPlaced ())
			placeComponent (theDefOb,theDNode);
	}

	/**
	 * Matches the definition to an installed component by its fully qualified class name, adds
	 * that component to the page at a fixed or computed rectangle, records it in the map, and then
	 * copies properties onto it.
	 */
	private void placeComponent (DefAbstract theDefOb, DNode theDNode)
	{
		// Stays a bare ComponentApp until a matching component is added, and from then on refers
		// to the component added last.
		ComponentApp myCompApp = new ComponentApp();
		String compName;
		// One rectangle object is reused; all four sides are overwritten before each addNFX or
		// text insertion.
		DRect theDRect = new DRect ();
		
		
		ComponentInfo myCompInfo = new ComponentInfo();
		// The list of installed components is fetched again for every element that is placed.
		ComponentData[] installedComps = myCompInfo.getAllComponentsInstalled ("asp.nfx");

		LayoutGeneratorEvent evt = new LayoutGeneratorEvent (this,LayoutGeneratorEvent.GEN_OBJECT_STARTED,theDefOb);

		processLayoutGeneratorEvent (evt);

		for (int i=0;i<installedComps.length;i++)
		{
			compName = installedComps[i].getComponentName ();
			String defType = "";
			// compareTo returns 0 only for equal names, so each definition type is matched to its
			// one component class.
			if (theDefOb instanceof DefConnection && compName.compareTo ("asp.nfx.MSDBConnection.MSDBConnection") == 0)
			{
				defType = "DefConnection";
				// Connections and queries sit side by side in the top row (left 10 to 90 and 100
				// to 180), with the list below them from top 60; every connection on a page gets
				// the same rectangle, as does every query.
				theDRect.setTop (10);
				theDRect.setLeft (10);
				theDRect.setBottom (50);
				theDRect.setRight (90);
				myCompApp = theDNode.addNFX (installedComps[i],theDRect);

				// Stored so that fixupParentListHyperlink can later find the placed list from its
				// definition.
				_placedComponentsByDefOb.put (theDefOb,myCompApp);
			}

			if (theDefOb instanceof DefQuery && compName.compareTo ("asp.nfx.MSDBQuery.MSDBQuery") == 0)
			{
				defType = "DefQuery";
				theDRect.setTop (10);
				theDRect.setLeft (100);
				theDRect.setBottom (50);
				theDRect.setRight (180);
				myCompApp = theDNode.addNFX (installedComps[i],theDRect);

				_placedComponentsByDefOb.put (theDefOb,myCompApp);
			}

			if (theDefOb instanceof DefList && compName.compareTo ("asp.nfx.MSDBList.MSDBList") == 0)
			{
				defType = "DefList";
				theDRect.setTop (60);
				theDRect.setLeft (10);
				theDRect.setBottom (100);
				theDRect.setRight (70);
				myCompApp = theDNode.addNFX (installedComps[i],theDRect);

				_placedComponentsByDefOb.put (theDefOb,myCompApp);
			}

			if (theDefOb instanceof DefDynaField && compName.compareTo ("asp.nfx.MSDBDynaField.MSDBDynaField") == 0)
			{
				//we need to grab the labels
				String labelText = (((DefDynaField)theDefOb).getLabelText ());

				// On the first field of a page placeAt is still 0 and becomes 100, which is where
				// the list row ends.
				if (placeAt == 0)
					placeAt = 100;

				defType = "DefDynaField";
				// The field (left 200 to 480) and its label (left 0 to 190) share a row 30 units
				// high; the first field takes top 100 to 130 and the next 140 to 170, since
				// placeAt grows by 40.
				theDRect.setTop (placeAt);
				theDRect.setLeft (200);
				theDRect.setBottom (placeAt + 30);
				theDRect.setRight (480);
				myCompApp = theDNode.addNFX (installedComps[i],theDRect);

				_placedComponentsByDefOb.put (theDefOb,myCompApp);

				theDRect.setTop (placeAt);
				theDRect.setLeft (0);
				theDRect.setBottom (placeAt + 30);
				theDRect.setRight (190);

				// The label is plain page text, not a component, so it is not stored in the map
				// and gets no properties.
				theDNode.insertTextObject2Page (labelText,theDRect);

				placeAt += 40;
			}

			// setProperties picks its branch from defType, which stays empty on iterations that
			// matched nothing; in that case only the name is set on myCompApp.
			setProperties (theDefOb,defType,myCompApp,theDNode);

			theDefOb.setPlaced (true); //set to true so we won't attempt to recreate this object
		}
                // The element's end event is fired once, after all installed components have been
                // checked.
                evt = new LayoutGeneratorEvent (this,LayoutGeneratorEvent.GEN_OBJECT_ENDED,theDefOb);
		processLayoutGeneratorEvent (evt);
	}

	/**
	 * Sets the component name from the definition, then calls the setter for the type chosen in
	 * placeComponent, casting the component to that class; an exception from a setter is shown in
	 * an error dialog with that type's message.
	 */
	private void setProperties (DefAbstract theDefOb,String defType,ComponentApp myCompApp,DNode theDNode)
	{
		myCompApp.setName (theDefOb.getName ());

		// These compare references; they match because defType holds one of the same literals
		// assigned in placeComponent, and equal string literals are the same interned String.
		if (defType == "DefConnection")
		{
			MSDBConnection myMSDBCon = ((MSDBConnection)myCompApp);
			DefConnection defCon = ((DefConnection)theDefOb);
			try
			{
				setConnectionProperties (myMSDBCon,defCon,theDNode);
			}
			catch (Exception e)
			{
				String err = ResourceUtil.getResourceString (ResourceUtil.RESBASE_ASPWIZ,LayoutGenerator.class,LayoutGenerator.ERR_CONNECTION);
				AspWizardExceptionHandler.showMessage (JOptionPane.ERROR_MESSAGE,err + ": " + e.getMessage ());
			}
		}


		if (defType == "DefQuery")
		{
			MSDBQuery myMSDBQuery = (MSDBQuery)myCompApp;
			DefQuery defQuery = ((DefQuery)theDefOb);
			try
			{
				setQueryProperties (myMSDBQuery,defQuery);
			}
			catch (Exception e)
			{
				String err = ResourceUtil.getResourceString (ResourceUtil.RESBASE_ASPWIZ,LayoutGenerator.class,LayoutGenerator.ERR_QUERY);
				AspWizardExceptionHandler.showMessage (JOptionPane.ERROR_MESSAGE,err + ": " + e.getMessage ());
			}
		}


		if (defType == "DefList")
		{
			MSDBList myMSDBList = (MSDBList)myCompApp;
			DefList defList = ((DefList)theDefOb);
			try
			{
				setListProperties (myMSDBList,defList);
			}
			catch (Exception e)
			{
				String err = ResourceUtil.getResourceString (ResourceUtil.RESBASE_ASPWIZ,LayoutGenerator.class,LayoutGenerator.ERR_LIST);
				AspWizardExceptionHandler.showMessage (JOptionPane.ERROR_MESSAGE,err + ": " + e.getMessage ());
			}
		}

		// A dyna field definition is tested separately as a text box, text area and label; one
		// that is none of these keeps only its name.
		if (defType == "DefDynaField")
		{
			MSDBDynaField myMSDBDynaField = (MSDBDynaField)myCompApp;

			if (theDefOb instanceof DefTextBox)
			{
				DefTextBox defTextBox = (DefTextBox)theDefOb;
				try
				{
					setTextBoxProperties (myMSDBDynaField,defTextBox);
				}
				catch (Exception e)
				{
					String err = ResourceUtil.getResourceString (ResourceUtil.RESBASE_ASPWIZ,LayoutGenerator.class,LayoutGenerator.ERR_TEXTBOX);
					AspWizardExceptionHandler.showMessage (JOptionPane.ERROR_MESSAGE,err + ": " + e.getMessage ());
				}
			}

			if (theDefOb instanceof DefTextArea)
			{
				DefTextArea defTextArea = (DefTextArea)theDefOb;
				try
				{
					setTextAreaProperties (myMSDBDynaField,defTextArea);
				}
				catch (Exception e)
				{
					String err = ResourceUtil.getResourceString (ResourceUtil.RESBASE_ASPWIZ,LayoutGenerator.class,LayoutGenerator.ERR_TEXTAREA);
					AspWizardExceptionHandler.showMessage (JOptionPane.ERROR_MESSAGE,err + ": " + e.getMessage ());
				}
			}

			if (theDefOb instanceof DefLabel)
			{
				DefLabel defLabel = (DefLabel)theDefOb;
				try
				{
					setLabelProperties (myMSDBDynaField,defLabel);
				}
				catch (Exception e)
				{
					String err = ResourceUtil.getResourceString (ResourceUtil.RESBASE_ASPWIZ,LayoutGenerator.class,LayoutGenerator.ERR_LABEL);
					AspWizardExceptionHandler.showMessage (JOptionPane.ERROR_MESSAGE,err + ": " + e.getMessage ());
				}
			}
		}
	}

	/**
	 * Property names are not fixed here. Each is read from the component's own resource bundle
	 * through initResourceUtil, so propertyManager gets whatever string that bundle holds for keys
	 * such as property.dsnname. Int settings are passed as decimal text.
	 */
	private void setConnectionProperties (MSDBConnection myMSDBCon,DefConnection defCon, DNode theDNode)
	{
		try
		{
			ResourceUtil ru = myMSDBCon.initResourceUtil (myMSDBCon.getClass ());
			String _odbctype =        ru.getString ("property.odbctype");
			String _dsnname =         ru.getString ("property.dsnname");
			String _username =        ru.getString ("property.username");
			String _password =        ru.getString ("property.password");
			String _globconn =        ru.getString ("property.globconn");

			// If one call throws, the properties after it stay unset and the error is shown with
			// the connection message.
			setComponentAppProperty (myMSDBCon,_odbctype,Integer.toString (defCon.getOdbcType ()));
			setComponentAppProperty (myMSDBCon,_dsnname,defCon.getDSNName ());
			setComponentAppProperty (myMSDBCon,_username,defCon.getUserName ());
			setComponentAppProperty (myMSDBCon,_password,defCon.getPassword ());
			setComponentAppProperty (myMSDBCon,_globconn,Integer.toString (defCon.getGlobalConnection ()));
		}
		catch (Exception e)
		{
			String err = ResourceUtil.getResourceString (ResourceUtil.RESBASE_ASPWIZ,LayoutGenerator.class,LayoutGenerator.ERR_CONNECTION);
			AspWizardExceptionHandler.showMessage (JOptionPane.ERROR_MESSAGE,err + ": " + e.getMessage ());
		}
	}

	private void setQueryProperties (MSDBQuery myMSDBQuery, DefQuery defQuery)
	{
		try
		{
			// The use-previous-query flag is an int sent as decimal text, and a null clause such
			// as a missing where is sent as an empty string by setComponentAppProperty.
			ResourceUtil ru = myMSDBQuery.initResourceUtil (myMSDBQuery.getClass ());
			String _name = ru.getString ("property.name");
			String _useprev = ru.getString ("property.useprev");
			String _select = ru.getString ("property.select");
			String _from = ru.getString ("property.from");
			String _where = ru.getString ("property.where");
			String _orderby = ru.getString ("property.orderby");

			setComponentAppProperty (myMSDBQuery,_name,defQuery.getName ());
			setComponentAppProperty (myMSDBQuery,_useprev,Integer.toString (defQuery.getUsePreviousQuery ()));
			setComponentAppProperty (myMSDBQuery,_select,defQuery.getSelect ());
			setComponentAppProperty (myMSDBQuery,_from,defQuery.getFrom ());
			setComponentAppProperty (myMSDBQuery,_where,defQuery.getWhere ());
			setComponentAppProperty (myMSDBQuery,_orderby,defQuery.getOrderBy ());
		}
		catch (Exception e)
		{	
			String err = ResourceUtil.getResourceString (ResourceUtil.RESBASE_ASPWIZ,LayoutGenerator.class,LayoutGenerator.ERR_QUERY);
			AspWizardExceptionHandler.showMessage (JOptionPane.ERROR_MESSAGE,err + ": " + e.getMessage ());
		}
	}

	private void setListProperties (MSDBList myMSDBList, DefList defList)
	{
		try 
		{
			ResourceUtil ru = myMSDBList.initResourceUtil (myMSDBList.getClass ());
			String _name = ru.getString ("property.name");
			String _query = ru.getString ("property.query");
			String _nav = ru.getString ("property.nav");
			String _labelfont = ru.getString ("property.labelfont");
			String _labelfontsize = ru.getString ("property.labelfontsize");
			String _labelfontcolor = ru.getString ("property.labelfontcolor");
			String _labelfontbold = ru.getString ("property.labelfontbold");
			String _labelfontitalic = ru.getString ("property.labelfontitalic");
			String _labelfontunderline = ru.getString ("property.labelfontunderline");
			String _datafont = ru.getString ("property.datafont");
			String _datafontsize = ru.getString ("property.datafontsize");
			String _datafontcolor = ru.getString ("property.datafontcolor");

			String _datafontbold = ru.getString ("property.datafontbold");
			String _datafontitalic = ru.getString ("property.datafontitalic");
			String _datafontunderline = ru.getString ("property.datafontunderline");
			String _cellpadding = ru.getString ("property.cellpadding");
			String _cellspacing = ru.getString ("property.cellspacing");
			String _bordersize = ru.getString ("property.bordersize");
			String _hyperlinkpage = ru.getString ("property.hyperlinkpage");
			String _hyperlinkfield = ru.getString ("property.hyperlinkfield");
			String _kfldcount = ru.getString ("property.kfldcount");
			String _kfldname = ru.getString ("property.kfldname");
			String _kfldlabel = ru.getString ("property.kfldlabel");
			String _kfldtype = ru.getString ("property.kfldtype");
			String _fldcount = ru.getString ("property.fldcount");
			String _fldname = ru.getString ("property.fldname");
			String _fldlabel = ru.getString ("property.fldlabel");

			setComponentAppProperty (myMSDBList,_name,defList.getName ());
			// A list without a query throws a NullPointerException here; it is caught below and
			// reported as a list error, and none of the later list properties are set.
			setComponentAppProperty (myMSDBList,_query,defList.getDefQuery ().getName ());

			//the nav property is only set when a navigation component has been given
			if (defList.getNavComponent () != null && !defList.getNavComponent ().equals (""))
			{
				// With no nav component given, the component's nav property is left as it was.
				setComponentAppProperty (myMSDBList,_nav,defList.getNavComponent ());
			}

			setComponentAppProperty (myMSDBList,_labelfont,defList.getLabelFont ());
			setComponentAppProperty (myMSDBList,_labelfontsize,Integer.toString (defList.getLabelFontSize ()));
			setComponentAppProperty (myMSDBList,_labelfontcolor,Integer.toString (defList.getLabelFontColor ()));
			setComponentAppProperty (myMSDBList,_labelfontbold,Integer.toString (defList.getLabelBold ()));
			setComponentAppProperty (myMSDBList,_labelfontitalic,Integer.toString (defList.getLabelItalic ()));
			setComponentAppProperty (myMSDBList,_labelfontunderline,Integer.toString (defList.getLabelUnderline ()));
			setComponentAppProperty (myMSDBList,_datafont,defList.getDataFont ());
			setComponentAppProperty (myMSDBList,_datafontsize,Integer.toString (defList.getDataFontSize ()));
			setComponentAppProperty (myMSDBList,_datafontcolor,Integer.toString (defList.getDataFontColor ()));
			setComponentAppProperty (myMSDBList,_datafontbold,Integer.toString (defList.getDataBold ()));
			setComponentAppProperty (myMSDBList,_datafontitalic,Integer.toString (defList.getDataItalic ()));
			setComponentAppProperty (myMSDBList,_datafontunderline,Integer.toString (defList.getDataUnderline ()));
			setComponentAppProperty (myMSDBList,_cellpadding,Integer.toString (defList.getCellPadding ()));
			setComponentAppProperty (myMSDBList,_cellspacing,Integer.toString (defList.getCellSpacing ()));
			setComponentAppProperty (myMSDBList,_bordersize,Integer.toString (defList.getBorderSize ()));

			//the real hyperlink page is set in fixupParentListHyperlink once the detail page exists
			setComponentAppProperty (myMSDBList,_hyperlinkpage,Integer.toString (defList.getHyperlinkPage ()));

			// The counts are set before the numbered properties they count.
			setComponentAppProperty (myMSDBList,_kfldcount,Integer.toString (defList.getKeyFieldCount ()));

			setComponentAppProperty (myMSDBList,_fldcount,Integer.toString (defList.getFieldCount ()));

			//each field property is named "<property> <number>", numbered from 1
			String fieldpropname = null;

			// Key fields are written as three numbered groups, each loop running to
			// getKeyFieldCount, so each key field array must hold at least that many entries or an
			// ArrayIndexOutOfBoundsException jumps to the catch. With two key fields and a bundle
			// name N for property.kfldname, the names go to properties "N 1" and "N 2".
			for (int i=0;i < defList.getKeyFieldCount ();i++)
			{
				fieldpropname = _kfldname + " " + (i + 1);
				String[] keyFieldNames = defList.getKeyFieldNames ();
				setComponentAppProperty (myMSDBList,fieldpropname,keyFieldNames[i]);
			}

			for (int i=0;i < defList.getKeyFieldCount ();i++)
			{
				fieldpropname = _kfldlabel + " " + (i + 1);
				String[] keyFieldLabels = defList.getKeyFieldLabels ();
				setComponentAppProperty (myMSDBList,fieldpropname,keyFieldLabels[i]);
			}

			for (int i=0;i < defList.getKeyFieldCount ();i++)
			{
				fieldpropname = _kfldtype + " " + (i + 1);
				int[] keyFieldDataTypes = defList.getKeyFieldDataTypes ();
				setComponentAppProperty (myMSDBList,fieldpropname,Integer.toString (keyFieldDataTypes[i]));
			}

			// Ordinary fields use the same numbering, bounded by getFieldCount.
			for (int i=0;i < defList.getFieldCount ();i++)
			{
				fieldpropname = _fldname + " " + (i + 1);
				String[] fieldNames = defList.getFieldNames ();
				setComponentAppProperty (myMSDBList,fieldpropname,fieldNames[i]);
			}

			for (int i=0;i < defList.getFieldCount ();i++)
			{
				fieldpropname = _fldlabel + " " + (i + 1);
				String[] fieldLabels = defList.getFieldLabels ();
				setComponentAppProperty (myMSDBList,fieldpropname,fieldLabels[i]);
			}

			// Set after all numbered fields, so a failure in any field loop leaves the hyperlink
			// field unset.
			setComponentAppProperty (myMSDBList,_hyperlinkfield,Integer.toString (defList.getHyperlinkField ()));
		}
		catch (Exception e)
		{
			String err = ResourceUtil.getResourceString (ResourceUtil.RESBASE_ASPWIZ,LayoutGenerator.class,LayoutGenerator.ERR_LIST);
			AspWizardExceptionHandler.showMessage (JOptionPane.ERROR_MESSAGE,err + ": " + e.getMessage ());
		}
	}

	private void setTextBoxProperties (MSDBDynaField myMSDBDynaField, DefTextBox defTextBox)
	{
		try
		{
			// Uses the same property keys as setTextAreaProperties; only the definition type and
			// the error message differ. The query name comes from the text box's own query, so a
			// text box without one fails with the text box error.
			ResourceUtil ru = myMSDBDynaField.initResourceUtil (myMSDBDynaField.getClass ());
			String _usequery = ru.getString ("property.usequery");
			String _query = ru.getString ("property.query");
			String _datafield = ru.getString ("property.datafield");
			String _datatype = ru.getString ("property.datatype");
			String _default = ru.getString ("property.default");
			String _vislength = ru.getString ("property.vislength");
			String _maxlength = ru.getString ("property.maxlength");
			String _visheight = ru.getString ("property.visheight");

			String _editable =  ru.getString ("property.iseditable");

			setComponentAppProperty (myMSDBDynaField,_usequery,Integer.toString (defTextBox.getUseQuery ()));
			setComponentAppProperty (myMSDBDynaField,_query,defTextBox.getDefQuery ().getName ());
			setComponentAppProperty (myMSDBDynaField,_datafield,defTextBox.getDataField ());
			setComponentAppProperty (myMSDBDynaField,_datatype,Integer.toString (defTextBox.getDataType ()));
			setComponentAppProperty (myMSDBDynaField,_default,defTextBox.getDefaultValue ());
			setComponentAppProperty (myMSDBDynaField,_vislength,Integer.toString (defTextBox.getVisibleLength ()));
			setComponentAppProperty (myMSDBDynaField,_visheight,Integer.toString (defTextBox.getVisibleHeight ()));
			setComponentAppProperty (myMSDBDynaField,_maxlength,Integer.toString (defTextBox.getMaxLength ()));
			setComponentAppProperty (myMSDBDynaField,_editable ,Integer.toString (defTextBox.getEditable ()));
		}
		catch (Exception e)
		{
			String err = ResourceUtil.getResourceString (ResourceUtil.RESBASE_ASPWIZ,LayoutGenerator.class,LayoutGenerator.ERR_TEXTBOX);
			AspWizardExceptionHandler.showMessage (JOptionPane.ERROR_MESSAGE,err + ": " + e.getMessage ());
		}
	}

	private void setTextAreaProperties (MSDBDynaField myMSDBDynaField, DefTextArea defTextArea)
	{
		try
		{
			// Same property names and the same order as the text box setter, reported with the
			// text area message on failure.
			ResourceUtil ru = myMSDBDynaField.initResourceUtil (myMSDBDynaField.getClass ());
			String _usequery = ru.getString ("property.usequery");
			String _query = ru.getString ("property.query");
			String _datafield = ru.getString ("property.datafield");
			String _datatype = ru.getString ("property.datatype");
			String _default = ru.getString ("property.default");
			String _vislength = ru.getString ("property.vislength");
			String _maxlength = ru.getString ("property.maxlength");
			String _visheight = ru.getString ("property.visheight");

			String _editable =  ru.getString ("property.iseditable");

			setComponentAppProperty (myMSDBDynaField,_usequery,Integer.toString (defTextArea.getUseQuery ()));
			setComponentAppProperty (myMSDBDynaField,_query, defTextArea.getDefQuery ().getName ());
			setComponentAppProperty (myMSDBDynaField,_datafield,defTextArea.getDataField ());
			setComponentAppProperty (myMSDBDynaField,_datatype,Integer.toString (defTextArea.getDataType ()));
			setComponentAppProperty (myMSDBDynaField,_default,defTextArea.getDefaultValue ());

			setComponentAppProperty (myMSDBDynaField,_vislength,Integer.toString (defTextArea.getVisibleLength ()));
			setComponentAppProperty (myMSDBDynaField,_visheight,Integer.toString (defTextArea.getVisibleHeight ()));
			setComponentAppProperty (myMSDBDynaField,_maxlength,Integer.toString (defTextArea.getMaxLength ()));
			setComponentAppProperty (myMSDBDynaField,_editable, Integer.toString (defTextArea.getEditable ()));
		}
		catch (Exception e)
		{
			String err = ResourceUtil.getResourceString (ResourceUtil.RESBASE_ASPWIZ,LayoutGenerator.class,LayoutGenerator.ERR_TEXTAREA);
			AspWizardExceptionHandler.showMessage (JOptionPane.ERROR_MESSAGE,err + ": " + e.getMessage ());
		}
	}

	private void setLabelProperties (MSDBDynaField myMSDBDynaField, DefLabel defLabel)
	{
		try
		{
			//includes the following:
			/*usequery
			query
			datafield
			datatype
			default
			font
			bold
			color
			underline
			italic
			fontsize
			iseditable*/
			ResourceUtil ru = myMSDBDynaField.initResourceUtil (myMSDBDynaField.getClass ());
			// Shares the first five data properties with the text box and text area setters, but
			// sets font styling instead of lengths and height; the style flags are ints sent as
			// decimal text.
			String _usequery = ru.getString ("property.usequery");
			String _query = ru.getString ("property.query");
			String _datafield = ru.getString ("property.datafield");
			String _datatype = ru.getString ("property.datatype");
			String _default = ru.getString ("property.default");
			String _font = ru.getString ("property.font");
			String _bold = ru.getString ("property.bold");
			String _color = ru.getString ("property.color");
			String _underline = ru.getString ("property.underline");
			String _italic = ru.getString ("property.italic");
			String _fontsize = ru.getString ("property.fontsize");

			String _editable =  ru.getString ("property.iseditable");

			setComponentAppProperty (myMSDBDynaField,_usequery,Integer.toString (defLabel.getUseQuery ()));
			setComponentAppProperty (myMSDBDynaField,_query,defLabel.getDefQuery ().getName ());
			setComponentAppProperty (myMSDBDynaField,_datafield,defLabel.getDataField ());
			setComponentAppProperty (myMSDBDynaField,_datatype,Integer.toString (defLabel.getDataType ()));
			setComponentAppProperty (myMSDBDynaField,_default,defLabel.getDefaultValue ());

			setComponentAppProperty (myMSDBDynaField,_font,defLabel.getFont ());
			setComponentAppProperty (myMSDBDynaField,_bold, Integer.toString (defLabel.getBold ()));
			setComponentAppProperty (myMSDBDynaField,_color, Integer.toString (defLabel.getColor ()));
			setComponentAppProperty (myMSDBDynaField,_underline, Integer.toString (defLabel.getUnderline ()));
			setComponentAppProperty (myMSDBDynaField,_italic, Integer.toString (defLabel.getItalic ()));
			setComponentAppProperty (myMSDBDynaField,_fontsize, Integer.toString (defLabel.getSize ()));
			setComponentAppProperty (myMSDBDynaField,_editable ,Integer.toString (defLabel.getEditable ()));
		}
		catch (Exception e)
		{
			String err = ResourceUtil.getResourceString (ResourceUtil.RESBASE_ASPWIZ,LayoutGenerator.class,LayoutGenerator.ERR_LABEL);
			AspWizardExceptionHandler.showMessage (JOptionPane.ERROR_MESSAGE,err + ": " + e.getMessage ());
		}
	}

	/**
	 * Links only the first DefList of the parent page, and only if this generator placed it, to
	 * the new page node. Nothing is done for a top page, whose parent is null.
	 */
	private void fixupParentListHyperlink (DefPage defPage,DNode realPage)
	{
		//if the created page is a detail page, we need to find any reference to it from
		//a list in the parent page

		if (defPage.getParent () != null)
		{
			// getParent is cast to DefPage, so the parent of a page must itself be a page.
			DefPage parentPage = (DefPage)defPage.getParent ();

			Vector searchResult = parentPage.getElements (DefList.class);
			if (searchResult.size () > 0)
			{
				//a list exists, set the hyperlink to this dnode
				DefList defList = (DefList)searchResult.elementAt (0);
				// The lookup uses the definition object that served as key when the list was
				// placed; a list that was not placed gives null and no link is made.
				MSDBList realList = (MSDBList)_placedComponentsByDefOb.get (defList);

				//set the link
				if (realList != null)
				{
					realList.setHyperlinkPage (realPage);
				}
			}
		}
	}

	private void fixupForDetailPage (DefPage theDefPage,DNode theDNode)
	{
		//a page holding dyna fields is a detail view page and is turned into a form
		Vector defObjects = theDefPage.getElements (DefDynaField.class);

		// A page without dyna fields is not changed, so it keeps whatever form setting
		// createNewPage gave it.
		if (defObjects.size () > 0)
			theDNode.setNodeAsForm (true);
	}

	/**
	 * Creates the page under the given parent, names it after the definition and gives it the asp
	 * extension; both fixups need the new node, so they run after it is created.
	 */
	private DNode buildPage (DefPage theDefPage,DNode theParentDNode)
	{
		String nodeName = theDefPage.getName ();

		DNode theDNode = theDSiteView.createNewPage (theParentDNode);
		theDNode.setNodeName (nodeName);
		theDNode.setFileExtension ("asp");

		//When this page has been created, fixup any parent (list) page
		fixupParentListHyperlink (theDefPage,theDNode);

		fixupForDetailPage (theDefPage,theDNode);
		return theDNode;
	}

	/**
	 * Each component class has its own propertyManager, so the call is sent by type, and a
	 * component of any other class is ignored. For example, a null default value on a text box
	 * reaches MSDBDynaField.propertyManager as an empty string.
	 */
	private final void setComponentAppProperty (ComponentApp comp,String property,String value)
	{
		//The components do not accept a null value for a property, so an empty string is set instead.
		value = (value == null) ? "" : value;

		if (comp instanceof MSDBConnection)
			((MSDBConnection)comp).propertyManager (property,value,NfxComponent.ACTION_SET);
		else if (comp instanceof MSDBQuery)
			((MSDBQuery)comp).propertyManager (property,value,NfxComponent.ACTION_SET);
		else if (comp instanceof MSDBList)
			((MSDBList)comp).propertyManager (property,value,NfxComponent.ACTION_SET);
		else if (comp instanceof MSDBDynaField)
			((MSDBDynaField)comp).propertyManager (property,value,NfxComponent.ACTION_SET);
	}
}
