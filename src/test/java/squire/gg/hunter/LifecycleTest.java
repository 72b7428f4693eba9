package squire.gg.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import app.gartavia.logic.TileObjectTracker;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Set;

import net.runelite.api.GameObject;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import squire.gg.hunter.overlay.GartaviaInfoBox;

public class LifecycleTest extends PluginTestBase
{
	@Test
	public void startLoadsTheSceneAndForceStopUndoesIt()
	{
		// On start, the scene is sorted by kind: the start goes to the id objects, the step to the
		// step objects and the tunnel to the point objects.
		TileObjectTracker tracker = get(TileObjectTracker.class);
		List<?> overlays = get(OverlayManager.class).getOverlays();
		assertNotNull(plugin.getStarted());
		assertTrue(overlays.get(0) instanceof GartaviaInfoBox);
		assertTrue(tracker.isInRegion());
		assertEquals(Set.of(start.getWorldLocation()), tracker.getIdObjects().keySet());
		assertEquals(Set.of(firstStep.getWorldLocation()), tracker.getStepObjects().keySet());
		assertEquals(Set.of(tunnel.getWorldLocation()), tracker.getPointObjects().keySet());

		// Stopping removes the overlay, leaves the region and empties the tracked objects.
		plugin.forceStop();
		assertNull(plugin.getStarted());
		assertTrue(overlays.isEmpty());
		assertFalse(tracker.isInRegion());
		assertTrue(tracker.getStepObjects().isEmpty());
		// After the stop the tracker ignores spawns, even one on a step's tile.
		host.post(new GameObjectSpawned(new GameObject(30520, "", firstStep.getWorldLocation())));
		assertTrue(tracker.getIdObjects().isEmpty());
		// No tick ran before the stop and none runs a task after it, so no task was ever current.
		host.tick();
		assertNull(plugin.getManager().getCurrentTask());
	}

	@Test
	public void overlayShowsTheRunAndNothingWhenPaintIsDisabled()
	{
		host.tick();
		GartaviaInfoBox infoBox = (GartaviaInfoBox) get(OverlayManager.class).getOverlays().get(0);
		Graphics2D graphics = mock(Graphics2D.class);
		// render reads font metrics, which a bare mock returns as null, so real metrics are
		// supplied.
		when(graphics.getFontMetrics())
			.thenReturn(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics());
		assertNotNull(infoBox.render(graphics));
		ArgumentCaptor<String> texts = ArgumentCaptor.forClass(String.class);
		verify(graphics, atLeastOnce()).drawString(texts.capture(), anyInt(), anyInt());
		// the labels are hidden strings, empty or null at run time; then runtime, phase, paused, task, count, per hour
		List<String> drawn = texts.getAllValues();
		// The run is seconds old here, so only the last digit of the runtime varies.
		assertTrue(drawn.get(1).matches("00:00:0\\d"));
		assertEquals(List.of("STARTING", "false", "", "Finding Gartavia", "", "0", "", "0"),
			drawn.subList(2, drawn.size()));

		// With paint disabled, render returns null before it touches the graphics.
		plugin.setPaintDisabled(true);
		Graphics2D disabled = mock(Graphics2D.class);
		assertNull(infoBox.render(disabled));
		verifyNoInteractions(disabled);
	}
}
