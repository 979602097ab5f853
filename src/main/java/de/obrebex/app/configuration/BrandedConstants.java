package de.obrebex.app.configuration;

/**
 * Values that a branded build of the app sets itself. A null URL means "use the value the server
 * sends".
 */
public class BrandedConstants {
    private static BrandedConstants instance;

    public static synchronized BrandedConstants getInstance() {
        if (instance == null) {
            instance = new BrandedConstants();
        }
        return instance;
    }

    public String getAppUrlWebsite() {
        return null;
    }

    public String getAppUrlWebsiteFAQ(String language) {
        return null;
    }

    public String getURLNewFB() {
        return null;
    }

    public String getImprintURL() {
        return null;
    }

    public String getTarifInfoURL(String language) {
        return null;
    }

    public String getRegisterURL(String language) {
        return null;
    }

    public boolean hasCompanyRegisterForMagru(int magruId) {
        return true;
    }

    public boolean hasVideoCell() {
        return false;
    }

    public String getFeedbackEmail() {
        return "feedback@carshare.example";
    }

    public String getFeedbackSubject() {
        return "Feedback on the car sharing app";
    }

    /** The name of the app's secondary colour, as the search screen's headline names it. */
    public String getSecondaryColorName() {
        return "green";
    }
}
