/*
 * A TON transfer in a multi-message request is the same message that a TON account sends, so the
 * name points at TONTonTransferItem.
 */
package io.ton.garnovio.api.generated

/** One TON transfer message of a multi-transfer request. */
typealias TONTransferRequest = TONTonTransferItem
