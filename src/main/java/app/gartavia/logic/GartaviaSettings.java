package app.gartavia.logic;

/**
 * The groups that the search steps belong to
 */
public enum GartaviaSettings
{
    DEFAULT_GROUP,
    NORTH_GROUP
}
