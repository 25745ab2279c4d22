/*
 * The SDK's TON Connect operations, as extensions of TONGarnoVio: the app's event handlers, which
 * get the engine's connection, transaction, sign-message, sign-data, disconnect and error events
 * (each request carries its own approve and reject), and the TonConnect bridge injected into the
 * app's dApp WebView, whose page requests the engine answers.
 */
package io.ton.garnovio

import android.webkit.WebView
import app.engine2.WebViewTagAccess
import app.model.BridgeSessions
import app.model.InjectOptions
import io.ton.garnovio.event.BrowserEvent
import io.ton.garnovio.listener.TONBridgeEventsHandler

/** Adds [handler]: the engine's TON Connect events reach it from now on. */
suspend fun TONGarnoVio.addEventsHandler(handler: TONBridgeEventsHandler) = liveEngine().addEventsHandler(handler)

/** Removes [handler]; with no handler left, the engine stops sending request events. */
suspend fun TONGarnoVio.removeEventsHandler(handler: TONBridgeEventsHandler) = liveEngine().removeEventsHandler(handler)

/**
 * Injects the TonConnect bridge described by [options] into the app's dApp [webView] (on the main
 * thread, before the dApp loads); the page's requests are answered by this SDK's engine, and page,
 * request and error events also go to [onEvent]. A WebView that holds a bridge already keeps it.
 */
fun TONGarnoVio.injectTonConnect(
    webView: WebView,
    options: InjectOptions,
    onEvent: (BrowserEvent) -> Unit = {},
): BridgeSessions =
    WebViewTagAccess.getViewTagSession(webView) ?: BridgeSessions(webView, this, options, onEvent).also { it.inject() }
