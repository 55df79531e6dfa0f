package com.solvevia.sms_responder.Models

/**
 * A received SMS together with its upload state
 */
data class SmsModel(
    val id: Long,
    val smsSender: String,
    val smsText: String,
    val serverErrorText: String,
    val isUploaded: Int
)
