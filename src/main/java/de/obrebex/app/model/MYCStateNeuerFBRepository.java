/*
 * Lazily creates one shared instance behind a private constructor; it holds no fields and offers
 * nothing beyond getInstance.
 */
package de.obrebex.app.model;

public class MYCStateNeuerFBRepository {

    private static MYCStateNeuerFBRepository instance;

    private MYCStateNeuerFBRepository() { }

    public static MYCStateNeuerFBRepository getInstance() {
        if (instance == null) {
            instance = new MYCStateNeuerFBRepository();
        }
        return instance;
    }
}
