package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Storage phase details
 */
@Serializable
public data class TONEmulationStoragePhase(
    @SerialName("storageFeesCollected")
    val storageFeesCollected: String,
    @SerialName("statusChange")
    val statusChange: String
)
