/*
 * Trims a return check's individual checks to those needing attention and orders them. The filter
 * pass also records whether an unjustified RueckkehranweisungBefolgt deviation exists, and if so
 * the list is narrowed to that key alone.
 */
package de.obrebex.app.model

fun ReturnCheck.filterAndSortIndividualCheck() {
    var unjustifiedRueckkehranweisungFound = false
    individualChecks = individualChecks
        .filterNot {
            if (it.testKey == "RueckkehranweisungBefolgt"
                && it.testResult == TestResultType.BegruendbareAbweichung
                && it.reason == null
            ) {
                unjustifiedRueckkehranweisungFound = true
            }
            it.testResult == TestResultType.OK || it.testResult == TestResultType.Ignoriert
        }
        .sortedBy {
            // sortedBy is stable, so entries of equal rank keep their input order; a non-null
            // reason sends any result to rank 2.
            when {
                it.testResult == TestResultType.OK || it.reason != null -> 2
                it.testResult == TestResultType.Manuell -> 1
                // position abweichungen and unbegründete begründbare abweichungen at the start
                it.testResult == TestResultType.Abweichung || it.testResult == TestResultType.BegruendbareAbweichung -> 0
                else -> 2
            }
        }

    if (unjustifiedRueckkehranweisungFound) {
        individualChecks = individualChecks
            .filter { it.testKey == "RueckkehranweisungBefolgt" }
    }
}
