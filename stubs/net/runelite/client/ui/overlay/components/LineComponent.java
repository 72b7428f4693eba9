// Stand-in for the game client's overlay components (no registry serves it): a row with a left and a right text.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

import lombok.Builder;

@Builder
public class LineComponent implements RenderableEntity
{
	private final String left;
	private final String right;

	@Override
	public void render(Graphics2D graphics, int baseline, int width)
	{
		graphics.setColor(Color.WHITE);
		if (left != null)
		{
			graphics.drawString(left, 0, baseline);
		}
		if (right != null)
		{
			graphics.drawString(right, width - graphics.getFontMetrics().stringWidth(right), baseline);
		}
	}
}
