package asp.wizard;

import asp.netobjects.nfx.wizard.WizardPage;
import asp.wizard.def.DefPage;

import java.util.Vector;

/**
 *  Template to implement the sequence of WizardModels that actually
 *  does nothing (e.g. "finish" node) but appears on the Wizard builder
 *  GUI. 
 */
public class SeqTemplateFinish extends SeqTemplate {
	/** The only sequence defined by this template */
	private static Vector _seqClasses = new Vector();
	
	/** Static initialization of the sequence template. */
	static {
		// A one-node sequence, so getLength is 1 and getClassOfLastModel is WizardModelFinish.
		_seqClasses.addElement(WizardModelFinish.class);
	}
	
	/** 
	 * Constructor.
	 * 
	 * @param owner the wizardManager
	 * @param id the template id
	 */
	SeqTemplateFinish(WizardManager owner, int id) {
		super(owner, id);
	}
	
	/** Returns a Vector of the classes to be sequenced (that is, place a model of 
	 *  these classes in a list in this order). */
	protected Vector getSeqClasses() {
		// No getDefPageBaseName here, so default names use "value.sequence.default".
		return _seqClasses;
	}				

	/** Returns null; the finish sequence has no DefPage */
	public DefPage createDefPage(WizardPage prevModel) {
		return null;
	}

}
