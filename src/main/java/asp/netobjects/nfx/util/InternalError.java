/*
 * Checked exception with an optional message, distinct from java.lang.InternalError.
 */
package asp.netobjects.nfx.util;

public class InternalError extends Exception
{
	public InternalError() {}
	public InternalError(String msg) { super(msg); }
}
