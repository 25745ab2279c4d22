/*
 * Adds a string's hashCode to a running hash, then scales by multiplier.
 */
package io.ton.garnovio.bridge.dispatch;

public abstract class HashCombiner {
    public static int combineHash(String hashable, int previous, int multiplier) {
        return (hashable.hashCode() + previous) * multiplier;
    }
}
