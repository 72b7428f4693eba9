package app.gartavia.logic;

/**
 * The groups that the search steps belong to; beside DEFAULT_GROUP, placeholders: the first commit holds none of the game's table
 */
public enum GartaviaSettings
{
    DEFAULT_GROUP,
    /**
     * In the tests this is the group of value 2 of varbit 5740's neighbour trail, 5741.
     */
    NORTH_GROUP
}
