/*
 * Checked exception carrying either a title and error text or numeric title and error codes. The
 * codes constructor leaves both strings empty and sets no message. The one-string form uses the
 * title "Error".
 */
package asp.netobjects.nfx.util;

public class ExternalError extends Exception
{
	private int
		dmTitleCode,
		dmErrorCode;

	private String
		dmTitle = "",
		dmError = "";

	public ExternalError()
	{
		dmTitle = "";
		dmError = "";
	}

	public ExternalError(int title, int error)
	{
		dmTitleCode = title; dmErrorCode = error;
	}

	public ExternalError(String title, String error)
	{
		super(error);
		dmTitle = title;
		dmError = error;
	}

	public ExternalError(String error)
	{
		super(error);
		dmTitle = "Error";
		dmError = error;
	}

	public int getTitleCode() { return dmTitleCode; }
	public int getErrorCode() { return dmErrorCode; }
	public String getTitle() { return dmTitle; }
	public String getError(){ return dmError; }
}
