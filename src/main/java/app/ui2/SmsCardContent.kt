/*
 * Builds the body of a card for one SMS record: sender, message text, the server's error text, and
 * an Upload Now button. It returns a ColumnScope lambda rather than being a composable itself, so
 * a caller passes its result directly as a Card's content. The returned lambda captures sms and
 * onAction, and the button hands that same record back to onAction.
 */
package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvevia.sms_responder.Models.SmsModel

// Card content for an SMS that could not be uploaded
fun SmsCardContent(
    sms: SmsModel,
    onAction: (SmsModel) -> Unit
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
    ) {
        // Each text value is inserted through a string template, so the three lines always show
        // their labels even when a field is empty.
        Text(
            text = "From: ${sms.smsSender}",
            modifier = Modifier.padding(bottom = 2.dp),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )

        Text(
            text = "Message: ${sms.smsText}",
            modifier = Modifier.padding(bottom = 2.dp),
            color = Color.Black,
            fontSize = 14.sp
        )

        Text(
            text = "Error: ${sms.serverErrorText}",
            modifier = Modifier.padding(bottom = 2.dp),
            color = Color.Red,
            fontSize = 12.sp
        )

        // align(Alignment.End) uses the inner Column's scope, so the button sits at the right edge
        // of the full-width column while the texts stay left-aligned.
        Button(
            onClick = { onAction(sms) },
            modifier = Modifier
                .padding(top = 4.dp)
                .align(Alignment.End),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF39B1F0)
            )
        ) {
            Text("Upload Now")
        }
    }
}
