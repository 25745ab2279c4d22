/*
 * Token info of an address in transaction metadata, told apart by its "type" key:
 * "jetton_masters" and "jetton_wallets" have their own shapes, and any other type keeps the base
 * fields. Writing emits the wrapped record's JSON as it is; reading decodes the whole object into
 * the variant that "type" names. JSON only.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

@Serializable(with = TONTransactionTokenInfo.Serializer::class)
sealed class TONTransactionTokenInfo {
    data class JettonMasters(val value: TONTransactionTokenInfoJettonMasters) : TONTransactionTokenInfo()

    data class JettonWallets(val value: TONTransactionTokenInfoJettonWallets) : TONTransactionTokenInfo()

    /** Token info of any other type. */
    data class Base(val value: TONTransactionTokenInfoBase) : TONTransactionTokenInfo()

    object Serializer : KSerializer<TONTransactionTokenInfo> {
        private val BASE_KEYS = setOf("isValid", "type", "extra")

        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("TONTransactionTokenInfo")

        override fun serialize(encoder: Encoder, value: TONTransactionTokenInfo) {
            val jsonEncoder = encoder as? JsonEncoder
                ?: throw SerializationException("TONTransactionTokenInfo can only be serialized with JSON")
            val json = jsonEncoder.json
            jsonEncoder.encodeJsonElement(
                when (value) {
                    is JettonMasters -> json.encodeToJsonElement(TONTransactionTokenInfoJettonMasters.serializer(), value.value)
                    is JettonWallets -> json.encodeToJsonElement(TONTransactionTokenInfoJettonWallets.serializer(), value.value)
                    is Base -> json.encodeToJsonElement(TONTransactionTokenInfoBase.serializer(), value.value)
                }
            )
        }

        override fun deserialize(decoder: Decoder): TONTransactionTokenInfo {
            val jsonDecoder = decoder as? JsonDecoder
                ?: throw SerializationException("TONTransactionTokenInfo can only be deserialized from JSON")
            val obj = jsonDecoder.decodeJsonElement() as? JsonObject
                ?: throw SerializationException("Expected a JSON object for TONTransactionTokenInfo")
            val json = jsonDecoder.json
            return when (obj["type"]?.jsonPrimitive?.content) {
                "jetton_masters" -> JettonMasters(json.decodeFromJsonElement(TONTransactionTokenInfoJettonMasters.serializer(), obj))
                "jetton_wallets" -> JettonWallets(json.decodeFromJsonElement(TONTransactionTokenInfoJettonWallets.serializer(), obj))
                // Only the base keys are kept, so a type with fields of its own still decodes.
                else -> Base(json.decodeFromJsonElement(TONTransactionTokenInfoBase.serializer(), JsonObject(obj.filterKeys { it in BASE_KEYS })))
            }
        }
    }
}
