package io.ton.garnovio.api.generated

import kotlinx.serialization.Serializable

/**
 * Connection approval response with an optional proof payload.
 */
@Serializable
data class TONConnectionApprovalResponse(val proof: TONConnectionApprovalProof? = null)
