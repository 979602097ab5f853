/*
 * Tags Volley requests so a shared IResult callback can tell replies apart.
 */
package de.obrebex.app.webservices.volley

enum class VolleyRequestType {
    OAUTH,
    LOGIN,
    LOGINSECRET,
    GETRELATIONS,
    PUTRELATION,
    GETRELATION,
    MYC
}
