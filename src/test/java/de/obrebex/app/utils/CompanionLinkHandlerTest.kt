/*
 * Tests CompanionLinkHandler, which builds a link of clear-text query parameters plus an encrypted
 * `data` parameter holding booking and driver fields, then decodes and validates such links. Each
 * test makes a handler from a fixed secret, generates or hand-builds a URL, and decodes it with an
 * explicit current time in seconds, so the validity-window checks are repeatable. Failures are
 * expected as IllegalArgumentException throughout, whether from parameter checks, decryption, JSON
 * parsing or the time window. The private helper builds URLs with single parameters removed or
 * replaced.
 */
package de.obrebex.app.utils

import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class CompanionLinkHandlerTest {

    /**
     * A 32-byte UTF-8 secret; the constructor tests show that 8 and 64 bytes are both rejected.
     */
    private val secret = "01234567890123456789012345678901"
    /**
     * Rebuilt before every test by setUp, so no test sees another test's handler.
     */
    private lateinit var handler: CompanionLinkHandler

    @Before
    fun setUp() {
        handler = CompanionLinkHandler(secret.toByteArray(Charsets.UTF_8))
    }

    // ---- generateURLString ----

    @Test
    fun generateURLContainsAllClearTextParameters() {
        // The last two arguments are the timestamp and expiry in epoch seconds; here the window is
        // 3600 seconds wide.
        val url = handler.generateURLString("123-456", "12-34-56", "olympus", "de", 1700000000, 1700003600)
        assertTrue(url.startsWith("https://www.carshare.example/applink/olympus?"))
        assertTrue(url.contains("activity=ride"))
        assertTrue(url.contains("version=1"))
        assertTrue(url.contains("partnersystem=olympus"))
        assertTrue(url.contains("language=de"))
        assertTrue(url.contains("data="))
    }

    @Test
    fun generateURLUsesDefaultTimestampAndExpiryWhenOmitted() {
        // With timestamp and expiry omitted, the decoded expiry must equal the timestamp plus
        // 31536000, whatever the timestamp is.
        val url = handler.generateURLString("B-1", "D-1", "olympus", "en")
        val decoded = handler.decodeURLString(url)
        assertEquals("B-1", decoded["bookingId"])
        assertEquals("D-1", decoded["driverId"])
        // Decoded times come back as Long, while the query parameters, including version, come
        // back as strings.
        val ts = decoded["timestamp"] as Long
        val exp = decoded["expiry"] as Long
        assertEquals(ts + 31536000L, exp)
    }

    @Test
    fun generateUrlWithCustomBaseUrl() {
        // The second constructor argument replaces the base URL, and the partner system is still
        // appended as a path segment before the query.
        val custom = CompanionLinkHandler(secret.toByteArray(Charsets.UTF_8), "https://custom.example.com/link")
        val url = custom.generateURLString("B", "D", "olympus", "fr", 1700000000, 1700003600)
        assertTrue(url.startsWith("https://custom.example.com/link/olympus?"))
    }

    // ---- Round trip ----

    @Test
    fun roundTripPreservesAllFields() {
        val url = handler.generateURLString("BK-999", "DR-42", "olympus", "nl", 1700000000, 1800000000)
        // 1750000000 falls between the timestamp 1700000000 and the expiry 1800000000, so the
        // window check passes.
        val decoded = handler.decodeURLString(url, 1750000000)
        assertEquals("ride", decoded["activity"])
        assertEquals("1", decoded["version"])
        assertEquals("olympus", decoded["partnersystem"])
        assertEquals("nl", decoded["language"])
        assertEquals("BK-999", decoded["bookingId"])
        assertEquals("DR-42", decoded["driverId"])
        assertEquals(1700000000L, decoded["timestamp"])
        assertEquals(1800000000L, decoded["expiry"])
    }

    @Test
    fun roundTripWorksForAllSupportedLanguages() {
        // Each of these four language codes must be accepted on generation and returned unchanged
        // on decode.
        for (lang in listOf("de", "en", "nl", "fr")) {
            val url = handler.generateURLString("B", "D", "olympus", lang, 1700000000, 1800000000)
            val decoded = handler.decodeURLString(url, 1750000000)
            assertEquals(lang, decoded["language"])
        }
    }

    // ---- Generation rejections ----

    @Test(expected = IllegalArgumentException::class)
    fun generateRejectsUnknownPartnerSystem() {
        // Generation validates the partner system before building anything.
        handler.generateURLString("B", "D", "unknown_partner", "de")
    }

    @Test(expected = IllegalArgumentException::class)
    fun generateRejectsInvalidLanguage() {
        handler.generateURLString("B", "D", "olympus", "xx")
    }

    // ---- Constructor validation ----

    @Test(expected = IllegalArgumentException::class)
    fun constructorRejectsShortSecret() {
        // "tooshort" is 8 bytes, which is below the accepted key length.
        CompanionLinkHandler("tooshort".toByteArray(Charsets.UTF_8))
    }

    @Test(expected = IllegalArgumentException::class)
    fun constructorRejectsLongSecret() {
        // 64 zero bytes are rejected on length alone.
        CompanionLinkHandler(ByteArray(64))
    }

    // ---- decodeURLString parameter validation ----

    @Test(expected = IllegalArgumentException::class)
    fun decodeFailsWhenActivityIsMissing() {
        // Each missing-parameter test uses a valid payload and a time inside its window, so the
        // only fault is the absent parameter.
        val url = buildManualUrl(omit = "activity")
        handler.decodeURLString(url, 1700001000)
    }

    @Test(expected = IllegalArgumentException::class)
    fun decodeFailsWhenVersionIsMissing() {
        val url = buildManualUrl(omit = "version")
        handler.decodeURLString(url, 1700001000)
    }

    @Test(expected = IllegalArgumentException::class)
    fun decodeFailsWhenPartnerSystemIsMissing() {
        val url = buildManualUrl(omit = "partnersystem")
        handler.decodeURLString(url, 1700001000)
    }

    @Test(expected = IllegalArgumentException::class)
    fun decodeFailsWhenLanguageIsMissing() {
        val url = buildManualUrl(omit = "language")
        handler.decodeURLString(url, 1700001000)
    }

    @Test(expected = IllegalArgumentException::class)
    fun decodeFailsWhenDataIsMissing() {
        val url = buildManualUrl(omit = "data")
        handler.decodeURLString(url, 1700001000)
    }

    @Test(expected = IllegalArgumentException::class)
    fun decodeFailsForWrongActivity() {
        // The override replaces a valid value, leaving every other parameter intact.
        val url = buildManualUrl(overrides = mapOf("activity" to "park"))
        handler.decodeURLString(url, 1700001000)
    }

    @Test(expected = IllegalArgumentException::class)
    fun decodeFailsForWrongVersion() {
        val url = buildManualUrl(overrides = mapOf("version" to "2"))
        handler.decodeURLString(url, 1700001000)
    }

    @Test(expected = IllegalArgumentException::class)
    fun decodeFailsForUnknownPartner() {
        val url = buildManualUrl(overrides = mapOf("partnersystem" to "zeus"))
        handler.decodeURLString(url, 1700001000)
    }

    @Test(expected = IllegalArgumentException::class)
    fun decodeFailsForInvalidLanguage() {
        val url = buildManualUrl(overrides = mapOf("language" to "zz"))
        handler.decodeURLString(url, 1700001000)
    }

    /**
     * The activity check is case-sensitive: "Ride" does not match "ride".
     */
    @Test(expected = IllegalArgumentException::class)
    fun decodeFailsForCaseSensitiveActivityRide() {
        val url = buildManualUrl(overrides = mapOf("activity" to "Ride"))
        handler.decodeURLString(url, 1700001000)
    }

    // ---- Expiry window edge cases ----

    @Test
    fun decodeSucceedsWhenCurrentTimeEqualsTimestamp() {
        val url = handler.generateURLString("B", "D", "olympus", "de", 1700000000, 1700003600)
        // The window includes its start: a current time equal to the timestamp is accepted.
        val decoded = handler.decodeURLString(url, 1700000000)
        assertEquals("B", decoded["bookingId"])
    }

    @Test
    fun decodeSucceedsWhenCurrentTimeEqualsExpiry() {
        val url = handler.generateURLString("B", "D", "olympus", "de", 1700000000, 1700003600)
        // The window includes its end: a current time equal to the expiry is accepted.
        val decoded = handler.decodeURLString(url, 1700003600)
        assertEquals("B", decoded["bookingId"])
    }

    @Test(expected = IllegalArgumentException::class)
    fun decodeFailsWhenLinkIsNotYetValid() {
        val url = handler.generateURLString("B", "D", "olympus", "de", 1700000000, 1700003600)
        // One second before the timestamp is rejected.
        handler.decodeURLString(url, 1699999999)
    }

    @Test(expected = IllegalArgumentException::class)
    fun decodeFailsWhenLinkHasExpired() {
        val url = handler.generateURLString("B", "D", "olympus", "de", 1700000000, 1700003600)
        // One second after the expiry is rejected.
        handler.decodeURLString(url, 1700003601)
    }

    // ---- Defaults applied on decode ----

    @Test
    fun decodeAppliesDefaultExpiryWhenMissingInPayload() {
        // The payload is encrypted directly, so it can leave out fields that generateURLString
        // would always write.
        val payload = """{"bookingId":"B","driverId":"D","timestamp":1700000000}"""
        val encryptedData = handler.encrypt(payload)
        val url = "https://www.carshare.example/applink/olympus?activity=ride&version=1&partnersystem=olympus&language=de&data=$encryptedData"
        val decoded = handler.decodeURLString(url, 1700000000)
        // The missing expiry becomes timestamp plus 31536000: 1700000000 + 31536000 = 1731536000.
        assertEquals(1731536000L, decoded["expiry"])
    }

    @Test
    fun decodeAppliesCurrentTimeAsTimestampWhenMissingInPayload() {
        // Without a timestamp, the current time passed to decode is used instead, and the expiry
        // is derived from it.
        val payload = """{"bookingId":"B","driverId":"D"}"""
        val encryptedData = handler.encrypt(payload)
        val url = "https://www.carshare.example/applink/olympus?activity=ride&version=1&partnersystem=olympus&language=de&data=$encryptedData"
        val decoded = handler.decodeURLString(url, 1700050000)
        // With the timestamp taken as 1700050000, the expiry becomes 1700050000 + 31536000 =
        // 1731586000.
        assertEquals(1700050000L, decoded["timestamp"])
        assertEquals(1731586000L, decoded["expiry"])
    }

    // ---- Encryption internals ----

    @Test(expected = IllegalArgumentException::class)
    fun decryptFailsWithInvalidBase64() {
        // A string that is not base64 must give an IllegalArgumentException, not another exception
        // type.
        handler.decrypt("!!!not-valid-base64!!!")
    }

    @Test(expected = IllegalArgumentException::class)
    fun decryptFailsWithTooShortData() {
        // 28 zero bytes, base64-encoded URL-safe without padding, are too short for decrypt to
        // accept.
        val tooShort = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(28))
        handler.decrypt(tooShort)
    }

    @Test(expected = IllegalArgumentException::class)
    fun decryptFailsWithTamperedCiphertext() {
        val original = handler.encrypt("""{"bookingId":"B","driverId":"D","timestamp":1700000000,"expiry":1700003600}""")
        val data = Base64.getUrlDecoder().decode(original)
        // Flipping every bit of one byte must make decrypt fail rather than return altered
        // plaintext.
        data[15] = (data[15].toInt() xor 0xff).toByte()
        val tampered = Base64.getUrlEncoder().withoutPadding().encodeToString(data)
        handler.decrypt(tampered)
    }

    @Test(expected = IllegalArgumentException::class)
    fun decryptFailsWithWrongKey() {
        // A key of the right length but different content must not decrypt data made with the test
        // key.
        val otherSecret = "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA"
        val otherHandler = CompanionLinkHandler(otherSecret.toByteArray(Charsets.UTF_8))
        val encrypted = handler.encrypt("""{"test":"data"}""")
        otherHandler.decrypt(encrypted)
    }

    // ---- Decode: payload JSON and fields ----

    @Test(expected = IllegalArgumentException::class)
    fun decodeFailsWhenDecryptedPayloadIsNotValidJson() {
        // Decryption succeeds here, so the rejection has to come from parsing the plaintext as
        // JSON.
        val url = "https://www.carshare.example/applink/olympus?activity=ride&version=1&partnersystem=olympus&language=de&data=${handler.encrypt("this is not json")}"
        handler.decodeURLString(url, System.currentTimeMillis() / 1000)
    }

    @Test(expected = IllegalArgumentException::class)
    fun decodeFailsWhenBookingIdIsMissingFromPayload() {
        // Each of these payloads lacks one of the booking or driver IDs, and decode must reject it
        // even though the time is inside the window.
        val payload = """{"driverId":"D","timestamp":1700000000,"expiry":1700003600}"""
        val url = "https://www.carshare.example/applink/olympus?activity=ride&version=1&partnersystem=olympus&language=de&data=${handler.encrypt(payload)}"
        handler.decodeURLString(url, 1700001000)
    }

    @Test(expected = IllegalArgumentException::class)
    fun decodeFailsWhenDriverIdIsMissingFromPayload() {
        val payload = """{"bookingId":"B","timestamp":1700000000,"expiry":1700003600}"""
        val url = "https://www.carshare.example/applink/olympus?activity=ride&version=1&partnersystem=olympus&language=de&data=${handler.encrypt(payload)}"
        handler.decodeURLString(url, 1700001000)
    }

    @Test(expected = IllegalArgumentException::class)
    fun decodeFailsForUrlWithoutQueryString() {
        // Uses the overload without an explicit time; the URL has no query string, so none of the
        // required parameters exist.
        handler.decodeURLString("https://www.carshare.example/applink/olympus")
    }

    // ---- Helper ----

    private fun buildManualUrl(
        omit: String? = null,
        overrides: Map<String, String> = mapOf()
    ): String {
        // The payload's window, 1700000000 to 1700003600, contains the time 1700001000 that the
        // validation tests decode with.
        val encryptedData = handler.encrypt("""{"bookingId":"B","driverId":"D","timestamp":1700000000,"expiry":1700003600}""")
        val params = mutableMapOf(
            "activity" to "ride",
            "version" to "1",
            "partnersystem" to "olympus",
            "language" to "de",
            "data" to encryptedData
        )
        // Removal happens before overrides, so an override naming the omitted key would add it
        // back.
        omit?.let { params.remove(it) }
        params.putAll(overrides)
        // mutableMapOf keeps insertion order, so the query lists parameters in the order above.
        // The values are inserted without URL-encoding.
        val queryString = params.entries.joinToString("&") { "${it.key}=${it.value}" }
        return "https://www.carshare.example/applink/olympus?$queryString"
    }
}
