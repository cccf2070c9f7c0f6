package asp.wizard;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Table cell renderer that paints the first row and the other rows with
 * separate text attributes. It can also measure the largest cell size.
 */
public class PreviewCellRenderer extends JLabel implements TableCellRenderer {

	// MODE
	public static final int MODE_PAINT = 0;

	/**
	 * In this mode paint draws nothing and only records the largest cell size.
	 */
	public static final int MODE_MEASURE = 1;

	// Consts
	private static final int SIDE_MARGIN = 3;

	private static final int VERT_MARGIN = 2;

	/**
	 * State of the cell last handed out; this one renderer instance is reused for every cell.
	 */
	private String _currText;

	private int _row;

	private int _column;

	private JTable _table;

	// typedef
	/**
	 * Internal class. Contains the attributes used to paint the text.
	 */
	class TextAttribute {
		boolean _underline = false;

		Font _font;

		Color _color = Color.black;
	}

	/**
	 * Index 0 holds the first row's attributes and index 1 those of every other row; no font is
	 * set until the setters are called.
	 */
	private TextAttribute[] _textAttributes = { new TextAttribute(),
			new TextAttribute() };

	// Cached max width and height (reset when row==0 and column==0)
	private int _maxWidth;

	private int _maxHeight;

	// painting or measuring
	private boolean _isPainting = true;

	/**
	 * Paint the value
	 */
	public void paint(Graphics g) {
		this.getLocation();
		Dimension dim = this.getSize();
		TextAttribute attr = null;

		// the first row uses its own attributes
		if (_row == 0)
			attr = _textAttributes[0];
		else
			attr = _textAttributes[1];

		g.setFont(attr._font);
		g.setColor(attr._color);

		// Determine initial drawstring location
		FontMetrics fm = g.getFontMetrics();
		int text_height = fm.getAscent() + fm.getDescent();
		// Shift binds looser than minus, so this is (height - textHeight) / 2 + ascent: a 20 px
		// cell with ascent 12 and descent 4 puts the baseline at 14.
		int y = (dim.height - text_height >> 1) + fm.getAscent();
		int width = fm.stringWidth(_currText);

		if (_isPainting) {
			g.drawString(_currText, SIDE_MARGIN, y);

			// Paint underline
			// This does not support wavy underline painting
			if (attr._underline) {
				// The line sits VERT_MARGIN pixels below the baseline; the translate is undone
				// afterwards.
				g.translate(0, VERT_MARGIN);
				g.drawLine(SIDE_MARGIN, y, SIDE_MARGIN + width, y);
				g.translate(0, -VERT_MARGIN);
			}
		} else {
			// Maxima reset when cell (0,0) is measured, so a measure pass must start there and
			// cover every cell before getMaximumCellSize is read.
			if (_row == 0 && _column == 0) {
				_maxWidth = 0;
				_maxHeight = 0;
			}

			// measuring
			int total_height = text_height + (VERT_MARGIN << 2);

			// Each margin is counted four times: text 50 px wide and 16 px high measures 62 by 24.
			if (total_height > _maxHeight)
				_maxHeight = total_height;

			int total_width = width + (SIDE_MARGIN << 2);

			if (total_width > _maxWidth)
				_maxWidth = total_width;
		}
	}

	/**
	 * Sets the text attribute. The text attribute is cached into the internal
	 * array.
	 * 
	 * @param index
	 *            Index to the array
	 * @param font
	 *            Font
	 * @param underline
	 *            True iff the text is to be decorated with underline
	 * @param color
	 *            text color
	 */
	private final void setTextAttributes(int index, Font font,
			boolean underline, Color color) {
		_textAttributes[index]._font = font;
		_textAttributes[index]._underline = underline;
		_textAttributes[index]._color = color;
	}

	/**
	 * Sets the first line text attributes
	 *
	 * @param font
	 *            The font
	 * @param underline
	 *            True iff the text is to be decorated with underline
	 * @param color
	 *            The color
	 */
	public final void setFirstRowTextAttributes(Font font, boolean underline,
			Color color) {
		setTextAttributes(0, font, underline, color);
	}

	/**
	 * Sets the other line text attributes
	 *
	 * @param font
	 *            The font
	 * @param underline
	 *            True iff the text is to be decorated with underline
	 * @param color
	 *            The color
	 */
	public final void setOtherRowTextAttributes(Font font, boolean underline,
			Color color) {
		setTextAttributes(1, font, underline, color);
	}

	/**
	 * Gets the maximum width and height for a cell throughout all the cells of the
	 * table. The caller must invoke this method only after all cells are painted
	 * (actually, measured).
	 *
	 * @param placeHolder
	 *            If not null, the width/height information will be filled into this
	 *            Dimension.
	 * @return Dimension containing the maximum width and height. This is same as
	 *         the placeHolder parameter if supplied. If placeHolder parameter is not
	 *         supplied, the new Dimension instance is created.
	 */
	public Dimension getMaximumCellSize(Dimension placeHolder) {
		if (placeHolder == null)
			placeHolder = new Dimension();

		placeHolder.width = _maxWidth;
		placeHolder.height = _maxHeight;
		return placeHolder;
	}

	/**
	 * Sets the painting mode
	 *
	 * @param mode
	 *            MODE_PAINT or MODE_MEASURE
	 */
	public void setMode(int mode) {
		switch (mode) {
		case MODE_PAINT:
			_isPainting = true;
			break;
		case MODE_MEASURE:
			_isPainting = false;
			break;
		// Unknown modes fall back to painting.
		default:
			_isPainting = true;
			break;
		}
	}

	/**
	 * Returns this renderer.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Null values render as empty text; selection and focus do not change the look.
		_currText = (value != null) ? value.toString() : "";

		_row = row;
		_column = column;
		_table = table;

		return this;
	}
}
