package de.obrebex.app.configuration;

public final class Constants {
    /** JSON keys of the login service's token answer. */
    public static final String jAccess_tkn = "access_token";
    public static final String jRefresh_tkn = "refresh_token";

    /**
     * The groups (MaGru ids) this build offers: positive ids allow only those groups, negative
     * ids exclude those groups, an empty list offers every group.
     */
    public static final int[] LEGAL_MAGRU_LIST = {};

    public static final String LOGIN_FORGOT_LIVE = "https://auth.carshare.example/cwgui/cwlogin/recover.html";
    public static final String LOGIN_FORGOT_BETA = "https://beta.auth.carshare.example/cwgui/cwlogin/recover.html";
    public static final String CAMBIO_NKK_BEL_URL = "https://www.carshare-be.example/";

    private Constants() {
    }
}
