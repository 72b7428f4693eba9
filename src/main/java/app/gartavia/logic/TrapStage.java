package app.gartavia.logic;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

/**
 * A trail varbit with the points that its values 1 and 2 lead to; the first is null where only 2 is used.
 * The entries are placeholders, consistent with {@link GartaviaStep}: the first commit holds none of the game's table.
 */
@Getter
public enum TrapStage
{
    FIRST_TRAIL(5740, GartaviaStep.FIRST.getPoint(), GartaviaStep.SECOND.getPoint()),
    /**
     * Value 1 of this varbit leads nowhere; only value 2 reaches the third step.
     */
    SECOND_TRAIL(5741, null, GartaviaStep.THIRD.getPoint());

    private final int varbit;
    private final WorldPoint[] locations;
    @Setter
    private int state;

    TrapStage(int varbit, WorldPoint first, WorldPoint second)
    {
        this.varbit = varbit;
        // Index 0 holds the point for value 1 and index 1 the point for value 2; value 0 has no
        // entry.
        this.locations = new WorldPoint[]{first, second};
    }
}
