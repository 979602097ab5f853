/*
 * Shows either a station info page or a set of vehicle info pages in a WebView. onCreate picks the
 * request from the "request" extra, sends it with MadaId and ItemId, and records which kind it
 * sent in requestName. onRequestFinished receives the answer. For a station it loads the one
 * returned URL. For a vehicle it keeps the list of entries and lets four buttons move to the
 * first, previous, next or last entry. Those buttons share indexOfURLs with showInfo and
 * checkButtons. A state other than 1, a null vehicle result or an empty vehicle list closes the
 * screen.
 */
package de.obrebex.app.changereservation;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.utils.UIUtils;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.RequestView;

import java.util.HashMap;
import java.util.List;

public class StationAndWKInfoActivity extends CambioActivity implements RequestView {

    /**
     * Request codes that tell onRequestFinished which answer arrived; they are only compared,
     * never sent.
     */
    private final int STATIONINFO = 30;
    private final int WAGENINFO = 40;
    private int requestName;
    /**
     * Vehicle entries, each a map whose "Info" value is a URL; this stays null until a vehicle
     * answer arrives.
     */
    private List urls;
    /**
     * Index of the entry on screen; the button handlers keep it between 0 and urls.size() - 1.
     */
    private int indexOfURLs;
    private ImageButton rrev;
    private ImageButton rev;
    private ImageButton fwd;
    private ImageButton ffwd;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_webview);

        Bundle b = getIntent().getExtras();
        String madaId = b.getString("MadaId");
        String id = b.getString("ItemId");
        String request = b.getString("request");

        ImageButton imageButton = (ImageButton) findViewById(R.id.navbarBackButton);
        TextView titel = (TextView) findViewById(R.id.navbarTitle);
        Button rightButton = (Button) findViewById(R.id.navbarRightButton);
        rightButton.setVisibility(View.GONE);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.webView = findViewById(R.id.infoWebView);
        UIUtils.INSTANCE.handleEdgeToEdgeInsets(webView, this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links load inside this WebView instead of going to another app; returning true tells the
        // WebView that the app has handled the URL.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // If "request" matches neither value, no request is sent and the page stays empty.
        if (request.equals("stationinfo")) {
            titel.setText(CambioApplication.getInstance().getTranslatedString("station_info"));

            BuzeRequest buzeRequest = new BuzeRequest(this);
            buzeRequest.stationinfo(madaId, id);
            // Set before execute so the callback can tell the two answers apart.
            requestName = STATIONINFO;
            buzeRequest.execute();

        } else if (request.equals("wageninfo")) {
            titel.setText(CambioApplication.getInstance().getTranslatedString("vehicle_info"));

            BuzeRequest buzeRequest = new BuzeRequest(this);
            buzeRequest.wageninfo(madaId, id);
            requestName = WAGENINFO;
            buzeRequest.execute();
        }

    }


    @Override
    public void onRequestFinished(BuzeResult result) {
        if (result.getState() == 1) {
            HashMap<String, Object> res;

            String url;
            if (requestName == STATIONINFO) {
                res = (HashMap<String, Object>) result.getResultList().get(0);
                url = MapConverter.getString(res, "Content");
                // A station has only one page, so the navigation bar stays hidden.
                findViewById(R.id.buttonBar).setVisibility(View.GONE);
                webView.loadUrl(url);
            } else if (requestName == WAGENINFO) {
                res = (HashMap<String, Object>) result.getResultList().get(0);

                if (res != null) {
                    urls = MapConverter.getList(res, "list");
                    if (urls.isEmpty()) {
                        finish();
                        // Returning here keeps showInfo from calling get(0) on an empty list.
                        return;
                    }
                    indexOfURLs = 0;
                    showInfo();


                    // The buttons are looked up before checkButtons, which uses them. With a
                    // single entry, index 0 is also the last index, so all four end up disabled
                    // and the bar stays hidden.
                    rrev = (ImageButton) findViewById(R.id.rrev);
                    rev = (ImageButton) findViewById(R.id.rev);
                    fwd = (ImageButton) findViewById(R.id.fwd);
                    ffwd = (ImageButton) findViewById(R.id.ffwd);
                    checkButtons();

                    if (urls.size() > 1) {
                        findViewById(R.id.buttonBar).setVisibility(View.VISIBLE);

                        rrev.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                indexOfURLs = 0;
                                checkButtons();
                                showInfo();
                            }
                        });
                        rev.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stepping stops at the ends. With 3 entries, previous at index 0
                                // stays 0 and next at index 2 stays 2; the view is still
                                // refreshed.
                                if (indexOfURLs > 0) {
                                    indexOfURLs--;
                                }
                                checkButtons();
                                showInfo();
                            }
                        });
                        fwd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (indexOfURLs < urls.size() - 1) {
                                    indexOfURLs++;
                                }
                                checkButtons();
                                showInfo();
                            }
                        });
                        ffwd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                indexOfURLs = urls.size() - 1;
                                checkButtons();
                                showInfo();
                            }
                        });

                    }

                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Loads the "Info" URL of the entry at indexOfURLs.
     */
    private void showInfo() {
        HashMap<String, Object> info = (HashMap<String, Object>) (urls.get(indexOfURLs));
        String url = MapConverter.getString(info, "Info");
        webView.loadUrl(url);
    }

    /**
     * Dims (alpha 150 of 255) and disables first/previous at index 0 and next/last at the final
     * index, and enables the rest. With 3 entries, index 1 enables all four, and index 2 disables
     * only next and last.
     */
    private void checkButtons() {
        if (indexOfURLs == 0) {
            rrev.setEnabled(false);
            rev.setEnabled(false);
            rrev.getBackground().setAlpha(150);
            rev.getBackground().setAlpha(150);
        } else {
            rrev.setEnabled(true);
            rev.setEnabled(true);
            rrev.getBackground().setAlpha(255);
            rev.getBackground().setAlpha(255);
        }
        if (indexOfURLs == urls.size() - 1) {
            fwd.setEnabled(false);
            ffwd.setEnabled(false);
            fwd.getBackground().setAlpha(150);
            ffwd.getBackground().setAlpha(150);
        } else {
            fwd.setEnabled(true);
            ffwd.setEnabled(true);
            fwd.getBackground().setAlpha(255);
            ffwd.getBackground().setAlpha(255);
        }
    }

    @Override
    public void onDestroy() {
		// Drops the entry list when the activity is destroyed.
		urls = null;
		super.onDestroy();
    }
}
