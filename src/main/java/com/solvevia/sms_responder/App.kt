/*
 * Runs a desktop Compose window whose App shows the login screen until the server grants tokens,
 * then a main screen that lists the stored SMS not yet uploaded and the configured webhooks, both
 * read by Store from JSON files in Settings.dataDir. Uploading sends one SMS to the server's
 * webhook call and writes the outcome back through Store.saveSms, whose returned list replaces the
 * shown one. An empty marker file in the same folder records that the first-launch dialog was
 * dismissed.
 */
package com.solvevia.sms_responder

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import app.ui2.ActionButton
import app.ui2.LoadingPlaceholder
import app.ui2.LoginScreen
import app.ui2.NotUploadedSmsList
import app.ui2.WebhookList
import com.google.gson.Gson
import com.solvevia.sms_responder.Models.AppLogger
import com.solvevia.sms_responder.Models.AuthData
import com.solvevia.sms_responder.Models.AuthRequest
import com.solvevia.sms_responder.Models.LogoutRequest
import com.solvevia.sms_responder.Models.SmsModel
import com.solvevia.sms_responder.Models.WebhookModel
import com.solvevia.sms_responder.Models.WebhookRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "Silicon SMS Responder") { App() }
}

/**
 * The app's root: LoginScreen until a login succeeds, then the main screen.
 */
@Composable
fun App() {
    val api = remember { Api.create() }
    val scope = rememberCoroutineScope()
    val firstLaunchDone = remember { File(Settings.dataDir, "first-launch-done") }
    var showFirstLaunch by remember { mutableStateOf(!firstLaunchDone.exists()) }
    var auth by remember { mutableStateOf<AuthData?>(null) }
    // A plain local copy, since the delegated auth cannot be smart-cast; the lambdas below keep
    // the session of the composition that made them.
    val session = auth
    if (session == null) {
        LoginScreen(
            onLogin = { email, password, onSuccess, onFailure ->
                scope.launch {
                    // Any exception, including Retrofit's error for a non-2xx answer, becomes null
                    // and so ends in onFailure, like a refused login.
                    val response = try {
                        api.login(AuthRequest(email, Settings["clientApp"], password))
                    } catch (e: Exception) {
                        AppLogger.d("Login failed: $e")
                        null
                    }
                    if (response?.status == true) {
                        auth = response.data
                        onSuccess()
                    } else {
                        onFailure()
                    }
                }
            },
            smsWithBody = remember { Store.sms().maxByOrNull { it.id }?.smsText ?: "" },
            showFirstLaunchAlertDialog = showFirstLaunch,
            onDismissFirstLaunchAlertDialog = {
                firstLaunchDone.parentFile.mkdirs()
                firstLaunchDone.createNewFile()
                showFirstLaunch = false
            }
        )
    } else {
        Column(Modifier.padding(16.dp)) {
            Box(Modifier.clickable {
                scope.launch {
                    try {
                        // A failed logout is only logged: auth is cleared either way, so the user
                        // always gets back to the login screen.
                        api.logout(LogoutRequest(session.refreshToken))
                    } catch (e: Exception) {
                        AppLogger.d("Logout failed: $e")
                    }
                    auth = null
                }
            }) { ActionButton() }
            // Remembered inside this branch, so logging out forgets both lists and the next login
            // loads them again; null shows the placeholder.
            var smses by remember { mutableStateOf<List<SmsModel>?>(null) }
            var webhooks by remember { mutableStateOf<List<WebhookModel>?>(null) }
            LaunchedEffect(Unit) {
                smses = withContext(Dispatchers.IO) { Store.sms() }
                webhooks = withContext(Dispatchers.IO) { Store.webhooks() }
            }
            Box(Modifier.weight(1f)) {
                val list = smses
                // Refiltered whenever smses changes, so an SMS saved with isUploaded = 1 drops out
                // of this list.
                if (list == null) LoadingPlaceholder() else NotUploadedSmsList(list.filter { it.isUploaded == 0 }) { sms ->
                    scope.launch {
                        val error = try {
                            val response = api.webhook("Bearer ${session.accessToken}", WebhookRequest(sms.smsSender, sms.smsText))
                            // error is null only on success; a refusal gives the server's message,
                            // or "" when it sends none.
                            if (response.status) null else response.message.orEmpty()
                        } catch (e: Exception) {
                            e.message ?: e.toString()
                        }
                        // Success keeps any earlier serverErrorText; failure leaves isUploaded at
                        // 0, so the SMS stays listed with its error.
                        val saved = if (error == null) sms.copy(isUploaded = 1) else sms.copy(serverErrorText = error)
                        smses = withContext(Dispatchers.IO) { Store.saveSms(saved) }
                    }
                }
            }
            Box(Modifier.weight(1f)) {
                val list = webhooks
                if (list == null) LoadingPlaceholder() else WebhookList(list)
            }
        }
    }
}

// The JSON stores in the data folder: the SMS (the phone's inbox) and the configured webhooks
object Store {
    private val gson = Gson()

    /**
     * Gson is given the array class because the element type is erased at runtime; a missing file
     * gives an empty list.
     */
    private fun <T> read(name: String, type: Class<Array<T>>): List<T> =
        File(Settings.dataDir, name).takeIf { it.exists() }?.reader()?.use { gson.fromJson(it, type).toList() }.orEmpty()

    fun sms(): List<SmsModel> = read("sms.json", Array<SmsModel>::class.java)

    fun webhooks(): List<WebhookModel> = read("webhooks.json", Array<WebhookModel>::class.java)

    // Saves one SMS in place of the stored one with its id; gives the whole list
    fun saveSms(sms: SmsModel): List<SmsModel> {
        // Matching is by id only: every stored entry with that id is replaced, and an SMS whose id
        // is not in the file is not added.
        val all = sms().map { if (it.id == sms.id) sms else it }
        // Rewrites the whole file, creating it if absent, but the data folder must already exist.
        File(Settings.dataDir, "sms.json").writeText(gson.toJson(all))
        return all
    }
}
