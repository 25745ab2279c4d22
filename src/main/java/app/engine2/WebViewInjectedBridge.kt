/*
 * The object the engine's WebView exposes to the bundle as `window.GarnoVioNative`, for the few
 * adapter questions JS must answer synchronously. adapterCallSync(method, paramsJson) asks the
 * app adapter named by params.adapterId: `identifier`, `publicKey`, `network`, `address
 * {testnet}`, `supportedFeatures`; it returns `{"result":R}` or `{"error":{"message":S}}`.
 */
package app.engine2

import android.webkit.JavascriptInterface
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.bridge.optString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.runInterruptible
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class WebViewInjectedBridge(
    private val context: BridgeContext,
) {
    @JavascriptInterface
    fun adapterCallSync(method: String, paramsJson: String): String =
        try {
            val result = runBlocking { AdapterCallSyncWrapper(this@WebViewInjectedBridge, context, method, paramsJson)() }
            buildJsonObject { put("result", context.json.parseToJsonElement(result)) }.toString()
        } catch (e: Exception) {
            buildJsonObject { put("error", buildJsonObject { put("message", e.message ?: "Adapter call failed") }) }.toString()
        }

    /** Answers [method] for the adapter in [params]; returns the answer as JSON text. */
    suspend fun adapterCallSyncInternal(method: String, params: JsonObject): String {
        val adapter = context.adapter(params.optString("adapterId"))
        // Run apart and interruptibly, so AdapterCallSyncWrapper's timeout stops a blocking adapter method.
        val answer: JsonElement = runInterruptible(Dispatchers.IO) {
            when (method) {
                "identifier" -> JsonPrimitive(adapter.identifier())
                "publicKey" -> JsonPrimitive(adapter.publicKey().value)
                "network" -> context.json.encodeToJsonElement(TONNetwork.serializer(), adapter.network())
                "address" -> JsonPrimitive(adapter.address((params["testnet"] as? JsonPrimitive)?.booleanOrNull ?: false).value)
                "supportedFeatures" -> adapter.supportedFeatures()?.let { list -> JsonArray(list.map { it.toJson() }) } ?: JsonNull
                else -> throw IllegalArgumentException("Unknown adapter method: $method")
            }
        }
        return answer.toString()
    }

    companion object {
        /** The name of this object in the page's window. */
        const val NAME = "GarnoVioNative"
    }
}
