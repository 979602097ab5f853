package de.obrebex.app.webservice

/**
 * Interface, das alle Viewcontroller implementieren, um die Statusmeldung vom Server zu verarbeiten
 */
interface RequestView {
    /**
     * Methode, die bei Fertigstellung der Anfrage entweder als Erfolg oder als Fehler aufgerufen wird
     * @param result
     */
    fun onRequestFinished(result: BuzeResult)
}
