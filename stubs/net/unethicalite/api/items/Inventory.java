// Stand-in for the client's scripting API (no registry serves it): the inventory of the game state, 28 slots.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.runelite.api.Client;
import net.runelite.api.Item;

public class Inventory
{
	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static List<Item> getAll(Predicate<Item> filter)
	{
		return Client.get().getInventory().stream().filter(filter).collect(Collectors.toList());
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return Client.get().getInventory().stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(withId(ids));
	}

	public static int getCount(int... ids)
	{
		return getAll(withId(ids)).size();
	}

	public static int getFreeSlots()
	{
		return 28 - Client.get().getInventory().size();
	}

	static Predicate<Item> withId(int... ids)
	{
		return item -> IntStream.of(ids).anyMatch(id -> id == item.getId());
	}
}
