/*
 * Shows a landing screen for users who are not yet customers: info cells for stations, vehicles,
 * tariffs, FAQs and sample booking, plus a video cell, an imprint link and a registration flow.
 * onCreate reads the Mandant and UserProfile from the launching intent and derives magruId from
 * the profile's MaGru. That number hides cells, picks URLs and decides whether the app language is
 * forced from German to English. Every click goes through onClick, which either opens
 * PersonalizationNoCustomerDetailActivity through startDetailActivity with a type string, or opens
 * a URL in an external viewer. Registering shows an overlay with a private/company chooser, and
 * clicking the overlay closes it again. finish switches back to German when onCreate switched
 * away, and that flag is saved across recreation.
 */
package de.obrebex.app.profile;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.button.MaterialButton;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.configuration.BrandedConstants;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Mandant;
import de.obrebex.app.ui.BitmapEdit;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.IconFactory;

public class PersonalizationNoCustomerActivity extends PersonalizationActivity implements View.OnClickListener {
	private final String TAG = PersonalizationNoCustomerActivity.class.getSimpleName();
	private Mandant mandant;

	//navbar stuff
	private ImageButton btnNavbarBack;
	private MaterialButton btnNavbarSearch;

	//main stuff
	private View videoPreviewCell;
	private View stationCell;
	private View vehicleCell;
	private View tariffsCell;
	private View faqsCell;
	private View sampleBookCell;
	private Button btnRegisterNow;
	private TextView txtImprint;
	private View grayingOverlay;
	private View viewRegisterTypeSelect;
	private TextView lblChooseType;
	private Button btnRegisterPrivate;
	private Button btnRegisterCompany;
	private String impressUrl;

	private String nkkBaseUrl;

	/**
	 * Static, so it is shared by every instance. checkGooglePlayServices sets it in each onCreate,
	 * and supportsGoogleApi exposes it to other classes.
	 */
	private static boolean supportsGoogleMapsApi;
	private String sprache;

	private UserProfile nkkUser;
	private String sprach_id;
	private int magruId;
	/**
	 * True only while this screen has changed the app language from "de" to "en". finish uses it
	 * to switch back exactly once.
	 */
	private boolean switchedLang = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHiddenByUserAction();
		setContentView(R.layout.no_customer_main);

		// Must run before the station cell is styled further down, because the locking check there
		// reads the flag this sets.
		checkGooglePlayServices();

		Bundle bundle = getIntent().getExtras();
		// Requires extras on the launching intent; without a bundle, these reads throw.
		this.mandant = (Mandant) bundle.getSerializable("Mandant");
		this.sprach_id = bundle.getString("SprachId");
		this.nkkUser = (UserProfile) bundle.getSerializable("UserProfile");

		// The MaGru id arrives as a string; a non-numeric value throws NumberFormatException here.
		magruId = Integer.parseInt(nkkUser.getMaGru().getId());

		sprache = CambioApplication.getInstance().getLanguage();
		// After recreation the app language is already "en" from the earlier switch. Treating it
		// as "de" lets the check below set switchedLang again. Example: magruId 2 and language
		// "de" switches to "en" with the flag true; on rotation the saved flag is true, sprache
		// becomes "de" again and the flag is re-set.
		if (savedInstanceState != null && savedInstanceState.getBoolean("switchedLang"))
			sprache = "de";
		if ((magruId == 2) && sprache.equals("de")) {
			switchedLang = true;
			CambioApplication.getInstance().setLanguage("en");
		}

		// language stuff
		String impressUrlRemote = BrandedConstants.getInstance().getImprintURL();
		// sprache is not updated after setLanguage above, so a switched session still gets the
		// German imprint default.
		if (sprache.equals("de"))
			impressUrl = "http://www.carshare-info.example/cms/carsharing/de/1/cms?cms_knschluessel=IMPRESSUM";
		else
			impressUrl = "http://www.carshare-info.example/cms/carsharing/en/1/cms?cms_knschluessel=IMPRESSUM";

		// A branded imprint URL, when present, replaces either default.
		if (impressUrlRemote != null)
			impressUrl = impressUrlRemote;

		IconFactory.getInstance().initAfterLogin(nkkUser);
		// The base URL depends only on magruId and is recomputed on every click as well.
		nkkBaseUrl = calcNkkBaseUrl(magruId);

		//region find elements
		btnNavbarBack = (ImageButton) findViewById(R.id.navbarBackButton);
		btnNavbarBack.setOnClickListener(this);
		btnNavbarSearch = (MaterialButton) findViewById(R.id.navbarRightButton);
		btnNavbarSearch.setVisibility(View.GONE);

		TextView navbarTitle = (TextView) findViewById(R.id.navbarTitle);
		navbarTitle.setText(mandant.getName());

		ImageView vImage = (ImageView) findViewById(R.id.image);
		vImage.setImageResource(R.drawable.nocust_cambio_flotte);

		videoPreviewCell = findViewById(R.id.videoPreviewCell);
		videoPreviewCell.setOnClickListener(this);
		ImageView playButton = (ImageView) findViewById(R.id.VideoPreviewPlayButton);
		// Only the play icon is hidden; the video cell stays clickable.
		if (magruId == 12)
			playButton.setVisibility(View.GONE);

		stationCell = findViewById(R.id.noCustStation);
		stationCell.setOnClickListener(this);
		vehicleCell = findViewById(R.id.noCustVehicles);
		vehicleCell.setOnClickListener(this);
		tariffsCell = findViewById(R.id.noCustTariffs);
		tariffsCell.setOnClickListener(this);
		faqsCell = findViewById(R.id.noCustFaq);
		faqsCell.setOnClickListener(this);
		sampleBookCell = findViewById(R.id.noCustSampleBook);
		sampleBookCell.setOnClickListener(this);

		ImageView stationImage = (ImageView) stationCell.findViewById(
				R.id.icon);
		stationImage.setImageResource(R.drawable.nocust_icon_station);
		ImageView vehicleImage = (ImageView) vehicleCell.findViewById(
				R.id.icon);
		vehicleImage.setImageResource(R.drawable.nocust_icon_vehicles);
		ImageView tariffsImage = (ImageView) tariffsCell.findViewById(
				R.id.icon);
		tariffsImage.setImageResource(R.drawable.nocust_icon_tariffs);
		ImageView faqsImage = (ImageView) faqsCell.findViewById(
				R.id.icon);
		faqsImage.setImageResource(R.drawable.nocust_icon_faq);
		ImageView SampleBookImage = (ImageView) sampleBookCell.findViewById(
				R.id.icon);
		SampleBookImage.setImageResource(R.drawable.nocust_icon_samplebooking);

		// Sample booking is not offered for magruId 8, 12 or 2.
		if ((magruId == 8) || (magruId == 12) || (magruId == 2))
			sampleBookCell.setVisibility(View.GONE);

		TextView stationTV = (TextView) stationCell.findViewById(R.id.cellText);
		stationTV.setText(getTranslation("stations"));
		TextView vehicleTV = (TextView) vehicleCell.findViewById(R.id.cellText);
		vehicleTV.setText(getTranslation("vehicles"));
		TextView tariffsTV = (TextView) tariffsCell.findViewById(R.id.cellText);
		tariffsTV.setText(getTranslation("tariffs"));
		TextView faqsTV = (TextView) faqsCell.findViewById(R.id.cellText);
		faqsTV.setText(getTranslation("faqs"));
		TextView sampleBookTV = (TextView) sampleBookCell.findViewById(R.id.cellText);
		sampleBookTV.setText(getTranslation("sample_booking"));

		// Without Play services the station cell is drawn locked and greyed, and onClick shows a
		// toast instead of opening it.
		if (!supportsGoogleMapsApi) {
			BitmapEdit.setLocked(stationImage);
			stationTV.setTextColor(getResources().getColor(R.color.text_not_selectable));
		}

		btnRegisterNow = (Button) findViewById(R.id.btnRegisterNow);
		btnRegisterNow.setText(getTranslation("register_now"));
		btnRegisterNow.setOnClickListener(this);

		txtImprint = (TextView) findViewById(R.id.txtViewImpressum);
		txtImprint.setText(getTranslation("imprint"));
		// OR-ing keeps the existing paint flags and only adds the underline.
		txtImprint.setPaintFlags(txtImprint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		txtImprint.setOnClickListener(this);

		grayingOverlay = findViewById(R.id.grayingOverlay);
		// The overlay needs a listener so that a tap outside the chooser closes it.
		grayingOverlay.setOnClickListener(this);

		viewRegisterTypeSelect = findViewById(R.id.buttonswitch);
		lblChooseType = (TextView) findViewById(R.id.topPanel);
		lblChooseType.setText(getTranslation("register_for_text"));

		btnRegisterPrivate = (Button) findViewById(R.id.btnRegisterPrivate);
		btnRegisterPrivate.setOnClickListener(this);
		btnRegisterPrivate.setText(getTranslation("register_private"));
		btnRegisterCompany = (Button) findViewById(R.id.btnRegisterCompany);
		btnRegisterCompany.setOnClickListener(this);
		btnRegisterCompany.setText(getTranslation("register_company"));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		setHiddenByUserAction();
		super.onNewIntent(intent);

		// A missing "Registrierung" extra counts as true. magruId 2 and 12 go through the register
		// button's own logic; all others get the overlay and chooser at once, without animation.
		if (intent.getBooleanExtra("Registrierung", true)) {
			if (magruId == 2 || magruId == 12)
				btnRegisterNow.performClick();
			else {
				grayingOverlay.setVisibility(View.VISIBLE);
				viewRegisterTypeSelect.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		setHiddenByUserAction();
		// This local value shadows the field and holds the current app language, so URLs built
		// below use "en" after a switch.
		String sprache = CambioApplication.getInstance().getLanguage();
		nkkBaseUrl = calcNkkBaseUrl(magruId);

		if (view == btnNavbarBack) {
			finish();
		} else if (view == stationCell) {
			if (supportsGoogleMapsApi)
				startDetailActivity("STATION");
			else
				Toast.makeText(getApplicationContext(), getTranslation("map_error"), Toast.LENGTH_SHORT).show();
		} else if (view == vehicleCell) {
			startDetailActivity("Vehicles");
		} else if (view == tariffsCell) {
			// A branded tariff URL wins; otherwise one is built from the base URL, language and
			// the mandant's item and region ids.
			String tarifInfoUrl = BrandedConstants.getInstance().getTarifInfoURL(sprache);
			if (tarifInfoUrl == null)
				tarifInfoUrl = nkkBaseUrl + "tariffs/" + sprache + "/" + mandant.getItemId() + "/" + mandant.getRegionId() + "/1/1";

			// The built URL is used only on the isOldGalaxy path; otherwise the detail screen
			// shows tariffs.
			if (isOldGalaxy())
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tarifInfoUrl)));
			else
				startDetailActivity("Tariffs");
		} else if (view == faqsCell) {
			startDetailActivity("FAQ");
		} else if (view == sampleBookCell) {
			if (isOldGalaxy()) {
				String testBookUrl = nkkBaseUrl + "trialbooking/" + sprache + "/" + mandant.getItemId() + "/" + mandant.getRegionId();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(testBookUrl)));
			} else {
				startDetailActivity("TestBuchung");
			}
		} else if (view == btnRegisterNow) {
			// Without company registration for this magruId, the chooser is skipped and the
			// private handler runs directly.
			if (!BrandedConstants.getInstance().hasCompanyRegisterForMagru(magruId)) {
				btnRegisterPrivate.performClick();
			} else {
				// The overlay fades in over 100 ms after a 100 ms delay while the chooser slides
				// up. Visibility is set after the animations start, so both views end up visible.
				Animation fadeAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
				fadeAlphaAnimation.setInterpolator(new DecelerateInterpolator());
				fadeAlphaAnimation.setStartOffset(100);
				fadeAlphaAnimation.setDuration(100);
				AnimationSet overlayAni = new AnimationSet(false);
				overlayAni.addAnimation(fadeAlphaAnimation);
				Animation switchAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
				viewRegisterTypeSelect.startAnimation(switchAnimation);
				grayingOverlay.startAnimation(overlayAni);
				grayingOverlay.setVisibility(View.VISIBLE);
				viewRegisterTypeSelect.setVisibility(View.VISIBLE);
			}
		} else if (view == btnRegisterPrivate) {
			if (isOldGalaxy()) {
				String registerUrl = BrandedConstants.getInstance().getRegisterURL(sprache);
				if (registerUrl == null)
					registerUrl = nkkBaseUrl + "becomecustomer/ext/" + sprache + "/" + mandant.getItemId() + "/" + mandant.getRegionId() + "/1";
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(registerUrl)));
			} else {
				startDetailActivity("Privatkunde");
			}
			// Closes the chooser through the overlay's animated hide path once registration has
			// been launched.
			grayingOverlay.performClick();
		} else if (view == btnRegisterCompany) {
			String firmenkundeSprache = sprache;
			// For magruId 1, company registration in English falls back to the German URL; the
			// path ends in 2 where the private one ends in 1.
			if ((magruId == 1) && sprache.equals("en"))
				firmenkundeSprache = "de";
			String firmenkundeURL = nkkBaseUrl + "becomecustomer/ext/" + firmenkundeSprache + "/" + mandant.getItemId() + "/" + mandant.getRegionId() + "/2";
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(firmenkundeURL)));
			grayingOverlay.performClick();
		} else if (view == grayingOverlay) {
			// Mirror of the show animation: the overlay fades out, the chooser slides down, then
			// both become GONE.
			Animation fadeAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
			fadeAlphaAnimation.setInterpolator(new AccelerateInterpolator());
			fadeAlphaAnimation.setStartOffset(100);
			fadeAlphaAnimation.setDuration(100);
			AnimationSet overlayAni = new AnimationSet(false);
			overlayAni.addAnimation(fadeAlphaAnimation);
			Animation switchAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
			viewRegisterTypeSelect.startAnimation(switchAnimation);
			grayingOverlay.startAnimation(overlayAni);
			viewRegisterTypeSelect.setVisibility(View.GONE);
			grayingOverlay.setVisibility(View.GONE);
		} else if (view == txtImprint) { //show some browser on Imprint
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(impressUrl)));
		} else if (view == videoPreviewCell && BrandedConstants.getInstance().hasVideoCell()) {
			String url = null;
			switch (CambioApplication.getInstance().getLanguage()) {
				case "de":
					url = "https://player.vimeo.com/video/237893695";
					break;
				case "nl":
					url = "https://player.vimeo.com/video/173769444";
					break;
				case "fr":
					url = "https://player.vimeo.com/video/175552250";
					break;
				default:
					url = (magruId == 1) ? "https://player.vimeo.com/video/238354416" : "https://player.vimeo.com/video/173771172";
					break;
			}
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

	/**
	 * Shows the activity indicator, then starts the detail screen with the mandant, profile,
	 * magruId and a type string. The types used here are STATION, Vehicles, Tariffs, FAQ,
	 * TestBuchung and Privatkunde.
	 */
	private void startDetailActivity(String type) {
		CambioApplication.getInstance().showActivityIndicator(this);
		Intent intent = new Intent(this, PersonalizationNoCustomerDetailActivity.class);
		Bundle extras = new Bundle();
		extras.putSerializable("Mandant", mandant);
		extras.putSerializable("UserProfile", nkkUser);
		extras.putString("Type", type);
		extras.putInt("MaGruId", magruId);
		intent.putExtras(extras);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the chooser when it is showing; otherwise it calls finish, which also
		// restores the language. The event is consumed in both cases.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if (grayingOverlay.getVisibility() == View.VISIBLE)
						grayingOverlay.performClick();
					else
						finish();
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestFinished(BuzeResult result) {
		// A result state of 0 closes the screen; any other state is left to the parent.
		if (result.getState() == 0)
			finish();
		else
			super.onRequestFinished(result);
	}

	@Override
	public void finish() {
		// Clearing the flag keeps a repeated finish call from setting the language again.
		if (switchedLang) {
			CambioApplication.getInstance().setLanguage("de");
			switchedLang = false;
		}
		super.finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that onCreate can detect the earlier switch after recreation.
		outState.putBoolean("switchedLang", switchedLang);
	}

	/**
	 * Returns the result of the latest check by any instance; false until the first onCreate has
	 * run.
	 */
	public static boolean supportsGoogleApi() {
		return supportsGoogleMapsApi;
	}

	private void checkGooglePlayServices() {
		GoogleApiAvailability api = GoogleApiAvailability.getInstance();
		int resultCode = api.isGooglePlayServicesAvailable(getApplicationContext());
		// Only SUCCESS counts; services that are missing, disabled or need an update all count as
		// unsupported.
		supportsGoogleMapsApi = (resultCode == ConnectionResult.SUCCESS);
	}
}
