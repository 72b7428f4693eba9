// Stand-in for the client's scripting API (no registry serves it): queries on the game state.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.runelite.api.Skill;

public class Skills
{
	public static int getBoostedLevel(Skill skill)
	{
		return Client.get().getBoostedLevels().getOrDefault(skill, 1);
	}
}
