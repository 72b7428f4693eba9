// Stand-in for the game client (no registry serves it): one game state, read by the queries and changed by the actions.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

/**
 * In RuneLite, Client is an injected interface; here it is a class whose newest instance
 * Client.get() returns.
 */
@Getter
@Setter
public class Client
{
	// the newest game state is the one that the static queries read
	private static Client current;

	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	private final List<NPC> npcs = new ArrayList<>();
	private final List<TileObject> objects = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final List<Item> bank = new ArrayList<>();
	private final List<Object> interacted = new ArrayList<>();
	private final Player localPlayer = new Player();
	private int[] mapRegions = {};
	private GameState gameState = GameState.LOGGED_IN;
	private int plane;
	private int baseX;
	private int baseY;
	private boolean bankOpen;
	private WorldPoint destination;
	private int runEnergy = 100;
	private boolean staminaBoosted;

	public Client()
	{
		current = this;
	}

	public static Client get()
	{
		return current;
	}

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public void setDestination(WorldPoint destination)
	{
		System.out.println("walk to " + destination);
		this.destination = destination;
	}

	public void interact(Object target, String action)
	{
		System.out.println(action + " -> " + target);
		interacted.add(target);
	}

	// one tick of walking: the player steps one tile toward the destination
	public void tick()
	{
		if (destination == null)
		{
			return;
		}
		WorldPoint at = localPlayer.getWorldLocation();
		localPlayer.setWorldLocation(new WorldPoint(at.getX() + Integer.signum(destination.getX() - at.getX()),
			at.getY() + Integer.signum(destination.getY() - at.getY()), destination.getPlane()));
		if (localPlayer.getWorldLocation().equals(destination))
		{
			destination = null;
		}
	}
}
