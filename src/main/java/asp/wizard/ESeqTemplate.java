package asp.wizard;

/**
 * Sequential Template Exception class<BR>
 * specifies internal errors that occur in the SeqTemplate class
 */
public class ESeqTemplate extends Exception {
  /**
   * Checked exception; the handler gives it an empty title.
   */
  public ESeqTemplate(String errorMsg) {
    super(errorMsg);
  }
}
