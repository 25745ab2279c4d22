package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Result of running a get method on a contract
 */
@Serializable
data class TONGetMethodResult(
    /**
     * Gas used during execution
     */
    @SerialName("gasUsed")
    val gasUsed: Double,
    /**
     * Stack items returned from the method
     */
    @SerialName("stack")
    val stack: List<TONRawStackItem>,
    /**
     * Exit code
     */
    @SerialName("exitCode")
    val exitCode: Double,
)
