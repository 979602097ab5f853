/*
 * Callback receiving a BuzeResult when a request has finished.
 */
package de.obrebex.app.webservice;

public interface RequestView {
    public void onRequestFinished(BuzeResult result);
}
