/*
 * Holds a single required provider id string for kotlinx serialization, so decoding fails when the
 * field is absent.
 */
package app.serial

import kotlinx.serialization.Serializable

@Serializable
data class ProviderIdResponse(
    val providerId: String
)
