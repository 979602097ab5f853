/*
 * Holds one server reply: its request type, a status code matching the companion constants, and
 * the payload as either a map or a list. setCleanRawXMLResponse strips the outer XML wrapping
 * before it stores the raw text.
 */
package de.obrebex.app.webservice

/**
 * Klasse, die alle Antworten vom Server enthält.
 * Je nach Request ist hier das Ergebnis als BuzeMsg oder ResultList gespeichert
 */
class BuzeResult {
    companion object {
        const val DENY = 0
        const val OK = 1
        const val EXECPTION = -2
        const val ERROR = -1
        const val PINERR = -3

        private const val TAG = "BuzeResult"
    }

    var type: BuzeType
    var buzeMsg: HashMap<String, Any>? = null
    var resultList: List<Any>? = null
    var state: Int = 0
    var rawXMLResponse: String? = null

    constructor(type: BuzeType) {
        this.type = type
    }

    /**
     * Drops everything through the first two '>' and from the last '<' on, then trims, skipping
     * any step whose marker is missing. For example, "<?xml?><r>abc</r>" becomes "abc".
     */
    fun setCleanRawXMLResponse(rawXMLResponse: String?) {
        if (rawXMLResponse == null) {
            this.rawXMLResponse = null
            return
        }

        var cleanXML = rawXMLResponse
        var endTagIndex = cleanXML.indexOf('>')
        if (endTagIndex != -1) {
            cleanXML = cleanXML.substring(endTagIndex + 1)
        }
        endTagIndex = cleanXML.indexOf('>')
        if (endTagIndex != -1) {
            cleanXML = cleanXML.substring(endTagIndex + 1)
        }
        val notVisibleSign = cleanXML.lastIndexOf('<')
        if (notVisibleSign != -1) {
            cleanXML = cleanXML.substring(0, notVisibleSign)
        }
        this.rawXMLResponse = cleanXML.trim()
    }
}
