package testsupport

import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * Runs [block] off the main thread, as an app's coroutine would, while the test thread (the main
 * thread under Robolectric) runs the main looper's tasks, such as the engine's WebView callbacks.
 */
fun <T> onSdk(block: suspend () -> T): T {
    val result = CompletableFuture<T>()
    Thread {
        try {
            result.complete(runBlocking(Dispatchers.Default) { withTimeout(20_000) { block() } })
        } catch (e: Throwable) {
            result.completeExceptionally(e)
        }
    }.start()
    while (!result.isDone) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(2)
    }
    return try {
        result.get(0, TimeUnit.SECONDS)
    } catch (e: java.util.concurrent.ExecutionException) {
        throw e.cause ?: e
    }
}
