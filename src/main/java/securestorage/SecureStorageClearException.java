/*
 * Wraps a failed secure-storage clear, keeping the underlying exception as cause.
 */
package securestorage;

public final class SecureStorageClearException extends SecureStorageException {
    public SecureStorageClearException(Exception cause) {
        super("Failed to clear secure storage", cause);
    }
}
