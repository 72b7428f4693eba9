// Stand-in for the game client's overlay components (no registry serves it): a centred title row.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

import lombok.Builder;

@Builder
public class TitleComponent implements RenderableEntity
{
	private final String text;
	private final Color color;

	@Override
	public void render(Graphics2D graphics, int baseline, int width)
	{
		if (text != null)
		{
			// An unset colour stays null here; the client's default title colour is white.
			graphics.setColor(color);
			graphics.drawString(text, (width - graphics.getFontMetrics().stringWidth(text)) / 2, baseline);
		}
	}
}
