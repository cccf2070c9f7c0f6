package asp.wizard;

import asp.netobjects.nfx.util.ExternalError;

/**
 * External WizardModel Exception class<BR>
 * specifies operational errors that occur as a result of user input
 */
public class EWizardModelExt extends ExternalError {
  /**
   * As an ExternalError, the handler shows this with the error title.
   */
  public EWizardModelExt(String errorMsg) {
    super(errorMsg);
  }
}
