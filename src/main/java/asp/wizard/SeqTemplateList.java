package asp.wizard;

import asp.util.ResourceUtil;

import java.util.Vector;

/**
 *  List Data Presentation Sequence Template: DB Connection, DB Query,
 *  List 1, List 2, List 3. Extends SeqTemplate.
 */
public class SeqTemplateList extends SeqTemplate {
	/** The only sequence defined by this template */
	private static Vector _seqClasses = new Vector();
	
	/** Static initialization of the sequence template. */
	static {
		// Order matters: addSequence creates models in this order and isSeqComplete matches nodes
		// against it.
		_seqClasses.addElement(WizardModelDbConnection.class);
		_seqClasses.addElement(WizardModelDbQuery.class);
		_seqClasses.addElement(WizardModelDbList1.class);
		_seqClasses.addElement(WizardModelDbList2.class);
		// getClassOfLastModel reports WizardModelDbList3 for this template.
		_seqClasses.addElement(WizardModelDbList3.class);
	}
	
	/** 
	 * Constructor.
	 * 
	 * @param owner the WizardManager
	 * @param id the template id
	 */
	 SeqTemplateList(WizardManager owner, int id) {
		 super(owner, id);
	 }
	
	//SeqTemplate
	/** Returns a Vector of the classes to be sequenced (that is, place model of these classes in a
	 *  list in this order). The list of classes should contain at least one class. <br> */
	protected Vector getSeqClasses() {
		// The same static Vector is shared by every list template, so changing it affects all of
		// them.
		return _seqClasses;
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
			"value.sequence.list");	
		return name;
	}
	
	
}
