package app.gartavia.logic;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.coords.WorldPoint;

/**
 * The objects that a run starts at.
 * The points are placeholders: the first commit holds none of the game's table.
 */
@Getter
@RequiredArgsConstructor
public enum ObjectState
{
    WEST_START(new WorldPoint(3680, 3800, 0)),
    EAST_START(new WorldPoint(3740, 3815, 0));

    private final WorldPoint point;

    /**
     * Gives null for any point that is not exactly a start's, plane included, so every caller has
     * to handle null.
     */
    public static ObjectState fromPoint(WorldPoint point)
    {
        for (ObjectState state : values())
        {
            if (state.point.equals(point))
            {
                return state;
            }
        }
        return null;
    }
}
