/*
 * Holds a list of provider ids for kotlinx serialization, and a missing field decodes as an empty
 * list.
 */
package app.serial

import kotlinx.serialization.Serializable

@Serializable
data class ProviderIdsResponse(
    val providerIds: List<String> = emptyList(),
)
