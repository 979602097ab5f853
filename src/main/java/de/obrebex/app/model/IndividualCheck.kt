/*
 * Maps one RueckgabeEinzelpruefung XML element to a parcelable data class, one property per
 * attribute. Four attributes are required, while the two result texts and the reason may be absent
 * and then stay null.
 */
package de.obrebex.app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * Each attribute name is declared on both the field and the constructor parameter, so Simple XML
 * can fill the object either way; every property has a default, so a no-argument instance also
 * exists.
 */
@Parcelize
@Root(name = "RueckgabeEinzelpruefung")
data class IndividualCheck(

    @field:Attribute(name = "Pruefschluessel")
    @param:Attribute(name = "Pruefschluessel")
    var testKey: String = "",

    @field:Attribute(name = "Pruefergebnis")
    @param:Attribute(name = "Pruefergebnis")
    var testResult: TestResultType = TestResultType.OK,

    @field:Attribute(name = "Ueberschrift")
    @param:Attribute(name = "Ueberschrift")
    var title: String = "",

    @field:Attribute(name = "ErgebnisBeiErfuellung", required = false)
    @param:Attribute(name = "ErgebnisBeiErfuellung", required = false)
    var resultOnFulfilled: String? = null,

    @field:Attribute(name = "ErgebnisBeiAbweichung", required = false)
    @param:Attribute(name = "ErgebnisBeiAbweichung", required = false)
    var resultOnDeviation: String? = null,

    @field:Attribute(name = "Anweisung")
    @param:Attribute(name = "Anweisung")
    var instruction: String = "",

    @field:Attribute(name = "Begruendung", required = false)
    @param:Attribute(name = "Begruendung", required = false)
    var reason: String? = null

) : Parcelable
