/*
 * The error codes of TON Connect connect events, each tied to its protocol number, which
 * TONConnectEventErrorCodesSerializer writes and reads.
 */
package io.ton.garnovio.api.generated

import kotlinx.serialization.Serializable

/**
 * Connect event error codes.
 */
@Serializable(with = TONConnectEventErrorCodesSerializer::class)
enum class TONConnectEventErrorCodes(val value: Double) {
    unknownError(0.0),
    badRequestError(1.0),
    manifestNotFoundError(2.0),
    manifestContentError(3.0),
    unknownAppError(100.0),
    userRejectsError(300.0),
    methodNotSupported(400.0);
}
