// The start (see README): does the host's part for one hunt of the plug-in on a small game state of the stand-in. It
// loads the plug-in as the client does, runs ticks with task cycles while the game answers what the player uses,
// renders the overlay to gartavia.png and stops the plug-in.
package example;

import app.gartavia.logic.EnergyRestoration;
import app.gartavia.logic.GartaviaStep;
import app.gartavia.logic.GartaviaTracker;
import app.gartavia.logic.ObjectState;
import app.gartavia.logic.TileObjectTracker;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayManager;

import squire.gg.hunter.SquireGartaviaPlugin;

public class ExampleHost
{
	public static void main(String[] args) throws Exception
	{
		Client client = new Client();
		client.setMapRegions(new int[]{14651});
		client.getLocalPlayer().setWorldLocation(new WorldPoint(3700, 3795, 0));
		client.setRunEnergy(40);
		Item potion = new Item(12625, "Stamina potion(4)");
		client.getBank().add(potion);
		// the names and actions that the plug-in hides are empty or null at run time: the scene offers those
		GameObject start = new GameObject(30519, "", ObjectState.WEST_START.getPoint(), "");
		GameObject first = new GameObject(30600, "Step", GartaviaStep.FIRST.getPoint(), (String) null);
		GameObject third = new GameObject(30601, "Step", GartaviaStep.THIRD.getPoint(), (String) null);
		GameObject tunnel = new GameObject(30610, "Tunnel", GartaviaTracker.trapPoints.get(0), "");
		NPC gartavia = new NPC("", 0, tunnel.getWorldLocation());
		client.getObjects().addAll(List.of(start, first, third, tunnel));

		SquireGartaviaPlugin plugin = new SquireGartaviaPlugin();
		PluginManager host = new PluginManager(client, plugin);
		host.getInjector().getInstance(ConfigManager.class)
			.setConfiguration("squiregartavia", "useEnergyRestoration", EnergyRestoration.STAMINA_POTION);

		// what the game does when the player uses something
		Map<Object, Runnable> game = Map.of(
			potion, () -> client.setStaminaBoosted(true),
			start, () ->
			{
				host.post(new MenuOptionClicked(MenuAction.GAME_OBJECT_FIRST_OPTION, "", start.getWorldLocation().getX(),
					start.getWorldLocation().getY()));
				client.getVarbits().putAll(Map.of(5767, 1, 5740, 1));
			},
			first, () -> client.getVarbits().putAll(Map.of(5740, 0, 5741, 2)),
			third, () -> client.getVarbits().put(5766, 1),
			tunnel, () -> client.getNpcs().add(gartavia),
			gartavia, () -> client.getNpcs().remove(gartavia));

		host.start();
		int seen = 0;
		for (int tick = 0; tick < 300 && !client.getInteracted().contains(gartavia); tick++)
		{
			host.tick();
			while (seen < client.getInteracted().size())
			{
				game.get(client.getInteracted().get(seen++)).run();
			}
			host.post(new VarbitChanged());
		}

		System.setProperty("java.awt.headless", "true");
		BufferedImage image = new BufferedImage(300, 160, BufferedImage.TYPE_INT_RGB);
		host.getInjector().getInstance(OverlayManager.class).getOverlays()
			.forEach(overlay -> overlay.render(image.createGraphics()));
		ImageIO.write(image, "png", new File("gartavia.png"));
		TileObjectTracker tracker = host.getInjector().getInstance(TileObjectTracker.class);
		System.out.println("run started at " + tracker.getObjectState() + ", steps " + tracker.getMatchedSteps()
			+ ", overlay drawn to gartavia.png");
		host.stop();
	}
}
