/*
 * Adapts the engine's warm-up routine into a suspending, no-argument function value.
 */
package app.engine

class WarmUpLambda(
    private val engine: WebViewGarnoVioEngine,
) : suspend () -> Unit {
    override suspend fun invoke() {
        engine.warmUp()
    }
}
