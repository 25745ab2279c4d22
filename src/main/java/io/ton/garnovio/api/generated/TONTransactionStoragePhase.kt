/*
 * Serializable transaction storage phase; a missing statusChange decodes to its default null.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class TONTransactionStoragePhase(
    val storageFeesCollected: String,
    val statusChange: String? = null,
)
