// Stand-in for the client's scripting API (no registry serves it): queries on the game state.
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.Locatable;
import net.runelite.api.NPC;

public class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Locatable.nearest(Client.get().getNpcs(), Players.getLocal(), filter);
	}
}
