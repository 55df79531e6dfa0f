/*
 * Drives App through the Compose test rule against a MockWebServer, pointing baseUrl and dataDir
 * at that server and a fresh temporary folder before each test and seeding the folder's sms.json
 * and webhooks.json. Each test queues the server's answers with enqueue before the click that
 * needs them, since the server replies in order, and reads requests back in arrival order with
 * takeRequest.
 */
package com.solvevia.sms_responder

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.google.gson.Gson
import com.solvevia.sms_responder.Models.AuthRequest
import com.solvevia.sms_responder.Models.LogoutRequest
import com.solvevia.sms_responder.Models.WebhookRequest
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class AppTest {
    @get:Rule val compose = createComposeRule()
    @get:Rule val folder = TemporaryFolder()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // Must be set before App composes, as Api.create reads baseUrl once; server.url("/") ends
        // in the slash Retrofit needs.
        System.setProperty("baseUrl", server.url("/").toString())
        System.setProperty("dataDir", folder.root.path)
        // Id 1 is already uploaded; 3 is listed before 2, so Mom's SMS comes first on screen, and
        // as the highest id its text is what the login screen is given.
        File(folder.root, "sms.json").writeText(
            """[{"id":1,"smsSender":"Bank","smsText":"Old","serverErrorText":"","isUploaded":1},
            {"id":3,"smsSender":"Mom","smsText":"Call me","serverErrorText":"","isUploaded":0},
            {"id":2,"smsSender":"Shop","smsText":"Paid","serverErrorText":"","isUploaded":0}]"""
        )
        // The second webhook has no headers and is disabled, which the list test expects as 0
        // custom headers and Enabled: No.
        File(folder.root, "webhooks.json").writeText(
            """[{"webhookType":"SMS","smsSenderMatch":"*","smsBodyMatch":"*","httpOpMethod":"POST","httpTargetUrl":"http://a/",
            "httpTargetHeaders":{"X-Key":"k"},"enabled":true},{"webhookType":"SMS","smsSenderMatch":"Shop","smsBodyMatch":"Paid",
            "httpOpMethod":"GET","httpTargetUrl":"http://b/","enabled":false}]"""
        )
    }

    @After
    fun tearDown() = server.shutdown()

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Every test starts with an empty folder, so the first-launch dialog is always up and its OK
     * is clicked before typing, which also creates the marker file.
     */
    private fun login(answer: String = """{"status":true,"message":"ok","data":{"accessToken":"a1","refreshToken":"r1"}}""") {
        server.enqueue(MockResponse().setBody(answer))
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("Email").performTextInput("me@example.com")
        compose.onNodeWithText("Password").performTextInput("secret")
        compose.onNodeWithText("Login").performClick()
        compose.waitUntil(5000) { !shows("Logging in...") }
    }

    @Test
    fun firstLaunchLoginAndLogout() {
        // Setting started to false and back to true removes App and composes it afresh, rebuilding
        // its remembered state as after a restart.
        var started by mutableStateOf(true)
        compose.setContent { if (started) App() }
        compose.onNodeWithText("First Launch").assertExists()
        compose.onNodeWithText("Call me").assertExists()
        login()
        val request = server.takeRequest()
        assertEquals("/auth/login", request.path)
        assertEquals(AuthRequest("me@example.com", "sms-responder", "secret"), Gson().fromJson(request.body.readUtf8(), AuthRequest::class.java))

        // An empty 200 answer is enough, as logout returns nothing.
        server.enqueue(MockResponse())
        compose.onNodeWithText("Logout").performClick()
        compose.waitUntil(5000) { shows("Login") }
        val logout = server.takeRequest()
        assertEquals("/auth/logout", logout.path)
        assertEquals(LogoutRequest("r1"), Gson().fromJson(logout.body.readUtf8(), LogoutRequest::class.java))

        started = false
        compose.waitForIdle()
        started = true
        compose.onNodeWithText("Email").assertExists()
        // The marker file created when OK was clicked during login keeps the dialog away.
        compose.onNodeWithText("First Launch").assertDoesNotExist()
    }

    @Test
    fun refusedLoginStaysOnLoginScreen() {
        compose.setContent { App() }
        login("""{"status":false,"message":"Wrong password"}""")
        // Only the login request reached the server, so the refusal triggered no further call.
        assertEquals(1, server.requestCount)
        compose.onNodeWithText("Login").assertExists()
        compose.onNodeWithText("Logout").assertDoesNotExist()
    }

    @Test
    fun listsNotUploadedSmsAndWebhooksAndUploads() {
        compose.setContent { App() }
        login()
        compose.waitUntil(5000) { shows("From: Mom") }
        compose.onNodeWithText("From: Shop").assertExists()
        compose.onNodeWithText("From: Bank").assertDoesNotExist()
        compose.onNodeWithText("Headers: 1 custom headers").assertExists()
        compose.onNodeWithText("Headers: 0 custom headers").assertExists()
        compose.onNodeWithText("Enabled: No").assertExists()
        // Takes the login request so that later takeRequest calls see the uploads.
        server.takeRequest()

        server.enqueue(MockResponse().setBody("""{"status":false,"message":"Quota exceeded"}"""))
        // Index 0 is Mom's SMS, id 3; the refusal is saved as its serverErrorText and it stays
        // listed.
        compose.onAllNodesWithText("Upload Now")[0].performClick()
        compose.waitUntil(5000) { shows("Error: Quota exceeded") }
        assertEquals("Quota exceeded", Store.sms().first { it.id == 3L }.serverErrorText)

        server.enqueue(MockResponse().setBody("""{"status":true,"message":"ok"}"""))
        compose.onAllNodesWithText("Upload Now")[0].performClick()
        compose.waitUntil(5000) { !shows("From: Mom") }
        // Skips the refused upload to reach the accepted one.
        server.takeRequest()
        val upload = server.takeRequest()
        assertEquals("/webhook", upload.path)
        assertEquals("Bearer a1", upload.getHeader("Authorization"))
        assertEquals(WebhookRequest("Mom", "Call me"), Gson().fromJson(upload.body.readUtf8(), WebhookRequest::class.java))
        // Mom's SMS is now marked uploaded, leaving only id 2.
        assertEquals(listOf(2L), Store.sms().filter { it.isUploaded == 0 }.map { it.id })
    }
}
