/*
 * Holds the access and refresh token pair carried in an AuthResponse's data.
 */
package com.solvevia.sms_responder.Models

data class AuthData(
    val accessToken: String,
    val refreshToken: String
)
