/*
 * Wraps a failed secure-storage delete, keeping the underlying exception as its cause.
 */
package securestorage;

public final class SecureStorageDeleteException extends SecureStorageException {
    public SecureStorageDeleteException(Exception cause) {
        super("Failed to delete from secure storage", cause);
    }
}
