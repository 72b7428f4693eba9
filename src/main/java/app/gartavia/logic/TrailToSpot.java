package app.gartavia.logic;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import lombok.Value;

/**
 * Represents the footprint for a certain trail step
 */
@Value
public class TrailToSpot {
    int varbitId;
    int value;
    int footprint;

    Set<Integer> footprintKeys() {
        return ImmutableSet.of(
                footprint, footprint + 1
        );
    }
}
