/*
 * Serializable payload naming an adapter and its input string; fakeSignature decodes as null when
 * absent.
 */
package io.ton.garnovio.bridge.dispatch

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
internal data class AdapterSignDataRequest(
    val adapterId: String,
    val input: String,
    val fakeSignature: Boolean? = null,
)
