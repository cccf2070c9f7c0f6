/*
 * Polls every window each 50 ms on a daemon thread. For any showing JDialog that holds a
 * JOptionPane, it records the pane's message as a string and disposes the dialog on the event
 * thread. The loop ends after close() sets the flag.
 */
package asp.wizard;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Closes the message dialogs the wizard shows (they are modal and block the calling
 * thread) from a thread of its own, and keeps their messages.
 */
public class DialogCloser implements AutoCloseable {
  /**
   * The polling thread writes this list while the test thread reads it, so it must be a
   * thread-safe list.
   */
  public final List<String> messages = new CopyOnWriteArrayList<String>();
  /**
   * volatile so that the false written by close() on another thread reaches the loop.
   */
  private volatile boolean _running = true;
  private final Thread _thread = new Thread(this::run, "dialog-closer");

  public DialogCloser() {
    _thread.setDaemon(true);
    _thread.start();
  }

  private void run() {
    while (_running) {
      for (Window w : Window.getWindows()) {
        JOptionPane pane = w instanceof JDialog && w.isShowing() ? findPane(w) : null;
        if (pane != null) {
          messages.add(String.valueOf(pane.getMessage()));
          SwingUtilities.invokeLater(w::dispose);
        }
      }
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  /**
   * Searches depth-first and returns the first pane found, or null if there is none.
   */
  private static JOptionPane findPane(Container c) {
    for (Component child : c.getComponents()) {
      if (child instanceof JOptionPane) {
        return (JOptionPane) child;
      }
      if (child instanceof Container) {
        JOptionPane pane = findPane((Container) child);
        if (pane != null) {
          return pane;
        }
      }
    }
    return null;
  }

  public void close() {
    _running = false;
  }
}
