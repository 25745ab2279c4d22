/*
 * Holds a serializable metadata entry carrying an optional list of token info under the JSON key
 * "tokenInfo".
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The list defaults to null, so JSON without "tokenInfo" still decodes.
 */
@Serializable
/** Metadata entry containing an array of token info. */
data class TONTransactionAddressMetadataEntry(
    @SerialName("tokenInfo")
    val tokenInfo: List<TONTransactionTokenInfo>? = null,
)
