package com.solvevia.sms_responder.Models

// Webhook request
data class WebhookRequest(
    val from: String,
    val message: String
)
