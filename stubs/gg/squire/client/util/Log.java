// Stand-in for the task framework's log (the maker's own, not served).
package gg.squire.client.util;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class Log
{
	public static void info(String message)
	{
		log.info(message);
	}

	public static void debug(String message)
	{
		log.debug(message);
	}
}
