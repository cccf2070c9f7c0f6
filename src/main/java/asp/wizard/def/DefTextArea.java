/*
 * Adds sizing and editing settings to what DefDynaField provides: visible length, maximum length,
 * visible height and an editable value held as an int. Each setter stores its value unchecked, so
 * every setting is 0 until set.
 */
package asp.wizard.def;

public class DefTextArea extends DefDynaField {

	private int _visibleLength;
	private int _maxLength;
	private int _visibleHeight;
	private int _editable;
	
	public void setEditable( int editable ) {
		_editable = editable;
	}
		
	public int getEditable() {
		return _editable;
	}


	public void setVisibleLength( int visibleLength ) {
		_visibleLength = visibleLength;
	}

	public void setMaxLength( int maxLength ) {
		_maxLength = maxLength;
	}

	public void setVisibleHeight( int visibleHeight )  {
		_visibleHeight = visibleHeight;
	}

	public int getVisibleLength() {
		return _visibleLength;
	}

	public int getMaxLength() {
		return _maxLength;
	}

	public int getVisibleHeight()  {
		return _visibleHeight;
	}

	public String getBaseName() {
		return "MSDBTextArea";
	}

}
