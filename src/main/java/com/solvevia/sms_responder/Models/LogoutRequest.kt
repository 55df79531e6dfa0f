package com.solvevia.sms_responder.Models

// Logout request
data class LogoutRequest(
    val refreshToken: String
)
