/*
 * The serializer of KeyPairResponse under the name its Java companion uses; it is the serializer
 * the serialization plugin generates for that class.
 */
package app.serial

import kotlinx.serialization.KSerializer

object KeyPairResponseSerializer : KSerializer<KeyPairResponse> by KeyPairResponse.serializer()
