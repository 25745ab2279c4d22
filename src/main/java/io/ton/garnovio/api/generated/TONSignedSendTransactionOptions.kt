/*
 * Holds serializable options for sending a signed transaction, with a single optional
 * fakeSignature flag that stays null unless set.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class TONSignedSendTransactionOptions(
    @SerialName("fakeSignature") val fakeSignature: Boolean? = null,
)
