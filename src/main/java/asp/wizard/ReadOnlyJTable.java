package asp.wizard;

import javax.swing.JTable;

/**
 * This utility class extends JTable and overrides the isCellEditable method so
 * that cells in the table are never editable.
 */
public class ReadOnlyJTable extends JTable {

	/**
	 * Always returns false, so no cell of the table can be edited.
	 */
	public boolean isCellEditable(int row, int column) {
		// Applies to every cell, whatever the model's own isCellEditable returns.
		return false;
	}

}
