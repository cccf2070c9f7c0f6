/*
 * An event whose source is the layout generator, carrying a type code from the four GEN_ constants
 * and the definition object passed with it. The constructor is package-private, so only code in
 * this package creates these events.
 */
package asp.wizard.def;

import java.util.EventObject;

public class LayoutGeneratorEvent extends EventObject {

	public static final int GEN_STARTED = 1000;
	public static final int GEN_ENDED = 1001;
	public static final int GEN_OBJECT_STARTED = 1002;
	public static final int GEN_OBJECT_ENDED = 1003;

	private DefAbstract _currDefAbstract;
	private int _type;

	LayoutGeneratorEvent( Object layoutGenerator, int type, DefAbstract currDefAbstract) {
		super( layoutGenerator );
		_type = type;
		_currDefAbstract = currDefAbstract;
	}

	public int getType()  {
		return _type;
	}

	public DefAbstract getCurrDefAbstract()  {
		return _currDefAbstract;
	}
}
