// Stand-in for the game client's overlay components (no registry serves it): one row of a panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface RenderableEntity
{
	void render(Graphics2D graphics, int baseline, int width);
}
