/*
 * Tracks tile objects and varbit-driven progress for a set of steps while the player is in any of
 * four map regions, exposing the results through Lombok getters. Spawn and despawn events feed
 * updateObject, which files each object into at most one of four maps keyed by position. A LOADING
 * game state empties those maps and recomputes whether the player is in one of the regions. Every
 * game tick and varbit change runs updateState, which compares each step's spot varbits with their
 * expected values to choose the current group, spot and matched steps. A first-option click on
 * certain targets, made before activation, records a position that seeds objectState when tracking
 * turns active.
 */
package app.gartavia.logic;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.MenuAction;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.GroundObjectDespawned;
import net.runelite.api.events.GroundObjectSpawned;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.util.Text;
import net.unethicalite.api.entities.TileObjects;

@Getter
@Slf4j
@Singleton
public class TileObjectTracker
{

    // Indices 0-2: menu targets whose clicked position is remembered; index 3: debug message on reset
    private static final String[] STRINGS = new String[4];

    /**
     * Runs once at class load, so every STRINGS entry is set before any handler can compare menu
     * targets or log.
     */
    static
    {
        STRINGS[0] = xorDecode("", "");
        STRINGS[1] = xorDecode("", "");
        STRINGS[2] = xorDecode("", "");
        STRINGS[3] = desDecode("", "");
    }

    private static final List<WorldPoint> markerPoints = ImmutableList.of(
            new WorldPoint(3693, 3798, 0),
            new WorldPoint(3702, 3808, 0),
            new WorldPoint(3703, 3826, 0),
            new WorldPoint(3710, 3881, 0),
            new WorldPoint(3700, 3877, 0),
            new WorldPoint(3715, 3840, 0),
            new WorldPoint(3751, 3849, 0),
            new WorldPoint(3685, 3869, 0),
            new WorldPoint(3681, 3863, 0)
    );

    private static final Set<Integer> objectIds = ImmutableSet.of(
            30519,
            30520,
            30521,
            30522,
            30523
    );

    private static final List<Integer> mapRegionIds = ImmutableList.of(14652, 14651, 14908, 14907);

    @Inject
    private Client client;

    @Inject
    private ClientThread clientThread;

    @Inject
    private OverlayManager overlayManager;

    private boolean active;
    private boolean inRegion;
    private WorldPoint clickedPoint;
    private int regionState;
    private ObjectState objectState;
    private GartaviaSettings currentGroup;
    private TrailToSpot matchedSpot;
    /**
     * Steps are kept in the order they first matched, without duplicates, until clearState empties
     * the list.
     */
    private final List<GartaviaStep> matchedSteps = Lists.newArrayList();
    /**
     * Grows across ticks, since updateState only adds to it; only clearState empties it.
     */
    private final Set<Integer> activeIds = new HashSet<>();
    /**
     * All four maps hold at most one object per point, so a later object at the same point
     * replaces the earlier one.
     */
    private final Map<WorldPoint, TileObject> idObjects = new HashMap<>();
    private final Map<WorldPoint, TileObject> footprintObjects = new HashMap<>();
    private final Map<WorldPoint, TileObject> stepObjects = new HashMap<>();
    private final Map<WorldPoint, TileObject> pointObjects = new HashMap<>();

    List<WorldPoint> getMarkerPoints()
    {
        return markerPoints;
    }

    @Subscribe
    public void onGameTick(GameTick event)
    {
        updateState();
    }

    @Subscribe
    public void onVarbitChanged(VarbitChanged event)
    {
        updateState();
    }

    /**
     * Unlike clearState alone, this also drops the object maps and the region flag, so nothing is
     * tracked again until a LOADING state or loadExistingObjects sets inRegion.
     */
    public void refresh()
    {
        clearState();
        clearObjects();
        inRegion = false;
    }

    private void clearState()
    {
        log.debug(STRINGS[3]);
        activeIds.clear();
        matchedSteps.clear();
        matchedSpot = null;
        objectState = null;
        currentGroup = null;
        regionState = 0;
        active = false;
        clickedPoint = null;
    }

    private void clearObjects()
    {
        idObjects.clear();
        footprintObjects.clear();
        stepObjects.clear();
        pointObjects.clear();
    }

    /**
     * Removal goes by the old object's position across all four maps, whatever category it was
     * filed under.
     */
    private void updateObject(TileObject oldObject, TileObject newObject)
    {
        if (oldObject != null)
        {
            WorldPoint point = oldObject.getWorldLocation();
            idObjects.remove(point);
            footprintObjects.remove(point);
            stepObjects.remove(point);
            pointObjects.remove(point);
        }
        if (newObject == null)
        {
            return;
        }
        // The checks are ordered by priority: an object whose id is in objectIds is never filed as
        // a footprint, step or marker object, even if its position would also match.
        if (objectIds.contains(newObject.getId()))
        {
            idObjects.put(newObject.getWorldLocation(), newObject);
        }
        else if (GartaviaStep.isTracked(newObject.getId()))
        {
            footprintObjects.put(newObject.getWorldLocation(), newObject);
        }
        else if (GartaviaStep.isTracked(newObject.getWorldLocation()))
        {
            stepObjects.put(newObject.getWorldLocation(), newObject);
        }
        else if (markerPoints.contains(newObject.getWorldLocation()))
        {
            pointObjects.put(newObject.getWorldLocation(), newObject);
        }
    }

    @Subscribe
    public void onGroundObjectSpawned(GroundObjectSpawned event)
    {
        updateObject(null, event.getGroundObject());
    }

    @Subscribe
    public void onGameObjectSpawned(GameObjectSpawned event)
    {
        updateObject(null, event.getGameObject());
    }

    @Subscribe
    public void onGroundObjectDespawned(GroundObjectDespawned event)
    {
        updateObject(event.getGroundObject(), null);
    }

    @Subscribe
    public void onGameObjectDespawned(GameObjectDespawned event)
    {
        updateObject(event.getGameObject(), null);
    }

    private void updateState()
    {
        if (!isInRegion())
        {
            return;
        }
        boolean foundGroupMatch = false;
        // Saved before the loop so the inactive-to-active transition can be detected after active
        // is recomputed.
        boolean wasActive = active;
        // When several spots match, currentGroup and matchedSpot end up holding the last match in
        // enum and spot order.
        for (GartaviaStep step : GartaviaStep.values())
        {
            for (TrailToSpot trailSpot : step.getSpots())
            {
                int value = client.getVarbitValue(trailSpot.getVarbitId());
                if (value == trailSpot.getValue())
                {
                    currentGroup = step.getSettings();
                    matchedSpot = trailSpot;
                    foundGroupMatch = true;
                    if (!matchedSteps.contains(step))
                    {
                        matchedSteps.add(step);
                    }
                }
                else if (value > 0)
                {
                    activeIds.addAll(trailSpot.footprintKeys());
                    foundGroupMatch = true;
                }
            }

        }
        regionState = client.getVarbitValue(5766);
        // A group already matched on an earlier tick keeps this true even when varbit 5767 reads
        // zero, because currentGroup is cleared only by clearState.
        active = (client.getVarbitValue(5767) > 0 || currentGroup != null);
        // For example, if 5767 reads above zero but every spot varbit reads zero, foundGroupMatch
        // stays false and tracking resets on this same tick.
        boolean hasReset = !foundGroupMatch && active;
        // objectState is computed before any reset below, so a click recorded earlier is consumed
        // even when this tick also resets.
        if (!wasActive && active)
        {
            objectState = ObjectState.fromPoint(clickedPoint);
        }
        if (hasReset)
        {
            clearState();
        }
    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged event)
    {
        switch (event.getGameState())
        {
            // Only progress state is cleared here; the object maps are left to the LOADING case.
            case HOPPING:
            case LOGGING_IN:
                clearState();
                break;
            case LOADING:
                // The scene is rebuilt on loading, so the maps are emptied rather than left
                // holding objects from the previous scene.
                clearObjects();
                inRegion = inMapRegion();
                break;
        }
    }

    private boolean inMapRegion()
    {
        // Returns at the first id found in mapRegionIds; for example, regions [14651, 14907]
        // return true on 14651.
        for (int id : client.getMapRegions())
        {
            for (int region : mapRegionIds)
            {
                if (id == region)
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Subscribe
    public void onMenuOptionClicked(MenuOptionClicked event)
    {
        // Clicks are ignored once tracking is active, so clickedPoint keeps the last qualifying
        // click made before activation.
        if (!inRegion || active || event.getMenuAction() != MenuAction.GAME_OBJECT_FIRST_OPTION)
        {
            return;
        }
        String target = Text.removeTags(event.getMenuTarget());
        if (target.equals(STRINGS[0]) || target.equals(STRINGS[1]) || target.equals(STRINGS[2]))
        {
            // The event's two params are used as scene coordinates and combined with the current
            // plane.
            clickedPoint = WorldPoint.fromScene(client, event.getParam0(), event.getParam1(), client.getPlane());
        }
    }

    public void loadExistingObjects()
    {
        if (client.getGameState() == GameState.LOGGED_IN)
        {
            // The region check and state update are deferred to the client thread, but the object
            // scan below runs at once on the calling thread and regardless of game state.
            clientThread.invokeLater(() ->
            {
                inRegion = inMapRegion();
                updateState();
            });
        }
        TileObjects.getAll().forEach(obj -> updateObject(null, obj));
    }

    private static String xorDecode(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray())
        {
            // The key repeats cyclically: with a three-character key, the fifth character is XORed
            // with keyChars[1] because 4 % 3 is 1.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    private static String desDecode(String encoded, String key)
    {
        try
        {
            // The digest is truncated to its first 8 bytes to give a key of the length DES
            // expects.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // Any failure yields null for the caller.
            e.printStackTrace();
            return null;
        }
    }
}
