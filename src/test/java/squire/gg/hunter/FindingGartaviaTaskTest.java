package squire.gg.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;

import org.junit.Test;

public class FindingGartaviaTaskTest extends PluginTestBase
{
	@Test
	public void startingWalksToTheStartObjectThenUsesIt()
	{
		// The stub walks one tile a tick: from (3700, 3795) to the start at (3680, 3800) is 20
		// tiles, so 21 ticks cover the walk and the use.
		host.tick();
		assertEquals(start.getWorldLocation(), client.getDestination());
		assertEquals("Finding Gartavia", plugin.getManager().getCurrentTask());
		ticks(21);
		assertEquals(start, lastUsed());
	}

	@Test
	public void followsTheTrailToTheTrapAndHarvests()
	{
		// in the default group a shortcut nearer the step than the player is is taken
		GameObject shortcut = new GameObject(1, "", new WorldPoint(3691, 3809, 0), (String) null);
		// The shortcut at (3691, 3809) is one tile from the step, nearer than the player.
		client.getObjects().add(shortcut);
		client.getBoostedLevels().put(Skill.AGILITY, 70);
		setVarbits(5740, 1);
		host.tick();
		assertEquals(shortcut, lastUsed());

		// At Agility 69 the shortcut is passed over: the player walks the 15 tiles to the step,
		// and the 16th tick uses it.
		client.getBoostedLevels().put(Skill.AGILITY, 69);
		host.tick();
		assertEquals(firstStep.getWorldLocation(), client.getDestination());
		ticks(16);
		assertEquals(firstStep, lastUsed());

		// This varbit moves the run on to the trap, so the tunnel becomes the destination.
		setVarbits(5766, 1);
		host.tick();
		assertEquals(tunnel.getWorldLocation(), client.getDestination());
		ticks(14);
		assertEquals(tunnel, lastUsed());

		// An NPC with animation 0 is the one to use; the phase test shows that animation 7690 does
		// not count.
		NPC gartavia = new NPC("", 0, tunnel.getWorldLocation());
		client.getNpcs().add(gartavia);
		host.tick();
		assertEquals(gartavia, lastUsed());
	}

	@Test
	public void withNoStepObjectInTheSceneItWaitsNearTheStepAndWalksThereFromAfar()
	{
		client.getObjects().remove(firstStep);
		// The despawn event is what drops the step from the tracker; removing it from the scene
		// list alone does not.
		host.post(new GameObjectDespawned(firstStep));
		// Three tiles from the step it waits without using anything; from the start tile, 15 tiles
		// away, it walks there.
		client.getLocalPlayer().setWorldLocation(new WorldPoint(3693, 3808, 0));
		setVarbits(5740, 1);
		host.tick();
		assertEquals("Finding Gartavia", plugin.getManager().getCurrentTask());
		assertNull(lastUsed());

		client.getLocalPlayer().setWorldLocation(new WorldPoint(3700, 3795, 0));
		host.tick();
		assertEquals(firstStep.getWorldLocation(), client.getDestination());
	}
}
