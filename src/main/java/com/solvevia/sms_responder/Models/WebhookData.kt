package com.solvevia.sms_responder.Models

// Webhook data class
data class WebhookData(
    val clientApp: String,
    val isWrite: Boolean? = null,
    val from: String,
    val message: String,
    val merchant: String,
    val shunnoId: String,
    val createdAt: String,
    val updatedAt: String,
    val id: String
)
