/*
 * Serializable request that names a signer by id and carries raw bytes encoded through
 * ByteDataSerializer.
 */
package io.ton.garnovio.bridge.dispatch

import serial.ByteDataSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SignWithCustomSignerRequest(val signerId: String, @Serializable(with = ByteDataSerializer::class) val data: ByteArray)
