// Stand-in for the game client's event (no registry serves it).
package net.runelite.api.events;

import lombok.Value;

@Value
public class ChatMessage
{
	String message;
}
