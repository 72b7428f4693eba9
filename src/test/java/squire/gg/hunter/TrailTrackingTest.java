package squire.gg.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.gartavia.logic.GartaviaPhase;
import app.gartavia.logic.GartaviaSettings;
import app.gartavia.logic.GartaviaStep;
import app.gartavia.logic.GartaviaTracker;
import app.gartavia.logic.ObjectState;
import app.gartavia.logic.TileObjectTracker;

import java.util.List;
import java.util.Set;

import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.GroundObject;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GroundObjectDespawned;
import net.runelite.api.events.GroundObjectSpawned;
import net.runelite.api.events.MenuOptionClicked;

import org.junit.Test;

public class TrailTrackingTest extends PluginTestBase
{
	@Test
	public void loadingChecksTheRegionAndSpawnsAreSortedUntilDespawned()
	{
		TileObjectTracker tracker = get(TileObjectTracker.class);
		// The region is checked on LOADING: 12850 is outside the hunting grounds and 14908 inside.
		client.setMapRegions(new int[]{12850});
		host.post(new GameStateChanged(GameState.LOADING));
		assertFalse(tracker.isInRegion());
		client.setMapRegions(new int[]{14908});
		host.post(new GameStateChanged(GameState.LOADING));
		assertTrue(tracker.isInRegion());

		// The active ids below pair a trail's footprint with the next id (30702 and 30703), so
		// 30707 is a footprint of the third step.
		GroundObject footprint = new GroundObject(30707, "", new WorldPoint(3700, 3820, 0));
		host.post(new GroundObjectSpawned(footprint));
		assertSame(footprint, tracker.getFootprintObjects().get(footprint.getWorldLocation()));
		host.post(new GroundObjectDespawned(footprint));
		assertTrue(tracker.getFootprintObjects().isEmpty());
	}

	@Test
	public void trailVarbitsMatchStepsUntilTheRunEnds()
	{
		TileObjectTracker tracker = get(TileObjectTracker.class);
		WorldPoint clicked = start.getWorldLocation();
		// The option text is only colour tags around an empty name; the click's tile alone selects
		// WEST_START.
		host.post(new MenuOptionClicked(MenuAction.GAME_OBJECT_FIRST_OPTION, "<col=ffff00></col>", clicked.getX(),
			clicked.getY()));
		// Varbit 5767 and the trail value are set together, and value 2 of 5741 matches only the
		// third step.
		setVarbits(5767, 1, 5741, 2);
		assertEquals(List.of(GartaviaStep.THIRD), tracker.getMatchedSteps());
		assertEquals(GartaviaSettings.NORTH_GROUP, tracker.getCurrentGroup());
		assertEquals(ObjectState.WEST_START, tracker.getObjectState());
		assertTrue(tracker.isActive());

		// Clearing the trail ends the run, even though 5767 is still 1.
		setVarbits(5741, 0);
		assertTrue(tracker.getMatchedSteps().isEmpty());
		assertNull(tracker.getObjectState());
		assertFalse(tracker.isActive());

		setVarbits(5740, 1);
		// value 1 leads to the first step; the second step, which value 2 leads to, keeps its footprints tracked
		assertEquals(Set.of(30702, 30703), tracker.getActiveIds());
		// Hopping worlds clears the current group.
		host.post(new GameStateChanged(GameState.HOPPING));
		assertNull(tracker.getCurrentGroup());
	}

	@Test
	public void phaseFollowsTheTrailTheTrapAndTheNpc()
	{
		GartaviaTracker tracker = get(GartaviaTracker.class);
		assertEquals(GartaviaPhase.STARTING, tracker.getPhase());
		// getPhase reads the live state, so no tick runs between these changes.
		setVarbits(5740, 1);
		assertEquals(GartaviaPhase.PATHING, tracker.getPhase());
		// Three tiles from the first step the phase turns to INSPECTING.
		client.getLocalPlayer().setWorldLocation(new WorldPoint(3693, 3808, 0));
		assertEquals(GartaviaPhase.INSPECTING, tracker.getPhase());
		// this trail has no point for its value 1: its value 2 leads to the third step
		setVarbits(5740, 0, 5741, 2);
		assertEquals(GartaviaPhase.PATHING, tracker.getPhase());
		// Varbit 5766 at 1 moves the run from the trail to the trap.
		setVarbits(5766, 1);
		assertEquals(GartaviaPhase.FINISHING, tracker.getPhase());
		// An NPC with animation 7690 leaves the phase at FINISHING; only animation 0 turns it to
		// HARVESTING.
		client.getNpcs().add(new NPC("", 7690, tunnel.getWorldLocation()));
		assertEquals(GartaviaPhase.FINISHING, tracker.getPhase());
		client.getNpcs().set(0, new NPC("", 0, tunnel.getWorldLocation()));
		assertEquals(GartaviaPhase.HARVESTING, tracker.getPhase());
	}
}
