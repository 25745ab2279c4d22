package io.ton.garnovio.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Pagination parameters for list queries.
 */
@Serializable
public data class TONPagination(
    /** Maximum number of results to return. */
    @SerialName("limit")
    public val limit: Int? = null,
    /** Pagination offset. */
    @SerialName("offset")
    public val offset: Int? = null,
)
