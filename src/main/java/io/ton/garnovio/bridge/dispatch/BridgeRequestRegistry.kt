/*
 * The table of requests JS may send to Kotlin, by method name. Each handler gets the request's
 * params object and returns its answer as JSON text (null for no value); the engine replies with
 * it under the request's id (ReverseRpcLambda). An unknown method, a missing session manager or a
 * failing handler becomes an error reply.
 */
package io.ton.garnovio.bridge.dispatch

import app.bridge.walletClientHandlers
import app.engine2.AdapterStateInitHandler
import app.engine2.BridgeContext
import app.engine2.ProviderConnectHandler
import app.engine2.ProviderDisconnectHandler
import app.engine2.ProviderDisposeHandler
import app.engine2.ProviderRemoveHandler
import app.engine2.ProviderUnwatchHandler
import app.engine2.ProviderWatchHandler
import app.engine2.RemoveFilteredSessionsTask
import app.engine2.RemoveProviderLambda
import app.engine2.SendTransactionHandler
import app.engine2.SessionClearTask
import app.engine2.SignMessageHandler
import app.engine2.SignWithCustomSignerHandler
import app.engine2.StakingProviderInfoHandler
import app.engine2.StakingQuoteLambda
import app.engine2.StorageClearAction
import app.engine2.StorageGetAction
import app.engine2.StorageRemoveAction
import app.engine2.StorageSetAction
import app.engine2.SwapBuildLambda
import app.engine2.buildStakeCoroutine
import app.engine2.createSessionCoroutine
import app.engine2.getFilteredSessionsCoroutine
import app.engine2.getSessionCoroutine
import app.engine2.getStakedBalanceCoroutine
import app.engine2.invokeRequestCoroutine
import app.engine2.removeSessionCoroutine
import io.ton.garnovio.api.generated.TONPreparedSignData
import io.ton.garnovio.api.generated.TONProofMessage
import io.ton.garnovio.bridge.BridgeCodec
import io.ton.garnovio.bridge.optString
import io.ton.garnovio.session.TONConnectSessionManager
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean

/**
 * Handlers of JS requests. Methods and params (the answer in brackets):
 * - storage: `storageGet {key}` [the value or null], `storageSet {key, value}`,
 *   `storageRemove {key}`, `storageClear`;
 * - sessions, served by the configured session manager: `sessionCreate {sessionId, dAppInfo,
 *   walletId, walletSessionsDir, strictHostChecking}` [TONConnectSession], `sessionGet
 *   {sessionId}` [session or null], `sessionList {filter?}` [array], `sessionRemove {sessionId}`,
 *   `sessionRemoveFiltered {filter?}`, `sessionClear`; a filter is TONConnectSessionFilter's JSON
 *   (object or text);
 * - the app's adapters: `adapterStateInit {adapterId}` [base64 or null], `adapterSignTransaction`
 *   / `adapterSignMessage` / `adapterSignData` / `adapterSignTonProof` `{adapterId, input (JSON
 *   text of the request), fakeSignature?}` [base64 / hex or null]; custom signers:
 *   `signWithCustomSigner {signerId, data}` [hex];
 * - the app's providers: `kotlinProviderWatch {providerId, subscriptionId, type, address?}`,
 *   `kotlinProviderUnwatch {subscriptionId}`, `kotlinProviderConnect` / `kotlinProviderDisconnect`
 *   / `kotlinProviderDispose` `{providerId}` [{}];
 *   `kotlinSwapBuildTransaction {providerId, params}`, `kotlinStakingGetQuote {providerId,
 *   params}`, `kotlinStakingBuildTransaction {providerId, params}` (params: JSON text),
 *   `kotlinStakingGetStakedBalance {providerId, userAddress, networkChainId?}`,
 *   `kotlinStakingGetProviderInfo {providerId, networkChainId?}`, `kotlinSwapRemoveProvider
 *   {providerId}` [{}] (`kotlinProviderRemove` drops a staking provider);
 * - functions passed by reference: `callByReference {refId, args}` [the function's answer];
 * - the app's API clients: the `walletClient*` methods of app.bridge.WalletRequestDispatcher
 *   (`walletClientGetBalance`, `...GetAccountState(s)`, `...RunGetMethod`, `...SendBoc`,
 *   `...NftItemsByAddress`, `...NftItemsByOwner`, `...FetchEmulation`, `...ResolveDnsWallet`,
 *   `...BackResolveDnsWallet`, `...GetMasterchainInfo`).
 */
class BridgeRequestRegistry(
    val json: Json,
    private val context: BridgeContext,
) {
    /** The handlers by method name. */
    val handlers = ConcurrentHashMap<String, suspend (JsonObject) -> String?>()

    private val anySerializer = AnyBridgeSerializer(BridgeCodec(json))
    private val stringOrNull = String.serializer().nullable

    @Suppress("UNCHECKED_CAST")
    private fun <T> any(serializer: KSerializer<T>) = serializer as KSerializer<Any?>

    private val engine get() = context.engine

    private fun sessions(): TONConnectSessionManager =
        engine.sessionManager ?: throw IllegalStateException("No session manager configured")

    /** A JSON value sent either as an object or as its text. */
    private fun JsonObject.text(key: String): String? =
        when (val value = this[key]) {
            null -> null
            is JsonPrimitive -> value.content.takeUnless { value is kotlinx.serialization.json.JsonNull }
            else -> value.toString()
        }

    init {
        val ctx = context
        handlers["storageGet"] = { p ->
            json.encodeToString(stringOrNull, StorageGetAction(engine, p.optString("key")).run())
        }
        handlers["storageSet"] = { p -> StorageSetAction(engine, p.optString("key"), p.optString("value")).run(); null }
        handlers["storageRemove"] = { p -> StorageRemoveAction(engine, p.optString("key")).run(); null }
        handlers["storageClear"] = { StorageClearAction(engine).run(); null }

        handlers["sessionCreate"] = { p ->
            createSessionCoroutine(
                p.optString("sessionId"),
                p.text("dAppInfo") ?: "{}",
                ctx,
                sessions(),
                p.optString("walletId"),
                p.optString("walletSessionsDir"),
                (p["strictHostChecking"] as? JsonPrimitive)?.boolean ?: false,
            )
        }
        handlers["sessionGet"] = { p -> getSessionCoroutine(p.optString("sessionId"), sessions(), ctx) }
        handlers["sessionList"] = { p -> getFilteredSessionsCoroutine(p.text("filter"), engine, sessions(), ctx) }
        handlers["sessionRemove"] = { p -> removeSessionCoroutine(sessions(), p.optString("sessionId")); null }
        handlers["sessionRemoveFiltered"] = { p ->
            RemoveFilteredSessionsTask(engine, p.text("filter") ?: "", sessions())(); null
        }
        handlers["sessionClear"] = { SessionClearTask(sessions())(); null }

        handlers["adapterStateInit"] = { p ->
            AdapterStateInitHandler(this, AdapterByIdRequest.serializer(), stringOrNull, ctx).handle(p)
        }
        handlers["adapterSignTransaction"] = { p ->
            SendTransactionHandler(this, AdapterSignTransactionRequest.serializer(), stringOrNull, ctx).handle(p)
        }
        handlers["adapterSignMessage"] = { p ->
            SignMessageHandler(this, AdapterSignTransactionRequest.serializer(), stringOrNull, ctx).handle(p)
        }
        handlers["adapterSignData"] = { p ->
            val request = json.decodeFromJsonElement(AdapterSignDataRequest.serializer(), p)
            val input = json.decodeFromString(TONPreparedSignData.serializer(), request.input)
            val signature = ctx.adapter(request.adapterId).signedSignData(input, request.fakeSignature ?: false)
            json.encodeToString(stringOrNull, signature?.value)
        }
        handlers["adapterSignTonProof"] = { p ->
            val request = json.decodeFromJsonElement(AdapterSignTonProofRequest.serializer(), p)
            val input = json.decodeFromString(TONProofMessage.serializer(), request.input)
            val signature = ctx.adapter(request.adapterId).signedTonProof(input, request.fakeSignature ?: false)
            json.encodeToString(stringOrNull, signature?.value)
        }
        handlers["signWithCustomSigner"] = { p ->
            SignWithCustomSignerHandler(this, SignWithCustomSignerRequest.serializer(), stringOrNull, ctx).handle(p)
        }

        handlers["kotlinProviderWatch"] = { p -> ProviderWatchHandler(p, this, KotlinProviderWatchRequest.serializer(), ctx)() }
        handlers["kotlinProviderUnwatch"] = { p -> ProviderUnwatchHandler(p, this, KotlinProviderUnwatchRequest.serializer(), ctx)() }
        handlers["kotlinProviderConnect"] = { p -> ProviderConnectHandler(p, this, KotlinProviderIdRequest.serializer(), ctx)() }
        handlers["kotlinProviderDisconnect"] = { p -> ProviderDisconnectHandler(p, this, KotlinProviderIdRequest.serializer(), ctx)() }
        handlers["kotlinProviderDispose"] = { p -> ProviderDisposeHandler(p, this, KotlinProviderIdRequest.serializer(), ctx)() }
        handlers["kotlinProviderRemove"] = { p -> ProviderRemoveHandler(p, this, KotlinProviderIdRequest.serializer(), ctx)() }
        handlers["kotlinSwapBuildTransaction"] = { p ->
            SwapBuildLambda(this, any(KotlinProviderBuildRequest.serializer()), anySerializer, ctx)(p)
        }
        handlers["kotlinStakingGetQuote"] = { p ->
            StakingQuoteLambda(this, any(KotlinProviderQuoteRequest.serializer()), anySerializer, ctx)(p)
        }
        handlers["kotlinStakingBuildTransaction"] = { p ->
            buildStakeCoroutine(p, this, KotlinProviderBuildRequest.serializer(), anySerializer, ctx)
        }
        handlers["kotlinStakingGetStakedBalance"] = { p ->
            getStakedBalanceCoroutine(p, this, KotlinStakingGetStakedBalanceRequest.serializer(), anySerializer, ctx)
        }
        handlers["kotlinStakingGetProviderInfo"] = { p ->
            StakingProviderInfoHandler(this, any(KotlinStakingGetProviderInfoRequest.serializer()), anySerializer, ctx)(p)
        }
        handlers["kotlinSwapRemoveProvider"] = { p ->
            RemoveProviderLambda(this, KotlinProviderIdRequest.serializer(), ctx).invoke(p)
        }

        handlers["callByReference"] = { p ->
            invokeRequestCoroutine(p, this, CallByReferenceRequest.serializer(), ctx) as String?
        }
        handlers.putAll(walletClientHandlers({ engine.apiClients }, json))
    }

    /** Runs the handler of [method] with [params]; returns its answer as JSON text. */
    suspend fun dispatch(method: String, params: JsonObject): String? {
        val handler = handlers[method] ?: throw IllegalArgumentException("Unknown bridge request method: $method")
        return handler(params)
    }
}
