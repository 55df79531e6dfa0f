package com.solvevia.sms_responder

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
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
import app.ui2.LoginScreen
import com.solvevia.sms_responder.Models.AppLogger
import com.solvevia.sms_responder.Models.AuthData
import com.solvevia.sms_responder.Models.AuthRequest
import com.solvevia.sms_responder.Models.LogoutRequest
import java.io.File
import kotlinx.coroutines.launch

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
    val session = auth
    if (session == null) {
        LoginScreen(
            onLogin = { email, password, onSuccess, onFailure ->
                scope.launch {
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
            smsWithBody = "",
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
                        api.logout(LogoutRequest(session.refreshToken))
                    } catch (e: Exception) {
                        AppLogger.d("Logout failed: $e")
                    }
                    auth = null
                }
            }) { ActionButton() }
        }
    }
}
