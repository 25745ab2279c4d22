/*
 * A serializable request carrying data and secretKey as integer lists.
 */
package garnovio.requests

import kotlinx.serialization.Serializable

@Serializable
public data class SignRequest(val data: List<Int>, val secretKey: List<Int>)
