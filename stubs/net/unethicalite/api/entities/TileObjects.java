// Stand-in for the client's scripting API (no registry serves it): queries on the game state.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.Locatable;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

public class TileObjects
{
	public static List<TileObject> getAll()
	{
		return new ArrayList<>(Client.get().getObjects());
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return getNearest(Players.getLocal().getWorldLocation(), filter);
	}

	public static TileObject getNearest(WorldPoint point, Predicate<TileObject> filter)
	{
		return Locatable.nearest(Client.get().getObjects(), point, filter);
	}

	public static TileObject getFirstAt(WorldPoint point, Predicate<TileObject> filter)
	{
		return getNearest(point, filter.and(object -> object.getWorldLocation().equals(point)));
	}
}
