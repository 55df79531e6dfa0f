package com.solvevia.sms_responder.Models

// Webhook response
data class WebhookResponse(
    val status: Boolean,
    val message: String?
)
