/*
 * Shows the user profile's about page in a web view under the standard toolbar, with the toolbar's
 * right-hand button hidden. toastMsg shows any given text as a short toast.
 */
package de.obrebex.app.toolbar.info;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.profile.PersonalizationNoCustomerActivity;
import de.obrebex.app.utils.UIUtils;

public class AboutActivity extends CambioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbar_about);
        // Edge-to-edge insets are applied to the root content view so the page is not drawn under
        // the system bars.
        UIUtils.INSTANCE.handleEdgeToEdgeInsets(this.findViewById(R.id.rlContentView), this);

        setupToolbar(this);

        MaterialButton rightButton = this.findViewById(R.id.navbarRightButton);
        rightButton.setVisibility(View.GONE);

        WebView wv = this.findViewById(R.id.webView);

        // JavaScript stays at the WebView default unless isOldGalaxy() reports true.
        if ((PersonalizationNoCustomerActivity.isOldGalaxy()) == true) {
            wv.getSettings().setJavaScriptEnabled(true);
        }

        // addLinkability gets the view before loadUrl starts the first page load.
        this.addLinkability(wv);
        wv.loadUrl(CambioApplication.getInstance().getUserProfile().getAboutLink());
    }

    public void toastMsg(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
