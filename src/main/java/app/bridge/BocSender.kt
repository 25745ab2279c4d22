/*
 * The send-BOC step of the wallet-client requests: hands the request's BOC to the API client of
 * the wallet's network and answers with the accepted message's hash.
 */
package app.bridge

import io.ton.garnovio.api.TONAPIClient
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.serialization.json.Json

internal object BocSender {
    /** Sends [request]'s BOC through [client]; returns the [WalletClientSendBocResponse] as JSON. */
    suspend fun send(
        request: WalletClientSendBocRequest,
        client: TONAPIClient,
        json: Json,
    ): String =
        json.encodeToString(
            WalletClientSendBocResponse.serializer(),
            WalletClientSendBocResponse(client.sendBoc(request.boc)),
        )

    /**
     * Resumption form called by [SendBocContinuation]: runs [send] with the arguments saved in
     * [frame], [request] replacing the saved request when given; [flags] carries no argument.
     */
    fun send(request: Any?, flags: Int, frame: SendBocContinuation): Any? =
        suspend {
            send(
                (request ?: frame.request) as WalletClientSendBocRequest,
                frame.client as TONAPIClient,
                frame.json ?: Json,
            )
        }.startCoroutineUninterceptedOrReturn(frame)
}
