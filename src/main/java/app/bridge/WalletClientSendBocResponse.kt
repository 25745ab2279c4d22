/*
 * Serializable answer to a send-BOC request: the hash under which the API client accepted the
 * message.
 */
package app.bridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.ton.garnovio.engine.operations.WalletClientSendBocResponse")
data class WalletClientSendBocResponse(val result: String)
