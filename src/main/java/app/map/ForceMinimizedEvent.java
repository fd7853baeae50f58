/*
 * Immutable map action carrying a single force flag. Equality and the hash both depend only on
 * that flag, so two actions with the same flag are interchangeable.
 */
package app.map;

public final class ForceMinimizedEvent extends MapAction {
    public final boolean force;

    public ForceMinimizedEvent(boolean z) {
        this.force = z;
    }

    public String toString() {
        return "ForceMinimized(force=" + force + ')';
    }

    public int hashCode() {
        return Boolean.hashCode(force);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ForceMinimizedEvent)) {
            return false;
        }
        ForceMinimizedEvent forceMinimizedEvent = (ForceMinimizedEvent) obj;
        return force == forceMinimizedEvent.force;
    }
}
