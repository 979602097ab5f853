package de.obrebex.app.configuration;

/**
 * The server stages the app can talk to. stringRep is appended to the version label of test
 * builds; toString() names the stage in dialogs.
 */
public enum CambioServer {
    LIVE("", "https://booking.carshare.example/"),
    BETA(" (Beta)", "https://beta.booking.carshare.example/"),
    BETAINTERN(" (Beta intern)", "https://beta-intern.booking.carshare.example/"),
    PREP(" (Prep)", "https://prep.booking.carshare.example/"),
    PREPEXT(" (Prep ext)", "https://prep-ext.booking.carshare.example/"),
    TEST2(" (Test2)", "https://test2.booking.carshare.example/"),
    DEV(" (Dev)", "https://dev.booking.carshare.example/"),
    EMULATOR(" (Emulator)", null),
    LOCAL(" (Local)", null);

    public final String stringRep;
    /** Base URL of the stage; null for the stages on the developer's machine, whose host and port are settings. */
    final String baseUrl;

    CambioServer(String stringRep, String baseUrl) {
        this.stringRep = stringRep;
        this.baseUrl = baseUrl;
    }
}
