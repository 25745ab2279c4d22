/*
 * Adapts the engine's derived-state refresh into a plain, no-argument callback.
 */
package app.engine

class RefreshStateFunction(
    private val engine: WebViewGarnoVioEngine,
) : () -> Unit {
    override fun invoke() { engine.refreshDerivedState() }
}
