/*
 * The shared serializer of DeviceInfo, the one the serialization plugin generates for it, under the
 * name the model's Java serializer companion reaches it by.
 */
package app.model

import kotlinx.serialization.KSerializer

/** The shared serializer of [DeviceInfo], reached from Java through [DeviceInfoCompanion]. */
object DeviceInfoSerializer : KSerializer<DeviceInfo> by DeviceInfo.serializer()
