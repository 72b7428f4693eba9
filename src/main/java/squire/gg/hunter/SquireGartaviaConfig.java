package squire.gg.hunter;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

import app.gartavia.logic.EnergyRestoration;

/**
 * The group and key names are the stored settings' names, and the tests set values by these
 * strings, so renaming one breaks both.
 */
@ConfigGroup("squiregartavia")
public interface SquireGartaviaConfig extends Config
{
	@ConfigItem(keyName = "useHerbSack", name = "Use herb sack", description = "Empty the herb sack while hunting")
	default boolean useHerbSack()
	{
		return false;
	}

	@ConfigItem(keyName = "useEnergyRestoration", name = "Energy restoration", description = "What to carry to restore run energy")
	default EnergyRestoration useEnergyRestoration()
	{
		return EnergyRestoration.NONE;
	}

	/**
	 * A bank holding fewer than this stops the plug-in, as SuppliesTest shows with a quantity of 2
	 * and one potion.
	 */
	@ConfigItem(keyName = "quantity", name = "Quantity", description = "How many to withdraw from the bank")
	default int quantity()
	{
		return 1;
	}
}
