/*
 * Manages a criteria table for building query conditions. The view is created once and shared
 * through getInstance. createMainPanel builds the panel and wires its Add and Delete buttons to
 * addRow and deleteRow, and both of those first discard any in-progress cell edit before changing
 * the table model. Callers fill the prefix, operator and suffix combos from vectors, read the
 * criteria through getWhereData, and call commit to save a pending edit before reading them.
 */
package asp.wizard;

import asp.wizard.util.UiUtil;

import javax.swing.CellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class WizardViewSubDbQueryWhere extends WizardViewAbstract
{
    /**
     * Shared instance handed out by getInstance; it is created on the first call and every later
     * call returns the same object.
     */
    private static WizardViewAbstract _instance = null;
    private WVPanelDbQueryWhere _mainPanel;

    public WizardViewSubDbQueryWhere()
    {
    }
    /**
     * Appends an empty criteria row of five null cells; cancelling the editor first drops a
     * half-typed value rather than letting it be written back while the model changes.
     */
    protected void addRow()
    {
        cancelTableCellEditing();
        Vector tableRow = new Vector();
        tableRow.setSize(5);
        _mainPanel._tbmCriteria.addRow(tableRow);
    }

    /**
     * Removes the selected criteria rows but never empties the table, then moves the selection to
     * the row just above the first removed one.
     */
    protected void deleteRow()
    {
        cancelTableCellEditing();
        DefaultTableModel tableModel = _mainPanel._tbmCriteria;
        JTable table = _mainPanel._tblCriteria;
        int[] selRows = table.getSelectedRows();
        int delRowCount = selRows.length;
        boolean delAll = (delRowCount == table.getRowCount());

        // Each removal shifts later rows up by one, so the i-th selected index (ascending, as
        // JTable returns them) is reduced by i; e.g. selecting rows 2 and 4 removes row 2 and then
        // row 3, which held the old row 4.
        for (int i = 0; i < delRowCount; i++)
        {
            // When every row is selected, the last one is cleared cell by cell instead of removed
            // so one blank row stays; with three rows all selected, index 0 is removed twice and
            // the remaining row 0 is cleared.
            if (i == delRowCount - 1 && delAll)
            {
                // We are deleting ALL rows leaving one blank row
                for (int j = 0; j < tableModel.getColumnCount(); j++)
                {
                    tableModel.setValueAt(null, selRows[i] - i, j);
                }
            }
            else
            {
                tableModel.removeRow(selRows[i] - i);
            }
        }
        // The target row always exists afterwards: rows above the first deleted one are untouched,
        // and when row 0 was selected at least one row remains, since a full delete keeps a blank
        // row.
        if (delRowCount > 0)
        {
            ((Component)table).repaint();
            // select the row before the first deleted one
            int newSel = Math.max(selRows[0] - 1, 0);
            table.setRowSelectionInterval(newSel, newSel);
        }
    }

    /**
     * Returns the live model behind the criteria table, not a copy, so changes made through it
     * appear in the table.
     */
    public DefaultTableModel getWhereData()
    {
        return _mainPanel._tbmCriteria;
    }

    public static WizardViewAbstract getInstance()
    {
        if (_instance == null)
        {
            _instance = new WizardViewSubDbQueryWhere();
        }
        return _instance;
    }


  /**
   * Discards rather than saves the pending edit; commit is the path that keeps it.
   */
  private void cancelTableCellEditing()
  {
    CellEditor cellEditor = _mainPanel._tblCriteria.getCellEditor();
    if (cellEditor != null)  {
        cellEditor.cancelCellEditing();
    }
  }

    protected void createMainPanel()
    {
        _mainPanel = new WVPanelDbQueryWhere();
        // setup listeners
        _mainPanel._btnAdd.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                addRow();
            }
        });
        _mainPanel._btnDelete.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                deleteRow();
            }
        });

    }



    public WVPanelBase getMainPanel()
    {
        return _mainPanel;
    }

    public void setSuffixes(Vector values)
    {
        UiUtil.populateCombo(_mainPanel._cboCritSuffix, values);
    }
    public void setOperators(Vector values)
    {
        UiUtil.populateCombo(_mainPanel._cboOperator, values);
    }
    public void setPrefixes(Vector values)
    {
        UiUtil.populateCombo(_mainPanel._cboCritPrefix, values);
    }

    public JComboBox getcboLhs()
    {
        return _mainPanel._cboLhs;
    }

    public JComboBox getcboRhs()
    {
        return _mainPanel._cboRhs;
    }

    /**
     * Stops editing so the value being typed is stored in the criteria model before callers read
     * getWhereData, unlike addRow and deleteRow, which throw it away.
     */
    public void commit()
    {
    // commit any pending table cell edit
      CellEditor cellEditor = _mainPanel._tblCriteria.getCellEditor();
      if (cellEditor != null)
      {
          cellEditor.stopCellEditing();
      }

    }
}
