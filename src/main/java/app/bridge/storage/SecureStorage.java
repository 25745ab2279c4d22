/*
 * String key-value storage in Kotlin coroutine form: each operation takes a Continuation and
 * returns its result as Object.
 */
package app.bridge.storage;

import kotlin.coroutines.Continuation;

public interface SecureStorage {
    Object clear(Continuation continuation);

    Object get(String key, Continuation continuation);

    Object remove(String key, Continuation continuation);

    Object set(String key, String value, Continuation continuation);
}
