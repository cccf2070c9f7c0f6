/*
 * Holds a text box's visible length, maximum length and editable value, each 0 until set. Visible
 * height is always 1, because no setter for it exists.
 */
package asp.wizard.def;

public class DefTextBox extends DefDynaField  {

	private int _visibleLength;
	private int _maxLength;
	private int _visibleHeight = 1;
	private int _editable;

	public void setEditable( int editable )  {
	 this._editable = editable;
	}


	public void setVisibleLength( int visibleLength ) {
		_visibleLength = visibleLength;
	}



	public void setMaxLength( int maxLength ) {
		_maxLength = maxLength;
	}

	public int getVisibleHeight()  {
		return _visibleHeight;
	}


	public int getVisibleLength() {
		return _visibleLength;
	}


	public int getMaxLength() {
		return _maxLength;
	}


	public int getEditable()  {
		return _editable;
	}


	public String getBaseName() {
		return "MSDBTextBox";
	}
}
