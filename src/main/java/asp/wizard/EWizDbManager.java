package asp.wizard;

/**
 * Wizard DB Manager Exception class<BR>
 * specifies internal errors that occur in the WizDbManager class
 */
public class EWizDbManager extends Exception {
  /**
   * Checked exception; the handler gives it an empty title.
   */
  public EWizDbManager(String errorMsg) {
    super(errorMsg);
  }
}
