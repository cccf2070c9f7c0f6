package asp.wizard;

import asp.wizard.util.UiUtil;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * The ProgressStatus dialog. It shows the progress status while a process is
 * in progress.
 * <p>
 * The progress information is made up of a progress bar and a status line.
 */
public class ProgressStatus extends JDialog {
	// =====================
	// Constants
	// =====================

	/** Min value for the progressbar **/
	public static final int PROGRESSBAR_MIN = 0;

	/** Max value for the progressbar **/
	public static final int PROGRESSBAR_MAX = 100;

	private static final int WIDTH = 400;

	private static final int HEIGHT = 100;

	// =====================
	// Instance members
	// =====================

	/**
	 * Status window reference
	 */
	private static ProgressStatus _instance;

	/**
	 * The status field, a JLabel control
	 */
	private JLabel _txfStatus;

	/**
	 * The Progress bar, JProgressBar control
	 */
	private JProgressBar _pgbProgress;

	// =======================
	// Methods
	// =======================

	/**
	 * Obtain the instance of this Status information window
	 * 
	 * @return A ProgressStatus instance
	 */
	public static ProgressStatus getInstance() {
		// One dialog is shared; it is created on first use and built again after dispose.
		if (_instance == null)
			_instance = new ProgressStatus();

		return _instance;
	}

	/**
	 * private constructor
	 */
	private ProgressStatus() {
		// inits GUI components
		this.initComponents();

		// layout
		this.initLayout();
	}

	/**
	 * Disposes the dialog. Clears the reference to underlying instance.
	 */
	public void dispose() {
		// Clearing only when this is the shared dialog makes the next getInstance build a fresh
		// one instead of returning a disposed dialog.
		if (this == _instance)
			_instance = null;

		super.dispose();
	}

	/**
	 * Inits the GUI components.
	 */
	private void initComponents() {

		// status information
		this._txfStatus = new JLabel();

		this._txfStatus.setBorder(BorderFactory.createEmptyBorder());

		this._txfStatus.setBackground(UIManager.getColor("Control"));

		// progress bar
		this._pgbProgress = new JProgressBar();
		this._pgbProgress.setMinimum(PROGRESSBAR_MIN);
		this._pgbProgress.setMaximum(PROGRESSBAR_MAX);
		this._pgbProgress.setValue(PROGRESSBAR_MIN);
	}

	/**
	 * Lays out and adds the GUI components.
	 */
	private void initLayout() {
		// adds the layout to the dialog
		Container c = this.getContentPane();

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		c.setLayout(gbl);

		UiUtil.addComponent(c, this._pgbProgress, gbl, gbc, 0, 0, 1, 1, 1.0f, 0.0f,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 20,
				5, 0, 5);

		// Only the status row takes spare height; the bar keeps its own height.
		UiUtil.addComponent(c, this._txfStatus, gbl, gbc, 0, 1, 1, 1, 1.0f, 1.0f,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 10,
				5, 10, 5);

		this.setSize(WIDTH, HEIGHT);
		UiUtil.centerComponentInScreen(this);
	}

	/**
	 * Resets the status progress
	 */
	public void reset() {
		this._txfStatus.setText("");
		this._pgbProgress.setValue(0);
	}

	/**
	 * Sets the progress value
	 * 
	 * @param value
	 *            The value
	 */
	public void setValue(int value) {
		// Clamped to 0..100: -5 shows as 0, 150 as 100.
		if (value < PROGRESSBAR_MIN)
			value = PROGRESSBAR_MIN;
		else if (value >= (PROGRESSBAR_MAX))
			value = PROGRESSBAR_MAX;

		this._pgbProgress.setValue(value);
		// Yields so other threads can run between progress updates.
		Thread.yield();
	}

	/**
	 * Sets the status text
	 * 
	 * @param newText
	 *            The new status text
	 */
	public void setText(String newText) {
		newText = (newText == null) ? "" : newText;
		this._txfStatus.setText(newText);
		this._txfStatus.invalidate();
		// Laid out again so the label's size follows the new text; the label always has a parent
		// once the layout is built.
		this._txfStatus.getParent().validate();

		Thread.yield();
	}
}
