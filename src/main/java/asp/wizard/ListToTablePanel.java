package asp.wizard;

import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.table.DefaultTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;
import java.util.TooManyListenersException;
import java.util.Vector;

/**
 * This component, <b>ListToTablePanel</b>, provides a simple control to support
 * the selection of items. It is comprised of a JList, a JTable and buttons,
 * which are used to move items from the JList into the JTable and back. All
 * move operations except 'Up' and 'Down' are handled as XferItem events.
 */
public class ListToTablePanel extends JPanel implements AncestorListener {
	/**
	 * Fixed cell width of the list in pixels, so the list's width does not depend on the text of
	 * its items.
	 */
	private static final int LIST_WIDTH = 100;

	private static final int BUTTON_INSET = 3;

	// labels

	/** the label for the list */
	private JLabel _lblList;

	/** the list from which the user will select items */
	private JList _lboList;

	/** used to allow scrolling of list items */
	private JScrollPane _scpList;

	/** the label for the table */
	private JLabel _lblTable;

	protected JScrollPane _scpTable;

	/** the destination table of selected items */
	protected JTable _tblTable;

	// buttons

	/** moves the selected items to the table */
	private JButton _btnToRight;

	/** removes the selected rows from the table */
	private JButton _btnToLeft;

	/** moves all items into table */
	private JButton _btnAllToRight;

	/** removes all rows from the table */
	private JButton _btnAllToLeft;

	/** moves a selection up in the table */
	protected JButton _btnMoveUp;

	/** moves a selection down in the table */
	protected JButton _btnMoveDown;

	// combo box

	private JComboBox _cboTable;

	// listener

	private XferItemListener _xferItemListener;

	/**
	 * Standard constructor builds the components
	 */
	public ListToTablePanel() {
		super();

		// Order matters: the layout and the listeners both use the components created here.
		this.initComponents();
		this.initLayout();
		this.initListeners();
	}

	/**
	 * Utility method to construct a label
	 */
	private JLabel setupLabel(JLabel l, Component comp) {
		l.setFont(new Font("Dialog", Font.PLAIN, 11));
		if (comp != null) {
			l.setLabelFor(comp);
		}

		return l;
	}

	/**
	 * Utility method to add a component to its gbl
	 */
	protected void addComponent(Component comp, GridBagLayout gbl,
			GridBagConstraints gbc, int x, int y, int width, int height,
			double weightx, double weighty, int anchor, int fill, int insettop,
			int insetleft, int insetbottom, int insetright) {
		// Every placement field is set on each call, so values from the previous component never
		// carry over through the shared constraints object.
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = width;
		gbc.gridheight = height;
		gbc.weightx = weightx;
		gbc.weighty = weighty;
		gbc.anchor = anchor;
		gbc.fill = fill;
		gbc.insets.top = insettop;
		gbc.insets.left = insetleft;
		gbc.insets.bottom = insetbottom;
		gbc.insets.right = insetright;

		this.add(comp, gbc);
	}

	/**
	 * Creates the components of the panel
	 */
	protected void initComponents() {
		this._lboList = new JList();
		this._lboList.setFixedCellWidth(LIST_WIDTH);
		this._lblList = setupLabel(new JLabel("List:"), this._lboList);
		this._scpList = new JScrollPane(this._lboList);

		this._btnAllToRight = new JButton(">>");
		this._btnToRight = new JButton(">");
		this._btnToLeft = new JButton("<");
		this._btnAllToLeft = new JButton("<<");

		this._tblTable = new JTable();
		this._lblTable = setupLabel(new JLabel("Table:"), this._tblTable);

		// Move and remove code treat the selection as one block from the min to the max index;
		// this mode keeps that block contiguous.
		this._tblTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		this._scpTable = JTable.createScrollPaneForTable(this._tblTable);
		this._scpTable.setBackground(Color.white);

		// Columns stay in model order, the order in which the listener fills each row.
		this._tblTable.getTableHeader().setReorderingAllowed(false);
		this._tblTable.getTableHeader().setResizingAllowed(false);

		this._btnMoveUp = new JButton("Up");
		this._btnMoveDown = new JButton("Down");

		this._cboTable = new JComboBox();
	}

	/**
	 * Initializes the layout.
	 */
	protected void initLayout() {
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		this.setLayout(gbl);

		this.addComponent(this._cboTable, gbl, gbc, 0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0, 0, 0,
				0);

		this.addComponent(this._lblList, gbl, gbc, 0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0, 0,
				0);
		this.addComponent(this._lblTable, gbl, gbc, 2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 0, 0, 0,
				0);

		// The list spans rows 2 to 6, and the table spans rows 2 to 5 over columns 2 and 3, which
		// leaves row 6 under the table for Up and Down.
		this.addComponent(this._scpList, gbl, gbc, 0, 2, 1, 5, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 0,
				0);

		// The two outer buttons take all spare height and are anchored south and north, so the
		// four transfer buttons stay grouped in the middle of the column.
		this
				.addComponent(this._btnToRight, gbl, gbc, 1, 2, 1, 1, 0.0, 1.0,
						GridBagConstraints.SOUTH,
						GridBagConstraints.HORIZONTAL, 0, BUTTON_INSET, 0,
						BUTTON_INSET);
		this.addComponent(this._scpTable, gbl, gbc, 2, 2, 2, 4, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 0, 0,
				0);

		this.addComponent(this._btnAllToRight, gbl, gbc, 1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 5,
				BUTTON_INSET, 0, BUTTON_INSET);
		this.addComponent(this._btnAllToLeft, gbl, gbc, 1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 5,
				BUTTON_INSET, 0, BUTTON_INSET);
		this
				.addComponent(this._btnToLeft, gbl, gbc, 1, 5, 1, 1, 0.0, 1.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL, 5, BUTTON_INSET, 0,
						BUTTON_INSET);

		// Horizontal weight on Up takes the row's spare width; with the east anchor it pushes both
		// buttons to the right, under the table.
		this.addComponent(this._btnMoveUp, gbl, gbc, 2, 6, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, 0, 0, 0, 0);
		this.addComponent(this._btnMoveDown, gbl, gbc, 3, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, 0, 0, 0, 0);
	}

	/**
	 * Adds the interaction mechanism to the components.
	 */
	private void initListeners() {
		// Starts with no listener; transfers do nothing until one is added.
		this._xferItemListener = null;
		ActionListener listener = new L2TPActionListener();

		this._btnMoveUp.addActionListener(listener);

		this._btnMoveDown.addActionListener(listener);

		this._btnAllToLeft.addActionListener(listener);

		this._btnToLeft.addActionListener(listener);

		this._btnToRight.addActionListener(listener);

		this._btnAllToRight.addActionListener(listener);

		// This is to ensure cell editing in the table is stopped when
		// the panel is removed.
		this.addAncestorListener(this);
	}

	/**
	 * Moves a selection in a the table up or down by one row. If a selection spans
	 * multiple rows, moves the entire set as a block (assuming it can be done)
	 * 
	 * @param moveUp
	 *            If true, selection will be moved up, else down
	 */
	private void moveTableSelection(boolean moveUp) {
		// cancels any cell editing
		// component in the table
		CellEditor cellEditor = this.getTable().getCellEditor();
		// Editing is cancelled rather than stopped, so a pending edit is discarded before any row
		// moves.
		if (cellEditor != null) {
			cellEditor.cancelCellEditing();
		}

		// The table model must be a DefaultTableModel; a new JTable starts with one.
		DefaultTableModel tblModel = (DefaultTableModel) this._tblTable
				.getModel();
		ListSelectionModel selModel = this._tblTable.getSelectionModel();

		int startIndex = selModel.getMinSelectionIndex();
		int endIndex = selModel.getMaxSelectionIndex();
		if (startIndex == -1 || endIndex == -1) {
			return; // no selection in the table, return doing nothing
		}

		int newStartIndex = -1;

		if (moveUp) {
			// Row 0 cannot move up, and the whole block moves in a single call.
			if (startIndex > 0) {
				tblModel.moveRow(startIndex, endIndex, startIndex - 1);
				selModel.setSelectionInterval(startIndex - 1, endIndex - 1);
				newStartIndex = startIndex - 1;
			}
		} else {
			// move down: traverse the selection set from bottom to top
			if (endIndex < tblModel.getRowCount() - 1) {
				// Each call swaps row i with the row below it. Going bottom-up carries the row
				// under the block to its top: for rows 2 to 4 of 6, rows 4, 3 and 2 move down in
				// turn and row 5 ends at 2.
				for (int i = endIndex; i >= startIndex; i--) {
					tblModel.moveRow(i, i, i + 1);
				}
				selModel.setSelectionInterval(startIndex + 1, endIndex + 1);
				newStartIndex = startIndex + 1;
			}
		}

		// Only scrolls when the block actually moved.
		if (newStartIndex != -1) {
			Rectangle rectStartIndex = this._tblTable.getCellRect(newStartIndex,
					0, true);
			this._tblTable.scrollRectToVisible(rectStartIndex);
		}
	}

	/**
	 * Adds an XferItem listener to the components
	 * 
	 * @param l
	 *            The listener
	 */
	public void addXferItemListener(XferItemListener l)
			throws TooManyListenersException {
		// Only one listener is supported; a second add throws until the current one is removed.
		if (this._xferItemListener != null) {
			throw new TooManyListenersException("ListToTablePanel can only "
					+ "have one listener");
		} else {
			this._xferItemListener = l;
		}
	}

	/**
	 * Removes an XferItem listener from the components
	 * 
	 * @param l
	 *            The listener
	 */
	public void removeXferItemListener(XferItemListener l) {
		// Clears the current listener whatever argument is passed.
		this._xferItemListener = null;
	}

	/**
	 * Moves the selected (or all) list items into the table. The listener is
	 * called once for each item to fill the row.
	 */
	protected void xferToRight(XferItemEvent e) {
		// src = list, dst = table
		DefaultListModel lm = (DefaultListModel) this.getList().getModel();
		// Both models must be the default classes, or these casts throw.
		DefaultTableModel tm = (DefaultTableModel) this.getTable().getModel();
		int[] selIndices = null;

		// Check for case where the "selection" is for all (600).
		// This doesn't use JList select-all capability, nor does it
		// dup elements. This code assumes multi-select
		JList lstSrc = this.getList();
		// "All" ignores the list's selection and takes every index in order.
		if (e.getDirection() == XferItemEvent.ALL_TO_RIGHT) {
			int numitems = lstSrc.getModel().getSize();
			selIndices = new int[numitems];
			for (int i = 0; i < numitems; i++) {
				selIndices[i] = i;
			}
		} else {
			selIndices = lstSrc.getSelectedIndices();
		}

		int selectedCount = Array.getLength(selIndices);
		Object item = null;
		Vector aRow = null;
		int tableSelMax = this.getTable().getSelectionModel()
				.getMaxSelectionIndex();
		int tableRowCount = tm.getRowCount();

		// Row count before anything is added, so it doesn't keep changing
		int initTableRowCount = tableRowCount;

		for (int i = 0; i < selectedCount; i++) {
			// Items stay in the list; only a row built from each item is added to the table.
			item = lm.getElementAt(selIndices[i]);
			aRow = new Vector();
			// Dereferenced without a check; processXferItemEvent only calls this when a listener
			// is set.
			this._xferItemListener.fillRow(item, aRow);

			// A row the listener leaves empty is skipped and does not move the insertion point.
			if (aRow.size() > 0) {
				// Default is to add to end, otherwise insert at the
				// table's selection
				if ((tableSelMax >= 0) && (tableSelMax < tableRowCount)
						&& (initTableRowCount > 1)) {
					// Inserting needs a selected row inside the table and more than one row before
					// the transfer; otherwise rows are appended.
					tm.insertRow(tableSelMax, aRow);
				} else {
					tm.addRow(aRow);
				}

				// Advancing the point keeps items in list order: with 5 rows and row 2 selected,
				// items A and B go to rows 2 and 3, and the old row 2 ends at 4.
				tableSelMax++;
				tableRowCount++;
			}
		}

		this.repaint();
	}

	/**
	 * Removes the selected (or all) rows from the table.
	 */
	protected void xferToLeft(XferItemEvent e) {
		// cancel any cell editing before move
		CellEditor cellEditor = this.getTable().getCellEditor();
		// Only a DefaultCellEditor is cancelled here; any other editor keeps editing.
		if ((cellEditor != null) && (cellEditor instanceof DefaultCellEditor)) {
			DefaultCellEditor dce = (DefaultCellEditor) cellEditor;
			dce.cancelCellEditing();
		}

		DefaultTableModel tm = (DefaultTableModel) this.getTable().getModel();
		int rowCount = tm.getRowCount();
		int tableSelMin, tableSelMax;

		// Select-All - if dir is 400 (all to left),
		// ignore table's selection and delete all
		if (e.getDirection() == XferItemEvent.ALL_TO_LEFT) {
			tableSelMin = 0;
			tableSelMax = rowCount - 1;
		} else {
			tableSelMin = this.getTable().getSelectionModel()
					.getMinSelectionIndex();
			tableSelMax = this.getTable().getSelectionModel()
					.getMaxSelectionIndex();
		}

		// Out-of-range indices are clamped so that an empty selection deletes nothing: max -1 and
		// min 0 give a count of 0. The same holds for "all" on an empty table.
		tableSelMax = (tableSelMax >= 0 && tableSelMax < rowCount) ? tableSelMax
				: -1;
		tableSelMin = (tableSelMin >= 0 && tableSelMin < rowCount) ? tableSelMin
				: 0;

		// note that we just keep removing the row at the start of the
		// selection, as the following rows shift up
		int deleteCount = tableSelMax - tableSelMin + 1;

		// The row at tableSelMin is removed each time because later rows shift up: selection 1 to
		// 3 removes row 1 three times.
		for (int i = 0; (i < deleteCount) && (tableSelMin != -1); i++) {
			tm.removeRow(tableSelMin);
		}

		this.repaint();
	}

	/**
	 * Without a listener both directions are ignored, including removal of rows.
	 */
	protected synchronized void processXferItemEvent(XferItemEvent e) {
		if (this._xferItemListener != null) {
			if ((e.getDirection() == XferItemEvent.ALL_TO_LEFT)
					|| (e.getDirection() == XferItemEvent.TO_LEFT)) {
				this.xferToLeft(e);
			} else if ((e.getDirection() == XferItemEvent.ALL_TO_RIGHT)
					|| (e.getDirection() == XferItemEvent.TO_RIGHT)) {
				this.xferToRight(e);
			}
		}
	}

	/**
	 * Gets the list's label
	 * 
	 * @return The label
	 */
	public JLabel getListLabel() {
		return this._lblList;
	}

	/**
	 * Gets the table's label
	 * 
	 * @return The label
	 */
	public JLabel getTableLabel() {
		return this._lblTable;
	}

	/**
	 * Gets the list
	 * 
	 * @return The list from which users select values
	 */
	public JList getList() {
		return this._lboList;
	}

	public void setListModel(ListModel listModel) {
		// A null model is ignored and the current one is kept.
		if (listModel != null) {
			// set the model and force revalidation
			this._lboList.setModel(listModel);
			this._lboList.invalidate();

			// The top-level ancestor is null until the panel is in a window; then only the list is
			// invalidated.
			Container rootContainer = this._lboList.getTopLevelAncestor();
			if (rootContainer != null)
				rootContainer.validate();

			// A non-empty model starts with its first item selected.
			if (listModel.getSize() > 0) {
				this._lboList.setSelectedIndex(0);
			}
		}
	}

	/**
	 * Gets the table
	 * 
	 * @return The table to which users add selected items
	 */
	public JTable getTable() {
		return this._tblTable;
	}

	/**
	 * Gets the button that moves the selected items to the table
	 * 
	 * @return The button
	 */
	public JButton getToRightButton() {
		return this._btnToRight;
	}

	/**
	 * Gets the button that moves all items to the table
	 * 
	 * @return The button
	 */
	public JButton getAllToRightButton() {
		return this._btnAllToRight;
	}

	/**
	 * Gets the button that removes the selected rows from the table
	 * 
	 * @return The button
	 */
	public JButton getToLeftButton() {
		return this._btnToLeft;
	}

	/**
	 * Gets the button that removes all rows from the table
	 * 
	 * @return The button
	 */
	public JButton getAllToLeftButton() {
		return this._btnAllToLeft;
	}

	/**
	 * Gets the button used to move an item up one
	 * 
	 * @return The button
	 */
	public JButton getMoveUpButton() {
		return this._btnMoveUp;
	}

	/**
	 * Gets the button used to move an item down one
	 * 
	 * @return The button
	 */
	public JButton getMoveDownButton() {
		return this._btnMoveDown;
	}

	/**
	 * Gets the combo box of the panel
	 * 
	 * @return The combobox
	 */
	public JComboBox getTableComboBox() {
		return this._cboTable;
	}

	public void ancestorAdded(AncestorEvent evt) {
	}

	public void ancestorMoved(AncestorEvent evt) {
	}

	/**
	 * Ensure table cell editing is stopped when the panel is removed from its
	 * ancestor.
	 */
	public void ancestorRemoved(AncestorEvent evt) {
		// Stopping, unlike the cancel used before moves, tries to keep the edited value in the
		// model.
		CellEditor cellEditor = this._tblTable.getCellEditor();
		if (cellEditor != null)
			cellEditor.stopCellEditing();
	}

	/**
	 * Commit any uncommitted changes in JTable. Any uncommitted changes in JTable
	 * will cause problems if move off of page before the changes have been
	 * committed.
	 */
	public void commitChanges() {
		// As in ancestorRemoved, the edited value is saved, not discarded.
		CellEditor cellEditor = this._tblTable.getCellEditor();
		if (cellEditor != null)
			cellEditor.stopCellEditing();
	}

	/**
	 * Inner class to handle user interaction.
	 */
	public class L2TPActionListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			Object evtsource = e.getSource();
			if (evtsource == ListToTablePanel.this._btnMoveUp) {
				moveTableSelection(true);
			} else if (evtsource == ListToTablePanel.this._btnMoveDown) {
				moveTableSelection(false);
			} else if (evtsource == ListToTablePanel.this._btnAllToLeft) {
				// The event source is this listener, not the button or the panel.
				XferItemEvent xie = new XferItemEvent(this, XferItemEvent.ALL_TO_LEFT);
				processXferItemEvent(xie);
			} else if (evtsource == ListToTablePanel.this._btnToLeft) {
				XferItemEvent xie = new XferItemEvent(this, XferItemEvent.TO_LEFT);
				processXferItemEvent(xie);
			} else if (evtsource == ListToTablePanel.this._btnAllToRight) {
				XferItemEvent xie = new XferItemEvent(this, XferItemEvent.ALL_TO_RIGHT);
				processXferItemEvent(xie);
			} else if (evtsource == ListToTablePanel.this._btnToRight) {
				XferItemEvent xie = new XferItemEvent(this, XferItemEvent.TO_RIGHT);
				processXferItemEvent(xie);
			}
		}
	}
}
