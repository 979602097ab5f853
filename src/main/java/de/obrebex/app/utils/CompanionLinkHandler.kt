package de.obrebex.app.utils

import android.util.Base64

import de.obrebex.app.configuration.ServerConfig

import java.net.URLDecoder
import java.security.GeneralSecurityException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.json.JSONException
import org.json.JSONObject

/**
 * Companion links (Fahrtbegleitung): https://<host>/applink/<partner>?activity=ride&version=1&
 * partnersystem=<partner>&language=<lang>&data=<payload>.
 *
 * The payload is the JSON {bookingId, driverId, timestamp, expiry} (seconds), encrypted with
 * AES-256-GCM: 12-byte IV, then ciphertext and 16-byte tag, URL-safe Base64 without padding.
 * Every error throws IllegalArgumentException.
 */
class CompanionLinkHandler private constructor(
    private val key: SecretKeySpec?,
    private val baseUrl: String
) {

    /**
     * Takes the key from the app's settings ([ServerConfig.getCompanionLinkKey]). Without a
     * usable key, encrypt and decrypt refuse with IllegalArgumentException.
     */
    constructor() : this(configuredKey(), DEFAULT_BASE_URL)

    /**
     * @param secret AES-256 key, exactly 32 bytes
     * @param baseUrl link base; the partner system is appended as the last path segment
     */
    @JvmOverloads
    constructor(secret: ByteArray, baseUrl: String = DEFAULT_BASE_URL) : this(keyOf(secret), baseUrl)

    fun encrypt(plainText: String): String {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = cipher(Cipher.ENCRYPT_MODE, iv)
        val sealed = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(iv + sealed, BASE64_FLAGS)
    }

    fun decrypt(data: String): String {
        // android.util.Base64 skips characters outside the alphabet, so they are refused here.
        require(BASE64_URL.matches(data)) { "data is not URL-safe Base64" }
        val bytes = Base64.decode(data, BASE64_FLAGS)
        require(bytes.size > IV_SIZE + TAG_SIZE) { "data is too short" }
        try {
            val cipher = cipher(Cipher.DECRYPT_MODE, bytes.copyOfRange(0, IV_SIZE))
            return String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
        } catch (e: GeneralSecurityException) {
            throw IllegalArgumentException("data could not be authenticated", e)
        }
    }

    @JvmOverloads
    fun generateURLString(
        bookingId: String,
        driverId: String,
        partnerSystem: String,
        language: String,
        timestamp: Long = System.currentTimeMillis() / 1000,
        expiry: Long = timestamp + DEFAULT_VALIDITY
    ): String {
        require(partnerSystem in PARTNER_SYSTEMS) { "unknown partner system $partnerSystem" }
        require(language in LANGUAGES) { "unsupported language $language" }
        val payload = JSONObject()
            .put(BOOKING_ID, bookingId)
            .put(DRIVER_ID, driverId)
            .put(TIMESTAMP, timestamp)
            .put(EXPIRY, expiry)
        return "${baseUrl.trimEnd('/')}/$partnerSystem?$ACTIVITY=$ACTIVITY_RIDE&$VERSION=$VERSION_1" +
                "&$PARTNER_SYSTEM=$partnerSystem&$LANGUAGE=$language&$DATA=${encrypt(payload.toString())}"
    }

    /**
     * Checks the link's parameters and payload and returns activity, version, partnersystem,
     * language, bookingId, driverId (Strings) and timestamp, expiry (Longs).
     *
     * @param now current time in seconds; the link is valid for timestamp <= now <= expiry
     */
    @JvmOverloads
    fun decodeURLString(url: String, now: Long = System.currentTimeMillis() / 1000): Map<String, Any> {
        val params = url.substringAfter('?', "").substringBefore('#').split('&')
            .filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        fun param(name: String) = requireNotNull(params[name]) { "missing parameter $name" }

        val activity = param(ACTIVITY)
        val version = param(VERSION)
        val partnerSystem = param(PARTNER_SYSTEM)
        val language = param(LANGUAGE)
        require(activity == ACTIVITY_RIDE) { "unsupported activity $activity" }
        require(version == VERSION_1) { "unsupported version $version" }
        require(partnerSystem in PARTNER_SYSTEMS) { "unknown partner system $partnerSystem" }
        require(language in LANGUAGES) { "unsupported language $language" }

        try {
            val json = JSONObject(decrypt(param(DATA)))
            fun text(name: String) = json.optString(name).also {
                require(it.isNotEmpty() && !json.isNull(name)) { "missing $name in data" }
            }
            val bookingId = text(BOOKING_ID)
            val driverId = text(DRIVER_ID)
            val timestamp = if (json.has(TIMESTAMP)) json.getLong(TIMESTAMP) else now
            val expiry = if (json.has(EXPIRY)) json.getLong(EXPIRY) else timestamp + DEFAULT_VALIDITY
            require(now in timestamp..expiry) { "link is not valid at $now ($timestamp..$expiry)" }
            return mapOf(
                ACTIVITY to activity, VERSION to version, PARTNER_SYSTEM to partnerSystem, LANGUAGE to language,
                BOOKING_ID to bookingId, DRIVER_ID to driverId, TIMESTAMP to timestamp, EXPIRY to expiry
            )
        } catch (e: JSONException) {
            throw IllegalArgumentException("data is not a valid payload", e)
        }
    }

    private fun cipher(mode: Int, iv: ByteArray): Cipher {
        val secret = requireNotNull(key) { "no companion link key is set (setting ${ServerConfig.KEY_COMPANION_LINK_KEY})" }
        return Cipher.getInstance(TRANSFORMATION).apply { init(mode, secret, GCMParameterSpec(TAG_SIZE * 8, iv)) }
    }

    companion object {
        /** Host and path of the app link filters in AndroidManifest.xml. */
        const val DEFAULT_BASE_URL = "https://www.carshare.example/applink"

        /** Default validity of a link: 365 days, in seconds. */
        const val DEFAULT_VALIDITY = 31536000L

        /** Partner systems that may start the companion mode. */
        val PARTNER_SYSTEMS = setOf("olympus")
        val LANGUAGES = setOf("de", "en", "nl", "fr")

        private const val ACTIVITY = "activity"
        private const val VERSION = "version"
        private const val PARTNER_SYSTEM = "partnersystem"
        private const val LANGUAGE = "language"
        private const val DATA = "data"
        private const val BOOKING_ID = "bookingId"
        private const val DRIVER_ID = "driverId"
        private const val TIMESTAMP = "timestamp"
        private const val EXPIRY = "expiry"
        private const val ACTIVITY_RIDE = "ride"
        private const val VERSION_1 = "1"

        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val KEY_SIZE = 32
        private const val IV_SIZE = 12
        private const val TAG_SIZE = 16
        private const val BASE64_FLAGS = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        private val BASE64_URL = Regex("[A-Za-z0-9_-]*={0,2}")

        private fun keyOf(secret: ByteArray): SecretKeySpec {
            require(secret.size == KEY_SIZE) { "the key must have $KEY_SIZE bytes, not ${secret.size}" }
            return SecretKeySpec(secret, "AES")
        }

        /** A key setting that is not valid Base64 or not 32 bytes long counts as no key. */
        private fun configuredKey(): SecretKeySpec? = try {
            ServerConfig.getCompanionLinkKey()?.let { keyOf(it) }
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
