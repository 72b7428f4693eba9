package app.gartavia.logic;

/**
 * The declared order is not a run's order: the tests reach FINISHING before HARVESTING.
 */
public enum GartaviaPhase
{
    STARTING,
    PATHING,
    INSPECTING,
    HARVESTING,
    FINISHING
}
