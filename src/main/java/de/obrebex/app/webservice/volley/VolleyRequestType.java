/*
 * Tags naming which endpoint a request targets and which result a callback receives.
 */
package de.obrebex.app.webservice.volley;

public enum VolleyRequestType {
    OAUTH,LOGIN,LOGINSECRET, GETRELATIONS, PUTRELATION, GETRELATION,MYC
}
