/*
 * Hosts a wizard as a dialog: pages are cards in a CardLayout panel, and a right-aligned row of
 * Cancel, Back, Next and Finish buttons sits below them. Every button click goes through
 * actionPerformed, which calls the matching Wizard method. Finish, Cancel and closing the window
 * each set the wizard's ok flag, destroy the wizard and dispose the dialog. Callers add named
 * pages with addPageView, call initialize to show the first one, switch pages with showPageView
 * and switch buttons on or off with the enable methods.
 */
package asp.netobjects.nfx.wizard;

import asp.netobjects.nfx.ui.EtchedTopBorder;
import asp.netobjects.nfx.util.ExceptionHandler;
import asp.netobjects.nfx.util.ExternalError;

import com.netobjects.nfc.api.NFXJDialog;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WizardView
	extends JDialog
	implements ActionListener {
	private Wizard dmWizard;

	/**
	 * Forwards windowClosing to the view only when the event came from that view, so closing from
	 * the title bar takes the same path as Cancel.
	 */
	static class WindowListener extends WindowAdapter {
		private WizardView wizardView;

		public void windowClosing(WindowEvent param) {
			if (param.getSource() == wizardView)
				wizardView.windowClosing(param);
		}

		WindowListener(WizardView wizardView) {
			super();
			this.wizardView = wizardView;
		}
	}

	/**
	 * Preferred, minimum and maximum sizes are all the same fixed size, so the X-axis BoxLayout of
	 * the button row never stretches or shrinks a button.
	 */
	static class WizardButton
		extends JButton {
		private WizardView wizardView;

		WizardButton(WizardView wizardView, String text) {
			super(text);
			this.wizardView = wizardView;
		}

		public Dimension getPreferredSize() {
			return new Dimension(WizardConstants.BUTTON_WIDTH, WizardConstants.BUTTON_HEIGHT);
		}

		public Dimension getMinimumSize() {
			return new Dimension(WizardConstants.BUTTON_WIDTH, WizardConstants.BUTTON_HEIGHT);
		}

		public Dimension getMaximumSize() {
			return new Dimension(WizardConstants.BUTTON_WIDTH, WizardConstants.BUTTON_HEIGHT);
		}
	}

	private int dmWidth;
	private int dmHeight;
	private WizardButton dmBtnBack;
	private WizardButton dmBtnNext;
	private WizardButton dmBtnFinish;
	private WizardButton dmBtnCancel;
	private JPanel dmMainPanel;
	private JPanel dmButtonPanel;
	private JPanel dmPagePanel;
	private CardLayout dmPagePanelCardLayout;

	public WizardView(Wizard wizard, Frame parent, String title) {
		super(parent, title);

		dmWizard = wizard;

		dmWidth = WizardConstants.FRAME_WIDTH;
		dmHeight = WizardConstants.FRAME_HEIGHT;

		createControls();
	}

	public WizardView(Wizard wizard, Frame parent, String title, int width,
			int height) {
		super(parent, title);

		dmWizard = wizard;

		dmWidth = width;
		dmHeight = height;

		createControls();
	}

	private void createControls() {
		Insets insets;

		WindowListener windowListener;

		Dimension screenSize;

		int w;
		int x;
		int y;

		setResizable(true);
		// An instance that is also an NFXJDialog is made non-modal; since WizardView extends
		// JDialog, the else branch makes every other instance modal.
		if (((Object) this) instanceof NFXJDialog)
			setModal(false);
		else if (this instanceof JDialog)
			setModal(true);
		setSize(dmWidth, dmHeight);
		setFont(new Font("Helvetica", Font.PLAIN, 12));

		dmMainPanel = new JPanel();
		dmMainPanel.setLayout(new BorderLayout());
		dmMainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10,
				10));
		getContentPane().add(dmMainPanel);

		windowListener = new WindowListener(this);
		addWindowListener(windowListener);

		// Center in the screen, based on the default 470x318 size.
		screenSize = Toolkit.getDefaultToolkit()
				.getScreenSize();

		// Worked example: on a 1024x768 screen, x = 512 - 235 = 277 and y = 384 - 159 = 225.
		x = (screenSize.width / 2) - 235;
		y = (screenSize.height / 2) - 159;

		setLocation(x, y);

		dmPagePanel = new JPanel();
		dmPagePanelCardLayout = new CardLayout();
		dmPagePanel.setLayout(dmPagePanelCardLayout);
		dmPagePanel.setBorder(BorderFactory
				.createEmptyBorder(0, 0, 10, 0));
		dmMainPanel.add(dmPagePanel, BorderLayout.CENTER);

		dmButtonPanel = new JPanel();
		dmButtonPanel.setLayout(new BoxLayout(dmButtonPanel,
				BoxLayout.X_AXIS));
		dmButtonPanel.setBorder(new EtchedTopBorder(1));

		// Leading space that pushes the buttons to the right.
		insets = getInsets();
		// Width of the leading spacer is the dialog width minus the insets and fixed allowances of
		// 30, 16 and 320; for example, a 540-wide dialog with zero insets gets 540 - 30 - 16 - 320
		// = 174.
		w = dmWidth - (insets.left + insets.right) - 30 - 16 - 320;
		dmButtonPanel.add(Box.createRigidArea(new Dimension(w, WizardConstants.BUTTON_HEIGHT)));

		dmBtnCancel = new WizardButton(this, WizardConstants.WIZARD_PB_CANCEL);
		// Mnemonics come from the first character of each label, so the label must not be empty or
		// charAt(0) throws; Back uses a fixed 'B' instead.
		dmBtnCancel.setMnemonic(dmBtnCancel.getText().charAt(0));
		dmBtnCancel.setEnabled(true);
		dmBtnCancel.addActionListener(this);
		dmButtonPanel.add(dmBtnCancel);
		dmButtonPanel.add(Box.createRigidArea(new Dimension(WizardConstants.BUTTON_SPACE, WizardConstants.BUTTON_HEIGHT)));

		dmBtnBack = new WizardButton(this, WizardConstants.WIZARD_PB_PREVIOUS);
		dmBtnBack.setMnemonic('B');
		// Only Cancel starts enabled; the wizard turns on Back, Next and Finish through
		// enablePrevious, enableNext and enableFinish.
		dmBtnBack.setEnabled(false);
		dmBtnBack.addActionListener(this);
		dmButtonPanel.add(dmBtnBack);

		dmBtnNext = new WizardButton(this, WizardConstants.WIZARD_PB_NEXT);
		dmBtnNext.setMnemonic(dmBtnNext.getText().charAt(0));
		dmBtnNext.setEnabled(false);
		dmBtnNext.addActionListener(this);
		dmButtonPanel.add(dmBtnNext);
		dmButtonPanel.add(Box.createRigidArea(new Dimension(WizardConstants.BUTTON_SPACE, WizardConstants.BUTTON_HEIGHT)));

		dmBtnFinish = new WizardButton(this, WizardConstants.WIZARD_PB_FINISH);
		dmBtnFinish.setMnemonic(dmBtnFinish.getText().charAt(0));
		dmBtnFinish.setEnabled(false);
		dmBtnFinish.addActionListener(this);
		dmButtonPanel.add(dmBtnFinish);

		// "South" is the same constraint as BorderLayout.SOUTH.
		dmMainPanel.add("South", dmButtonPanel);
	}

	public ExceptionHandler getExceptionHandler() {
		return dmWizard.getExceptionHandler();
	}

	public CardLayout getCardLayout() {
		return dmPagePanelCardLayout;
	}

	public JButton getBackButton() {
		return dmBtnBack;
	}

	public JButton getNextButton() {
		return dmBtnNext;
	}

	public JButton getFinishButton() {
		return dmBtnFinish;
	}

	public JButton getCancelButton() {
		return dmBtnCancel;
	}

	public void initialize() throws asp.netobjects.nfx.util.InternalError, ExternalError {
		// Shows the first card added, so pages must be added with addPageView before this is
		// called.
		dmPagePanelCardLayout.first(dmPagePanel);
	}

	/**
	 * The name becomes the CardLayout key that showPageView uses later.
	 */
	public void addPageView(String pageViewName, WizardPageView pageView) {
		dmPagePanel.add(pageViewName, pageView);
	}

	public void removePageView(WizardPageView pageView) {
		dmPagePanel.remove(pageView);
	}

	public void showPageView(String pageViewName) {
		dmPagePanelCardLayout.show(dmPagePanel, pageViewName);
	}

	public void enableNext(boolean enable) {
		dmBtnNext.setEnabled(enable);
	}

	public void enablePrevious(boolean enable) {
		dmBtnBack.setEnabled(enable);
	}

	public void enableFinish(boolean enable) {
		dmBtnFinish.setEnabled(enable);
	}

	/**
	 * Has the same effect as Cancel: the result is marked not ok before the wizard is destroyed
	 * and the dialog disposed.
	 */
	public void windowClosing(WindowEvent param) {
		dmWizard.setOk(false);

		// Destroy the wizard.
		dmWizard.destroy();

		dispose();
	}

	public void actionPerformed(ActionEvent param) {
		Object obj;

		try {
			obj = param.getSource();

			// In the Finish branch, finish runs before setOk(true); if finish throws, the wizard
			// is not marked ok, destroyed or disposed, and the dialog stays open while the error
			// is reported.
			if (obj == dmBtnBack) {
				dmWizard.previousPage();
			} else if (obj == dmBtnNext) {
				dmWizard.nextPage();
			} else if (obj == dmBtnFinish) {
				// Run Finish method of Wizard.
				dmWizard.finish();

				dmWizard.setOk(true);

				// Destroy the wizard.
				dmWizard.destroy();

				dispose();
			} else if (obj == dmBtnCancel) {
				dmWizard.setOk(false);

				// Destroy the wizard.
				dmWizard.destroy();

				dispose();
			}
		} catch (Throwable t) {
			// Any Throwable from a button handler goes to the wizard's exception handler, or is
			// printed to standard error when there is none.
			if (dmWizard.getExceptionHandler() != null)
				dmWizard.getExceptionHandler().handleException(t);
			else {
				t.printStackTrace();
			}
		}
	}
}
