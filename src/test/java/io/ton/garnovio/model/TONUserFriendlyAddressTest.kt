/*
 * Checks how TONUserFriendlyAddress formats and parses addresses with their workchain, hash and
 * bounceable and testnet flags. It also checks that a changed checksum character or a short hash
 * is rejected.
 */
package io.ton.garnovio.model

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TONUserFriendlyAddressTest {
    @Test
    fun formatsAndParsesAddressesAndRejectsABadChecksum() {
        assertEquals("EQAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAM9c", TONUserFriendlyAddress.format(0, ByteArray(32)).value)
        // The same zero hash in non-bounceable form gives a different prefix and a different
        // checksum ending.
        assertEquals("UQAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAJKZ", TONUserFriendlyAddress.format(0, ByteArray(32), bounceable = false).value)

        val hash = ByteArray(32) { (it * 37).toByte() }
        val address = TONUserFriendlyAddress.format(-1, hash, bounceable = false, testnetOnly = true)
        // The url-safe characters are swapped for standard base64 ones, so parse must accept both
        // alphabets.
        val parsed = TONUserFriendlyAddress.parse(address.value.replace('-', '+').replace('_', '/'))
        assertEquals(-1, parsed.workchain)
        assertArrayEquals(hash, parsed.hash)
        assertFalse(parsed.isBounceable)
        assertTrue(parsed.isTestnetOnly)

        val text = address.value
        // The last character always changes, to B if it was A and to A otherwise, which breaks the
        // checksum.
        val bad = text.dropLast(1) + (if (text.last() == 'A') 'B' else 'A')
        assertThrows(IllegalArgumentException::class.java) { TONUserFriendlyAddress.parse(bad) }
        // The constructor accepts the bad text; the error comes only when workchain is read.
        assertThrows(IllegalArgumentException::class.java) { TONUserFriendlyAddress(bad).workchain }
        // A 31-byte hash is refused, while the 32-byte hashes above are accepted.
        assertThrows(IllegalArgumentException::class.java) { TONUserFriendlyAddress.format(0, ByteArray(31)) }
    }
}
