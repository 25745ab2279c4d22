/*
 * Part of the stand-in, for tests and the example only, for the wallet engine's JS bundle: the
 * page's persisted state. As the real bundle does, the stand-in keeps what must outlive its engine
 * (its wallets, see StandInWallets; its TON Connect sessions when no session manager is set, see
 * StandInTonConnect) through the Kotlin side's bridge storage, sending storageGet / storageSet,
 * which StorageBridge serves on the configured storage. A value is JSON, stored as its text. The
 * Kotlin side calls no storage method of the page.
 */
package standin

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put

/** The value the page stored under [key] (storageGet); null when none is stored or storage is off. */
suspend fun JsEngineStandIn.load(key: String): JsonElement? =
    (request("storageGet", buildJsonObject { put("key", key) }) as? JsonPrimitive)?.contentOrNull?.let(Json::parseToJsonElement)

/** Stores [value] under [key] (storageSet). */
suspend fun JsEngineStandIn.save(key: String, value: JsonElement) {
    request("storageSet", buildJsonObject { put("key", key); put("value", value.toString()) })
}
