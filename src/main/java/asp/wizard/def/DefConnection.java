/*
 * Holds an ODBC connection setting (driver type, DSN, user name and password) plus a
 * global-connection number, with a copy constructor, a copy-fields method and a field-by-field
 * comparison.
 */
package asp.wizard.def;

public class DefConnection
	extends DefAbstract
{
	public static final int DBTYPE_INVALID = -1;
	public static final int DBTYPE_ODBC_MSACCESS = 0;
	public static final int DBTYPE_ODBC_MSSQLSERVER = 1;
	public static final int DBTYPE_ODBC_OTHER = 2;
	
	public DefConnection()
	{
		super();
	}
	
	/**
	 * Copies the four connection fields and also the global-connection number, which
	 * setEqualConnectionTo leaves unchanged.
	 */
	public DefConnection(DefConnection aDefConnection)
	{
		this();
		setEqualConnectionTo(aDefConnection);
		_globalConnection = aDefConnection._globalConnection;
	}
	
	public void setEqualConnectionTo(DefConnection aDefConnection)
	{
		_odbcType = aDefConnection._odbcType;
		_dsnName = aDefConnection._dsnName;
		_userName = aDefConnection._userName;
		_password = aDefConnection._password;
	}
	
	/**
	 * Any value outside 0 to 2 is stored as DBTYPE_INVALID; a new connection starts at 0, which
	 * equals DBTYPE_ODBC_MSACCESS.
	 */
	public void setOdbcType(int odbcType)
	{
		switch (odbcType)
		{
		case DBTYPE_ODBC_MSACCESS:
		case DBTYPE_ODBC_MSSQLSERVER:
		case DBTYPE_ODBC_OTHER:
			_odbcType = odbcType;
			break;
		default:
			_odbcType = DBTYPE_INVALID;
			break;
		}
	}
	
	/**
	 * new String throws NullPointerException for a null argument, so this setter and the two below
	 * never store null.
	 */
	public void setDSNName(String DSN)
	{
		_dsnName = new String(DSN);
	}
	
	public void setUserName(String userName)
	{
		_userName = new String(userName);
	}
	
	public void setPassword(String password)
	{
		_password = new String(password);
	}
	
	public void setGlobalConnection(int globalConnection)
	{
		_globalConnection = globalConnection;
	}
	
	public int getOdbcType()
	{
		return _odbcType;
	}
	
	public String getDSNName()
	{
		return _dsnName;
	}
	
	public String getUserName()
	{
		return _userName;
	}
	
	public String getPassword()
	{
		return _password;
	}
	
	public int getGlobalConnection()
	{
		return _globalConnection;
	}
	
	public String getBaseName()
	{
		return "MSDBConnection";
	}

	/**
	 * Compares type, DSN, user name and password only; the name, location and global-connection
	 * number play no part.
	 */
	public boolean equalConnectionTo(DefConnection otherConnection)
	{
		boolean _isEqual;
		_isEqual =
			(_odbcType==otherConnection.getOdbcType()) &&
			(_dsnName.equals(otherConnection.getDSNName())) &&
			(_userName.equals(otherConnection.getUserName())) &&
			(_password.equals(otherConnection.getPassword()));
		return _isEqual;
	}

    private int _odbcType;
    private String _dsnName;
    private String _userName;
    private String _password;
	private int _globalConnection;
}
