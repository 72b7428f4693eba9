// Stand-in for the game client's API (no registry serves it): an object in the scene.
package net.runelite.api;

import lombok.Getter;
import lombok.ToString;

import net.runelite.api.coords.WorldPoint;

/**
 * RuneLite keeps names and actions in the object's composition.
 */
@Getter
@ToString(callSuper = true)
public class TileObject extends Interactable implements Locatable
{
	private final int id;
	private final WorldPoint worldLocation;

	public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		super(name, actions);
		this.id = id;
		this.worldLocation = worldLocation;
	}
}
