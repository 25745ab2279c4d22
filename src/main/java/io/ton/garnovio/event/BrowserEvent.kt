/*
 * Sealed set of DApp Browser events that consumers can match exhaustively; every payload is a
 * plain string, and BridgeRequest keeps the request as raw text.
 */
package io.ton.garnovio.event

/**
 * Events emitted by the DApp Browser.
 */
public sealed class BrowserEvent {
    public data class PageStarted(val url: String) : BrowserEvent()
    public data class PageFinished(val url: String) : BrowserEvent()
    public data class Error(val message: String) : BrowserEvent()
    public data class BridgeRequest(
        val messageId: String,
        val method: String,
        val request: String,
    ) : BrowserEvent()
}
