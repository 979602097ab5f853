/*
 * Shows the take-over menu layout with the shared toolbar, hides the toolbar's right button and
 * makes the back button close this screen. Its resume and pause overrides only call the
 * superclass.
 */
package de.obrebex.app.carreservation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import de.obrebex.app.webservice.RequestView;

public class UebernahmeMenuActivity extends CambioKTXActivity implements RequestView {

	private static final String TAG = UebernahmeMenuActivity.class.getCanonicalName();

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(de.obrebex.app.R.layout.fahrzeuguebernahme_menu);
		setupToolbar(this);

		//Details Button verstecken, weil wir hier schon darauf sind
		Button rightButton = (Button) findViewById(de.obrebex.app.R.id.navbarRightButton);
		rightButton.setVisibility(View.GONE);

		ImageButton backButton = (ImageButton) findViewById(de.obrebex.app.R.id.navbarBackButton);
		//Diesen virtuellen Back-Button wollen wir behalten!!
		backButton.setOnClickListener(view -> finish());
	}
	
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
