// Stand-in for the game client's API (no registry serves it).
package net.runelite.api;

/**
 * RuneLite's MenuAction has many more values than this one.
 */
public enum MenuAction
{
	GAME_OBJECT_FIRST_OPTION
}
