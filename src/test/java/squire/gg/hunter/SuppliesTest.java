package squire.gg.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.gartavia.logic.EnergyRestoration;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.Test;

public class SuppliesTest extends PluginTestBase
{
	private static final WorldPoint BANK = new WorldPoint(3740, 3804, 0);

	@Test
	public void pausesWhenTheChosenRestorationIsUsedUpOrFewSlotsAreFree()
	{
		host.tick();
		assertFalse(plugin.isPaused());
		// Choosing a restoration while carrying none of its doses pauses the run.
		configure("useEnergyRestoration", EnergyRestoration.STAMINA_POTION);
		host.tick();
		assertTrue(plugin.isPaused());

		plugin.setPaused(false);
		// Twenty-two items keep it running and a twenty-third pauses it, so the free-slot limit
		// lies between them.
		for (int i = 0; i < 22; i++)
		{
			client.getInventory().add(new Item(12631, "Stamina potion(1)"));
		}
		host.tick();
		assertFalse(plugin.isPaused());
		client.getInventory().add(new Item(1, "Log"));
		host.tick();
		assertTrue(plugin.isPaused());
	}

	@Test
	public void banksForTheChosenRestorationWhilePaused()
	{
		configure("useEnergyRestoration", EnergyRestoration.STAMINA_POTION);
		Item dose = new Item(12627, "Stamina potion(3)");
		client.getBank().add(dose);
		plugin.setPaused(true);
		host.tick();
		assertEquals(BANK, client.getDestination());
		// The bank is 40 tiles away; the remaining ticks open it, withdraw the dose and close the
		// bank again.
		ticks(42);
		assertEquals(List.of(dose), client.getInventory());
		assertFalse(plugin.isPaused());
		assertFalse(client.isBankOpen());
	}

	@Test
	public void stopsThePluginWhenTheBankIsShort()
	{
		configure("useEnergyRestoration", EnergyRestoration.STAMINA_POTION);
		configure("quantity", 2);
		client.getBank().add(new Item(12625, "Stamina potion(4)"));
		client.getLocalPlayer().setWorldLocation(BANK);
		plugin.setPaused(true);
		// The player already stands at the bank, and one potion is short of the quantity of 2, so
		// the plug-in stops within two ticks.
		ticks(2);
		assertNull(plugin.getStarted());
		assertTrue(get(OverlayManager.class).getOverlays().isEmpty());
	}

	@Test
	public void drinksWhileWalkingBelowHalfRunEnergyUnboosted()
	{
		Item dose = new Item(12629, "Stamina potion(2)");
		client.getInventory().add(dose);
		// At 40 energy nothing is drunk while the restoration is still NONE.
		client.setRunEnergy(40);
		ticks(2);
		configure("useEnergyRestoration", EnergyRestoration.STAMINA_POTION);
		client.setRunEnergy(50);
		host.tick();
		assertTrue(client.getInteracted().isEmpty());
		// Below half means 49 or less: at 50 nothing was drunk.
		client.setRunEnergy(49);
		host.tick();
		assertEquals(List.of(dose), client.getInteracted());
	}
}
