/*
 * A TON address in its user-friendly form: 36 bytes in base64 (the URL-safe alphabet when
 * formatted here; parse also takes the standard one). Byte 0 holds the flags (0x11 bounceable,
 * 0x51 non-bounceable, plus 0x80 for a testnet-only address), byte 1 the workchain as a signed
 * byte, bytes 2..33 the account hash, and bytes 34..35 the CRC16-XModem checksum of the first 34
 * bytes, high byte first. In JSON it is the bare string, through TONUserFriendlyAddressSerializer.
 */
package io.ton.garnovio.model

import java.util.Base64
import kotlinx.serialization.Serializable

/**
 * A user-friendly TON address.
 *
 * The constructor keeps any text as it is (values read from the engine are trusted); [parse]
 * checks the text first, and the decoded parts ([workchain], [hash], [isBounceable],
 * [isTestnetOnly]) throw [IllegalArgumentException] for text that is not a valid address.
 *
 * @property value The address text, e.g. "EQ..." or "UQ...".
 */
@Serializable(with = TONUserFriendlyAddressSerializer::class)
data class TONUserFriendlyAddress(val value: String) {
    private val bytes: ByteArray by lazy { decode(value) }

    /** The workchain, 0 for the basechain and -1 for the masterchain. */
    val workchain: Int get() = bytes[1].toInt()

    /** The 32-byte account hash (a copy). */
    val hash: ByteArray get() = bytes.copyOfRange(2, 34)

    val isBounceable: Boolean get() = (bytes[0].toInt() and 0x40) == 0

    val isTestnetOnly: Boolean get() = (bytes[0].toInt() and TESTNET_FLAG) != 0

    override fun toString(): String = value

    companion object {
        private const val BOUNCEABLE_TAG = 0x11
        private const val NON_BOUNCEABLE_TAG = 0x51
        private const val TESTNET_FLAG = 0x80

        /**
         * Checks [text] and wraps it. Throws [IllegalArgumentException] when it is not 48 base64
         * characters of 36 bytes, carries an unknown flags byte or fails its checksum.
         */
        fun parse(text: String): TONUserFriendlyAddress {
            decode(text)
            return TONUserFriendlyAddress(text)
        }

        /**
         * Formats [hash] (32 bytes) on [workchain] (-128..127) as a URL-safe user-friendly
         * address with the given flags.
         */
        fun format(
            workchain: Int,
            hash: ByteArray,
            bounceable: Boolean = true,
            testnetOnly: Boolean = false,
        ): TONUserFriendlyAddress {
            require(hash.size == 32) { "Account hash must be 32 bytes, got ${hash.size}" }
            require(workchain in -128..127) { "Workchain out of range: $workchain" }
            val tag = (if (bounceable) BOUNCEABLE_TAG else NON_BOUNCEABLE_TAG) or
                (if (testnetOnly) TESTNET_FLAG else 0)
            val bytes = ByteArray(36)
            bytes[0] = tag.toByte()
            bytes[1] = workchain.toByte()
            hash.copyInto(bytes, 2)
            val crc = crc16(bytes, 34)
            bytes[34] = (crc shr 8).toByte()
            bytes[35] = crc.toByte()
            return TONUserFriendlyAddress(Base64.getUrlEncoder().encodeToString(bytes))
        }

        private fun decode(text: String): ByteArray {
            require(text.length == 48) { "Invalid address length ${text.length}: '$text'" }
            val bytes = try {
                Base64.getDecoder().decode(text.replace('-', '+').replace('_', '/'))
            } catch (e: IllegalArgumentException) {
                throw IllegalArgumentException("Address is not base64: '$text'", e)
            }
            require(bytes.size == 36) { "Address must hold 36 bytes: '$text'" }
            val tag = bytes[0].toInt() and 0xff and TESTNET_FLAG.inv()
            require(tag == BOUNCEABLE_TAG || tag == NON_BOUNCEABLE_TAG) {
                "Unknown address flags 0x%02x: '%s'".format(bytes[0].toInt() and 0xff, text)
            }
            val crc = crc16(bytes, 34)
            val stored = (bytes[34].toInt() and 0xff shl 8) or (bytes[35].toInt() and 0xff)
            require(crc == stored) { "Address checksum mismatch: '$text'" }
            return bytes
        }

        /** CRC16-XModem (polynomial 0x1021, initial 0) over the first [length] bytes. */
        private fun crc16(data: ByteArray, length: Int): Int {
            var crc = 0
            for (i in 0 until length) {
                crc = crc xor ((data[i].toInt() and 0xff) shl 8)
                repeat(8) {
                    crc = if ((crc and 0x8000) != 0) (crc shl 1) xor 0x1021 else crc shl 1
                }
            }
            return crc and 0xffff
        }
    }
}
