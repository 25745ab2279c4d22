/*
 * Serializable payload of adapter id and input string; an absent fakeSignature decodes as null.
 */
package io.ton.garnovio.bridge.dispatch

import kotlinx.serialization.Serializable

@Serializable
internal data class AdapterSignTransactionRequest(
    val adapterId: String,
    val input: String,
    val fakeSignature: Boolean? = null,
)
