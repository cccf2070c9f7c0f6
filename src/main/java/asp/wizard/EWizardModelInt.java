package asp.wizard;

/**
 * Internal WizardModel Exception class<BR>
 * specifies internal operational errors that occur despite user input
 */
public class EWizardModelInt extends asp.netobjects.nfx.util.InternalError {
  /**
   * As an InternalError, the handler shows this with the internal-error title.
   */
  public EWizardModelInt(String errorMsg) {
    super(errorMsg);
  }
}
