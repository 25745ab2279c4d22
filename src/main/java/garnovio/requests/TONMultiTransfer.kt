/*
 * The messages of a multi-TON transfer request, as CreateTransferMultiTonRequestSerializer names
 * them.
 */
package garnovio.requests

typealias TONMultiTransfer = io.ton.garnovio.api.generated.TONTransferRequest
