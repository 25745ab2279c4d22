package io.ton.garnovio.api.generated

/**
 * Representation of the contents of a message for emulation.
 *
 * @property hash Hash.
 * @property body Body.
 * @property decoded Decoded message body (if applicable).
 */
@kotlinx.serialization.Serializable
public data class TONEmulationMessageContent(
  @kotlinx.serialization.SerialName("hash") @kotlinx.serialization.Contextual public val hash: io.ton.garnovio.model.TONHex? = null,
  @kotlinx.serialization.SerialName("body") @kotlinx.serialization.Contextual public val body: io.ton.garnovio.model.TONBase64? = null,
  @kotlinx.serialization.SerialName("decoded") @kotlinx.serialization.Contextual public val decoded: kotlinx.serialization.json.JsonElement? = null,
)
