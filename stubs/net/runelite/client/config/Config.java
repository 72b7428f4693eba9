// Stand-in for the game client's settings API (no registry serves it): what a plug-in's settings interface extends.
package net.runelite.client.config;

public interface Config
{
}
