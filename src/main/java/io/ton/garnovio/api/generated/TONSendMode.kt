/*
 * Pairs a required list of send-mode flags with an optional base mode that defaults to null when
 * absent.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TONSendMode(
    @SerialName("flags")
    val flags: List<@Contextual TONSendModeFlag>,
    @SerialName("base")
    @Contextual
    val base: io.ton.garnovio.api.generated.TONSendModeBase? = null
)
