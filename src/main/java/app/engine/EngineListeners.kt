/*
 * The flag that tells whether the JS side currently sends its events to the engine, set when
 * attachEventListeners is called and cleared when detachEventListeners is.
 */
package app.engine

/** Whether JS currently sends its events (attachEventListeners was called). */
class EngineListeners {
    @Volatile var attached = false
}
