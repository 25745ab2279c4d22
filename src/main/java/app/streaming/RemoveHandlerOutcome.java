/*
 * Immutable value holding two flags, removed and isEmpty, fixed by the constructor; equals,
 * hashCode and toString all use both fields.
 */
package app.streaming;

public final class RemoveHandlerOutcome {
    public final boolean isEmpty;
    public final boolean removed;

    @Override // java.lang.Object
    public String toString() {
        return "RemoveHandlerOutcome(removed=" + this.removed + ", isEmpty=" + this.isEmpty + ')';
    }

    public int hashCode() {
        // removed is scaled by 31 before isEmpty is added, so (true, false) gives
        // 1231*31+1237=39398 and (false, true) gives 39578, keeping swapped flags apart.
        return (Boolean.hashCode(this.removed) * 31) + Boolean.hashCode(this.isEmpty);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoveHandlerOutcome)) {
            return false;
        }
        RemoveHandlerOutcome removeHandlerOutcome = (RemoveHandlerOutcome) obj;
        return this.removed == removeHandlerOutcome.removed && this.isEmpty == removeHandlerOutcome.isEmpty;
    }

    public RemoveHandlerOutcome(boolean removed, boolean isEmpty) {
        this.removed = removed;
        this.isEmpty = isEmpty;
    }
}
