package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONUserFriendlyAddress
import io.ton.garnovio.model.TONUserFriendlyAddressSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

// `peerSwaps` entries are resolved contextually, falling back to JsonElementSerializer.
@Serializable
data class TONTransactionTraceActionJettonSwapDetails(
    @SerialName("dex")
    val dex: String,
    @SerialName("peerSwaps")
    val peerSwaps: List<@Contextual JsonElement>,
    @Serializable(with = TONUserFriendlyAddressSerializer::class)
    @SerialName("sender")
    val sender: TONUserFriendlyAddress? = null,
    @SerialName("dexIncomingTransfer")
    val dexIncomingTransfer: TONTransactionTraceActionJettonTransfer? = null,
    @SerialName("dexOutgoingTransfer")
    val dexOutgoingTransfer: TONTransactionTraceActionJettonTransfer? = null,
)
