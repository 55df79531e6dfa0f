/*
 * Builds the Retrofit client for the server's login, logout and webhook calls, with Gson mapping
 * the Models to and from JSON. Settings supplies its base URL and other values, and names the
 * folder where the app keeps its files.
 */
package com.solvevia.sms_responder

import com.solvevia.sms_responder.Models.AuthRequest
import com.solvevia.sms_responder.Models.AuthResponse
import com.solvevia.sms_responder.Models.LogoutRequest
import com.solvevia.sms_responder.Models.WebhookRequest
import com.solvevia.sms_responder.Models.WebhookResponse
import java.io.File
import java.util.Properties
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

// The server's API over the Models
interface Api {
    @POST("auth/login")
    suspend fun login(@Body request: AuthRequest): AuthResponse

    @POST("auth/logout")
    suspend fun logout(@Body request: LogoutRequest)

    /**
     * The caller passes the whole header value; App sends "Bearer " followed by the access token.
     */
    @POST("webhook")
    suspend fun webhook(@Header("Authorization") authorization: String, @Body request: WebhookRequest): WebhookResponse

    companion object {
        /**
         * Reads baseUrl only here, so any override must be set before create is called; Retrofit
         * rejects a base URL that does not end in a slash.
         */
        fun create(): Api = Retrofit.Builder()
            .baseUrl(Settings["baseUrl"])
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api::class.java)
    }
}

// settings.properties, where a system property of the same name overrides each value
object Settings {
    private val file = Properties().apply { Settings::class.java.getResourceAsStream("/settings.properties")!!.use { load(it) } }

    operator fun get(name: String): String = System.getProperty(name) ?: file.getProperty(name)

    /**
     * Recomputed on every read, so a dataDir property set after startup still applies.
     */
    val dataDir get() = File(System.getProperty("dataDir") ?: File(System.getProperty("user.home"), ".sms-responder").path)
}
