/*
 * Holds the settings of a search element: a button's type, image number and text, a matching value
 * and a result page number. Fields are stored and returned unchanged, the ints default to 0 and
 * the text to null, and getBaseName always returns "MSDBSearch".
 */
package asp.wizard.def;

public class DefSearch extends DefAbstract  {

	private int _buttonType;
	private int _buttonImage;
	private String _buttonText;
	private int _matching;
	private int _resultPage;

	public void setButtonType( int buttonType ) {
		_buttonType = buttonType;
	}



	public void setButtonImage( int buttonImage )  {
	 this._buttonImage = buttonImage;
	}


	public void setButtonText( String buttonText ) {
	 this._buttonText = buttonText;
	}

	public void setMatching( int matching )  {
		_matching = matching;
	}



	public  void  setResultPage ( int resultPage)  {
	  this._resultPage = resultPage;
	}


	public int getButtonType()  {
		return _buttonType;
	}



	public int getButtonImage() {
		return _buttonImage;
	}



	public String getButtonText() {
		return _buttonText;
	}

	
	public int getMatching() {
		return _matching;
	}



	public int getResultPage()  {
		return _resultPage;
	}

	public String getBaseName() {
		return "MSDBSearch";
	}




}
