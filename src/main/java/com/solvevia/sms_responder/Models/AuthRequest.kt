package com.solvevia.sms_responder.Models

// Auth request
data class AuthRequest(
    val shunnoId: String,
    val clientApp: String,
    val password: String
)
