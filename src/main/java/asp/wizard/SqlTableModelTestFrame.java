package asp.wizard;

import asp.util.ResourceUtil;
import asp.wizard.util.UiUtil;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Dialogic Frame to display a TableModel, particularly that implemented by 
 * SqlTableModel.
 *
 * @see SqlTableModel
 */
public class SqlTableModelTestFrame extends JDialog {
	
	// Member variable declarations

	/** Close button */
	JButton          _btnClose = new JButton();

	/** The visual representation of the table model */
	ReadOnlyJTable   _tblResultSet = new ReadOnlyJTable();
	
	/** The models */
	SqlTableModel    _mdlResultSet = new SqlTableModel();


	/** Singleton representative */
	static SqlTableModelTestFrame _sqlTableModelTestFrame = null;

	/** Gets the current instance of SqlTableModelTestFrame */
	public static SqlTableModelTestFrame getInstance() {
		// Created on the first call only and reused afterwards. The owner is a new JFrame made
		// just for this dialog.
		if (_sqlTableModelTestFrame == null) {
			JFrame frame = new JFrame();
			_sqlTableModelTestFrame = 
				new SqlTableModelTestFrame(frame);
		}
		
		return _sqlTableModelTestFrame;
	}

	/** Creates the dialog with the default title */
	public SqlTableModelTestFrame(Frame parent) {
		this(parent, "Test SQL");
	}

	/** Creates the dialog with the given title */
	public SqlTableModelTestFrame(Frame parent, String title) {
		super(parent, title);

		// Layout packs the dialog before the model is attached, so the first size reflects an
		// empty table.
		initLayout();
		initEventListeners();
		initModels();
		setModal(true);
	}

	/** Layouts the components */
	protected void initLayout() {
		
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		JScrollPane scrollPane = null;
		Container c = null;

		// Initialize layout-related variables
		c = getContentPane();
		c.setLayout(gbl);
		// Columns keep their widths and the scroll pane scrolls sideways instead of squeezing
		// them.
		_tblResultSet.setAutoResizeMode(_tblResultSet.AUTO_RESIZE_OFF);
		_tblResultSet.getTableHeader().setReorderingAllowed(false);

		// Add the table
		gbc.fill = gbc.BOTH;
		// The table sits in row 1 and takes all extra space; the button in row 2 gets none.
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		scrollPane = JTable.createScrollPaneForTable(_tblResultSet);
		c.add(scrollPane, gbc);

		// Add the close button
		String btnText =
			ResourceUtil.getResourceString(
			ResourceUtil.RESBASE_ASPWIZ,
			WVPanelDbQuery.class,
			"button.resultsetclose");	
		
		String btnMnemonic =
			ResourceUtil.getResourceString(
			ResourceUtil.RESBASE_ASPWIZ,
			WVPanelDbQuery.class,
			"button.resultsetclose");	
		
		_btnClose.setText(btnText);
		// The mnemonic is the first character of the button label, so an empty label makes
		// charAt(0) throw.
		_btnClose.setMnemonic(btnMnemonic.charAt(0));
		gbc.fill = gbc.NONE;
		gbc.anchor = gbc.EAST;
		gbc.gridy = 2;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		c.add(_btnClose, gbc);

		// Pick the most appropriate size
		pack();
	}
	
	/** Initializes the Event Listeners on all the components */
	protected void initEventListeners() {
		
		_btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog is hidden, not disposed, so the shared instance can be shown again.
				setVisible(false);
			}
		});
	}

	/** Initializes all the models */
	private void initModels() {
		_tblResultSet.setModel(_mdlResultSet);
	}
	
	/** Updates the table model */
	public void update(ResultSet rs) {
		
		// The caller's ResultSet is closed once update ends, whether it succeeds or throws. A null
		// rs is skipped by the close.
		try (ResultSet closing = rs) {
			_mdlResultSet.update(rs);
		}
	catch (SQLException e) {
			// Errors from reading or closing the ResultSet are shown as an error dialog.
			AspWizardExceptionHandler.showMessage(JOptionPane.ERROR_MESSAGE,
				e.getMessage());
		}
	}

	/** Overrides Component.setVisible() */
	public void setVisible(boolean visible) {
		if (visible == true) {
			// Centering must come before super.setVisible, because showing a modal dialog blocks
			// until it is hidden.
			UiUtil.centerComponentInScreen(this);
		}
		super.setVisible(visible);
	}

}
