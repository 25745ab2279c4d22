/*
 * Runs a block on the main thread: at once when the caller is already there, else posted to the
 * main looper.
 */
package app.engine

import android.os.Handler
import android.os.Looper

/** Runs [block] on the main thread: at once when already there, else posted. */
internal fun onMainThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}
