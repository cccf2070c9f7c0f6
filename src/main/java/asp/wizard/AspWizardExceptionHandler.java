/*
 * Shows exceptions and messages to the user in JOptionPane dialogs. The titles for each message
 * type are read once from AspWizard's resource bundle into a static table. handleException chooses
 * the title from the exception's class but always shows an error dialog; the static showMessage
 * methods use whatever type the caller passes. All paths share showMessageDialog, which supplies a
 * temporary owner frame when no parent is given.
 */
package asp.wizard;

import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.util.ExternalError;
import asp.util.ResourceUtil;
import asp.wizard.util.UiUtil;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Hashtable;

/**
 * handles exceptions for AspWizard<BR>
 *   typically, you would want to display the message to the user
 *   such as by a dialog.
 */
public class AspWizardExceptionHandler implements ExceptionHandler {
  /** special type for unrecoverable internal errors */
  public static final int INTERNAL_ERROR_MESSAGE=-2;
  // from JOptionPane (public static fields)
  //   int ERROR_MESSAGE
  //   int INFORMATION_MESSAGE
  //   int WARNING_MESSAGE
  //   int QUESTION_MESSAGE
  //   int PLAIN_MESSAGE

  private static Hashtable _msgTypeToTitle;
  private Container _parent;

  static {
    // Runs once when the class loads; getResourceString turns an EResourceUtil into an empty
    // title, but a MissingResourceException from ResourceBundle is not caught and escapes the
    // static initializer.
    String resBase = ResourceUtil.RESBASE_ASPWIZ;
    Class ownerClass=AspWizard.class;

    // initialize message type to title dictionary
    _msgTypeToTitle = new Hashtable();
    _msgTypeToTitle.put(new Integer(INTERNAL_ERROR_MESSAGE),
                        ResourceUtil.getResourceString(resBase,ownerClass,"exceptionhandler.title.internalerror"));
    _msgTypeToTitle.put(new Integer(JOptionPane.ERROR_MESSAGE),
                        ResourceUtil.getResourceString(resBase,ownerClass,"exceptionhandler.title.error"));
    _msgTypeToTitle.put(new Integer(JOptionPane.INFORMATION_MESSAGE),
                        ResourceUtil.getResourceString(resBase,ownerClass,"exceptionhandler.title.information"));
    _msgTypeToTitle.put(new Integer(JOptionPane.WARNING_MESSAGE),
                        ResourceUtil.getResourceString(resBase,ownerClass,"exceptionhandler.title.warning"));
    _msgTypeToTitle.put(new Integer(JOptionPane.QUESTION_MESSAGE),
                        ResourceUtil.getResourceString(resBase,ownerClass,"exceptionhandler.title.question"));
    _msgTypeToTitle.put(new Integer(JOptionPane.PLAIN_MESSAGE),
                        ResourceUtil.getResourceString(resBase,ownerClass,"exceptionhandler.title.plainmessage"));
  }

  /**
   * @param parent window that will be the parent of the message
            Dialog if necessary
   */
  public AspWizardExceptionHandler(Container parent) {
    _parent = parent;
  }

  /**
   * handles the exception
   * @param _t Throwable caught
   */
  public void handleException(Throwable _t) {
    Throwable t=_t;
    String title="",message = UiUtil.formatDialogText(t.getMessage());
    // ExternalError gets the error title, InternalError gets the internal-error title, and any
    // other Throwable keeps the empty title.
    if (t instanceof ExternalError)
      title = getTitle(JOptionPane.ERROR_MESSAGE);
    if (t instanceof asp.netobjects.nfx.util.InternalError)
      title = getTitle(INTERNAL_ERROR_MESSAGE);
    showMessageDialog(_parent, message, title,JOptionPane.ERROR_MESSAGE);
  }

  /**
   * A type with no entry in the table, for example a caller-defined constant other than the six
   * loaded ones, gives an empty title instead of null.
   */
  private static String getTitle(int messageType) {
    Object o = new Integer(messageType);
    String title = (String)_msgTypeToTitle.get(o);
    if (title == null)
      title = "";
    return title;
  }

  public static void showMessage(int messageType, String messageText) {
    String message = UiUtil.formatDialogText(messageText);

    showMessageDialog(null,message,getTitle(messageType),messageType);
  }

  public static void showMessage(int messageType, String messageText, Component parent) {
    String message = UiUtil.formatDialogText(messageText);

    showMessageDialog(parent,message,getTitle(messageType),messageType);
  }

  /**
   * With a null parent, a temporary JFrame owns the dialog and is disposed afterwards. The dialog
   * from JOptionPane.createDialog is modal, so show blocks until the user closes it.
   */
  private static void showMessageDialog(Component parent, String message, String title, int messageType) {
    JOptionPane pane = new JOptionPane(message,messageType,JOptionPane.DEFAULT_OPTION);
    JFrame frame = (parent==null? new JFrame() : null);
    JDialog dlg = pane.createDialog((parent==null? (Component)frame : parent), title);
    Dimension size = dlg.getSize();
    // The dialog is widened by 5 pixels beyond its computed size before it is shown.
    size.width += 5;
    dlg.setSize(size);
    dlg.show();
    dlg.dispose();
    if (frame != null)
      frame.dispose();
  }
}
