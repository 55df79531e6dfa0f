package com.solvevia.sms_responder.Models

// Webhooks response
data class WebhooksResponse(
    val status: Boolean,
    val message: String?,
    val data: List<WebhookData>
)
