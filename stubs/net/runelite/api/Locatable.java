// Stand-in for the game client's API (no registry serves it): what stands on a tile.
package net.runelite.api;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.coords.WorldPoint;

public interface Locatable
{
	WorldPoint getWorldLocation();

	default int distanceTo(Locatable other)
	{
		return getWorldLocation().distanceTo(other.getWorldLocation());
	}

	static <T extends Locatable> T nearest(Collection<T> all, Locatable to, Predicate<? super T> filter)
	{
		return all.stream().filter(filter).min(Comparator.comparingInt(to::distanceTo)).orElse(null);
	}
}
