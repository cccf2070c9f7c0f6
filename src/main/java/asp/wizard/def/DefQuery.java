/*
 * Describes a database query as four trimmed SQL clauses plus connection settings, and caches the
 * first row and column information of a result set handed to it. getSql joins the clauses into one
 * statement, while equalSqlStatementTo and setEqualSqlStatementTo compare or copy only those four
 * clauses.
 */
package asp.wizard.def;

import asp.wizard.AspWizardExceptionHandler;
import asp.wizard.EWizDbManager;
import asp.wizard.WizDbManager;

import javax.swing.JOptionPane;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Objects;
import java.util.Vector;

public class DefQuery extends DefAbstract  {
	private DefConnection _defConnection;
	private String _dbConnection;
	private int _usePreviousQuery = 1;
	private String _select;
	private String _from;
	private String _where;
	private String _orderBy;
	private Vector _firstRecord;
	private Vector _resultSetColumns;

	/**
	 * A null argument returns at once and keeps the earlier cached row and columns. Otherwise
	 * values are read by 1-based column index, an empty result stores an empty Vector, and the
	 * result set is closed after the column info is taken. On an SQLException or EWizDbManager the
	 * message is shown in an error dialog and any field not yet assigned keeps its old value.
	 */
	public void setResultSet( ResultSet resultSet )  {
	    if( resultSet == null ) {
		    return;
	    }
	    Vector firstRec = new Vector();
	    try( ResultSet closing = resultSet ) {
		    ResultSetMetaData rsmd = resultSet.getMetaData();
			if ( resultSet.next() ) {
		      int cols = rsmd.getColumnCount();
		      for (int i = 1; i <= cols; i++) {
			     firstRec.addElement( resultSet.getObject( i ) );
			  }
			}
			setFirstRecord( firstRec ); 
			_resultSetColumns = WizDbManager.getResultSetColumnInfosFrom( resultSet );
	    }
	    catch( SQLException e ) {
		    AspWizardExceptionHandler.showMessage( JOptionPane.ERROR_MESSAGE, e.getMessage() );
	    }
	    catch( EWizDbManager e )  {
		    AspWizardExceptionHandler.showMessage( JOptionPane.ERROR_MESSAGE, e.getMessage() );
	    }
	}
	
	private void setFirstRecord( Vector record )  {
		_firstRecord = record;
	}
	
	public Vector  getFirstRecord()  {
		return _firstRecord;
	}

	public DefQuery() {
	}

	/**
	 * Copies the connection reference, its name, the previous-query value and the four clauses,
	 * but not the cached first record or column infos, which stay null in the copy.
	 */
	public DefQuery( DefQuery aDefQuery )  {
		this._defConnection = aDefQuery._defConnection;
		this._dbConnection = aDefQuery._dbConnection;
		this._usePreviousQuery = aDefQuery._usePreviousQuery;
		this.setEqualSqlStatementTo( aDefQuery );
	}

	public void setEqualSqlStatementTo( DefQuery aDefQuery )  {
		this._select = aDefQuery._select;
		this._from = aDefQuery._from;
		this._where = aDefQuery._where;
		this._orderBy = aDefQuery._orderBy;
	}

	public void setDefConnection( DefConnection defConnection ) {
		_defConnection = defConnection;
	}


	public DefConnection getDefConnection()  {
		return _defConnection;
	}

	public void setDBConnection( String dbConnection )  {
		_dbConnection = dbConnection;
	}


	public void setUsePreviousQuery( int usePreviousQuery )  {
		_usePreviousQuery = usePreviousQuery;
	}
	
	/**
	 * Trims before storing, so a null argument throws NullPointerException; the other three clause
	 * setters behave the same way.
	 */
	public void setSelect( String select )  {
		_select = select.trim();
	}

	
	public void setFrom( String from ) {
		_from = from.trim();
	}


	public void setWhere( String where )  {
		_where = where.trim();
	}

	
	public void setOrderBy( String orderBy ) {
		_orderBy = orderBy.trim();
	}

	
	public int getUsePreviousQuery ()  {
		return _usePreviousQuery;
	}


	public String getSelect() {
		return _select;
	}

	public String getFrom()  {
		return _from;
	}

	
	public String getWhere() {
		return _where;
	}

	public String getOrderBy()  {
		return _orderBy;
	}

	
	public String getDBConnection()  {
		return _dbConnection;
	}
	
	/**
	 * Adds each non-null, non-empty clause with its keyword and puts a space only before a clause
	 * that follows earlier text; for example select "a", from "t", an empty where and order by "a"
	 * give "SELECT a FROM t ORDER BY a", and all clauses empty give an empty string.
	 */
	public String getSql()  {
		StringBuffer sb = new StringBuffer();
		if ( ( getSelect() != null ) && ( !getSelect().equals( "" ) ) ) {
				sb.append( "SELECT " );
				sb.append( getSelect() );
		}
		if ( ( getFrom() != null )  && ( !getFrom().equals( "" ) ) ) {
				if ( sb.length() > 0 ) {
					sb.append( " " );
				}
				sb.append( "FROM " );
				sb.append( getFrom() );
		}
		if ( ( getWhere() != null ) && ( !getWhere().equals( "" ) ) ) {
				if ( sb.length() > 0 ) {
					sb.append( " " );
				}
				sb.append( "WHERE " );
				sb.append( getWhere() );
		}
		if ( ( getOrderBy() != null ) && ( !getOrderBy().equals( "" ) ) ) {
				if ( sb.length() > 0 ) {
					sb.append( " " );
				}
				sb.append( "ORDER BY " );
				sb.append( getOrderBy() );
		}
		return sb.toString();
	}

	public String getBaseName()  {
		return "MSDBQuery";
	}


    public Vector getResultSetColumnInfos() {
		return _resultSetColumns;
    }

	/**
	 * Compares the four clauses with Objects.equals, so two null clauses count as equal;
	 * otherQuery must not be null.
	 */
	public boolean equalSqlStatementTo( DefQuery otherQuery  ) {
		return (    Objects.equals( _select, otherQuery.getSelect() )
			     && Objects.equals( _from, otherQuery.getFrom() )
			     && Objects.equals( _where, otherQuery.getWhere() )
			     && Objects.equals( _orderBy, otherQuery.getOrderBy() ) );
	}
}
