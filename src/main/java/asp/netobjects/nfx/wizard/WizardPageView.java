/*
 * A Swing panel for one wizard page, with an optional bevelled icon on the west, a wrapped heading
 * canvas on top, and a content panel below for subclass controls. It reads the icon, bullet text
 * and info text from its WizardPage model, and setModel rebuilds the icon panel and text canvas
 * for the new model. The canvas paints its text once into an offscreen image, wrapping words with
 * toLines and clipIndexOf against font metrics. WizardPage.isValid reads isPageValid, which Wizard
 * uses to enable Next and Finish.
 */
package asp.netobjects.nfx.wizard;

import asp.netobjects.nfx.util.ExceptionHandler;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Base class of view components that can be added to the Wizard.
 */
public class WizardPageView extends JPanel
{
	private WizardPage dmWizardPage;
	private JPanel dmImagePanel;
	private JPanel dmPagePanel;
	private JPanel dmTextPanel;
	private JPanel dmContentPanel;
	private ImageCanvas dmTextCanvas;
	/**
	 * Left padding of the page panel, set to CONTROL_INSETS when the model has an icon.
	 */
	private int dmPagePanelLeftInset;

	/**
	 * Fixed-size canvas that renders the bullet and info text once into an offscreen image, then
	 * copies that image on each paint.
	 */
	static class ImageCanvas extends Canvas implements ImageObserver
	{
		private WizardPageView view;
		private int dmTextYInc;
		private int dmWidth, dmHeight;
		private Image dmImage;
		private boolean dmPainted;

		public ImageCanvas(WizardPageView view, int width, int height)
		{
			this.view = view;
			dmTextYInc = 12;
			dmPainted = false;
			dmWidth = width;
			dmHeight = height;
		}

		public Dimension getMinimumSize() { return new Dimension(dmWidth, dmHeight); }
		public Dimension getMaximumSize() { return new Dimension(dmWidth, dmHeight); }
		public Dimension getPreferredSize() { return new Dimension(dmWidth, dmHeight); }
		public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
		{						
			return true;
		}

		private void drawText(Graphics g)
		{
			g.setColor(super.getBackground());
			g.fillRect(0, 0, dmWidth, dmHeight);
			int curY = 0;
			g.setColor(Color.black);

			Font plainFont = new Font("Helvetica", Font.PLAIN, 12);
			Font bulletFont = new Font("Helvetica", Font.BOLD, 14);
			FontMetrics plainFontMet = Toolkit.getDefaultToolkit().getFontMetrics(plainFont);
			FontMetrics bulletFontMet = Toolkit.getDefaultToolkit().getFontMetrics(bulletFont);

			g.setFont(bulletFont);
			String s = view.getModel().getBulletText();
			int w = getMinimumSize().width;
			Vector v = (s != null) ? view.toLines(s, w, 999, bulletFontMet) : new Vector();

			for(Enumeration e = v.elements(); e.hasMoreElements();)
			{
				curY += dmTextYInc;
				g.drawString((String)e.nextElement(), 0, curY);
			}

			// The last bullet line is measured in the bold font it was drawn with, which fixes how
			// much room remains beside it.
			String last = v.isEmpty() ? "" : (String)v.lastElement();
			int lastWidth = bulletFontMet.charsWidth(last.toCharArray(), 0, last.length());

			g.setFont(plainFont);
			s = new StringBuffer(" - ").append(view.getModel().getInfoText()).toString();
			// If the last bullet line leaves room, one line of info text fills that gap on the
			// same baseline, and that part plus its following blank is cut from s. Math.min keeps
			// the cut in range when all of s fit.
			if (!v.isEmpty() && lastWidth < w)
			{
				v = view.toLines(s, w - lastWidth, 1, plainFontMet);
				last = v.isEmpty() ? "" : (String)v.lastElement();
				g.drawString(last, lastWidth, curY);
				s = s.substring(Math.min(last.length() + 1, s.length())); // + 1 for trailing blank
			}

			v = view.toLines(s, w, 999, plainFontMet);

			for(Enumeration e = v.elements(); e.hasMoreElements();)
			{
				curY += dmTextYInc;
				g.drawString((String)e.nextElement(), 0, curY);
			}
		}

		public void paint(Graphics g)
		{
			// createImage returns null while the canvas is not displayable, so nothing is drawn
			// before then.
			if (dmImage == null)
				dmImage = createImage(dmWidth, dmHeight);
			if (dmImage != null)
			{
				Graphics g2 = dmImage.getGraphics();

				// Text is drawn only on the first paint that has a model. Later text changes show
				// only through a new canvas, such as createTextCanvas builds.
				if (!dmPainted && view.getModel() != null)
				{
					drawText(g2);
					dmPainted = true;
				}

				g2.dispose();
				g.drawImage(dmImage, 0, 0, this);
			}
		}
	}

	/**
	 * Constructs a WizardPageView with no model.
	 */
	public WizardPageView()
	{
		createControls();
	}

	/**
	 * Constructs a WizardPageView with a model (WizardPage).
	 */
	public WizardPageView(WizardPage page)
	{
		dmWizardPage = page;
		createControls();
	}

	protected void createComponents()
	{}

	protected void layoutComponents()
	{}

	public void createControls()
	{
		// createImagePanel runs first so dmPagePanelLeftInset is set before the page panel border
		// is built. createTextCanvas needs dmPagePanel to exist.
		setLayout(new BorderLayout());
		createImagePanel();		
		dmPagePanel = new JPanel();
		dmPagePanel.setLayout(new BorderLayout());
		dmPagePanel.setBorder(BorderFactory.createEmptyBorder(0, dmPagePanelLeftInset, 0, 0));
		add("Center", dmPagePanel);		
		createTextCanvas();
		dmContentPanel = new JPanel();
		dmContentPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		dmPagePanel.add("Center", dmContentPanel);
	}

	private void createImagePanel()
	{
		if (getModel() == null)
			return;

		if (getModel().getIcon() != null)
		{
			if (dmImagePanel != null)
				this.remove(dmImagePanel);
			dmImagePanel = new JPanel();
			dmImagePanel.setLayout(new BorderLayout());
			dmImagePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.gray));
			dmImagePanel.add(new JLabel(getModel().getIcon()));
			dmPagePanelLeftInset = WizardConstants.CONTROL_INSETS;

			// dmPagePanel is still null during construction and gets its border later in
			// createControls. When called from setModel, the border is replaced here.
			if (dmPagePanel != null)
				dmPagePanel.setBorder(BorderFactory.createEmptyBorder(0, dmPagePanelLeftInset, 0, 0));
			add("West", dmImagePanel);
		}
		else
		{
			if (dmImagePanel != null)
			{
				this.remove(dmImagePanel);
				dmPagePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			}
		}
	}

	private void createTextCanvas()
	{
		WizardPage model = null;

		if ((model = getModel()) == null)
			return;

		if (dmTextCanvas != null)
			dmPagePanel.remove(dmTextCanvas);

		// Returning here after removing the old canvas leaves the page with no text area.
		if (model.getBulletText() == null && model.getInfoText() == null)
			return;
		
		Insets insets = model.getWizard().getView().getInsets();
		// Needs a model whose Wizard already has a view. Worked width: with a left frame inset of
		// 4, an icon and a left inset of 10, w = 470 - 8 - 20 - 10 - 70 = 362 pixels.
		int w = WizardConstants.FRAME_WIDTH - insets.left * 2 - WizardConstants.CONTROL_INSETS * 2 - dmPagePanelLeftInset;

		if (model.getIcon() != null)
			w = w - WizardConstants.IMAGE_WIDTH;

		int h = WizardConstants.TEXT_PANEL_HEIGHT;
		dmTextCanvas = new ImageCanvas(this, w, h);
		dmTextCanvas.repaint();		
		dmPagePanel.add("North", dmTextCanvas);
	}

	public void validate()
	{}

	public WizardPage getWizardPage() { return dmWizardPage; }

	/**
	 * Returns the data model for the view component.
	 */
	public WizardPage getModel() { return dmWizardPage; }

	/**
	 * Sets the data model for the view component.
	 */
	public void setModel(WizardPage model) 
	{
		dmWizardPage = model;
		createImagePanel();
		createTextCanvas();
	}

	/**
	 * Returns the Wizard object of this view component, if a page model was set.
	 */
	public Wizard getWizard()
	{
		if (dmWizardPage != null)
			return dmWizardPage.getWizard();
		else
			return null;
	}

	/**
	 * Returns the exception/error handler of this view component.
	 */
	public ExceptionHandler getExceptionHandler() { return dmWizardPage.getExceptionHandler(); }

	/**
	 * Sets the dirty indicator of the model.
	 */
	public void setDirty(boolean set) { dmWizardPage.setDirty(set); }

	/**
	 * Returns the detail page to contain the actual controls.
	 */
	protected JPanel getContentPanel() { return dmContentPanel; }

	/**
	 * Baseclass implementation always returns true.
	 */
	public boolean isPageValid() { return true; }

	/**
	 * Splits s into at most maxLines pieces that each fit width, breaking at blanks. clipIndexOf
	 * gives each piece's length counted from start.
	 */
	private Vector toLines(String s, int width, int maxLines, FontMetrics fm)
	{
		Vector v = new Vector();
		int start = 0;
		int end = 0;
		int line = 1;

		while ((end = clipIndexOf(s, start, width, fm)) != -1)
		{
			v.addElement(s.substring(start, start + end));			
			start = start + end + 1; // + 1 for the blank we found

			if (line == maxLines)
				break;
			else
				line++;
		}

		return v;
	}

	/**
	 * Returns how many characters from idx fit in width: the whole remainder if it fits, otherwise
	 * the offset of the last blank reached within the budget, or -1 past the end. With 10-pixel
	 * characters, width 55 and "ab cd ef", "ab " totals 30 and "cd " reaches 60, so it returns 2
	 * and the line is "ab".
	 */
	private int clipIndexOf(String s, int idx, int width, FontMetrics fm)
	{
		int tot = 0;
		int start = 0;
		int end = 0;
		String str = s;

		if (idx >= s.length())
			return -1;

		if (idx > 0)
			str = s.substring(idx);

		int swidth = fm.charsWidth(str.toCharArray(), 0, str.length());

		if (swidth <= width)
			return str.length();

		// Only blank-ended tokens are measured, so the word after the last blank always moves to
		// the next line.
		while ((end = str.indexOf(" ", start)) != -1)
		{
			String token = str.substring(start, end + 1);
			tot += fm.charsWidth(token.toCharArray(), 0, token.length());
			
			if (tot > width)
				break;
			else
				start = end + 1;
		}

		// If no blank-ended first word fits, start is still 0 and this returns -1, which ends
		// toLines.
		return start - 1;
	}
}
