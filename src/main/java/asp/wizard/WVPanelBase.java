package asp.wizard;

import asp.util.EResourceUtil;
import asp.util.ResourceUtil;
import asp.util.ResourceUtilOwner;
import asp.wizard.util.UiUtil;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * A base class for all the Wizard View Panels.
 * 
 * This base class provides:
 * <li>
 * Lifecycle methods for initialization of Models, Components, Layout and
 * Listeners.
 * <li>
 * An intro text area at the top of the content.
 * <li>
 * A screen that is visually segmented into 2 areas:
 * <li>
 * The decorative region at the left (if requested, a blue image panel).
 * <li>
 * The Content region at the rest of the screen available to use for the
 * controls.
 */
public class WVPanelBase extends JPanel implements ResourceUtilOwner {
    // -----------------------------------------------------------------------------
    // Constants
    // Tweakables
    protected static final int OUTER_TOP_MARGIN = 0; // Top margin for whole
                                                     // panel
    protected static final int OUTER_LEFT_MARGIN = 0; // Left margin for whole
                                                      // panel
    protected static final int OUTER_BOTTOM_MARGIN = 0; // Bottom margin for
                                                        // whole panel
    protected static final int OUTER_RIGHT_MARGIN = 0; // Right margin for whole
                                                       // panel

    // Resource Ids
    protected static final String ID_FRM_TITLE = "frame.title";
    protected static final String ID_TXA_INTRO = "label.intro";
    protected static final String ID_TXA_INTROHEAD = "label.introhead";

    protected static final int SPACE_BELOW_INTRO = 5;

    /**
     * Panel that houses the decorative image panel.
     */
    protected JPanel _pnlDecorative;

    /**
     * Panel to set up a blue "sidebar" on the decorative area (if this is set to
     * show).
     * 
     * @see _pnlDecorative
     */
    protected JPanel _pnlImage;

    /**
     * Panel that houses all content components.
     */
    protected JPanel _pnlContent;

    /**
     * Flag to indicate whether or not the screen is constructed with the image
     * panel on the left.
     */
    protected boolean _showImage = false;

    /**
     * Heading that appears at the top of the screen 
     * {@see initModels()}
     */
    protected String _introHeading;

    /**
     * Body that appears after the heading. {@see initModels()}
     */
    protected String _introBody;

    /**
     * Convenient storage for intro text. {@see initModels()}
     */
    protected StyledDocument _introText;

    /**
     * TextPane that holds the intro text
     */
    protected JTextPane _txpIntro;

    /**
     * Default constructor. Creates the panel without the decorative panel (with
     * the blue bar).
     */
    public WVPanelBase() {
        this(false);
    }

    /**
     * Constructor that allows the specification of whether or not the
     * decorative screen should be shown along with the content panel.
     */
    public WVPanelBase(boolean showImage) {
        // _showImage must be set before the init calls, since initComponents and initLayout both
        // branch on it.
        _showImage = showImage;
        // Order matters: initModels builds _introText, which initComponents hands to the intro
        // pane, and initLayout places the panels that initComponents creates. These hooks run from
        // this constructor, before a subclass's own field initializers. A subclass field set in a
        // hook must therefore have no initializer, or the initializer would overwrite it.
        initResourceUtil();
        initModels();
        initComponents();
        initLayout();
        initListeners();
    }

    /**
     * Hook for subclasses that need to set up resource access before the
     * models are initialized. Does nothing by default.
     */
    protected void initResourceUtil() {
    }

    /**
     * Creates the text that shows up in the intro header and body on the wizard
     * backdrop. This is set up with one style for the bold head text and one
     * for the text which follows that. If headtext is present, the bodytext is
     * prepended with a dash (" - ").
     */
    void setIntroText(String introhead, String introbody) {
        // Style 1 (background)
        MutableAttributeSet plainText = new SimpleAttributeSet();
        StyleConstants.setFontFamily(plainText, "Dialog");
        StyleConstants.setFontSize(plainText, 11);
        StyleConstants.setForeground(plainText, Color.black);
        // Style 2 (heading)
        MutableAttributeSet boldText = new SimpleAttributeSet();
        // The bold style takes font family, size and colour from the plain style, so only the
        // weight differs.
        boldText.setResolveParent(plainText);
        StyleConstants.setBold(boldText, true);
        StyleConstants.setForeground(boldText, Color.black);

        getResourceUtil();
        try {
            // A non-empty heading gets the body joined with a dash. Heading "Connect" and body
            // "Pick a source" read "Connect - Pick a source", with only "Connect" bold. Without a
            // heading the body is used unchanged.
            introbody = (null != introhead && !introhead.equals(""))
                    ? new StringBuffer(" - ").append(introbody).toString()
                    : introbody;
            // Now create a styleddocument
            _introText = new DefaultStyledDocument();
            // Now insert text that corresponds to the style to the document
            _introText.insertString(0, introhead, boldText);
            // Inserting at the current length keeps the body after the heading.
            _introText.insertString(_introText.getLength(), introbody, plainText);
            // During construction this runs from initModels, before the pane exists, and
            // initComponents attaches the document later. Calls made after construction swap the
            // new document into the pane directly.
            if (null != _txpIntro) {
                _txpIntro.setStyledDocument(_introText);
            }
        } catch (BadLocationException e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Initializes the field for fetching introduction text. @see _introText
     */
    void initIntroText() {
        ResourceUtil ru = getResourceUtil();
        setIntroText(ru.getString(ID_TXA_INTROHEAD), ru.getString(ID_TXA_INTRO));
    }

    /**
     * Models for holding Screen-specific resources should be called from this
     * method.
     */
    protected void initModels() {
        initIntroText();
    }

    /**
     * Components should be initialized here. This base method initializes the
     * sub panels for decoration (if needed) and content.
     */
    protected void initComponents() {
        if (_showImage) {
            _pnlDecorative = new JPanel();
            _pnlImage = new JPanel();
        }
        _pnlContent = new JPanel();

        _txpIntro = new JTextPane();
        _txpIntro.setStyledDocument(_introText);
        _txpIntro.setEditable(false);
        // The pane uses the look-and-feel control colour and no border, so the read-only text
        // blends with the panel.
        _txpIntro.setBackground(UIManager.getColor("control"));
        _txpIntro.setBorder(BorderFactory.createEmptyBorder());
    }

    /**
     * Sets up the layout of this panel: the decorative panel (if shown) on the
     * left and the content panel filling the rest.
     */
    protected void initLayout() {
        GridBagLayout gbl;
        GridBagConstraints gbc;

        // Now adjust the layout, depending on whether the decorative panel
        // (left panel) is showing.
        if (_showImage) {
            // We must set up the decorative panel first
            gbl = new GridBagLayout();
            gbc = new GridBagConstraints();
            _pnlDecorative.setLayout(gbl);
            _pnlImage.setBackground(Color.blue);
            _pnlImage.setBorder(BorderFactory.createLoweredBevelBorder());
            // Add to decorative panel
            gbc.insets = new Insets(0, 0, 0, 10);
            gbc.fill = GridBagConstraints.BOTH;
            // The image bar gets 70 pixels of internal width padding, and the insets above leave a
            // 10 pixel gap on its right.
            gbc.ipadx = 70;
            UiUtil.addComponent(_pnlDecorative, _pnlImage, gbl, gbc, 0, 0, 1, 1, 1.0, 1.0);

            // This is now the container panel
            gbl = new GridBagLayout();
            gbc = new GridBagConstraints();
            this.setLayout(gbl);
            // The decorative column has weightx 0.0 and the content column 1.0, so all extra width
            // goes to the content panel.
            gbc.fill = GridBagConstraints.BOTH;
            // Toplevel panel has the left panel always
            UiUtil.addComponent(this, _pnlDecorative, gbl, gbc, 0, 0, 1, 1, 0.0, 1.0);
            // and now the content panel
            UiUtil.addComponent(this, _pnlContent, gbl, gbc, 1, 0, 1, 1, 1.0, 1.0);
        } else {
            // Without the image, the content panel alone fills the whole panel.
            this.setLayout(new BorderLayout());
            this.add(_pnlContent, BorderLayout.CENTER);
        }
    }

    /**
     * Event listeners should be added to GUI components here.
     */
    protected void initListeners() {
    }

    /**
     * Returns a handle to the content panel of this wizard view panel. This
     * method should be called so that subclasses can have access to the content
     * surface of the view.
     */
    public JPanel getContentPanel() {
        return _pnlContent;
    }

    /**
     * Returns an instance of resource utility that uses the "asp.wizard.res"
     * bundle for this screen's class, or null if it cannot be created.
     */
    public ResourceUtil getResourceUtil() {
        ResourceUtil result = null;
        try {
            // Resources come from the bundle for this runtime class, so each subclass reads its
            // own label.intro and label.introhead. A lookup failure is only printed, and null is
            // returned.
            result = ResourceUtil.getResourceUtil(ResourceUtil.RESBASE_ASPWIZ, this.getClass());
        } catch (EResourceUtil e) {
            System.err.println(e.getMessage());
        }
        return result;
    }

    /**
     * Gets the heading for the Intro information panel
     */
    public String getIntroHeading() {
        // This is looked up once and cached. setIntroText does not change these fields, so they
        // can differ from the text shown in _txpIntro.
        if (null == _introHeading) {
            ResourceUtil ru = getResourceUtil();
            _introHeading = ru.getString(ID_TXA_INTROHEAD);
        }
        return _introHeading;
    }

    /**
     * Gets the body for the Intro information panel
     */
    public String getIntroBody() {
        if (null == _introBody) {
            ResourceUtil ru = getResourceUtil();
            _introBody = ru.getString(ID_TXA_INTRO);
        }
        return _introBody;
    }
}
