// Stand-in for the game client's API (no registry serves it): an item in the inventory or the bank.
package net.runelite.api;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
public class Item extends Interactable
{
	/**
	 * RuneLite's Item also carries a quantity; this stub has none.
	 */
	private final int id;

	public Item(int id, String name, String... actions)
	{
		super(name, actions);
		this.id = id;
	}
}
