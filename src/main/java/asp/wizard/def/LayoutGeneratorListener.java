/*
 * Receives four layout-generation callbacks, each passed a LayoutGeneratorEvent describing the
 * step.
 */
package asp.wizard.def;

public interface LayoutGeneratorListener {
 	void genStarted( LayoutGeneratorEvent e );
	void genEnded( LayoutGeneratorEvent e );
	void genObjectStarted( LayoutGeneratorEvent e );
	void genObjectEnded( LayoutGeneratorEvent e );
}
