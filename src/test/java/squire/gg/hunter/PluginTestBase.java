package squire.gg.hunter;

import app.gartavia.logic.GartaviaStep;
import app.gartavia.logic.GartaviaTracker;
import app.gartavia.logic.ObjectState;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginManager;

import org.junit.Before;

/**
 * Loads and starts the plug-in as the host does, on a small scene in the hunting grounds.
 */
public abstract class PluginTestBase
{
	protected final Client client = new Client();
	protected final SquireGartaviaPlugin plugin = new SquireGartaviaPlugin();
	protected final PluginManager host = new PluginManager(client, plugin);
	// the names and actions that the plug-in hides are empty or null at run time: the scene offers those
	protected final GameObject start = new GameObject(30519, "", ObjectState.WEST_START.getPoint(), "");
	protected final GameObject firstStep = new GameObject(30600, "Step", GartaviaStep.FIRST.getPoint(), (String) null);
	protected final GameObject tunnel = new GameObject(30610, "Tunnel", GartaviaTracker.trapPoints.get(0), "");

	@Before
	public void startPlugin()
	{
		// The region must be set before start, because the tracker checks it while loading the
		// scene.
		client.setMapRegions(new int[]{14651});
		// Tick counts in the tests are taken from this tile: 20 tiles from the start, 15 from the
		// first step and 40 from the bank.
		client.getLocalPlayer().setWorldLocation(new WorldPoint(3700, 3795, 0));
		// Objects must be in the scene before start, or the scene load has nothing to sort.
		client.getObjects().addAll(List.of(start, firstStep, tunnel));
		host.start();
		get(ClientThread.class).run();
	}

	protected <T> T get(Class<T> type)
	{
		return host.getInjector().getInstance(type);
	}

	protected void configure(String key, Object value)
	{
		get(ConfigManager.class).setConfiguration("squiregartavia", key, value);
	}

	/**
	 * The arguments are varbit and value pairs, so an odd count throws. One VarbitChanged follows
	 * all of them, so listeners see every value at once.
	 */
	protected void setVarbits(int... pairs)
	{
		for (int i = 0; i < pairs.length; i += 2)
		{
			client.getVarbits().put(pairs[i], pairs[i + 1]);
		}
		host.post(new VarbitChanged());
	}

	protected Object lastUsed()
	{
		List<Object> used = client.getInteracted();
		// Null while nothing has been used.
		return used.isEmpty() ? null : used.get(used.size() - 1);
	}

	protected void ticks(int count)
	{
		for (int i = 0; i < count; i++)
		{
			host.tick();
		}
	}
}
