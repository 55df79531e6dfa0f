package com.solvevia.sms_responder.Models

// Auth response
data class AuthResponse(
    val status: Boolean,
    val message: String,
    val data: AuthData
)
