/*
 * Wraps a failed secure-storage read, keeping the underlying exception as cause.
 */
package securestorage;

public final class SecureStorageGetException extends SecureStorageException {
    public SecureStorageGetException(Exception cause) {
        super("Failed to get from secure storage", cause);
    }
}
