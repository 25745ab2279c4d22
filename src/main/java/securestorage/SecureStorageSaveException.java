/*
 * Wraps a failed secure-storage write, keeping the underlying exception as cause.
 */
package securestorage;

public final class SecureStorageSaveException extends SecureStorageException {
    public SecureStorageSaveException(Exception cause) {
        super("Failed to save to secure storage", cause);
    }
}
