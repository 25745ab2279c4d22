/*
 * Common checked base for secure-storage failures, carrying a message and cause.
 */
package securestorage;

public abstract class SecureStorageException extends Exception {
    public SecureStorageException(String message, Exception cause) {
        super(message, cause);
    }
}
