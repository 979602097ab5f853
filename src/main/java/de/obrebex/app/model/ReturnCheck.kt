/*
 * Maps a RueckgabePruefung XML element, with a booking id, an overall-result flag and its
 * IndividualCheck children, to a parcelable data class.
 */
package de.obrebex.app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * The overall result stays a raw attribute string with default "0". The inline list reads check
 * elements placed directly under this root, and it stays empty when none appear.
 */
@Parcelize
@Root(name = "RueckgabePruefung")
data class ReturnCheck(

    @field:Attribute(name = "BuchId")
    @param:Attribute(name = "BuchId")
    var bookingId: String = "",

    @field:Attribute(name = "IstGesamtergebnisOk")
    @param:Attribute(name = "IstGesamtergebnisOk")
    var isOverallResultOk: String = "0",

    @field:ElementList(name = "RueckgabeEinzelpruefung", inline = true, required = false)
    @param:ElementList(name = "RueckgabeEinzelpruefung", inline = true, required = false)
    var individualChecks: List<IndividualCheck> = ArrayList()

) : Parcelable
