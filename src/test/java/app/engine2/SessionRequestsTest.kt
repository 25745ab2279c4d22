/*
 * Sends each session request by name through JsEngineStandIn.current and checks its effect on the
 * AppSessionManager that setUp passes into the SDK configuration. The first test walks create,
 * get, filtered and unfiltered list, remove, filtered remove and clear. The second sets the
 * manager's failing flag and checks the results: reads give JsonNull or an empty array, removals
 * return quietly, create throws, and each failure is logged under the engine's tag. tearDown
 * empties WebViewGarnoVioEngine.engines so no engine carries over between tests.
 */
package app.engine2

import app.engine.WebViewGarnoVioEngine
import io.ton.garnovio.TONGarnoVio
import io.ton.garnovio.api.generated.TONNetwork
import io.ton.garnovio.config.TONGarnoVioConfiguration
import io.ton.garnovio.storage.TONGarnoVioStorageType
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import standin.JsEngineStandIn
import testsupport.AppSessionManager
import testsupport.onSdk

/** The engine's session requests, as the bundle sends them, served by the app's session manager. */
@RunWith(RobolectricTestRunner::class)
class SessionRequestsTest {
    /**
     * The SDK writes to this one instance through the engine, while the tests read its sessions
     * map and flip its failing flag directly.
     */
    private val sessions = AppSessionManager()

    @Before
    fun setUp() {
        val configuration = TONGarnoVioConfiguration(TONNetwork("-3"), TONGarnoVioStorageType.Memory, sessions)
        onSdk { TONGarnoVio.initialize(RuntimeEnvironment.getApplication(), configuration) }
    }

    @After
    fun tearDown() = WebViewGarnoVioEngine.engines.clear()

    /**
     * Without params the request carries an empty JSON object. The !! throws if no engine is
     * current, so setUp must have run.
     */
    private fun request(method: String, params: JsonObject = JsonObject(emptyMap())): JsonElement =
        onSdk { JsEngineStandIn.current!!.request(method, params) }

    private fun create(sessionId: String, walletId: String, url: String) = request(
        "sessionCreate",
        buildJsonObject {
            put("sessionId", sessionId)
            put("dAppInfo", buildJsonObject { put("name", "dApp"); put("url", url) })
            put("walletId", walletId)
            put("walletSessionsDir", "sessions")
            put("strictHostChecking", true)
        },
    )

    private fun filter(key: String, value: String) = buildJsonObject { put("filter", buildJsonObject { put(key, value) }) }

    /**
     * Keeps the order of the returned array. A reply that is not a JsonArray fails the cast.
     */
    private fun ids(list: JsonElement) = (list as JsonArray).map { it.jsonObject["sessionId"]!!.jsonPrimitive.content }

    @Test
    fun eachSessionOperationReachesTheSessionManager() {
        val wallet = "-3:UQAHBwcHBwcHBwcHBwcHBwcHBwcHBwcHBwcHBwcHBwcHBwcH"
        assertEquals("a.example", create("s1", wallet, "https://a.example/app").jsonObject["domain"]!!.jsonPrimitive.content)
        create("s2", wallet, "https://b.example")
        // s3 shares s1's host but has another wallet. The domain filter below therefore matches s1
        // and s3, while the walletId filter matches s3 alone.
        create("s3", "-3:other", "https://a.example")

        assertEquals(wallet, request("sessionGet", buildJsonObject { put("sessionId", "s2") }).jsonObject["walletId"]!!.jsonPrimitive.content)
        // An unknown id gives JsonNull rather than an error.
        assertEquals(JsonNull, request("sessionGet", buildJsonObject { put("sessionId", "nope") }))
        assertEquals(listOf("s1", "s3"), ids(request("sessionList", filter("domain", "a.example"))))
        assertEquals(listOf("s1", "s2", "s3"), ids(request("sessionList")))

        request("sessionRemove", buildJsonObject { put("sessionId", "s1") })
        // Removes s3, the only session of wallet "-3:other".
        request("sessionRemoveFiltered", filter("walletId", "-3:other"))
        // This reads the manager itself, not the engine, so it shows what was actually removed.
        assertEquals(listOf("s2"), sessions.sessions.keys.toList())
        request("sessionClear")
        assertTrue(sessions.sessions.isEmpty())
    }

    @Test
    fun aFailingSessionManagerIsLoggedAndGivesNullOrAnEmptyList() {
        // Created while the manager still works, so s1 exists before the failures begin.
        create("s1", "-3:w", "https://a.example")
        sessions.failing = true

        assertEquals(JsonNull, request("sessionGet", buildJsonObject { put("sessionId", "s1") }))
        assertEquals(JsonArray(emptyList()), request("sessionList"))
        request("sessionRemove", buildJsonObject { put("sessionId", "s1") })
        request("sessionRemoveFiltered")
        request("sessionClear")
        // Unlike the other five operations, a failed create reaches the caller, with the manager's
        // own exception type and message.
        val failure = assertThrows(IllegalStateException::class.java) { create("s2", "-3:w", "https://a.example") }
        assertEquals("session store offline", failure.message)

        val logged = ShadowLog.getLogsForTag("WebViewGarnoVioEngine").map { it.msg }
        // Each message names the operation and, where the request has one, the session id.
        for (msg in listOf("Failed to get session: s1", "Failed to get filtered sessions", "Failed to remove session: s1",
            "Failed to remove filtered sessions", "Failed to clear sessions", "Failed to create session: s2")) {
            assertTrue(msg, msg in logged)
        }
        sessions.failing = false
        // Only s1 remains, so the failed remove and clear changed nothing and s2 was never stored.
        assertEquals(listOf("s1"), sessions.sessions.keys.toList())
    }
}
