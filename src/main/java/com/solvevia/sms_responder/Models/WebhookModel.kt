package com.solvevia.sms_responder.Models

// A webhook configured for the app; httpTargetHeaders maps header names to values
data class WebhookModel(
    val webhookType: String,
    val smsSenderMatch: String,
    val smsBodyMatch: String,
    val httpOpMethod: String,
    val httpTargetUrl: String,
    val httpTargetHeaders: Map<String, String>?,
    val enabled: Boolean
)
