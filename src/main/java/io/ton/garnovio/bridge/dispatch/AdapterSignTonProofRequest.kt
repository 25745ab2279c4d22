/*
 * Serializable payload pairing an adapter id with input; fakeSignature defaults to null when
 * omitted.
 */
package io.ton.garnovio.bridge.dispatch

import kotlinx.serialization.Serializable

@Serializable
internal data class AdapterSignTonProofRequest(
    val adapterId: String,
    val input: String,
    val fakeSignature: Boolean? = null,
)
