/*
 * Serializable jetton list request whose only JSON field is the pagination object.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class TONJettonsRequest(
    @SerialName("pagination")
    val pagination: TONPagination
)
