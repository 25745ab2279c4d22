/*
 * The names the Java companions give the response serializers; each delegates to the serializer
 * the serialization plugin generates for its class.
 */
package app.serial

import kotlinx.serialization.KSerializer

object AdapterInfoResponseSerializer : KSerializer<AdapterInfoResponse> by AdapterInfoResponse.serializer()

object KeyPairResponseSerializer : KSerializer<KeyPairResponse> by KeyPairResponse.serializer()

object ProviderIdResponseSerializer : KSerializer<ProviderIdResponse> by ProviderIdResponse.serializer()

object SignerInfoResponseSerializer : KSerializer<SignerInfoResponse> by SignerInfoResponse.serializer()

object SupportedNetworksResponseSerializer : KSerializer<SupportedNetworksResponse> by SupportedNetworksResponse.serializer()

object WalletInfoBridgeSerializer : KSerializer<WalletInfoBridge> by WalletInfoBridge.serializer()
