package asp.wizard.util;

import asp.netobjects.nfx.ui.OrderedListModel;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Static Swing helpers for building the wizard panels, and the private constructor keeps it from
 * being instantiated.
 */
public class UiUtil
{
    private UiUtil()
    {
    }

    /**
     *  Set up the layout manager GridBagLayout, as well as the GridBagConstraints.
     *  Does nothing if gbl is not the layout of cont.
     *
     *@param  cont         add to this container
     *@param  comp         the component to add.
     *@param  gbl          GridBagLayout
     *@param  gbc          GridBagConstraints
     *@param  x            x position in the grid bag
     *@param  y            y position in the grid bag
     *@param  width        number of cells in the row.
     *@param  height       number of cells in the column.
     *@param  weightx      extra horizontal space
     *@param  weighty      extra vertical space
     */
    public static void addComponent(Container cont, Component comp, GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int width, int height, double weightx, double weighty)
    {
        // The check is by reference, so a different GridBagLayout instance, even an equal one,
        // makes the call silently add nothing and leave gbc unchanged.
        if (gbl != cont.getLayout())
        {
            return;
        }
        // GridBagLayout keeps its own copy of the constraints, so one gbc can be reused across
        // calls, but any field not set here keeps its value from the previous call.
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = width;
        gbc.gridheight = height;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        cont.add(comp, gbc);
    }

    /**
     *  Set up the layout manager GridBagLayout, as well as the GridBagConstraints.
     *
     *@param  cont         add to this container
     *@param  comp         the component to add.
     *@param  gbl          GridBagLayout
     *@param  gbc          GridBagConstraints
     *@param  x            x position in the grid bag
     *@param  y            y position in the grid bag
     *@param  width        number of cells in the row.
     *@param  height       number of cells in the column.
     *@param  weightx      extra horizontal space
     *@param  weighty      extra vertical space
     *@param  anchor       appropriate constant in GridBagConstraints
     *@param  fill         appropriate constant in GridBagConstraints
     */
    public static void addComponent(Container cont, Component comp, GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int width, int height, double weightx, double weighty, int anchor, int fill)
    {
        // Written into gbc before the layout check, so these values persist even when the
        // component is not added.
        gbc.anchor = anchor;
        gbc.fill = fill;
        addComponent(cont, comp, gbl, gbc, x, y, width, height, weightx, weighty);
    }

    /**
     *  Set up the layout manager GridBagLayout, as well as the GridBagConstraints.
     *  Call setInsets() method here.
     *
     *@param  cont         add to this container
     *@param  comp         the component to add.
     *@param  gbl          GridBagLayout
     *@param  gbc          GridBagConstraints
     *@param  x            x position in the grid bag
     *@param  y            y position in the grid bag
     *@param  width        number of cells in the row.
     *@param  height       number of cells in the column.
     *@param  weightx      extra horizontal space
     *@param  weighty      extra vertical space
     *@param  anchor       appropriate constant in GridBagConstraints
     *@param  fill         appropriate constant in GridBagConstraints
     *@param  insettop     positive margin between the component and the top edge of its display area.
     *@param  insetleft    positive margin between the component and the left edge of its display area.
     *@param  insetbottom  positive margin between the component and the bottom edge of its display area.
     *@param  insetright   positive margin between the component and the right edge of its display area.
     */
    public static void addComponent(Container cont, Component comp, GridBagLayout gbl, GridBagConstraints gbc, int x, int y, int width, int height, double weightx, double weighty, int anchor, int fill, int insettop, int insetleft, int insetbottom, int insetright)
    {
        // Changes the Insets object held by gbc in place, so the margins carry over to later calls
        // that share this gbc.
        setInsets(gbc.insets, insettop, insetleft, insetbottom, insetright);
        addComponent(cont, comp, gbl, gbc, x, y, width, height, weightx, weighty, anchor, fill);
    }

    /**
     *  Set up the insets for the GridBagConstraints component
     *
     *@param  i        GridBagConstraints.insets field
     *@param  top      top margin
     *@param  left     left margin
     *@param  bottom   bottom margin
     *@param  right    right margin
     */
    public static final void setInsets(Insets i, int top, int left, int bottom, int right)
    {
        i.top = top;
        i.left = left;
        i.bottom = bottom;
        i.right = right;
    }

    /**
     *  Setup a label's parameters
     *
     *@param  l     the label to set up
     *@param  comp  associated Component. If null, it is ignored.
     *@return       just passes on the JLabel passed in.
     */
    public static final JLabel setupLabel(JLabel l, Component comp)
    {
        l.setFont(new Font("Dialog", Font.BOLD, 11));
        l.setForeground(new Color(102, 102, 153));
        if (comp != null)
        {
            l.setLabelFor(comp);
        }
        return l;
    }

    /**
     *  Setup a text area to look/behave as a multi-line label.<br>
     *  Don't forget to wrap this in a TitledBorder prior to adding it to the container<br>
     *  e.g. TitledBorder myTB = new TitledBorder("My Description");<br>
     *  addComponent(myScrollPane (after setupTextAreaAsMultilineLabel()) ,gbl, gbc, 0,0,GridBagConstraints.REMAINDER,GridBagConstraints.REMAINDER,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH);<br>
     *  myScrollPane.setBorder(myTB);
     *
     *@param  txa       JTextArea
     *@param  bgcolor   Background Color
     *@param  columns   # of columns wide to make the JTextArea
     *@param  text      Text to display
     *@return           The JScrollPane in which the JTextArea has been placed
     */
    public static final JScrollPane setupTextAreaAsMultilineLabel(JTextArea txa, Color bgcolor, int columns, String text)
    {
        txa.setLineWrap(true);
        txa.setWrapStyleWord(true);
        txa.setText(text);
        txa.setColumns(columns);
        txa.setEditable(false);
        txa.setBorder(BorderFactory.createEmptyBorder());
        txa.setBackground(bgcolor);
        txa.setFont(new Font("Dialog", Font.PLAIN, 11));
        // no vertical and no horizontal scrollbar
        JScrollPane scp = new JScrollPane(txa, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scp.setBorder(BorderFactory.createEmptyBorder());
        return scp;
    }

    /**
     *  add items to a combo box from a vector of elements
     *
     *@param  items     active list of objects
     *@param  comboBox  combobox to present the user
     */
    public static void addItemToComboBox(Vector items, JComboBox comboBox)
    {
        // A null argument makes this a no-op, and existing combo items are kept because new ones
        // are appended after them.
        if (items == null || comboBox == null)
        {
            return;
        }
        Enumeration e = items.elements();
        while (e.hasMoreElements())
        {
            comboBox.addItem(e.nextElement());
        }
    }

    /**
     *  this will create an array of columnClass[] from the specified column of the
     *  tableModel
     *
     *@param  colIndex     Index of Column from which to create the array
     *@param  tableModel   TableModel
     *@param  columnClass  Class type of the column
     *@return              the array. It will be null if a problem occurred or if it is empty.
     */
    public static Object[] getColumnArrayFromTableModel(int colIndex, TableModel tableModel, Class columnClass)
    {
        Object[] result = null;
        if (columnClass == null)
        {
            // With no class given, the result is a plain Object[].
            columnClass = Object.class;
        }
        // An invalid column index and an empty table both return null, never a zero-length array.
        if (tableModel == null || colIndex < 0 || colIndex >= tableModel.getColumnCount())
        {
            return result;
        }
        int rowCount = tableModel.getRowCount();
        if (rowCount > 0)
        {
            Object[] aColumn = null;
            try
            {
                // A primitive class such as int.class yields a primitive array, so the cast fails,
                // the error is printed and the method returns null.
                aColumn = (Object[])Array.newInstance(columnClass, rowCount);
            }
            catch (Exception e)
            {
                System.err.println("UiUtil.getColumnArrayFromTableModel(): " + e.getMessage());
            }
            if (aColumn != null)
            {
                for (int r = 0; r < rowCount; r++)
                {
                    // Each cell must be assignable to columnClass, otherwise an
                    // ArrayStoreException propagates to the caller.
                    aColumn[r] = tableModel.getValueAt(r, colIndex);
                }
                result = aColumn;
            }
        }
        return result;
    }

    /**
     *  resizes the table model to the length of the array and fills the given
     *  column with the array's values.
     *
     *@param  colIndex     int
     *@param  tableModel   DefaultTableModel
     *@param  array        Object[]
     */
    public static void setTableModelFromColumnArray(int colIndex, DefaultTableModel tableModel, Object[] array)
    {
        if (tableModel == null || array == null)
        {
            return;
        }
        int colCount = tableModel.getColumnCount();
        if (colIndex < 0 || colIndex >= colCount)
        {
            return;
        }
        int rowCount = Array.getLength(array);
        // Extra rows are dropped and added rows start with null in every column, so afterwards
        // only colIndex holds the array's values.
        tableModel.setNumRows(rowCount);
        for (int r = 0; r < rowCount; r++)
        {
            tableModel.setValueAt(array[r], r, colIndex);
        }
    }

    /**
     *  checks to see if the value passed in exists in the tablemodel. It returns a boolean.
     *
     *@param  colIndex     int for column in which to look into.
     *@param  tableModel   DefaultTableModel object.
     *@param  value        String Object value to compare against
     *@return              true or false
     */
    public static boolean valueExistsInTableModel(int colIndex, DefaultTableModel tableModel, String value)
    {
        if (tableModel == null || value == null)
        {
            return false;
        }
        // colIndex is not range-checked here, and cells are matched through toString() with an
        // exact, case-sensitive comparison.
        for (int i = 0; i < tableModel.getRowCount(); i++)
        {
            if (tableModel.getValueAt(i, colIndex) != null && value.compareTo(tableModel.getValueAt(i, colIndex).toString()) == 0)
            {
                return true;
            }
        }
        return false;
    }

    /**
     *  check for existance of a value within a DefaultListModel object.
     *
     *@param  listModel  listModel to search
     *@param  value      Value to search for
     *@return            true or false.
     */
    public static boolean valueExistsInListModel(DefaultListModel listModel, String value)
    {
        if (listModel == null || value == null)
        {
            return false;
        }
        for (int i = 0; i < listModel.size(); i++)
        {
            // Every element must be a non-null String, because the cast or compareTo fails
            // otherwise.
            if (value.compareTo((String)listModel.elementAt(i)) == 0)
            {
                return true;
            }
        }
        return false;
    }

    /**
     *  Format the text in a dialog by inserting a line break at the first space
     *  found at least 60 characters after the start of the current line.
     *
     *@param  text  the text paragraph.
     *@return       returns the text paragraph formatted.
     */
    public static String formatDialogText(String text)
    {
        // Example with 150 characters and spaces at 65 and 130: the lines are 0-65 and 65-130,
        // each followed by "\n", then 130-150 with no break. Each later line starts with the space
        // it was split at.
        int startLoc = 0;
        int endLoc = 0;
        int width = 60;
        String result = "";
        if (text != null)
        {
            int totalLength = text.length();
            String lineBreak = "\n";
            while (endLoc < totalLength)
            {
                // The search always starts past startLoc, so endLoc strictly increases and the
                // loop ends. A null or empty text gives "".
                endLoc = text.indexOf(" ", width + startLoc);
                if (endLoc == -1)
                {
                    endLoc = totalLength;
                    lineBreak = "";
                }
                result += text.substring(startLoc, endLoc) + lineBreak;
                startLoc = endLoc;
            }
            return result;
        }
        return result;
    }

    /**
     *  iterates thru a ListModel searching for the
     *  string value; if not found, then it returns -1.
     *
     *@param  lm     ListModel
     *@param  value  a String to check
     *@return        either -1 if not found or the index if found
     */
    public static int getListModelIndexByString(ListModel lm, String value)
    {
        int result = -1;
        if (lm == null || value == null)
        {
            return result;
        }
        int size = lm.getSize();
        // Stops at the first match. Elements must be non-null because toString() is called on each
        // one.
        for (int i = 0; (i < size) && (result == -1); i++)
        {
            Object obj = lm.getElementAt(i);
            if (value.equals(obj.toString()))
            {
                result = i;
            }
        }
        return result;
    }

    /**
     *  converts a String concatenated with the
     *  pipe (|) as a delimiter. It then will return a Vector object to the calling
     *  method.
     *
     *@param  text  this is the String information to convert to a Vector object
     *@return       the Vector
     */
    public static Vector strToVector(String text)
    {
        // Empty fields are kept: "a||b" gives [a, "", b], and "" gives [""]. The result is never
        // empty, and a null text throws.
        Vector result = new Vector();
        int startLoc = 0;
        int endLoc = text.indexOf("|", startLoc);
        while (endLoc != -1)
        {
            result.addElement(text.substring(startLoc, endLoc));
            startLoc = endLoc + 1;
            endLoc = text.indexOf("|", startLoc);
        }
        result.addElement(text.substring(startLoc, text.length()));
        return result;
    }

    /**
     *  this will center a component smack dab in the middle of the screen. Pass in a component to center
     *
     *@param  comp  Component to center (dialog, Frame, etc.)
     */
    public static void centerComponentInScreen(Component comp)
    {
        Dimension currSize = comp.getSize();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The component must already have its size, for example after pack(); otherwise its
        // top-left corner lands at the screen centre. Integer division can shift it by a pixel.
        comp.setLocation(screenSize.width / 2 - (currSize.width / 2), screenSize.height / 2 - (currSize.height / 2));
    }

    /**
     *  simply clears the combobox and fills it up with the values of the vector.
     *
     *@param  combo  JComboBox to fill
     *@param  list   Vector of String values
     */
    public static void populateCombo(JComboBox combo, Vector list)
    {
        // Every element must be a String, because the cast fails otherwise.
        Enumeration values = list.elements();
        combo.removeAllItems();
        while (values.hasMoreElements())
        {
            combo.addItem((String)values.nextElement());
        }
    }

    /**
     *  clears the combo box and populates it with the values of the list model.
     *
     *@param  combo  JComboBox to fill
     *@param  list   OrderedListModel
     */
    public static void populateCombo(JComboBox combo, OrderedListModel list)
    {
        // The list must be a DefaultListModel at runtime, otherwise the cast throws
        // ClassCastException.
        Enumeration values = ((DefaultListModel)list).elements();
        combo.removeAllItems();
        while (values.hasMoreElements())
        {
            combo.addItem((String)values.nextElement());
        }
    }

    /**
     *  compare a table to a list for a corresponding set of values. if it doesn't exist in the
     *  list, then remove the entire row from the table.
     *
     *@param  theDTM           DefaultTableModel to compare against
     *@param  theDLM           List to look in and validate the table against
     *@param  columnToCompare  index of the table column.
     */
    public static void validateTableAgainstList(DefaultTableModel theDTM, DefaultListModel theDLM, int columnToCompare)
    {
        int rc = theDTM.getRowCount();
        if (rc > 0)
        {
            // Walking backwards means removeRow(i) only shifts rows that have already been
            // checked.
            for (int i = rc - 1; i >= 0; i--)
            {
                boolean bSaveRow = false;
                for (int j = 0; j < theDLM.getSize(); j++)
                {
                    String lmElement = (String)theDLM.getElementAt(j);
                    // Cells in columnToCompare and list elements must be non-null Strings, because
                    // the casts or compareTo throw otherwise.
                    String tmValue = (String)theDTM.getValueAt(i, columnToCompare);
                    if (lmElement.compareTo(tmValue) == 0)
                    {
                        bSaveRow = true;
                    }
                }
                if (!bSaveRow)
                {
                    theDTM.removeRow(i);
                }
            }
        }
    }
    // check on successful LAF change.  If not, don't reset the LAF.
    private static boolean _lafSetupSuccess = false;
    /**
     * Holds the look and feel from the most recent lafSetup() call. Calling lafSetup() twice
     * without lafRestore() in between overwrites it with the native one, so the first look and
     * feel cannot be restored.
     */
    private static String _lafOrigName = null;

    /**
     *  changes look and feel. Use this method to force the application's component to
     *  take on the look and feel of the native platform.
     */
    public static void lafSetup()
    {
        // Cleared first, so if the change fails lafRestore() does nothing.
        _lafSetupSuccess = false;
        try
        {
            _lafOrigName = UIManager.getLookAndFeel().getClass().getName();
            // Only components created or refreshed after this call take on the new look and feel.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            _lafSetupSuccess = true;
        }
        catch (Exception e)
        {
        }
    }

    /**
     *  resets look and feel. Use this method to restore the look and feel that was
     *  in effect before lafSetup().
     */
    public static void lafRestore()
    {
        if (_lafSetupSuccess)
        {
            try
            {
                UIManager.setLookAndFeel(_lafOrigName);
                // The flag is cleared only on success, so a failed restore can be tried again.
                _lafSetupSuccess = false;
            }
            catch (Exception e)
            {
                System.err.println(e.getMessage());
            }
        }
    }
}
