package com.solvevia.sms_responder.Models

/**
 * Simple logging utility; output is currently disabled.
 */
object AppLogger {

    /**
     * Stays false, so calls to d() produce no output.
     */
    private const val ENABLE_LOGGING = false

    /**
     * Writes a message for logging; nothing is written while logging is disabled.
     * @param message The message to log
     */
    fun d(message: String) {
        if (ENABLE_LOGGING) println(message)
    }
}
