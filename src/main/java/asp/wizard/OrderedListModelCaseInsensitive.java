package asp.wizard;

import asp.netobjects.nfx.ui.OrderedListModel;

/**
 * An OrderedListModel that orders its items without regard to case.
 */
public class OrderedListModelCaseInsensitive extends OrderedListModel {
    protected int compare(Object o1, Object o2) {
        // Compares the toString forms, so "beta" sorts before "Gamma".
        return o1.toString().compareToIgnoreCase(o2.toString());
    }
}
