/*
 * Outcomes of one check; the converter maps XML text to these names exactly.
 */
package de.obrebex.app.model

enum class TestResultType {
    OK,
    BegruendbareAbweichung,
    Manuell,
    Abweichung,
    Ignoriert,
}
