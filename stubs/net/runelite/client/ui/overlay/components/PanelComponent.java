// Stand-in for the game client's overlay components (no registry serves it).
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class PanelComponent
{
	private final List<RenderableEntity> children = new ArrayList<>();
	private Dimension preferredSize = new Dimension();
}
