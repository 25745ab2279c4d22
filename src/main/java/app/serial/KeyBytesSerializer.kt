/*
 * Key bytes (public and secret keys) travel like any other raw bytes over the bridge, so the name
 * points at the one byte serializer.
 */
package app.serial

typealias KeyBytesSerializer = serial.ByteDataSerializer
