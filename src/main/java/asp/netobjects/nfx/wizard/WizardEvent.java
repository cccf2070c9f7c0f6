/*
 * Carries one of three type codes; WizardPage sends TYPE_PAGE_MODIFIED to its observers.
 */
package asp.netobjects.nfx.wizard;

public class WizardEvent
{
	public static final int
		TYPE_PAGE_COMPLETE = 1,
		TYPE_PAGE_MODIFIED = 2,
		TYPE_SELECTION_CHANGED = 3;

	private int
		dmType;
	
	public WizardEvent(int type)
	{
		dmType = type;
	}

	public final int getType() { return dmType; }	
}
