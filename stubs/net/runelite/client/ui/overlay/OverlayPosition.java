// Stand-in for the game client's overlay API (no registry serves it).
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	BOTTOM_LEFT
}
