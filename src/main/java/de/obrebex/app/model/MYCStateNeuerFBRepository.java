package de.obrebex.app.model;

public class MYCStateNeuerFBRepository {

    private static MYCStateNeuerFBRepository statRpoInstance;

    private MYCStateNeuerFBRepository() { }

    /**
     * Created on first call. Every later call returns the same instance.
     */
    public static MYCStateNeuerFBRepository getPlaceRepoInstance() {
        if (statRpoInstance == null) {
            statRpoInstance = new MYCStateNeuerFBRepository();
        }
        return statRpoInstance;
    }
}
