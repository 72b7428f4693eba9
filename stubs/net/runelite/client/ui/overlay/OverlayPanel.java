// Stand-in for the game client's overlay panel (no registry serves it): draws its title and lines, one a row, then
// clears them for the next frame.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import lombok.Getter;
import lombok.Setter;

import net.runelite.client.ui.overlay.components.PanelComponent;
import net.runelite.client.ui.overlay.components.RenderableEntity;

public abstract class OverlayPanel
{
	protected final PanelComponent panelComponent = new PanelComponent();
	@Getter
	@Setter
	private OverlayPosition position;

	public Dimension render(Graphics2D graphics)
	{
		int width = panelComponent.getPreferredSize().width;
		int y = 0;
		for (RenderableEntity child : panelComponent.getChildren())
		{
			y += graphics.getFontMetrics().getHeight();
			child.render(graphics, y, width);
		}
		panelComponent.getChildren().clear();
		return new Dimension(width, y);
	}
}
