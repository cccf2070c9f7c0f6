/*
 * Callback that takes any Throwable so the implementer decides how to report it.
 */
package asp.netobjects.nfx.util;

public interface ExceptionHandler
{
	public abstract void handleException(Throwable e);	
}
