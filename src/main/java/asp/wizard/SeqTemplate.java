package asp.wizard;

import asp.netobjects.nfx.wizard.WizardPage;
import asp.util.ResourceUtil;
import asp.wizard.def.DefConnection;
import asp.wizard.def.DefList;
import asp.wizard.def.DefPage;
import asp.wizard.def.DefQuery;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Defines a WizardModel sequence.
 */
public class SeqTemplate {
	
	/** Wizard Manager */
	protected WizardManager _wizardManager = null;
	
	/** An id for this template */
	private int    _templateid = -1;

	/** The ID of the next default DefPage */
	protected int _nextDefPageId = 1;
	
	/** 
	 * Constructor.
	 * 
	 * @param owner the WizardManager
	 * @param id the template id
	 */
	SeqTemplate(WizardManager owner, int id) {
		// The id is stamped on every model this template creates, through initModel.
		_wizardManager = owner;
		_templateid = id;
	}

	/** Intended to be overridden by subclasses. Should return
	 *  a Vector of the classes to be sequenced (that is, place model of these classes in a
	 *  list in this order). The list of classes should contain at least one class. <br>
	 *  <b>NOTE:</b> This method should be implemented by all subclasses of 
	 *  SeqTemplate. */
	protected Vector getSeqClasses() {
		// With null, addSequence inserts nothing and returns null, getLength is 0, isSeqComplete
		// is true and getClassOfLastModel is null.
		return null;
	}				

	/** Returns the template id */
	private int getTemplateId() {
		return (_templateid);
	}
	
	/** Adds a sequence of the classes returned by this object's
	 *  getSeqClasses() method. Returns the head node of the sequence. Associates
	 *  the specified DefPage with the sequence.
	 */
	public WizardModelAbstract addSequence(WizardPage afterNode, DefPage page) throws ESeqTemplate {
		Vector seqClasses = getSeqClasses();
		Vector newseq     = new Vector();
		
		try {
			if (seqClasses != null) {
				Class _modelClass  = null;

				// Create the model objects
				Enumeration e = seqClasses.elements();
				while (e.hasMoreElements()) {
					_modelClass = (Class)e.nextElement();
					// Each class needs an accessible no-argument constructor. A failure here is
					// thrown as ESeqTemplate before any model reaches the wizard.
					newseq.addElement(_modelClass.newInstance());
				}

				// Init the created models 
				for (int i = 0; i < newseq.size(); i++) {
					// Models are inserted only after each one has its wizard, template id and
					// DefPage set.
					initModel(newseq, i, page);
				}

				// Insert the models created in the wizard		
				_wizardManager.insertModels(afterNode, newseq);
				
				// Return the head node of the sequence
				return newseq.size() > 0 ?
										(WizardModelAbstract)newseq.elementAt(0) : null;
			}
			else {
				return null;
			}
		}
		catch (InstantiationException e) {
			// Both reflection failures become ESeqTemplate, keeping only the message.
			throw new ESeqTemplate(e.getMessage());
		}
		catch (IllegalAccessException e) {
			throw new ESeqTemplate(e.getMessage());
		}
	}

	/** Initializes a model */
	protected void initModel(Vector modelContainer, int modelIndex, 
													 DefPage assocPage) {

		WizardModelAbstract model = (WizardModelAbstract)modelContainer.elementAt(modelIndex);
		// All models of one sequence share this manager, template id and DefPage instance.
		model.setWizard(_wizardManager);
		model.setTemplateId(getTemplateId());
		model.setDefPage(assocPage);
	}

	/** Returns the number of nodes in the model sequence */
	public int getLength() {
		int result = 0;

		Vector seqClasses = getSeqClasses();
		if (seqClasses != null) {
			// This counts template classes, not nodes present in the wizard.
			result = seqClasses.size();
		}

		return result;
	}


	/** Checks if the sequence described by the current instance of SeqTemplate
	 *  is complete. The gven <code>WizardPage</code> represents the 
	 *  head node of the sequence. If it's too short,
	 *  does not contain enough conforming nodes, return <code>false</code>;
	 *  <code>true</code> otherwise. */
	public boolean isSeqComplete(WizardPage headNode) {
		boolean match = true;
		
		Vector seqClasses = getSeqClasses();
		if (seqClasses != null) {
			WizardPage currNode = headNode; 
			Enumeration e = seqClasses.elements();
			while (e.hasMoreElements() && match) {
				// The class must match exactly, so a subclass does not count. Running out of nodes
				// gives false, and nodes after the last class are not checked.
				match = ( (currNode != null) && (e.nextElement() == currNode.getClass()) );
				currNode = _wizardManager.getNextModel(currNode);
			}
		}

		return match;
	}
	
	/** 
	 * Convenience method to retrieve the
	 *  DefConnection object associated with a given WizardModelDbConnection. */
	DefConnection getDefConnection(WizardPage model) {	
		DefConnection result = null;
		// Gives null when getModelOfClass returns nothing.
		WizardPage foundModel = _wizardManager.getModelOfClass(WizardModelDbConnection.class, model);
		if (foundModel != null) {
			WizardModelDbConnection wmConn = (WizardModelDbConnection)foundModel;
			result = wmConn.getDefConnection();
		}
		return result;
	}

	/** Convenience method to retrieve the DefQuery object associated with a 
	 *  given WizardModelDbQuery. */
	DefQuery getDefQuery(WizardPage model) {	
		DefQuery result = null;
		WizardPage foundModel = _wizardManager.getModelOfClass(WizardModelDbQuery.class, model);
		
		if (foundModel != null) {
			WizardModelDbQuery wmQuery = (WizardModelDbQuery)foundModel;
			result = wmQuery.getDefQuery();
		}
		return result;
	}

	/** Convenience method to retrieve the 
	 *  DefList object associated with a given WizardModelDbList. */
	DefList getDefList(WizardPage model) {	
		DefList result = null;
		// The DefList is read from the WizardModelDbList1 node.
		WizardPage foundModel = _wizardManager.getModelOfClass(WizardModelDbList1.class, model);
		
		if (foundModel != null) {
			WizardModelDbList1 wmList = (WizardModelDbList1)foundModel;
			result = wmList.getDefList();
		}
		return result;
	}

	/** Returns the Class presumed to be associated with the last node in the 
	 *  sequence. */
	public Class getClassOfLastModel() {
		Class result = null;
		
		if (getSeqClasses() != null) {
			// lastElement throws NoSuchElementException if the template's Vector is empty.
			result = (Class)getSeqClasses().lastElement();
		}
		
		return result;
	}

	/**
	 * Retrieves the string from the resource that's to be used as
	 * a default name for the DefPage associated with this Sequence.
	 */
	protected String getDefPageBaseName() {
		
		String name =
			ResourceUtil.getResourceString(
			ResourceUtil.RESBASE_ASPWIZ,
			WizardManager.class,
			"value.sequence.default");	
		return name;
	}

	/** Creates the DefPage associated with this sequence. This method assigns the
	 *  page a default name along the lines of "Sequence <i>n</i>". */
	public DefPage createDefPage() {
		DefPage result = null;
		result = new DefPage(); 
		// The counter is not advanced here. With _nextDefPageId 3 the name is the base name, a
		// space, then "3", and it repeats until updateNextDefPageId is called.
		result.setName(getDefPageBaseName() + " " + _nextDefPageId);
		return result;
	}

	/** Prepares the next page id so that we may use it again. Ideally this
	 *  method should be called when the user undoes the action that creates a
	 *  default sequence. */
	public void reclaimDefPageId() {
		// There is no lower bound, so unmatched calls can take the id to 0 or below.
		--_nextDefPageId;
	}

	/** Prepares for the next default DefPage name */
	public void updateNextDefPageId() {
		++_nextDefPageId;
	}

}
