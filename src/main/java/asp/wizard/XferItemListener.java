/*
 * Callback that builds the table row for one transferred list item.
 */
package asp.wizard;

import java.util.Vector;

public interface XferItemListener {
	public void fillRow(Object listItem, Vector rowToFill);
}
