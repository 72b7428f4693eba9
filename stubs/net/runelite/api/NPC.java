// Stand-in for the game client's API (no registry serves it): a non-player character.
package net.runelite.api;

import lombok.Getter;
import lombok.ToString;

import net.runelite.api.coords.WorldPoint;

@Getter
@ToString(callSuper = true)
public class NPC extends Interactable implements Locatable
{
	private final int animation;
	private final WorldPoint worldLocation;

	public NPC(String name, int animation, WorldPoint worldLocation)
	{
		super(name);
		this.animation = animation;
		this.worldLocation = worldLocation;
	}
}
