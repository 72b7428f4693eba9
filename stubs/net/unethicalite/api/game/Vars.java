// Stand-in for the client's scripting API (no registry serves it): queries on the game state.
package net.unethicalite.api.game;

import net.runelite.api.Client;

public class Vars
{
	public static int getBit(int varbit)
	{
		return Client.get().getVarbitValue(varbit);
	}
}
