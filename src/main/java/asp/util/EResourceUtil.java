package asp.util;

/**
 * Exception thrown by ResourceUtil
 */
public class EResourceUtil extends Exception {
  /**
   * Package-private constructors, so only asp.util code creates this.
   */
  EResourceUtil() {}
  EResourceUtil(String s) {super(s);}
}
