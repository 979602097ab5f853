/*
 * Tags each request, so a shared callback can tell responses apart.
 */
package de.obrebex.app.webservice.volley

enum class VolleyRequestType {
    OAUTH,
    LOGIN,
    LOGINSECRET,
    GETRELATIONS,
    PUTRELATION,
    GETRELATION,
    MYC
}
