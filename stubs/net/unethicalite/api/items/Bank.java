// Stand-in for the client's scripting API (no registry serves it): the bank of the game state; calls move items
// between it and the inventory.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.Item;

import static net.unethicalite.api.items.Inventory.withId;

public class Bank
{
	public enum WithdrawMode
	{
		ITEM
	}

	public static boolean isOpen()
	{
		return Client.get().isBankOpen();
	}

	public static boolean open()
	{
		// In this stub, opening takes effect at once and always returns true; in the game, the
		// player must reach and use a bank before it opens.
		Client.get().setBankOpen(true);
		return true;
	}

	public static void close()
	{
		Client.get().setBankOpen(false);
	}

	public static void depositAll(int id)
	{
		move(Client.get().getInventory(), Client.get().getBank(), withId(id), Integer.MAX_VALUE);
	}

	/**
	 * This stub ignores the withdraw mode and moves the first matching items whole.
	 */
	public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode)
	{
		move(Client.get().getBank(), Client.get().getInventory(), filter, amount);
	}

	public static void withdraw(int id, int amount, WithdrawMode mode)
	{
		withdraw(withId(id), amount, mode);
	}

	public static boolean contains(int id)
	{
		return getCount(true, id) > 0;
	}

	public static int getCount(boolean stacks, int id)
	{
		return (int) Client.get().getBank().stream().filter(withId(id)).count();
	}

	private static void move(List<Item> from, List<Item> to, Predicate<Item> filter, int amount)
	{
		from.stream().filter(filter).limit(amount).collect(Collectors.toList()).forEach(item ->
		{
			from.remove(item);
			to.add(item);
		});
	}

	public static class Inventory
	{
		public static Item getFirst(Predicate<Item> filter)
		{
			return net.unethicalite.api.items.Inventory.getFirst(filter);
		}
	}
}
