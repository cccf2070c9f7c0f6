/*
 * Paints an etched top rule, with a darker and then a brighter line of the component's background
 * for each unit of thickness, and reserves that height plus a gap as the top inset.
 */
package asp.netobjects.nfx.ui;

import javax.swing.border.AbstractBorder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Border that draws an etched line along the top edge only.
 */
public class EtchedTopBorder extends AbstractBorder
{
	private int dmThickness;

	public EtchedTopBorder(int thickness)
	{
		dmThickness = thickness;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		Color bg = c.getBackground();

		// Thickness 2 paints rows y to y+3 as dark, bright, dark, bright; thickness 0 paints
		// nothing.
		for (int i = 0; i < dmThickness; i++)
		{
			g.setColor(bg.darker());
			g.drawLine(x, y + 2 * i, x + width - 1, y + 2 * i);
			g.setColor(bg.brighter());
			g.drawLine(x, y + 2 * i + 1, x + width - 1, y + 2 * i + 1);
		}
	}

	public Insets getBorderInsets(Component c)
	{
		// Two rows per unit plus an 8-pixel gap, so thickness 1 gives a top inset of 10.
		return new Insets(2 * dmThickness + 8, 0, 0, 0);
	}

	public Insets getBorderInsets(Component c, Insets insets)
	{
		insets.set(2 * dmThickness + 8, 0, 0, 0);
		return insets;
	}
}
