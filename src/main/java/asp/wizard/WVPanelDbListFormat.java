/*
 * Builds a wizard page of Swing controls for table settings: border size, cell padding and cell
 * spacing, plus two matching groups for header and data text, each with a font face, color, size
 * and bold, italic and underline options, followed by a preview button and a preview table. Each
 * hook from WVPanelBase calls its super version first. initModels prepares an empty table model.
 * initComponents creates the widgets from resource keys and binds the preview table. initLayout
 * arranges them in nested GridBagLayouts, so it needs initComponents to have run first. doLayout
 * and getPreviewTableCellRenderer both rely on the preview widgets already existing.
 */
package asp.wizard;

import asp.util.ResourceUtil;
import asp.wizard.util.UiUtil;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

public class WVPanelDbListFormat
	extends WVPanelBase
{
	// i18n stuff

	private static final String ID_GRP_TABLEPROPERTIES = "group.tableproperties";
	/**
	 * Resource keys passed to ResourceUtil.getString; each group has one group key for its titled
	 * border and one key per label or checkbox.
	 */
	private static final String ID_LBL_BORDERSIZE = "label.bordersize";
	private static final String ID_LBL_CELLPADDING = "label.cellpadding";
	private static final String ID_LBL_CELLSPACING = "label.cellspacing";

	private static final String ID_GRP_HEADERPROPERTIES = "group.headerproperties";
	private static final String ID_LBL_HEADERFACE = "label.headerface";
	private static final String ID_LBL_HEADERCOLOR = "label.headercolor";
	private static final String ID_LBL_HEADERSIZE = "label.headersize";
	private static final String ID_CKB_HEADERBOLD = "checkbox.headerbold";
	private static final String ID_CKB_HEADERITALIC = "checkbox.headeritalic";
	private static final String ID_CKB_HEADERUNDERLINE = "checkbox.headerunderline";

	private static final String ID_GRP_DATAPROPERTIES = "group.dataproperties";
	private static final String ID_LBL_DATAFACE = "label.dataface";
	private static final String ID_LBL_DATACOLOR = "label.datacolor";
	private static final String ID_LBL_DATASIZE = "label.datasize";
	private static final String ID_CKB_DATABOLD = "checkbox.databold";
	private static final String ID_CKB_DATAITALIC = "checkbox.dataitalic";
	private static final String ID_CKB_DATAUNDERLINE = "checkbox.dataunderline";

	private static final String ID_BTN_PREVIEW = "button.preview";

	private static final int INTAB_TOP_MARGIN    = 3;
	private static final int INTAB_LEFT_MARGIN   = 3;
	private static final int INTAB_BOTTOM_MARGIN = 3;
	private static final int INTAB_RIGHT_MARGIN  = 3;

	// Swing components

	JLabel _lblBorderSize;
	/**
	 * Table group fields: each text field is paired with a label through UiUtil.setupLabel, and
	 * the labels and fields end up on _pnlTableProperties.
	 */
	JTextField _txfBorderSize;
	JLabel _lblCellPadding;
	JTextField _txfCellPadding;
	JLabel _lblCellSpacing;
	JTextField _txfCellSpacing;
	JPanel _pnlTableProperties;

	/**
	 * Header group: a face text field, color and size combo boxes created empty here, and three
	 * style checkboxes, all laid out on _pnlHeaderProperties.
	 */
	JLabel _lblHeaderFace;
	JTextField _txfHeaderFace;
	JLabel _lblHeaderColor;
	JComboBox _cmbHeaderColor;
	JLabel _lblHeaderSize;
	JComboBox _cmbHeaderSize;
	JCheckBox _ckbHeaderBold;
	JCheckBox _ckbHeaderItalic;
	JCheckBox _ckbHeaderUnderline;
	JPanel _pnlHeaderProperties;

	/**
	 * Data group, mirroring the header group field for field and laid out on _pnlDataProperties.
	 */
	JLabel _lblDataFace;
	JTextField _txfDataFace;
	JLabel _lblDataColor;
	JComboBox _cmbDataColor;
	JLabel _lblDataSize;
	JComboBox _cmbDataSize;
	JCheckBox _ckbDataBold;
	JCheckBox _ckbDataItalic;
	JCheckBox _ckbDataUnderline;
	JPanel _pnlDataProperties;

	JButton _btnPreview;

	/**
	 * The field is typed ReadOnlyJTable but holds a FormattedPreviewTable, which must therefore be
	 * a subtype of it.
	 */
	ReadOnlyJTable _tblPreview;
	JScrollPane _scpPreview;
	DefaultTableModel _tbmPreview;

	/**
	 * Gives a checkbox a plain 11-point Dialog font and returns the same instance, so it can wrap
	 * a constructor call inline; a null argument is passed back unchanged.
	 */
	private JCheckBox setupCheckBox( JCheckBox ckb )
	{
		if (ckb != null)
		{
			ckb.setFont( new Font("Dialog", Font.PLAIN, 11) );
		}
		return ckb;
	}

	protected void initModels()
	{
		super.initModels();

		getResourceUtil();

		// An empty column list leaves the model with zero columns and zero rows until something
		// fills it.
		Vector tableColumns = new Vector();

		_tbmPreview = new DefaultTableModel();
		_tbmPreview.setColumnIdentifiers(tableColumns);
	}

	protected void initComponents()
	{
		super.initComponents();

		// Replaces any model stored by initModels with a new empty one, and the preview table is
		// bound to this instance below.
		_tbmPreview = new DefaultTableModel();

		ResourceUtil ru = getResourceUtil();
		JPanel pnlCont = getContentPanel();
		Border defBorder;

		pnlCont.getBackground();
	   // One etched border instance is shared as the frame of all three titled group borders.
	   defBorder = BorderFactory.createEtchedBorder();

		// create widgets of the tableProperties-Group...
		_txfBorderSize = new JTextField();
		// The result of setupLabel is stored as the label, and the text field it is paired with is
		// created just before it.
		_lblBorderSize = UiUtil.setupLabel(
			new JLabel(ru.getString(ID_LBL_BORDERSIZE)), 
			_txfBorderSize
		);
	
		_txfCellPadding = new JTextField();
		_lblCellPadding = UiUtil.setupLabel(
			new JLabel(ru.getString(ID_LBL_CELLPADDING)), 
			_txfCellPadding
		);

		_txfCellSpacing = new JTextField();
		_lblCellSpacing = UiUtil.setupLabel(
			new JLabel(ru.getString(ID_LBL_CELLSPACING)), 
			_txfCellSpacing
		);

		_pnlTableProperties = new JPanel();
		_pnlTableProperties.setBorder(
			BorderFactory.createTitledBorder(
				defBorder, 
				ru.getString(ID_GRP_TABLEPROPERTIES),
				TitledBorder.LEFT,
				TitledBorder.TOP
			)
		);

		// create widgets of the headerProperties-Group...
		_txfHeaderFace = new JTextField();
		_lblHeaderFace = UiUtil.setupLabel(
			new JLabel(ru.getString(ID_LBL_HEADERFACE)), 
			_txfHeaderFace
		);

		_cmbHeaderColor = new JComboBox();
		_lblHeaderColor = UiUtil.setupLabel(
			new JLabel(ru.getString(ID_LBL_HEADERCOLOR)), 
			_cmbHeaderColor
		);

		_cmbHeaderSize = new JComboBox();
		_lblHeaderSize = UiUtil.setupLabel(
			new JLabel(ru.getString(ID_LBL_HEADERSIZE)), 
			_cmbHeaderSize
		);

		// Checkboxes go through setupCheckBox so all six style options get the same small font.
		_ckbHeaderBold = setupCheckBox(
			new JCheckBox(ru.getString(ID_CKB_HEADERBOLD))
		);
		
		_ckbHeaderItalic = setupCheckBox(
			new JCheckBox(ru.getString(ID_CKB_HEADERITALIC))
		);

		_ckbHeaderUnderline = setupCheckBox(
			new JCheckBox(ru.getString(ID_CKB_HEADERUNDERLINE))
		);

		_pnlHeaderProperties = new JPanel();
		_pnlHeaderProperties.setBorder(
			BorderFactory.createTitledBorder(
				defBorder, 
				ru.getString(ID_GRP_HEADERPROPERTIES),
				TitledBorder.LEFT,
				TitledBorder.TOP
			)
		);

		_txfDataFace = new JTextField();
		_lblDataFace = UiUtil.setupLabel(
			new JLabel(ru.getString(ID_LBL_DATAFACE)),
			_txfDataFace
		);

		_cmbDataColor = new JComboBox();
		_lblDataColor = UiUtil.setupLabel(
			new JLabel(ru.getString(ID_LBL_DATACOLOR)),
			_cmbDataColor
		);

		_cmbDataSize = new JComboBox();
		_lblDataSize = UiUtil.setupLabel(
			new JLabel(ru.getString(ID_LBL_DATASIZE)),
			_cmbDataSize
		);

		_ckbDataBold = setupCheckBox(
			new JCheckBox(ru.getString(ID_CKB_DATABOLD))
		);

		_ckbDataItalic = setupCheckBox(
			new JCheckBox(ru.getString(ID_CKB_DATAITALIC))
		);

		_ckbDataUnderline = setupCheckBox(
			new JCheckBox(ru.getString(ID_CKB_DATAUNDERLINE))
		);

		_pnlDataProperties = new JPanel();
		_pnlDataProperties.setBorder(
			BorderFactory.createTitledBorder(
				defBorder, 
				ru.getString(ID_GRP_DATAPROPERTIES),
				TitledBorder.LEFT,
				TitledBorder.TOP
			)
		);

		_btnPreview = new JButton(ru.getString(ID_BTN_PREVIEW));

		// AUTO_RESIZE_OFF keeps columns at their own widths instead of squeezing them into the
		// viewport, so a wide preview scrolls horizontally.
		_tblPreview = new FormattedPreviewTable();
		_tblPreview.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		_tblPreview.setModel(_tbmPreview);

		// Wraps the table in a scroll pane, and that scroll pane, not the table itself, is what
		// gets added to the layout.
		_scpPreview = JTable.createScrollPaneForTable(_tblPreview);
	}

	protected void initLayout()
	{
		super.initLayout();

		JPanel pnlCont = getContentPanel();
		GridBagLayout gbl = new GridBagLayout();
		// One GridBagConstraints object is reused for every addComponent call, so anything set
		// directly on it, such as ipady, carries over until it is reset.
		GridBagConstraints gbc = new GridBagConstraints();

		pnlCont.setLayout(gbl);
	
		// The extra internal height applies only to the intro row spanning both columns, and it is
		// set back to 0 before the groups are added.
		gbc.ipady = 5;
		UiUtil.addComponent(
			pnlCont, _txpIntro        , gbl, gbc, 0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST , GridBagConstraints.HORIZONTAL   , 0, 0, 0, 0 );

		// table-group -----------------------
		gbc.ipady = 0;
		GridBagLayout gblp = new GridBagLayout();
		_pnlTableProperties.setLayout(gblp);
		// The arguments follow GridBagConstraints order: grid x and y, width and height, weights,
		// anchor, fill, then four inset values. Labels take column 0 with weight 0, and fields
		// take column 1 with weight 1.0 and a left gap of 5.
		UiUtil.addComponent(
			_pnlTableProperties, _lblBorderSize   , gblp, gbc, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 0, 0, 0 );
		UiUtil.addComponent(
			_pnlTableProperties, _txfBorderSize   , gblp, gbc, 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 5, 0, 0 );
		UiUtil.addComponent(
			_pnlTableProperties, _lblCellPadding  , gblp, gbc, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 2, 0, 0, 0 );
		UiUtil.addComponent(
			_pnlTableProperties, _txfCellPadding  , gblp, gbc, 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 2, 5, 0, 0 );
		// The last row gets weighty 1.0 and a NORTHWEST anchor, so when this panel is stretched to
		// match the taller header panel, the extra height falls below the rows instead of
		// spreading them apart.
		UiUtil.addComponent(
			_pnlTableProperties, _lblCellSpacing  , gblp, gbc, 0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST , GridBagConstraints.HORIZONTAL   , 2, 0, 0, 0 );
		UiUtil.addComponent(
			_pnlTableProperties, _txfCellSpacing  , gblp, gbc, 1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST , GridBagConstraints.HORIZONTAL   , 2, 5, 0, 0 );

		// The table group sits at column 0, row 1, and the header group shares that row in column
		// 1; fill BOTH makes both panels take the row's full height.
		UiUtil.addComponent(
			pnlCont, _pnlTableProperties, gbl, gbc, 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST , GridBagConstraints.BOTH      , 10, 0, 0, 0 );

		// header-group -----------------------
		gblp = new GridBagLayout();
		_pnlHeaderProperties.setLayout(gblp);

		UiUtil.addComponent(
			_pnlHeaderProperties, _lblHeaderFace    , gblp, gbc, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 0, 0, 0 );
		UiUtil.addComponent(
			_pnlHeaderProperties, _txfHeaderFace    , gblp, gbc, 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 5, 0, 0 );
		// A negative ipady shrinks the checkbox by one pixel of height so its row stays level with
		// the text field beside it. It must be reset to 0 afterwards, or the next label and field
		// would shrink too.
		gbc.ipady = -1;
		UiUtil.addComponent(
			_pnlHeaderProperties, _ckbHeaderBold  , gblp, gbc, 2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 5, 0, 0 );
		gbc.ipady = 0;

		UiUtil.addComponent(
			_pnlHeaderProperties, _lblHeaderColor   , gblp, gbc, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 0, 0, 0 );
		UiUtil.addComponent(
			_pnlHeaderProperties, _cmbHeaderColor   , gblp, gbc, 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 5, 0, 0 );
		gbc.ipady = -1;
		UiUtil.addComponent(
			_pnlHeaderProperties, _ckbHeaderItalic, gblp, gbc, 2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 5, 0, 0 );
		gbc.ipady = 0;

		UiUtil.addComponent(
			_pnlHeaderProperties, _lblHeaderSize    , gblp, gbc, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 0, 0, 0 );
		UiUtil.addComponent(
			_pnlHeaderProperties, _cmbHeaderSize    , gblp, gbc, 1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 5, 0, 0 );
		gbc.ipady = -1;
		UiUtil.addComponent(
			_pnlHeaderProperties, _ckbHeaderUnderline, gblp, gbc, 2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 5, 0, 0 );
		gbc.ipady = 0;

		// The left inset of 5 separates the header group from the table group in the column to its
		// left.
		UiUtil.addComponent(
			pnlCont, _pnlHeaderProperties, gbl, gbc, 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST , GridBagConstraints.BOTH      , 10, 5, 0, 0 );

		// data-group -----------------------
		gblp = new GridBagLayout();
		_pnlDataProperties.setLayout(gblp);

		UiUtil.addComponent(
			_pnlDataProperties, _lblDataFace   , gblp, gbc, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 0, 0, 0 );
		UiUtil.addComponent(
			_pnlDataProperties, _txfDataFace   , gblp, gbc, 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 5, 0, 0 );
		// The data checkboxes use -2 rather than -1, so each one ends up two pixels shorter than
		// its preferred height.
		gbc.ipady = -2;
		UiUtil.addComponent(
			_pnlDataProperties, _ckbDataBold    , gblp, gbc, 2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 5, 0, 0 );
		gbc.ipady = 0;

		UiUtil.addComponent(
			_pnlDataProperties, _lblDataColor  , gblp, gbc, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 0, 0, 0 );
		UiUtil.addComponent(
			_pnlDataProperties, _cmbDataColor  , gblp, gbc, 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 5, 0, 0 );
		gbc.ipady = -2;
		UiUtil.addComponent(
			_pnlDataProperties, _ckbDataItalic  , gblp, gbc, 2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 5, 0, 0 );
		gbc.ipady = 0;

		UiUtil.addComponent(
			_pnlDataProperties, _lblDataSize   , gblp, gbc, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 0, 0, 0 );
		UiUtil.addComponent(
			_pnlDataProperties, _cmbDataSize   , gblp, gbc, 1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 5, 0, 0 );
		gbc.ipady = -2;
		UiUtil.addComponent(
			_pnlDataProperties, _ckbDataUnderline, gblp, gbc, 2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST      , GridBagConstraints.HORIZONTAL   , 0, 5, 0, 0 );
		gbc.ipady = 0;

		// The data group fills column 1 of row 2, beside the preview button in column 0.
		UiUtil.addComponent(
			pnlCont, _pnlDataProperties, gbl, gbc, 1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST , GridBagConstraints.BOTH      , 0, 5, 0, 0 );

		// end of groups ---------------------
		UiUtil.addComponent(
			pnlCont, _btnPreview  , gbl, gbc, 0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE        , 0,    0, 0, 0 );
		// The preview spans both columns with weighty 1.0, so it absorbs any extra height of the
		// page. The button above it is anchored SOUTHWEST with no fill, so it sits just over the
		// preview.
		UiUtil.addComponent(
			pnlCont, _scpPreview  , gbl, gbc, 0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH        , 5,    0, 0, 0 );

	}

	public void doLayout()
	{
		// Runs on every layout pass after the superclass has laid out the page, so any header
		// viewport present at that point is hidden.
		super.doLayout();
		// hide the column header of the preview table
		if (_scpPreview.getColumnHeader() != null)
		{
			_scpPreview.getColumnHeader().setVisible(false);
		}
	}

	PreviewCellRenderer getPreviewTableCellRenderer()
	{
		// Casts whatever renderer the table returns for String. This requires a
		// PreviewCellRenderer to be registered for String or a superclass of it, and any other
		// renderer type makes the cast throw ClassCastException.
		return (PreviewCellRenderer)_tblPreview
			.getDefaultRenderer(String.class);
	}

} // end of class
