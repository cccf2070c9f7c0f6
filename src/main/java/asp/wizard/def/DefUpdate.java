/*
 * Holds the settings of an update button element: its action, type, image number and text, the
 * query component and table it refers to, a primary key description, and success and error page
 * numbers. Setters store their arguments as given and getters return them; no value is checked or
 * derived.
 */
package asp.wizard.def;

public class DefUpdate extends DefAbstract  {
	 private String _buttonAction;
	 private String _buttonType;
	 private int _buttonImage;
	 private String _buttonText;
	 private String _queryComponent;
	 private String _tableName;
	 /**
	  * The key count is kept apart from the two arrays, and nothing here checks that it matches
	  * their lengths.
	  */
	 private int _primaryKeyCount;
	 private String[] _primaryKeyFieldNames;
	 /**
	  * Unlike the key field types in DefNav, the data types here are held as strings.
	  */
	 private String[] _primaryKeyFieldDataTypes;
	 private int _successPage;
	 private int _errorPage;

	 public void setButtonAction( String buttonAction)  {
		 _buttonAction = buttonAction;
	 }



	 
	 public void setButtonType( String buttonType ) {
		 _buttonType = buttonType;
	 }



	 public void setButtonImage( int buttonImage ) {
	 	_buttonImage = buttonImage;
	 }



	 public void setButtonText( String buttonText )  {
		_buttonText = buttonText;
	 }



	 public void setQueryComponent( String queryComponent ) {
		 _queryComponent = queryComponent;
	 }



	 public void setTableName( String tableName ) {
		_tableName = tableName;
  	}



	 public void setPrimaryKeyCount( int primaryKeyCount ) {
	 	_primaryKeyCount = primaryKeyCount;
 	}



	 /**
	  * Stores the caller's array itself, so later changes to it are visible through the getter;
	  * the data types array is kept the same way.
	  */
	 public void setPrimaryKeyFieldNames( String[] primaryKeyFieldNames ) {
	 	_primaryKeyFieldNames = primaryKeyFieldNames;
	 }



	 public void setPrimaryKeyFieldDataTypes( String[] primaryKeyFieldDataTypes ) {
		_primaryKeyFieldDataTypes = primaryKeyFieldDataTypes;
	 }




	 public void setSuccessPage( int successPage )  {
		_successPage = successPage;
	 }



	 public void setErrorPage( int errorPage ) {
		 _errorPage = errorPage;
	 }



	 public String getButtonAction() {
	 	 return _buttonAction;
	 }



	 public String getButtonType()  {
	 	 return _buttonType;
	 }



	 public String getButtonText()  {
	 	 return _buttonText;
	 }



	 public String getQueryComponent()  {
	 	 return _queryComponent;
	 }



	 public String getTableName()  {
	 	 return _tableName;
	 }



	 public int getPrimaryKeyCount()  {
	 	 return _primaryKeyCount;
	 }



	 public String[] getPrimaryKeyFieldNames()  {
	 	 return _primaryKeyFieldNames;
	 }



	 public String[] getPrimaryKeyFieldDataTypes() {
		return _primaryKeyFieldDataTypes;
	 }




	 public int getSuccessPage()  {
	 	 return _successPage;
	 }




	 public int getErrorPage()  {
	 	return _errorPage;
	 }


	 public String getBaseName() {
		return "MSDBUpdate";
	 }
}
