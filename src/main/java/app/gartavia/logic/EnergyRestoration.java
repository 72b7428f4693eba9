package app.gartavia.logic;

import lombok.Getter;

/**
 * The run energy restoration to carry, with the item ids of its doses, strongest first
 */
@Getter
public enum EnergyRestoration
{
    /**
     * NONE holds an empty id array, never null.
     */
    NONE(),
    STAMINA_POTION(12625, 12627, 12629, 12631);

    private final int[] itemIds;

    EnergyRestoration(int... itemIds)
    {
        this.itemIds = itemIds;
    }
}
