package asp.wizard;

import asp.netobjects.nfx.ui.OrderedListModel;
import asp.util.ResourceUtil;
import asp.wizard.util.UiUtil;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.ListModel;
import javax.swing.table.TableModel;

import java.util.Vector;

public class WizardViewSubDbQuerySort extends WizardViewAbstract {

    private static WizardViewAbstract _instance = null;

    private WVPanelDbQuerySort _mainPanel;
    private SubDBQueryData _Data;
    private boolean _updatingTableComboBox = false;
    private Vector _directions;

static Class wvPanelDbQuerySortClass = null;

/**
 * Lazily creates one shared view; every later call returns that same instance.
 */
public static WizardViewAbstract getInstance() {
    if (_instance == null) {
        _instance = new WizardViewSubDbQuerySort();
    }
    return _instance;
} /**
 * Create the main panel.
 */
protected void createMainPanel() {
    _mainPanel = new WVPanelDbQuerySort();

    initListeners();

    // Fill the direction cbo
    _directions = getDirections();
    // Only the first two parsed entries are offered, so the resource string must hold at least
    // two. Entry 0 is also the default direction for new sort rows.
    _mainPanel._cboDirection.addItem(_directions.elementAt(0));
    _mainPanel._cboDirection.addItem(_directions.elementAt(1));

  }
//----------------------------------------------------------------------------
  public Vector getDirections() {
                 // The resource string is split into a Vector by UiUtil.strToVector.
                 String Options = ResourceUtil.getResourceString(ResourceUtil.RESBASE_ASPWIZ, WVPanelDbQuerySort.class, "option.headerdirection");

                 return UiUtil.strToVector(Options);
  }
//----------------------------------------------------------------------------
private void handleFillRow(Object listItem, Vector rowToFill) {

 //	Add "selected table."key -- e.g., products.ProductId
 	String value = getSelectedTable() + "." + listItem.toString();
 	// add only if key value not already existing in selected model
 	if (!UiUtil.valueExistsInTableModel(0, _mainPanel._tbmSortKey, value)) {
 		rowToFill.addElement(value);
 		rowToFill.addElement(_directions.elementAt(0));
 	}
}

protected void initListeners() {
    ListToTablePanel l2tSort = _mainPanel._l2tPickSortKey;
    // listen to the Table combo
    // update the tblfields
    l2tSort.getTableComboBox().addItemListener(new java.awt.event.ItemListener() {
        public void itemStateChanged(java.awt.event.ItemEvent e) {
            // The flag is true while setTableComboBoxModel refills the combo, so the refill itself
            // does not trigger a field-list reload.
            if (!_updatingTableComboBox) {
                WizardModelSubDbQuerySort model = (WizardModelSubDbQuerySort) getModel();
                model.updateFieldList();
            }
        }
    });

    // handle the process of adding the "lefthand" key field name,
    // prefixed with the "righthand" table name
    try {
      // addXferItemListener can throw TooManyListenersException. Then the error is only printed
      // and moved items get no filled row from this view.
      l2tSort.addXferItemListener(new XferItemListener() {
          public void fillRow(Object listItem, Vector rowToFill) {
            handleFillRow(listItem, rowToFill);
          }
      });
    } catch (java.util.TooManyListenersException e) {
      System.err.println(e.getMessage());
    }

}

public WVPanelBase getMainPanel() {
    return _mainPanel;
}

public JComboBox getTableCombo() {
    return _mainPanel._l2tPickSortKey.getTableComboBox();
}
/* Only the table/query name is reported
 * in data exchanges between the view, model, listeners,
 * etc.
 */
public String getSelectedTable() {
    // Requires a selected item; with none, toString on null throws NullPointerException.
    return getTableCombo().getSelectedItem().toString();
}

public TableModel getSorts() {
    return _mainPanel._l2tPickSortKey.getTable().getModel();
}

public void setFieldListModel(ListModel lm) {
    _mainPanel._l2tPickSortKey.setListModel(lm);
}

public void setTableComboBoxModel(OrderedListModel comboModel) {
    // this pesudo-flag is kluge to keep the the listener on
    // the underlying table combo from blowing the model in the called method
    _updatingTableComboBox = true;
    JComboBox comboBox = getTableCombo();
    try {
        // populate from the model and then select the first
        // record, if we have it
        UiUtil.populateCombo(comboBox, comboModel);
        // comboModel must actually be a DefaultListModel, or this cast throws ClassCastException.
        if (((DefaultListModel)comboModel).getSize() > 0) {
            comboBox.setSelectedIndex(0);
        }
    } finally {
        _updatingTableComboBox = false;
    }
  }
public void commit() {
  _mainPanel._l2tPickSortKey.commitChanges();
}
}
