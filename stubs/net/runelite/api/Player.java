// Stand-in for the game client's API (no registry serves it): the local player, moved by walking.
package net.runelite.api;

import lombok.Data;

import net.runelite.api.coords.WorldPoint;

@Data
public class Player implements Locatable
{
	private WorldPoint worldLocation = new WorldPoint(0, 0, 0);
}
