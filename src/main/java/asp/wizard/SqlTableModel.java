package asp.wizard;

import javax.swing.table.DefaultTableModel;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

/** Implements a TableModel on top of a JDBC ResultSet. */
public class SqlTableModel extends DefaultTableModel {

	/** Updates the model so that it contains the data of the passed in ResultSet
	 *  (at most the first 15 rows). */
	public void update(ResultSet rs) throws SQLException {
		if (rs != null) {
			// Previous rows and columns are cleared before the new data is read.
			setNumRows(0);
			setColumnIdentifiers((Vector) null);
		  
			int cols = 0;
			Vector columnNames = null;
			ResultSetMetaData rsmd = rs.getMetaData();
			
			cols = rsmd.getColumnCount();
			columnNames = new Vector();
			// JDBC columns are numbered from 1.
			for (int c = 1; c <= cols; c++) {
				columnNames.addElement(rsmd.getColumnName(c));
			}
			Vector vrows = new Vector();
			Vector vrow = null;
			int rowCnt = 0;
			// At most 15 rows are kept. rs.next() runs before the count check, so the cursor moves
			// one row past the last row kept.
			while ( (rs.next()) && (rowCnt++ < 15) ) {
				vrow = new Vector();
				for (int c = 1; c <= cols; c++) {
					// Every value is read as text; SQL NULL becomes a null cell.
					vrow.addElement(rs.getString(c));
				}
				vrows.addElement(vrow);
			}
			
			setDataVector(vrows, columnNames);
		} else {
			// With no ResultSet, the table keeps whatever it showed before.
			System.err.println("No connection has been established");
		}
	}
	
}
