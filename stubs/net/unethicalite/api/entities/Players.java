// Stand-in for the client's scripting API (no registry serves it): queries on the game state.
package net.unethicalite.api.entities;

import net.runelite.api.Client;
import net.runelite.api.Player;

public class Players
{
	public static Player getLocal()
	{
		return Client.get().getLocalPlayer();
	}
}
