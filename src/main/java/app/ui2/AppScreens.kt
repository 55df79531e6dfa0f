/*
 * Compose building blocks for an SMS responder's screens: a login form, lazy lists of SMS records
 * and webhook rules, and two fixed cards. Only LoginScreen keeps state of its own, in remembered
 * variables; every other composable draws what its parameters give it. LoginScreen passes the
 * typed credentials and two completion callbacks to the caller's onLogin and waits for one of them
 * to re-enable its button. NotUploadedSmsList hands each card body to SmsCardContent, which
 * reports a tap by passing its SMS to onSmsUploadNowPress.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvevia.sms_responder.Models.SmsModel
import com.solvevia.sms_responder.Models.WebhookModel

/**
 * Draws an empty, full-width card with the default elevation and an 8dp gap below it, the same
 * outer spacing as ActionButton.
 */
@Composable
fun LoadingPlaceholder() {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        elevation = CardDefaults.cardElevation()
    ) { }
}

/**
 * The first-launch dialog is fully controlled by the caller: it shows while
 * showFirstLaunchAlertDialog is true, and both OK and an outside dismiss call
 * onDismissFirstLaunchAlertDialog, which must clear that flag for the dialog to close.
 */
@Composable
fun LoginScreen(
    onLogin: (email: String, password: String, onSuccess: () -> Unit, onFailure: () -> Unit) -> Unit,
    smsWithBody: String,
    showFirstLaunchAlertDialog: Boolean,
    onDismissFirstLaunchAlertDialog: () -> Unit
) {
    // These four values live in remember, so they survive recomposition but start over (empty
    // fields, hidden password, not loading) whenever LoginScreen leaves and re-enters composition.
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var showPassword by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(false) }

    // First launch alert dialog
    if (showFirstLaunchAlertDialog) {
        AlertDialog(
            onDismissRequest = { onDismissFirstLaunchAlertDialog() },
            confirmButton = {
                TextButton(onClick = onDismissFirstLaunchAlertDialog) {
                    Text(text = "OK")
                }
            },
            title = { Text(text = "First Launch") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(text = "To begin using Silicon SMS Responder, configure the app using the your endpoint.")
                    Text(text = "Please make sure the app has the necessary SMS permissions...")
                }
            }
        )
    }

    // imePadding adds the keyboard's height as bottom padding, so the centered form moves up
    // instead of sitting under the on-screen keyboard.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        contentAlignment = Alignment.Center
    ) {
        // Padding is applied first, so the column takes 95% of the width that is left after the
        // 24dp side margins.
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth(0.95f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Silicon SMS Responder",
                modifier = Modifier.padding(bottom = 32.dp),
                color = Color(0xFFF86726),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.8.sp,
                textAlign = TextAlign.Center,
                lineHeight = 36.sp
            )

            TextField(
                value = email,
                onValueChange = { email = it },
                label = { Text("Email") },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp)
            )

            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                label = { Text("Password") },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
                visualTransformation = if (showPassword) {
                    VisualTransformation.None
                } else {
                    // Remembered so the same transformation object is reused across recompositions
                    // while the password stays hidden.
                    remember { PasswordVisualTransformation() }
                },
                trailingIcon = {
                    IconButton(onClick = { showPassword = !showPassword }) {
                        Icon(
                            imageVector = if (showPassword) Icons.Default.Visibility else Icons.Default.VisibilityOff,
                            contentDescription = if (showPassword) "Hide Password" else "Show Password"
                        )
                    }
                }
            )

            // Tapping sets isLoading before calling onLogin, which disables the button and changes
            // its label, so one tap sends one request. Both callbacks only reset isLoading, so the
            // button stays disabled until the caller invokes one of them.
            Button(
                onClick = {
                    isLoading = true
                    onLogin(email, password, { isLoading = false }, { isLoading = false })
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                enabled = !isLoading,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFF86726),
                    contentColor = Color.White,
                    disabledContainerColor = Color(0xFFF86726)
                )
            ) {
                Text(text = if (isLoading) "Logging in..." else "Login")
            }

            // Show the SMS body, if any
            if (smsWithBody.isNotEmpty()) {
                Text(
                    text = smsWithBody,
                    modifier = Modifier.padding(top = 20.dp),
                    color = Color.Gray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Composable
fun NotUploadedSmsList(
    notUploadedSmses: List<SmsModel>,
    onSmsUploadNowPress: (sms: SmsModel) -> Unit
) {
    // No key is given to items, so each card is tied to its list position.
    LazyColumn {
        items(notUploadedSmses) { sms ->
            Card(content = SmsCardContent(sms, onSmsUploadNowPress))
        }
    }
}

@Composable
fun WebhookList(webhooks: List<WebhookModel>) {
    LazyColumn {
        items(webhooks) { webhook ->
            Card {
                Column(modifier = Modifier.padding(4.dp)) {
                    Text(text = "Type: ${webhook.webhookType}", fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color.Black)
                    Text(text = "Sender: ${webhook.smsSenderMatch}", style = TextStyle(color = Color.Black))
                    Text(text = "Body: ${webhook.smsBodyMatch}", style = TextStyle(color = Color.Black))
                    Text(text = "Method: ${webhook.httpOpMethod}", style = TextStyle(color = Color.Black))
                    Text(text = "URL: ${webhook.httpTargetUrl}", fontSize = 12.sp, color = Color.Gray)
                    // A null header collection counts as 0 instead of failing.
                    Text(text = "Headers: ${webhook.httpTargetHeaders?.size ?: 0} custom headers", fontSize = 12.sp, color = Color.Gray)
                    Text(text = "Enabled: ${if (webhook.enabled) "Yes" else "No"}", color = Color.Black)
                }
            }
        }
    }
}

/**
 * Shows a white card with 5dp elevation that holds the text Logout; it takes no parameters.
 */
@Composable
fun ActionButton() {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 5.dp)
    ) {
        Text(text = "Logout")
    }
}
