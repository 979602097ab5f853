package de.obrebex.app.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

/**
 * Daten, die sich aus dem App-Link ergeben.
 *
 * @param bookingId Buchungsid
 * @param driverId Fahrerid
 * @param timestamp Zeitstempel
 */
class AppLinkDataCompanionMode(
    val bookingId: String?,
    val driverId: String?,
    val timestamp: Long?, // DL creation timestamp
    val expiry: Long?, // DL expiry timestamp
    val partnerSystem: String
) : Parcelable {

    /**
     * Initialisierung aus einem JSON-String.
     *
     * @param jsonString JSONString der übergebenen AppLink-Parameter
     * @param [partnerSystem] Partnersystem der app link URL
     * @throws JSONException Objekt konnte nicht erzeugt werden, da der JSON-String ungültig ist
     */
    @Throws(JSONException::class)
    constructor(jsonString: String, partnerSystem: String) : this(JSONObject(jsonString), partnerSystem)

    /**
     * optString gives an empty string and optLong gives 0 for a missing key, so these fields are
     * never null here.
     */
    private constructor(json: JSONObject, partnerSystem: String) : this(
        json.optString("bookingId"),
        json.optString("driverId"),
        json.optLong("timestamp"),
        json.optLong("expiry"),
        partnerSystem
    )

    /**
     * Prüft, ob alle Daten über den App-Link übergeben wurden, die zwingend nötig sind.
     */
    fun isValid(): Boolean {
        // optString gives "" for a missing key. Timestamp, expiry and partnerSystem are not required.
        return !bookingId.isNullOrEmpty() && !driverId.isNullOrEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel must read the fields back in this same order.
        parcel.writeString(this.bookingId)
        parcel.writeString(this.driverId)
        // A null timestamp or expiry is written as 0 and comes back as 0, not null.
        parcel.writeLong(this.timestamp ?: 0)
        parcel.writeLong(this.expiry ?: 0)
        parcel.writeString(this.partnerSystem)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppLinkDataCompanionMode> {
        override fun createFromParcel(parcel: Parcel) = AppLinkDataCompanionMode(
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString() ?: ""
        )

        override fun newArray(size: Int) = arrayOfNulls<AppLinkDataCompanionMode>(size)
    }
}
