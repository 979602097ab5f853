/*
 * Holds one constant, NEW_DRIVER, whose package-visible context field carries the same string.
 */
package de.obrebex.app.model;

public enum NeuerFBContext {
    NEW_DRIVER("NEW_DRIVER");

    String context;

    NeuerFBContext(String context) {
        this.context = context;
    }
}
