/*
 * Holds the settings for a record-navigation element as plain fields: the name of the query
 * component it works on, a navigation type and step size, three image numbers, two page numbers
 * and a description of the key fields. Each setter only stores its argument and each getter
 * returns it, so nothing is validated; the ints start at 0 and the references at null.
 */
package asp.wizard.def;

public class DefNav extends DefAbstract  {
	private String  _queryComponent;
	private int     _navigationType;
	private int      _recordsToMove;
	private int     _previousImage;
	private int     _nextImage;
	private int     _upImage;
	private int     _thisPage;
	private int		_upPage;

	/**
	 * The key field count is stored on its own; no code here checks it against the lengths of the
	 * name and type arrays, so callers must set all three consistently.
	 */
	private int		        _keyFieldCount;
	private String[] 		_keyFieldNames;
	private int[]         _keyFieldDataTypes;	

	public DefNav()  {
	}

	/**
	 * Keeps the caller's array itself, not a copy, so later changes to that array show through
	 * getKeyFieldNames; the data types setter below behaves the same way.
	 */
	public void setKeyFieldNames( String[] keyFieldNames ) {
		_keyFieldNames = keyFieldNames;
	}

	public String[] getKeyFieldNames() {
		return _keyFieldNames;
	}


	
	public void setKeyFieldDataTypes( int[] keyFieldDataTypes  ) {
		_keyFieldDataTypes = keyFieldDataTypes;
	}


	public int[] getKeyFieldDataTypes()  {
		return _keyFieldDataTypes;
	}

	

	public void setQueryComponent( String queryComponent )   {
		_queryComponent = queryComponent;
	}
	
	public void setNavigationType( int navigationType )  {
		this._navigationType = navigationType;
	}
	public void setRecordsToMove( int recordsToMove )  {
	  this._recordsToMove = recordsToMove;
	}

	public void setPreviousImage( int previousImage)  {
		_previousImage = previousImage;
	}

	
	public void setNextImage( int nextImage )  {
		_nextImage = nextImage;
	}

	public void setUpImage( int upImage)  {
		_upImage = upImage;
	}

	public void setThisPage( int thisPage ) {
		_thisPage = thisPage;
	}

	public void setUpPage( int upPage )  {
		_upPage = upPage;
	}
	
	public void setKeyFieldCount( int keyFieldCount)     {
		_keyFieldCount = keyFieldCount;
	}
	
	public String getQueryComponent() {
		return _queryComponent;
	}


	public int getNavigationType() {
		return _navigationType;
	}


	public int getRecordsToMove() {
		return _recordsToMove;
	}


  	public int getPreviousImage()   {
     	return _previousImage;
   	}


  	public int getNextImage()   {
	    return _nextImage;
    }

  
   	public int getUpImage()   {
		return _upImage;
     }

  
  	public int getThisPage()   {
     	return _thisPage;
   }

  	public int getUpPage()  {
		return _upPage;
	}

  
	public int getKeyFieldCount()   {
		return _keyFieldCount;
  }
	

	public String getBaseName() {
		return "MSDBNav";
	}

}
