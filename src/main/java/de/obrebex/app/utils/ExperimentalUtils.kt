package de.obrebex.app.utils

import android.content.Context
import de.obrebex.app.configuration.UserProfile
import de.obrebex.app.model.MadaProfile
import de.obrebex.app.toolbar.profile.ProfileActivity
import java.math.BigDecimal
import java.math.BigInteger
import java.security.MessageDigest

object ExperimentalUtils {

    /**
     * Compares a 0.xxxxxxxxxx value with a customerNr.
     * If the customerNr is part of the group xx%, the result is true.
     */
    fun isUserPartOfSample(thresholdStr: String, customerNr: String): Boolean {
        // Only allow 0 threshold or more
        try {
            // Text that does not parse throws here and ends in false.
            val threshold = thresholdStr.toFloat()
            if (threshold < 0) return false
            // 2^64
            val maxRange = BigInteger.ONE.shiftLeft(64)
            // Calculate from threshold the value threshold on 2^64
            val thresholdUpper = BigDecimal((threshold * maxRange.toDouble()).toString())
                .toBigInteger()
            // MD5 of customerId
            val md = MessageDigest.getInstance("MD5")
            // The first 8 bytes of the MD5 digest, so the same customerNr always gets the same
            // result.
            val customerHashHex =
                md.digest(customerNr.toByteArray(Charsets.UTF_8)).joinToString("") {
                    "%02x".format(it)
                }
                    .substring(0, 16) // first 64 bit
            // Sixteen hex digits parse to 0 through 2^64-1, so the value is never negative. With
            // threshold 0.25 the bound is 2^62, so about a quarter of hashes fall at or below it.
            val customerHashValue = BigInteger(customerHashHex, 16) // 64 bit, non-negative
            // Compare in range
            return customerHashValue <= thresholdUpper
        } catch (e: Exception) {
            // nothing happens
        }
        return false
    }

    /**
     * Decides whether the experimental preview is shown to the user, based on the
     * booking preview rate (optionally overridden by debug settings) and the preview type setting.
     */
    fun isExperimentalPreviewAvailable(
        userProfile: UserProfile,
        madaProfil: MadaProfile,
        context: Context
    ): Boolean {
        return try {
            val newRate =
                ProfileActivity.getLocalSharedInfo(context, "PreviewDebugOverwriteRateValue").toFloatOrNull()

            // Overwrite the rate, if the debug override is activated and the value is usable
            val rate = if (ProfileActivity.getLocalSharedInfo(
                    context,
                    "PreviewDebugOverwriteRate"
                ) == "1" && newRate != null
            ) {
                // Used only when the flag is "1" and the value parses as a float.
                newRate
            } else {
                madaProfil.bookingPreviewRateA
            }

            // Setting for PreviewType
            val type = ProfileActivity.getLocalSharedInfo(context, "PreviewType")
            if (rate < 0) return false
            if (rate == 0f) return type == "1"
            if (rate > 0 && rate < 1) {
                val isSampleUser = isUserPartOfSample(
                    rate.toString(),
                    userProfile.kundenNr
                )
                // PreviewType "1" shows the preview even outside the sample.
                return isSampleUser || type == "1"
            }
            if (rate >= 1) return true
            // Reached only when rate is NaN, since every comparison above is false for NaN.
            false
        } catch (e: java.lang.Exception) {
            false
        }
    }
}
