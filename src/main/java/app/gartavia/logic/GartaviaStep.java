package app.gartavia.logic;

import java.util.List;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;

/**
 * The search steps of a trail, each with the trails that lead to it.
 * A trail is listed with its varbit's value that leads to the step, as in {@link TrapStage}.
 * Points, varbits and footprints are placeholders: the first commit holds none of the game's table.
 */
@Getter
public enum GartaviaStep
{
    FIRST(new WorldPoint(3690, 3810, 0), GartaviaSettings.DEFAULT_GROUP,
            new TrailToSpot(5740, 1, 30700)),
    SECOND(new WorldPoint(3705, 3825, 0), GartaviaSettings.DEFAULT_GROUP,
            new TrailToSpot(5740, 2, 30702)),
    /**
     * The only step of the north group; it is reached through value 2 of varbit 5741.
     */
    THIRD(new WorldPoint(3730, 3830, 0), GartaviaSettings.NORTH_GROUP,
            new TrailToSpot(5741, 2, 30706));

    private final WorldPoint point;
    private final GartaviaSettings settings;
    private final List<TrailToSpot> spots;

    /**
     * List.of makes the trails unmodifiable and throws on a null trail.
     */
    GartaviaStep(WorldPoint point, GartaviaSettings settings, TrailToSpot... spots)
    {
        this.point = point;
        this.settings = settings;
        this.spots = List.of(spots);
    }

    /**
     * True if any trail of any step lists the id among its footprints, whatever that trail's
     * varbit holds now.
     */
    public static boolean isTracked(int objectId)
    {
        for (GartaviaStep step : values())
        {
            for (TrailToSpot spot : step.spots)
            {
                if (spot.footprintKeys().contains(objectId))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An exact match, plane included: a tile next to a step gives false.
     */
    public static boolean isTracked(WorldPoint point)
    {
        for (GartaviaStep step : values())
        {
            if (step.point.equals(point))
            {
                return true;
            }
        }
        return false;
    }
}
