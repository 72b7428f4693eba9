// Stand-in for the game client's event (no registry serves it).
package net.runelite.api.events;

public class VarbitChanged
{
}
