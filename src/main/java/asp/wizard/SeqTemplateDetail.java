package asp.wizard;

import asp.util.ResourceUtil;

import java.util.Vector;

/**
 *  Detail Data Presentation Sequence Template: DB Connection, DB Query,
 *  Detail. Extends SeqTemplate.
 */
public class SeqTemplateDetail extends SeqTemplate {
	/** The only sequence defined by this template */
	private static Vector _seqClasses = new Vector();
	
	/** Static initialization of the sequence template. */
	static {
		// Order matters: addSequence creates models in this order and isSeqComplete matches nodes
		// against it.
		_seqClasses.addElement(WizardModelDbConnection.class);
		_seqClasses.addElement(WizardModelDbQuery.class);
		// getClassOfLastModel reports this last class.
		_seqClasses.addElement(WizardModelDbDetail.class);
	}
	
	/** 
	 * Constructor.
	 * 
	 * @param owner the WizardManager
	 * @param id the template id
	 */
	SeqTemplateDetail(WizardManager owner, int id) {
		super(owner, id);
	}
	
	//SeqTemplate
	/** Returns a Vector of the classes to be sequenced (that is, place model of these classes in a
	 *  list in this order). The list of classes should contain at least one class. <br> */
	protected Vector getSeqClasses() {
		// The same static Vector is shared by every instance, so changing it changes all detail
		// templates.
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
			"value.sequence.detail");	
		return name;
	}

}
