// Stand-in for the client's scripting API (no registry serves it): walking in the game state, a tile a tick.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;

public class Movement
{
	public static void walkTo(WorldPoint point)
	{
		Client.get().setDestination(point);
	}

	public static void setDestination(WorldPoint point)
	{
		Client.get().setDestination(point);
	}

	public static boolean isWalking()
	{
		return Client.get().getDestination() != null;
	}

	public static boolean shouldWalk()
	{
		return !isWalking();
	}

	public static int getRunEnergy()
	{
		return Client.get().getRunEnergy();
	}

	public static boolean isStaminaBoosted()
	{
		return Client.get().isStaminaBoosted();
	}
}
