package io.ton.garnovio.api.generated

import io.ton.garnovio.model.TONHex
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Successful emulation of a message: the trace tree it produced and what it touched.
 * @property mcBlockSeqno Masterchain block the emulation ran on.
 * @property trace Root of the emulated trace.
 * @property transactions Emulated transactions by hash, as the emulator returned them.
 * @property actions High-level actions recognised in the trace, as returned.
 * @property addressBook Address book keyed by raw address.
 * @property codeCells Contract code cells by hash, base64.
 * @property dataCells Contract data cells by hash, base64.
 * @property metadata Extra metadata by address.
 * @property randSeed Random seed used by the emulation.
 * @property isIncomplete Whether the trace was cut short.
 */
@Serializable
data class TONEmulationResponse(
    @SerialName("mcBlockSeqno")
    val mcBlockSeqno: Int,
    @SerialName("trace")
    val trace: TONEmulationTraceNode,
    @SerialName("transactions")
    val transactions: Map<String, JsonElement>,
    @SerialName("actions")
    val actions: List<JsonElement> = emptyList(),
    @SerialName("addressBook")
    val addressBook: Map<String, TONEmulationAddressBookEntry> = emptyMap(),
    @SerialName("codeCells")
    val codeCells: Map<String, String>? = null,
    @SerialName("dataCells")
    val dataCells: Map<String, String>? = null,
    @SerialName("metadata")
    val metadata: Map<String, JsonElement>? = null,
    @SerialName("randSeed")
    @Contextual
    val randSeed: TONHex? = null,
    @SerialName("isIncomplete")
    val isIncomplete: Boolean = false,
)
