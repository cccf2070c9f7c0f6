/*
 * A checked exception that carries only a message string.
 */
package asp.wizard.def;

public class EDefAbstract extends Exception {
  public EDefAbstract(String msg) {
    super(msg);   
  }
}
