/*
 * Serializable value carrying a single boolean result, with its serializer reached through the
 * static Companion; equals, hashCode and toString all depend on that one flag.
 */
package app.serial;

import kotlinx.serialization.Serializable;

@Serializable
public final class HasProviderResponse {
    public static final HasProviderResponseCompanion Companion = new HasProviderResponseCompanion();
    public final boolean result;

    @Override // java.lang.Object
    public String toString() {
        return "HasProviderResponse(result=" + this.result + ')';
    }

    public int hashCode() {
        return Boolean.hashCode(this.result);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HasProviderResponse)) {
            return false;
        }
        return this.result == ((HasProviderResponse) obj).result;
    }

    // Bit 0 of seenFields tells whether result was present; otherwise it defaults to false.
    public HasProviderResponse(int seenFields, boolean result) {
        // Only bit 0 is tested: seenFields 1 or 3 keeps the given result, while 0 or 2 ignores it,
        // so (0, true) still yields false.
        if (1 == (seenFields & 1)) {
            this.result = result;
        } else {
            this.result = false;
        }
    }
}
