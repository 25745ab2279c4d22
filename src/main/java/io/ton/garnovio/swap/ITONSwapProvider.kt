/*
 * An app's swap provider: the engine has it build the transaction of a quoted swap.
 * Provider-specific options stay raw JSON.
 */
package io.ton.garnovio.swap

import io.ton.garnovio.api.generated.TONSwapParams
import io.ton.garnovio.api.generated.TONTransactionRequest
import kotlinx.serialization.json.JsonElement

/** Swap provider implemented by the app and registered with the SDK. */
interface ITONSwapProvider {
    suspend fun buildSwapTransaction(params: TONSwapParams<JsonElement>): TONTransactionRequest
}
