package asp.wizard;

import asp.netobjects.nfx.ui.OrderedListModel;
import asp.netobjects.nfx.util.ExternalError;
import asp.util.ResourceUtil;
import asp.wizard.def.DefConnection;

import javax.swing.JOptionPane;

import java.sql.Connection;
import java.util.Vector;

// ------------------------------------------------------------------
//
// Class SubDBQueryData
//
// Wizard data-store for holding all the query info
//
// ------------------------------------------------------------------

public class SubDBQueryData
{
	/**
	 * Indexes into the two-element pair that getNextUnwrittenJoin returns: the table being joined
	 * in, then the table already in the chain.
	 */
	private static final int TBLNEW = 0;
	private static final int TBLEXIST = 1;

	private WizardSubDbQuery _Wizard;
	private Vector _vFields = new Vector();
	private Vector _vJoins = new Vector();
	private Vector _vSorts = new Vector();
	private Vector _vWheres = new Vector();
	private Vector _vAllFields = new Vector();
	/**
	 * Set once fields come from more than one table. Only clear() and removeAllFields() reset it;
	 * adding fields never does.
	 */
	private boolean _bMultipleTables = false;

	public void setWizard(WizardSubDbQuery wizard)	{ _Wizard = wizard; }
	public WizardSubDbQuery getWizard()				{ return _Wizard; }

	/**
	 * _vAllFields is left as is; only updateAllPossibleFields rebuilds it.
	 */
	public void clear()
	{
		_vFields.removeAllElements();
		_vJoins.removeAllElements();
		_vSorts.removeAllElements();
		_vWheres.removeAllElements();
		_bMultipleTables = false;
	}

	// SELECT
	public void addField(String strTable, String strField)
	{
		// Keep track of whether the fields come from multiple tables
		for (int i=0; i<_vFields.size(); i++)
		{
			// Any earlier field from a different table sets the flag. For example, adding B.y
			// after A.x sets it.
			FieldOb o = (FieldOb)_vFields.elementAt(i);
			if (o.getTable().compareTo(strTable) != 0)
			{
				_bMultipleTables = true;
				break;
			}
		}

		FieldOb o = new FieldOb(strTable, strField);
		_vFields.addElement(o);
	}

	public void removeAllFields()	{ _vFields.removeAllElements(); _bMultipleTables = false; }
	public Vector getFields()		{ return _vFields; }

	// Get unique aliases for fields of the select clause
	public void updateAliases()
	{
		Vector uniqueFields = new Vector();

		for (int i=0; i<_vFields.size(); i++)
		{
			FieldOb field = (FieldOb)_vFields.elementAt(i);

			// Before inserting, let's see if the field exist in the unique fields vector -
			if (uniqueFields.contains(field.getField()))
			{
				// A repeated field name gets a "table_field" alias, and so does the first field
				// that used the name. For example, A.id and B.id become A_id and B_id.
				field.setAlias(field.getTable() + "_" + field.getField());
				// loop through already entered fields to see if we need to modify any of them.
				for (int k=0; k<i; k++)
				{
					FieldOb match = (FieldOb)_vFields.elementAt(k);
					if (match.getField().compareTo(field.getField()) == 0)
					{
						match.setAlias(match.getTable() + "_" + match.getField());
						break;
					}
				}
			}
			else
			{
				// Also resets an alias left over from an earlier run, so a field that is now
				// unique loses its alias.
				field.setAlias("");
			   uniqueFields.addElement (field.getField());
			}
		}
	}

	public String getSelect()
	{
		String strSelectClause = "";

		// Aliases are recomputed on every call, so they always match the current field list.
		updateAliases();

		for (int i=0; i<_vFields.size(); i++)
		{
		   if (i != 0) strSelectClause += ", ";
				
			strSelectClause += ((FieldOb)_vFields.elementAt(i)).getTable() + "." + ((FieldOb)_vFields.
				elementAt(i)).getField() + "";

			String alias = ((FieldOb)_vFields.elementAt(i)).getAlias();
			if (alias.compareTo ("") != 0)
				strSelectClause += " AS " + alias;

		}

		return strSelectClause;
	}

	// FROM
	public JoinOb createJoinOb (String srcTable, String srcField, String dstTable, 
			String dstField) { return new JoinOb (srcTable, srcField, dstTable, dstField); }

	public void setJoins (Vector joins)
	{
		// Clones are stored, so the written flags set during getFrom never touch the caller's
		// JoinOb objects. Each clone starts unwritten.
		_vJoins.removeAllElements();
		for (int i=0; i<joins.size(); i++)
		{
			JoinOb o = (JoinOb)joins.elementAt(i);
			_vJoins.addElement(o.cloneJoin());
		}
	}

	public Vector getJoins()
	{ 
		return _vJoins; 
	}

	public String getFrom() throws asp.netobjects.nfx.util.InternalError, ExternalError
	{
		return getFrom(_vJoins);
	}

	public String getFrom(Vector joins) throws asp.netobjects.nfx.util.InternalError, ExternalError
	{
		// This prunes _vJoins against _vAllFields. If _vAllFields is empty, every join is dropped.
		removeUnsupportedJoins();
		String joinStr = "";
		OrderedListModel vTables = getSelectedTables();

		// If only 1 table has been selected, our work is very easy
		if (vTables.size() == 1)
		{
			// With a single table, no joins are used and FROM is just its name.
			joinStr += vTables.elementAt(0);
		}
		else
		{
			// First, clear off all the tracking flags
			clearIsWritten(joins);

			// Keep track of who gets joined to whom
			Vector tblPool = new Vector();
			String constraints = "";
			boolean wrap;

			// See if there is another unwritten join pair that we can add to the joinStr
			String joinFound[] = getNextUnwrittenJoin(tblPool, joins);
			wrap = false;

			// Each pass puts the new table on the left and the chain so far on the right. For
			// example, joins A.x=B.y and B.z=C.w give "B INNER JOIN A ON A.x = B.y" and then "C
			// INNER JOIN (B INNER JOIN A ON A.x = B.y) ON B.z = C.w".
			while (joinFound != null)
			{
				// If it's the first one, then write the left hand side
				if (joinStr.compareTo("") == 0)
				{
					joinStr = joinFound[TBLEXIST];
					tblPool.addElement(joinFound[TBLEXIST]);
				}

				// Get the constraints (position points)
				constraints = getJoinConstraints(joins, 
					joinFound[TBLNEW], joinFound[TBLEXIST]);

				// Mark all the involved joins as written
				markAsWritten(joins, 
					joinFound[TBLNEW], joinFound[TBLEXIST]);

				// Now, finally write the SQL join clause
				if (wrap)
				{
					joinStr = "(" + joinStr + ")";
				}
				joinStr = joinFound[TBLNEW] + " INNER JOIN " +
					joinStr + " ON " + constraints;

				// Add the new tablename to the tblPool
				tblPool.addElement(joinFound[TBLNEW]);

				// Assume the next joins will require wrapping
				wrap = true;

				// See if there is another join pair that we can add to the joinStr
				joinFound = getNextUnwrittenJoin(tblPool, joins);
			}

			// Make sure that all selected tables are used in joins
			if (tblPool.size() != vTables.size())
			{
				String msg = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ,
					WVPanelDbQueryJoin.class, "err.tablenotjoined");
				throw new ExternalError(msg);
			}
		}
		return joinStr;
	}

	// Returns the joined clause (position points) for two tables
	private String getJoinConstraints(Vector joins, String newTbl, String existTbl)
	{
		String result = "";

		for (int i=0; i<joins.size(); i++)
		{
			JoinOb join = (JoinOb)joins.elementAt(i);
			if (isMatchingTablePair(newTbl, existTbl, join))
			{
				// If it's not the first one, add an "AND"
				if (result.compareTo("") != 0)
				{
					result += " AND ";
				}

				result += join.buildOnClause();
			}
		}
		return result;
	}

	// Marks all joins with matching tables as "written"
	private void markAsWritten(Vector joins, String newTbl, String existTbl)
	{
		for (int i=0; i<joins.size(); i++)
		{
			JoinOb join = (JoinOb)joins.elementAt(i);
			if (isMatchingTablePair(newTbl, existTbl, join))
			{
				join.setIsWritten(true);
			}
		}
	}

	// Clear off all the tracking flags
	private void clearIsWritten(Vector joins)
	{
		for (int i=0; i<joins.size(); i++)
		{
			JoinOb join = (JoinOb)joins.elementAt(i);
			join.setIsWritten(false);
		}
	}

	/**
	 * Matches the pair in either direction.
	 */
	private boolean isMatchingTablePair(String tbl1, String tbl2, JoinOb join)
	{
		if ((join.getSrcTable().compareTo(tbl1) == 0 &&
			join.getDstTable().compareTo(tbl2) == 0) ||
			(join.getSrcTable().compareTo(tbl2) == 0 &&
			join.getDstTable().compareTo(tbl1) == 0))
		{
			return true;
		}
		return false;
	}

	// Returns the tables for the next join that can be written
	// The returned String array is setup like so: <new>, <exist>
	private String[] getNextUnwrittenJoin(
		Vector tblPool, Vector joins) throws asp.netobjects.nfx.util.InternalError, ExternalError
	{
		JoinOb join = null;
		String result[] = null;
		boolean hasUnwrittens = false;

		for (int i=0; i<joins.size(); i++)
		{
			join = (JoinOb)joins.elementAt(i);
			if (!join.getIsWritten())
			{
				hasUnwrittens = true;
				
				// An unwritten join whose tables are both in the chain already would close a loop,
				// so it is rejected.
				if (tblPool.contains(join.getSrcTable()) &&
					tblPool.contains(join.getDstTable()))
				{
					String msg = 
						ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ,
							WVPanelDbQueryJoin.class, "err.loopedjoined");
					throw new ExternalError(msg);
				}

				// If the src table is matched, or it's the first one, 
				// we'll add it as the pivot point and join the dst table to it
				if (tblPool.contains(join.getSrcTable()) ||
					tblPool.size() == 0)
				{
					result = new String[2];
					result[TBLNEW] = join.getDstTable();
					result[TBLEXIST] = join.getSrcTable();
					break;
				}
				
				// Or, if the dst table is matched, we'll add it as the pivot point
				// and join the src table to it
				else if (tblPool.contains(join.getDstTable()))
				{
					result = new String[2];
					result[TBLNEW] = join.getSrcTable();
					result[TBLEXIST] = join.getDstTable();
					break;
				}
			}
		}

		// Unwritten joins remain, but none touches a table already in the chain, so the joins form
		// separate groups.
		if (hasUnwrittens && result == null)
		{
			String msg = 
				ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ,
					WVPanelDbQueryJoin.class, "err.unmatchedjoined");
			throw new ExternalError(msg);
		}
		return result;
	}

	// ORDER BY
	public void addSort(String strTable, String strField, boolean bAscending)
	{
		SortOb o = new SortOb(strTable, strField, bAscending);
		_vSorts.addElement(o);
	}

	public void removeAllSorts()				{ _vSorts.removeAllElements(); }
	public Vector getSorts()					{ return _vSorts; }
	/**
	 * Stores the caller's vector itself, not a copy, so later changes on either side are shared.
	 */
	public void setSorts(Vector sorts)	{ _vSorts = sorts; }

	public String getOrderby()
	{
		String strOrderbyClause = "";
		int nCounter = 0;

		// Sorts whose "table.field" is not in _vAllFields are dropped first.
		removeUnsupportedSorts();
		for (int i=0; i<_vSorts.size(); i++)
		{
			if (nCounter++ > 0) strOrderbyClause += ", ";
			strOrderbyClause += ((SortOb)_vSorts.elementAt(i)).buildClause();
		}
		return strOrderbyClause;
	}

	// WHERE
	public void addWhere(String strPrefix, String strField, String strFilter, String strValue, String strSuffix)
	{
		WhereOb o = new WhereOb(strPrefix, strField, strFilter, strValue, strSuffix);
		_vWheres.addElement(o);
	}


	public void removeAllWheres()	{ _vWheres.removeAllElements(); }
	public String getWhere()
	{
		String strWhereClause = "";

		// A where entry's field is matched whole against "table.field" entries, so it has to be
		// table-qualified to survive.
		removeUnsupportedWheres();
		for (int i=0; i<_vWheres.size(); i++)
		{
			if (i > 0) strWhereClause += " ";
			// Entries are separated by one space only. Any connecting words have to come from each
			// entry's prefix or suffix.
			strWhereClause += ((WhereOb)_vWheres.elementAt(i)).buildClause();
		}
		return strWhereClause;
	}

	public Vector getWheres() { return _vWheres; }

	boolean containsMultipleTables() {return _bMultipleTables;}

	// Return a SQL statment based on values set
	public String getSQLStatement() throws asp.netobjects.nfx.util.InternalError, ExternalError
	{
		String strSQLStatement = "";

		// SELECT xxx, xxx, xxx, ...
		strSQLStatement += "Select " + getSelect();

		// FROM xxx
		strSQLStatement += " From " + getFrom(_vJoins);
		
		// WHERE xxx
		String WhereStr = getWhere();
		if (WhereStr.length() > 0)
		{
			strSQLStatement += " Where " + WhereStr ;
		}

		// ORDER BY xxx
		String OBStr = getOrderby();
		if (OBStr.length() > 0)
		{
			strSQLStatement += " Order By " + OBStr ;
		}
		return strSQLStatement;
	}

	public OrderedListModel getTables(boolean[] containingSpaceFound)
	{
		OrderedListModel tables = new OrderedListModel ();
		try
		{
			// Prepare call to db manager & collect connection
			WizardSubDbQuery wizard = getWizard();
			DefConnection dc = wizard.getDefConnection();
			WizDbManager wdbm = WizDbManager.getInstance();
			Connection conn =
				wdbm.getConnection(
					dc.getDSNName(),
					dc.getUserName(),
					dc.getPassword()
			);

			// On any failure, a message is shown and the empty model is returned.
			tables = WizDbManager.getTables(conn, true, containingSpaceFound);
		}
		catch (Exception e)
		{
			AspWizardExceptionHandler.showMessage(
				JOptionPane.ERROR_MESSAGE,
				"Error populating fields");
		}

		return tables;
	}

	// Retrieve the current list of selected tables
	public OrderedListModel getSelectedTables()
	{
		OrderedListModel tables = new OrderedListModel ();

		for (int i=0; i<_vFields.size(); i++)
		{
			// Add the table only if it isn't already in the list
			if (!tables.contains(((FieldOb)_vFields.elementAt(i)).getTable()))
			{
				tables.addElement(((FieldOb)_vFields.elementAt(i)).getTable());
			}
		}

		return tables;
	}

	public void updateAllPossibleFields()
	{
		OrderedListModel tables = getSelectedTables ();
		OrderedListModel fields = new OrderedListModel ();
		DefConnection dc = getWizard().getDefConnection();

		_vAllFields.removeAllElements();

		for (int i=0; i<tables.size(); i++)
		{
			// setFields clears the shared model on each call, so only the current table's fields
			// are read. The qualified names are what fieldExists looks up.
			setFields(dc, fields, tables.elementAt(i).toString(), null);
			for (int j=0; j<fields.size(); j++)
				_vAllFields.addElement(tables.elementAt(i).toString() + "." + 
					fields.elementAt(j).toString());
				
		}
	}

	public static void setFields(
			DefConnection dc,
			OrderedListModel list,
			String strTable,
			boolean[] containingSpaceFound
		)
	{
		// Cleared first, so the list stays empty if the lookup fails.
		list.clear();

		try
		{
			// Prepare call to db manager & collect connection
			WizDbManager wdbm = WizDbManager.getInstance();
			Connection conn =
				wdbm.getConnection(
					dc.getDSNName(),
					dc.getUserName(),
					dc.getPassword()
			);

			WizDbManager.getFields(conn, strTable, list, true, containingSpaceFound);
		}
		catch (Exception e)
		{
			AspWizardExceptionHandler.showMessage(
				JOptionPane.ERROR_MESSAGE,
				"Error populating fields");
		}
	}

	public boolean fieldExists(String value)
	{
		for (int i=0; i<_vAllFields.size(); i++)
		{
			// Exact, case-sensitive match against "table.field" entries.
			if (value.compareTo(_vAllFields.elementAt(i).toString()) == 0)
				return true;
		}
		return false;
	}

	public void removeUnsupportedJoins()
	{
		for (int i=0; i<_vJoins.size(); i++)
		{
			JoinOb o = (JoinOb)_vJoins.elementAt(i);
			if (!fieldExists(o.getSrcTable() + "." + o.getSrcField()) ||
				 !fieldExists(o.getDstTable() + "." + o.getDstField()))
			{
				_vJoins.removeElementAt(i);
				// Steps back so the element that moved into slot i is not skipped.
				i--;
			}
		}
	}

	public void removeUnsupportedSorts()
	{
		for (int i=0; i<_vSorts.size(); i++)
		{
			SortOb o = (SortOb)_vSorts.elementAt(i);
			if (!fieldExists(o.getTable() + "." + o.getField()))
			{
				_vSorts.removeElementAt(i);
				i--;
			}
		}
	}

	public void removeUnsupportedWheres()
	{
		for (int i=0; i<_vWheres.size(); i++)
		{
			WhereOb o = (WhereOb)_vWheres.elementAt(i);
			if (!fieldExists(o.getField()))
			{
				_vWheres.removeElementAt(i);
				i--;
			}
		}
	}


	// ------------------------------------------------------------------
	//
	// Internal class FieldOb
	//
	//	Structure for representing a field of one of the selected
	//   tables.
	//
	// ------------------------------------------------------------------

	public class FieldOb
	{
		private String _strTable, _strField, _strAlias;
		FieldOb(String strTable, String strField)
		{
			_strTable = strTable;
			_strField = strField;
			_strAlias = "";
		}

		public String getTable()			{ return _strTable; }
		public String getField()			{ return _strField; }
		public String getAlias()			{ return _strAlias; }
		public void setAlias(String strAlias) { _strAlias = strAlias; }

	}

	// ------------------------------------------------------------------
	//
	// Internal class JoinOb
	//
	//	Structure for a JOIN.
	//
	// ------------------------------------------------------------------

	public class JoinOb
	{
		private String _strSrcTable, _strSrcField;
		private String _strDstTable, _strDstField;
		private boolean _isWritten;

		JoinOb (String srcTable, String srcField,
				  String dstTable, String dstField)
		{
			_strSrcTable = srcTable;
			_strSrcField = srcField;
			_strDstTable = dstTable;
			_strDstField = dstField;
			_isWritten = false;
		}

		JoinOb() {}

		public String buildOnClause()
		{
			String result = "";

			result += _strSrcTable + "." + _strSrcField +
				" = " + _strDstTable + "." + _strDstField;

			return result;
		}

		public JoinOb cloneJoin()
		{
			return new JoinOb(_strSrcTable, _strSrcField,
				_strDstTable, _strDstField);
		}

		public String getSrcTable()				{ return _strSrcTable; }
		public String getSrcField()				{ return _strSrcField; }
		public String getDstTable()				{ return _strDstTable; }
		public String getDstField()				{ return _strDstField; }
		public boolean getIsWritten()				{ return _isWritten; }
		public String getText()					{ return _strSrcTable + "." + _strSrcField +
															" -> " + _strDstTable + "." + _strDstField; }

		public void setSrcTable(String s)		{ _strSrcTable = s; }
		public void setSrcField(String s)		{ _strSrcField = s; }
		public void setDstTable(String s)		{ _strDstTable = s; }
		public void setDstField(String s)		{ _strDstField = s; }
		public void setIsWritten(boolean b)		{ _isWritten = b; }
	}

	// ------------------------------------------------------------------
	//
	// Internal class SortOb
	//
	//	Structure for representing a field of one of the selected
	//   tables for ORDER BY clause to be assembled from getOrderby().
	//
	//  public methods used:
	//		@see getOrderby
	//
	// ------------------------------------------------------------------

	public class SortOb
	{
		private String _strTable, _strField;
		private boolean _bAscending;

		SortOb(String strTable, String strField, boolean bAscending)
		{
			_strTable = strTable;
			_strField = strField;
			_bAscending = bAscending;
		}

		public String buildClause()
		{
			String clause = _strTable + "." + _strField;

			if (!_bAscending)
				clause += " DESC";

			return clause;
		}

		public String getTable()		{ return _strTable; }
		public String getField()		{ return _strField; }
		public boolean isAscending()	{ return _bAscending; }

	}

	// ------------------------------------------------------------------
	//
	// Internal class WhereOb
	//
	//	Structure for a WHERE clause.
	//
	// ------------------------------------------------------------------

	public class WhereOb
	{
		private String _strField, _strFilter, _strValue;
		private String _strPrefix, _strSuffix;
		
		WhereOb(String strPrefix, String strField, String strFilter, String strValue, String strSuffix)
		{
			_strField = strField;
			_strFilter = strFilter;
			_strValue = strValue;
			_strPrefix = strPrefix;
			_strSuffix = strSuffix;
		}

		public String getPrefix()			{ return _strPrefix; }
		public String getField()			{ return _strField; }
		public String getFilter()			{ return _strFilter; }
		public String getValue()			{ return _strValue; }
		public String getSuffix()			{ return _strSuffix; }

		public String buildClause()
		{
			String result = "";

			if (_strPrefix != null)
				result += _strPrefix;

			// No spaces are added, so the filter and value must carry their own spacing and
			// quoting.
			result += _strField + _strFilter + _strValue;

			if (_strSuffix != null)
				result += _strSuffix;

			return result;
		}

		public boolean validateClause()
		{
			return true;
		}
	}
}
