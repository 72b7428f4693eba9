// Stand-in for the game client's API (no registry serves it): a name and menu actions; a use is recorded in the game state.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public abstract class Interactable
{
	private final String name;
	private final List<String> actions;

	protected Interactable(String name, String... actions)
	{
		this.name = name;
		this.actions = Arrays.asList(actions);
	}

	public boolean hasAction(String... wanted)
	{
		return Arrays.stream(wanted).anyMatch(actions::contains);
	}

	public void interact(String action)
	{
		Client.get().interact(this, action);
	}
}
