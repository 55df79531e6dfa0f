package com.solvevia.sms_responder.Models

/**
 * Simple logging utility; output is currently disabled.
 */
object AppLogger {

    /**
     * Stays false; d() has an empty body, so calls produce no output.
     */
    private const val ENABLE_LOGGING = false

    /**
     * Accepts a message for logging; nothing is written while logging is disabled.
     * @param message The message to log
     */
    fun d(message: String) {
    }
}
