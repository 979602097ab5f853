/*
 * Shows one full-screen message with an icon, two buttons and a navigation bar, and picks its
 * text, button actions and returned result from the launching intent. onCreate first applies the
 * generic "txtMessage", "Label" and icon extras. It then lays a pending error message from the
 * application object on top of them and picks at most one case by testing extras keys in a fixed
 * order. Last, the application's force-logout or quit-menu flag may replace the OK button's
 * action. Some cases start a web-service request with this activity as its RequestView, and
 * onRequestFinished later rewrites the text or closes the screen.
 */
package de.obrebex.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Nachricht;
import de.obrebex.app.model.Tankkarte;
import de.obrebex.app.newreservation.FindFreeCarActivity;
import de.obrebex.app.profile.PersonalizationCityActivity;
import de.obrebex.app.profile.PersonalizationNoCustomerActivity;
import de.obrebex.app.profile.PersonalizationUserIdActivity;
import de.obrebex.app.toolbar.profile.ProfileActivity;
import de.obrebex.app.ui.CambioTextView;
import de.obrebex.app.utility.AppRate;
import de.obrebex.app.utility.HtmlEntitiesFilter;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.utility.ReservationMode;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One layout serves every case, so each branch of onCreate must set every label, visibility and
 * listener it depends on. Anything a branch leaves alone keeps its layout default or the value set
 * by the generic steps at the top of onCreate.
 */
public class InfoActivity extends CambioActivity implements RequestView {
    /**
     * Intent extra key for a drawable resource id to show as the message icon. A missing key, 0 or
     * a negative id leaves the layout's icon unchanged.
     */
    public static final String MSG_ICON = "msgIcon";

    /**
     * Kept as a field because onRequestFinished replaces its text when a parking-zone or pin-mail
     * response arrives after onCreate has returned.
     */
    private CambioTextView txtNachricht;
    private ImageView messageIcon;

    /**
     * Labels and actions of both buttons are assigned per case. In several cases this "Cancel"
     * button carries the positive action (call, register, OK) and the "Ok" button the negative
     * one.
     */
    private Button errorButtonCancel;
    private Button errorButtonOk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.message_layout);

        CambioApplication ca = CambioApplication.getInstance();

        txtNachricht = findViewById(R.id.message);
        // Default text taken from the "txtMessage" extra. The pending error message and most
        // extras cases below overwrite it, so it is only what the user sees when no later step
        // sets the text.
        txtNachricht.setText(getIntent().getExtras().getString("txtMessage"));
        // Lets long texts scroll inside the TextView instead of being cut off.
        txtNachricht.setMovementMethod(new ScrollingMovementMethod());

        errorButtonCancel = findViewById(R.id.button1);
        errorButtonOk = findViewById(R.id.button2);

        // Default OK label. Cases that give the button another role relabel it, and the ones that
        // don't keep "ok".
        errorButtonOk.setText(ca.getTranslatedString("ok"));

        Button navbarRightButton = findViewById(R.id.navbarRightButton);
        navbarRightButton.setVisibility(View.GONE);
        TextView navbarTitle = findViewById(R.id.navbarTitle);
        // Default title from the "Label" extra, which many cases replace with a translated title.
        navbarTitle.setText(getIntent().getExtras().getString("Label"));

        ImageButton navbarBackButton = findViewById(R.id.navbarBackButton);
        navbarBackButton.setImageResource(R.drawable.ic_backbutton_noarrow);

        messageIcon = findViewById(R.id.message_image);
        // Reads the icon id with a default of 0, so the check below skips decoding when the caller
        // passed no icon. Most cases later set their own icon anyway.
        int messageIconRes = getIntent().getIntExtra(InfoActivity.MSG_ICON, 0);
        if (messageIconRes > 0) {
            messageIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), messageIconRes));
        }

        // One phone drawable is shared by the two call-centre cases, which put it at the start of
        // whichever button becomes the call button.
        Drawable phone = ResourcesCompat.getDrawable(getResources(), R.drawable.phone, null);
        phone.setBounds( 0, 0, 60, 60 );

        // Asks the application object for a pending error message. A null result skips this whole
        // block, and the extras cases below still run afterwards and may overwrite what it sets.
        Nachricht fehler = ca.pollFehlerMeldung();
        if(fehler != null) {
            navbarTitle.setText(getTranslation("book_service"));
            String fehlermeldung = fehler.getText();
            // The message code must be a decimal integer string; a message without BuzeMsg has
            // none and counts as 0.
            Integer code = fehler.getMessageCode() != null ? Integer.parseInt(fehler.getMessageCode()) : 0;

            // Text has priority over code. A non-empty text is shown after entity filtering.
            // Without text, a negative code selects a translation key built from it, e.g. code -3
            // gives "buzemsg-3". With code 0 or above and no text, the "txtMessage" extra stays.
            if(fehlermeldung != null && !fehlermeldung.isEmpty()) {
                txtNachricht.setText(HtmlEntitiesFilter.filter(fehlermeldung));
            } else if(code < 0) {
                txtNachricht.setText(ca.getTranslatedString("buzemsg" + code));
            }

            // Only codes of 0 or above get the warning icon here, but the call-centre branch below
            // sets the same icon for any code.
            if(code >= 0) {
                messageIcon.setImageResource(R.drawable.ic_msg_check_warn);
            }

            String callCenterTel = fehler.getCallCenterTel();
            // With a call-centre number, the Cancel button becomes the call button and the OK
            // button, labelled "cancel", returns to the main menu. Without one, OK simply closes
            // this screen.
            if(callCenterTel != null && callCenterTel.length() > 0) {
                errorButtonOk.setVisibility(View.VISIBLE);
                errorButtonCancel.setVisibility(View.VISIBLE);
                errorButtonCancel.setText(ca.getTranslatedString("call_bookservice"));
                errorButtonOk.setText(ca.getTranslatedString("cancel"));

                messageIcon.setImageResource(R.drawable.ic_msg_check_warn);
                errorButtonCancel.setCompoundDrawablesWithIntrinsicBounds(phone, null, null, null);
                addPhoneAbility(errorButtonCancel , callCenterTel);

                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(InfoActivity.this, MainMenuActivity.class);
                        // CLEAR_TOP reuses a main menu already on the back stack and closes every
                        // activity above it, this one included.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            } else {
                OnClickListener closeListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                };

                errorButtonOk.setOnClickListener(closeListener);
            }
        }

        // The chain below is tested top to bottom and only the first matching key applies, so a
        // new case must be placed where no earlier key can also be present in its intents.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only the presence of "Request" matters, not its value. The screen asks for a restart
            // and its only OK action shuts the application down.
            if (extras.get("Request") != null) {
                messageIcon.setImageResource(R.drawable.ic_msg_check_warn);
                txtNachricht.setText(ca.getTranslatedString("restart"));
                errorButtonOk.setText(ca.getTranslatedString("app_will_exit"));
                OnClickListener exitListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ca.shutApplicationDown(InfoActivity.this);
                    }
                };
                errorButtonOk.setOnClickListener(exitListener);
            } else if (extras.getString("State") != null && extras.getString("CallCenterTel") != null) {
                // Error aus BUZE
                messageIcon.setImageResource(R.drawable.ic_msg_check_warn);
                txtNachricht.setText(HtmlEntitiesFilter.filter(extras.getString("BuzeMsg")));
                String callCenterNumber = extras.getString("CallCenterTel");
                errorButtonOk.setCompoundDrawablesWithIntrinsicBounds(phone, null, null, null);
                errorButtonOk.setText(ca.getTranslatedString("call_bookservice"));
                addPhoneAbility(errorButtonOk, callCenterNumber);

                errorButtonCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(InfoActivity.this, MainMenuActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        moveTaskToBack(true);
                    }
                });
            } else if (extras.get("Personalization") != null) {
                // The "Personalization" extra string is handed to the message model, and only its
                // parsed text is shown. INVISIBLE hides the back button but keeps its space in the
                // navigation bar.
                Nachricht msg = new Nachricht(extras.getString("Personalization"));
                txtNachricht.setText(msg.getText());
                navbarBackButton.setVisibility(View.INVISIBLE);
                navbarTitle.setText(ca.getTranslatedString("profiling"));

                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(InfoActivity.this, MainMenuActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            } else if (extras.get("Pin") != null) {
                navbarBackButton.setImageResource(R.drawable.ic_backbutton_noarrow);
                // Drops any click listener set earlier on the back button, so in this case it only
                // shows the no-arrow image and has no action of its own.
                navbarBackButton.setOnClickListener(null);

                navbarTitle.setText(ca.getTranslatedString("book_service"));
                txtNachricht.setText(ca.getTranslatedString("pin_error"));
            } else if (extras.get("AutomaticPriceInfoWarning") != null) {
                txtNachricht.setText(ca.getTranslatedString("automatic_price_info_warning"));
                messageIcon.setImageResource(R.drawable.ic_msg_check_warn);
                errorButtonCancel.setVisibility(View.INVISIBLE);
                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });

                navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                navbarBackButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_CANCELED);
                    getOnBackPressedDispatcher().onBackPressed();
                }
                });

            } else if (extras.get("ParkzoneInfo") != null) {

                // The text is loaded from the server with parkZoneText(1). Until onRequestFinished
                // receives a successful PARKZONETEXT response, the "txtMessage" text stays, and a
                // failed response closes the screen.
                BuzeRequest request = new BuzeRequest(this);
                request.parkZoneText(1);
                request.execute();

                messageIcon.setImageResource(R.drawable.ic_msg_check_warn);
                // The Cancel button is removed from the layout with GONE, so its label and
                // listener below take effect only if a later step makes it visible.
                errorButtonCancel.setVisibility(View.GONE);
                errorButtonCancel.setText(ca.getTranslatedString("cancel"));
                errorButtonCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                });

                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });

                navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                navbarBackButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_CANCELED);
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                });
            } else if (extras.get("freefloatInfo") != null) {
                navbarTitle.setText(getTranslation("info"));
                // Shows the "do not show again" row. Tapping anywhere on the row toggles the
                // checkbox, so the label text is clickable too.
                LinearLayout llDoNotShowAgain = findViewById(R.id.llDoNotShowAgain);
                llDoNotShowAgain.setVisibility(View.VISIBLE);
                final CheckBox btnDoNotShowAgainCB = findViewById(R.id.btnDoNotShowAgainCB);
                TextView lblDoNotShowAgainTV = findViewById(R.id.lblDoNotShowAgainTV);
                lblDoNotShowAgainTV.setText(getTranslation("hint_neveragain"));
                llDoNotShowAgain.setOnClickListener(v -> {
                    btnDoNotShowAgainCB.toggle();
                });

                messageIcon.setImageResource(R.drawable.ic_msg_check_warn);
                txtNachricht.setText(getTranslation("ffloat_info_txt"));
                navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                navbarBackButton.setOnClickListener(v -> {
                    setResult(RESULT_CANCELED);
                    getOnBackPressedDispatcher().onBackPressed();
                });
                errorButtonCancel.setVisibility(View.VISIBLE);
                errorButtonCancel.setText(ca.getTranslatedString("hint_goto_settings"));
                // Both buttons honour the checkbox by sending the opt-out request before leaving.
                // Going to settings returns RESULT_OK and opening the profile, while plain OK
                // returns RESULT_CANCELED.
                errorButtonCancel.setOnClickListener(v -> {
                    if (btnDoNotShowAgainCB.isChecked()) {
                        dontShowFreefloatAnymore();
                    }
                    Intent profileIntent = new Intent(InfoActivity.this, ProfileActivity.class);
                    startActivity(profileIntent);
                    setResult(RESULT_OK);
                    finish();
                });
                errorButtonOk.setVisibility(View.VISIBLE);
                errorButtonOk.setText(ca.getTranslatedString("ok"));
                errorButtonOk.setOnClickListener(v -> {
                    if (btnDoNotShowAgainCB.isChecked()) {
                        dontShowFreefloatAnymore();
                    }
                    setResult(RESULT_CANCELED);
                    finish();
                });
            } else if (extras.get("MoreCarsWithParkzone") != null) {
                        // Same opt-out row as the free-floating case, but here the message text
                        // comes filtered from the "txtMessage" extra and the opt-out request is
                        // dontShowParkzonenAnymore.
                        LinearLayout llDoNotShowAgain = findViewById(R.id.llDoNotShowAgain);
                llDoNotShowAgain.setVisibility(View.VISIBLE);
                        messageIcon.setImageResource(R.drawable.ic_msg_check_warn);
                        final CheckBox btnDoNotShowAgainCB = findViewById(R.id.btnDoNotShowAgainCB);
                        TextView lblDoNotShowAgainTV = findViewById(R.id.lblDoNotShowAgainTV);
                        lblDoNotShowAgainTV.setText(getTranslation("hint_neveragain"));
                        llDoNotShowAgain.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                btnDoNotShowAgainCB.toggle();
                            }
                        });

                        txtNachricht.setText(HtmlEntitiesFilter.filter(extras.getString("txtMessage")));

                        navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                        navbarBackButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getOnBackPressedDispatcher().onBackPressed();
                            }
                        });

                        errorButtonCancel.setVisibility(View.VISIBLE);
                        errorButtonCancel.setText(getTranslation("hint_continue"));
                        errorButtonCancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Continue always returns RESULT_CANCELED. If the box is checked,
                                // the opt-out request is sent and the screen finishes directly.
                                // Otherwise it leaves through the normal back handling.
                                setResult(RESULT_CANCELED);

                                if (btnDoNotShowAgainCB.isChecked()) {
                                    dontShowParkzonenAnymore();

                                    finish();
                                } else {
                                    getOnBackPressedDispatcher().onBackPressed();
                                }
                            }
                        });

                        errorButtonOk.setVisibility(View.VISIBLE);
                // The settings button returns RESULT_OK, so the caller can tell that the user went
                // to the profile instead of continuing.
                errorButtonOk.setText(getTranslation("hint_goto_settings"));
                        errorButtonOk.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(RESULT_OK);
                                Intent profileIntent = new Intent(InfoActivity.this, ProfileActivity.class);
                                InfoActivity.this.startActivity(profileIntent);
                                finish();
                            }
                        });

            } else if (extras.get("MoreResultsWithoutEquip") != null) {
                txtNachricht.setText(ca.getTranslatedString("morecars_without_equipfilter"));
                messageIcon.setImageResource(R.drawable.ic_msg_check_warn);

                errorButtonCancel.setVisibility(View.INVISIBLE);
                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                navbarBackButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if (extras.get("WalkupStorno") != null) {
                // Only the OK button gets an action here (back to the main menu). setFlags
                // replaces every flag on the intent with CLEAR_TOP.
                errorButtonCancel.setVisibility(View.INVISIBLE);
                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(InfoActivity.this, MainMenuActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
                navbarBackButton.setImageResource(R.drawable.ic_backbutton_noarrow);
            } else if (extras.get("NoLocationYet") != null) {
                navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                navbarBackButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                });

                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                });
                txtNachricht.setText(ca.getTranslatedString("car_has_noLoc_yet"));
            } else if (extras.get("NoStationLocation") != null) {
                navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                navbarBackButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                });

                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                });
                txtNachricht.setText(ca.getTranslatedString("station_without_location"));
            } else if (extras.get("noGeo") != null) {
                navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                navbarBackButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                });

                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                });
                txtNachricht.setText(ca.getTranslatedString("use_geo_is_off"));
            } else if (extras.get("no_extend") != null) {
                navbarTitle.setText(getTranslation("title_extend_booking"));
                messageIcon.setImageResource(R.drawable.ic_msg_check_warn);

                navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                navbarBackButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });

                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        Intent intent = new Intent(InfoActivity.this, MainMenuActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });

                // -1 stands for "no station value". It stays when the key is missing or reading it
                // as an int throws.
                int station = -1;
                if (extras.get("STATION") != null) {
                    try {
                        station = extras.getInt("STATION");
                    } catch (Exception e) {
                        station = -1;
                    }
                }

                // Only a station value of exactly 3 selects "freefloat_booking_not_extendable".
                // Every other value, including -1, selects "extend_deny". For example, STATION=3
                // shows the first text and STATION=1 the second.
                String textKey = (station == 3) ? "freefloat_booking_not_extendable" : "extend_deny";
                txtNachricht.setText(ca.getTranslatedString(textKey));
            } else if (extras.get("notification") != null) {
                // Sets only the OK action. Text and title come from the generic "txtMessage" and
                // "Label" extras set at the top.
                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                });
            } else if (extras.getBoolean("SearchFreeCarByPos")) {
                messageIcon.setImageResource(R.drawable.ic_msg_check_warn);
                final CheckBox cbDoNotShowAgainCB = findViewById(R.id.btnDoNotShowAgainCB);
                cbDoNotShowAgainCB.setVisibility(View.VISIBLE);
                TextView doNotShowText = findViewById(R.id.lblDoNotShowAgainTV);
                doNotShowText.setText(getTranslation("hint_neveragain"));
                doNotShowText.setVisibility(View.VISIBLE);
                navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                navbarBackButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                });
                View doNotShowLayout = findViewById(R.id.llDoNotShowAgain);
                doNotShowLayout.setVisibility(View.VISIBLE);
                doNotShowLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cbDoNotShowAgainCB.toggle();
                    }
                });
                txtNachricht.setText(extras.getString("txtMessage"));
                navbarTitle.setText(extras.getString("Label"));
                errorButtonOk.setText(getTranslation("continue"));
                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the box is checked, stores true under the preference key
                        // "txtMessage" in "userPrefs" before continuing to the free-car search.
                        dontShowInfoAnymore(cbDoNotShowAgainCB, "txtMessage");
                        Intent intent = new Intent(InfoActivity.this, FindFreeCarActivity.class);
                        // Passes the caller's "wunschDauer" extra through unchanged. If it is
                        // absent, the new intent carries a null value under that key.
                        intent.putExtra("wunschDauer", (Serializable) extras.get("wunschDauer"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });

                errorButtonCancel.setVisibility(View.GONE);
                errorButtonOk.setVisibility(View.VISIBLE);
            } else if (extras.get("more_range") != null) {
                navbarTitle.setText(getTranslation("info"));
                // A null or missing mode is not GEO_RESERVATION, so it falls into the else branch
                // and shows "range_too_high".
                ReservationMode mode = (ReservationMode) extras.getSerializable("more_range");
                messageIcon.setImageResource(R.drawable.ic_msg_check_warn);

                if (mode == ReservationMode.GEO_RESERVATION) {
                    txtNachricht.setText(getTranslation("range_too_high_geo"));
                } else {
                    txtNachricht.setText(getTranslation("range_too_high"));
                }
                errorButtonCancel.setVisibility(View.INVISIBLE);
                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // RESULT_NEED_MORE_RANGE (2) is neither RESULT_OK (-1) nor RESULT_CANCELED
                        // (0), so the caller can tell this choice apart; the back button returns
                        // RESULT_CANCELED.
                        setResult(RESULT_NEED_MORE_RANGE);
                        finish();
                    }
                });
                navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                navbarBackButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
            } else if (extras.get("KeinKunde") != null) {
                navbarTitle.setText(getTranslation("info"));
                // The translation must hold the placeholder "%1", which is replaced by the app
                // name from the string resources. Each occurrence is replaced.
                String message = getTranslation("find_free_car_no_customer_booking")
                        .replace("%1", getString(R.string.app_name));

                txtNachricht.setText(message);

                errorButtonCancel.setVisibility(View.VISIBLE);
                errorButtonCancel.setText(getTranslation("register_now"));
                // Register sets RESULT_OK and starts registration but does not finish, so this
                // screen stays on the stack below it unless CLEAR_TOP removes it.
                errorButtonCancel.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        Intent intent = new Intent(InfoActivity.this, PersonalizationNoCustomerActivity.class);
                        intent.putExtra("Registrierung", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });

                errorButtonOk.setVisibility(View.VISIBLE);
                errorButtonOk.setText(getTranslation("button_back"));
                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });

                // Unlike the "button_back" button, the navigation back button sets no result, so
                // the caller gets the default RESULT_CANCELED.
                navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                navbarBackButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if (extras.get("lang_error_de-be") != null) {
                navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                navbarBackButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(InfoActivity.this, PersonalizationUserIdActivity.class);
                        // CLEAR_TOP with SINGLE_TOP brings an existing user-id screen forward and
                        // clears everything above it, instead of starting a second instance.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                });

                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                txtNachricht.setText(ca.getTranslatedString("lang_error_de-be"));
            } else if (extras.get("rateInfo") != null) {
                navbarTitle.setText(getTranslation("info"));

                messageIcon.setImageResource(R.drawable.ic_msg_check_warn);
                txtNachricht.setText(getTranslation("feedback_info"));

                errorButtonCancel.setVisibility(View.VISIBLE);
                errorButtonCancel.setText(getTranslation("call_bookservice"));
                // Dials the call-centre number from the user profile by opening a "tel:" URI with
                // ACTION_VIEW, which shows the dialer without placing the call.
                errorButtonCancel.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Intent callIntent = new Intent(Intent.ACTION_VIEW);
                        callIntent.setData(Uri.parse("tel:" + ca.getUserProfile().getCallCenterTel()));
                        startActivity(callIntent);
                    }
                });

                errorButtonOk.setVisibility(View.VISIBLE);
                errorButtonOk.setText(getTranslation("button_send_email"));
                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The screen closes only if sending the feedback e-mail succeeds.
                        // Otherwise it stays open so the user can call instead.
                        if (AppRate.sendEmailFeedback(InfoActivity.this)) {
                            finish();
                        }
                    }
                });

                navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                navbarBackButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if (extras.get("priceError") != null) {
                navbarTitle.setText(getTranslation("error"));

                messageIcon.setImageResource(R.drawable.ic_msg_check_warn);
                txtNachricht.setText(getTranslation("error_msg"));
                errorButtonCancel.setVisibility(View.INVISIBLE);
                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                navbarBackButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if (extras.get("VCSCloseOK") != null) {
                navbarTitle.setText(getTranslation("vcs_return_standalone"));
                // With "tryToCancel" present, an error text and a call button are shown. Otherwise
                // a confirmation is shown and Cancel is hidden. Both buttons that remain close the
                // screen.
                if (extras.get("tryToCancel") != null) {
                    txtNachricht.setText(getTranslation("vcs_return_close_cancel_error"));

                    errorButtonCancel.setVisibility(View.VISIBLE);
                    errorButtonCancel.setText(getTranslation("call_bookservice"));
                    errorButtonCancel.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            Intent callIntent = new Intent(Intent.ACTION_VIEW);
                            callIntent.setData(Uri.parse("tel:" + ca.getUserProfile().getCallCenterTel()));
                            startActivity(callIntent);
                        }
                    });
                } else {
                    txtNachricht.setText(getTranslation("vcs_return_close_confirm"));
                    errorButtonCancel.setVisibility(View.INVISIBLE);
                }

                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                navbarBackButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if (extras.get("VCSCloseError") != null) {
                navbarTitle.setText(getTranslation("info"));

                messageIcon.setImageResource(R.drawable.ic_msg_check_warn);
                txtNachricht.setText(getTranslation("vcs_return_close_error"));

                errorButtonCancel.setVisibility(View.VISIBLE);
                errorButtonCancel.setText(getTranslation("call_bookservice"));
                // Same call-centre dial action as the rating case, offered next to OK after a
                // failed close.
                errorButtonCancel.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Intent callIntent = new Intent(Intent.ACTION_VIEW);
                        callIntent.setData(Uri.parse("tel:" + ca.getUserProfile().getCallCenterTel()));
                        startActivity(callIntent);
                    }
                });

                errorButtonOk.setVisibility(View.VISIBLE);
                errorButtonOk.setText(getTranslation("ok"));
                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                navbarBackButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else if (extras.get("myc_NoChange") != null) {
                navbarTitle.setText(getTranslation("info"));

                messageIcon.setImageResource(R.drawable.ic_msg_check_warn);
                String message = getTranslation("myc_rel_changed_in_web");

                // The position of "%1" is taken before the replacement, so the span below covers
                // exactly the inserted customer number. E.g. "ID %1 changed" with number "12345"
                // gives start 3 and bold characters 3 to 7. The translation must contain "%1", and
                // only its first occurrence is bolded.
                int start = message.indexOf("%1");
                String kundenNr = ca.getUserProfile().getKundenNr();
                message = message.replace("%1", kundenNr);

                SpannableStringBuilder strBuilder = new SpannableStringBuilder(message);
                StyleSpan bold = new StyleSpan(Typeface.BOLD);
                strBuilder.setSpan(bold, start, start + kundenNr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtNachricht.setText(strBuilder);

                LinearLayout llDoNotShowAgain = findViewById(R.id.llDoNotShowAgain);
                llDoNotShowAgain.setVisibility(View.VISIBLE);

                final CheckBox btnDoNotShowAgainCB = findViewById(R.id.btnDoNotShowAgainCB);
                TextView lblDoNotShowAgainTV = findViewById(R.id.lblDoNotShowAgainTV);
                lblDoNotShowAgainTV.setText(getTranslation("hint_neveragain"));
                llDoNotShowAgain.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnDoNotShowAgainCB.toggle();
                    }
                });

                errorButtonCancel.setVisibility(View.GONE);
                errorButtonOk.setVisibility(View.VISIBLE);
                errorButtonOk.setText(getTranslation("ok"));
                errorButtonOk.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores true under "dsMYCAnymore" in "userPrefs" only if the box is
                        // checked, then closes either way.
                        dontShowInfoAnymore(btnDoNotShowAgainCB, "dsMYCAnymore");
                        finish();
                    }
                });

                navbarBackButton.setImageResource(R.drawable.ic_backbutton);
                navbarBackButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        } else if (extras.get("login_mada_error") != null) {
            navbarBackButton.setImageResource(R.drawable.ic_backbutton);
            // Both the back button and OK restart personalization at the city screen through
            // startPersoCity.
            navbarBackButton.setOnClickListener(v -> startPersoCity());

            errorButtonOk.setOnClickListener(v -> startPersoCity());
            txtNachricht.setText(ca.getTranslatedString("login_mada_error"));
        } else if (extras.get("pinmail") != null) {
            navbarTitle.setText(getTranslation("pinmail_info_title"));

            messageIcon.setImageResource(R.drawable.ic_msg_check_warn);

            navbarBackButton.setImageResource(R.drawable.ic_backbutton);
            navbarBackButton.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

            // OK sends the pin-mail request with pinMail("1"). A successful PINMAIL response in
            // onRequestFinished replaces the text and icon, hides Cancel and turns OK into a plain
            // close.
            errorButtonOk.setOnClickListener(v -> {
                BuzeRequest request = new BuzeRequest(this);
                request.pinMail("1");
                request.execute();
            });

            errorButtonCancel.setVisibility(View.VISIBLE);
            errorButtonCancel.setText(getTranslation("cancel"));
            errorButtonCancel.setOnClickListener(v -> {
                getOnBackPressedDispatcher().onBackPressed();
            });

            String message = getTranslation("pinmail_info_msg");
            txtNachricht.setText(getLabelWithAppName(message));

        } else if (extras.get("UMBUCHGEBUEHR") != null) {
            navbarTitle.setText(getTranslation("book_service"));
            messageIcon.setImageResource(R.drawable.ic_msg_check_warn);

            navbarBackButton.setImageResource(R.drawable.ic_backbutton);
            navbarBackButton.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

            // The buttons are swapped relative to their field names: the Cancel button, labelled
            // "ok", returns RESULT_OK, and the OK button, labelled "cancel", returns
            // RESULT_CANCELED.
            errorButtonCancel.setVisibility(View.VISIBLE);
            errorButtonCancel.setText(getTranslation("ok"));
            errorButtonCancel.setOnClickListener(v -> {
                setResult(RESULT_OK);
                finish();
            });

            errorButtonOk.setVisibility(View.VISIBLE);
            errorButtonOk.setText(getTranslation("cancel"));
            errorButtonOk.setOnClickListener(v -> {
                setResult(RESULT_CANCELED);
                getOnBackPressedDispatcher().onBackPressed();
            });

            txtNachricht.setText(extras.getString("txtMessage"));

        } else if (extras.get("INVITELATER") != null) {
            // Unlike the other cases, title and text come from the Android string resources rather
            // than the translation service.
            navbarTitle.setText(getResources().getString(R.string.profiling));
            messageIcon.setImageResource(R.drawable.ic_msg_check_warn);

            navbarBackButton.setImageResource(R.drawable.ic_backbutton_noarrow);

            errorButtonOk.setVisibility(View.VISIBLE);
            errorButtonOk.setText(getTranslation("ok"));
            errorButtonOk.setOnClickListener(v -> finish());

            txtNachricht.setText(getResources().getString(R.string.txt_info_break));
        } else if (extras.get("Tankkarten") != null) {
            // Unchecked cast: the extra must be an ArrayList of Tankkarte, or iterating it fails.
            ArrayList<Tankkarte> tankkarten = (ArrayList<Tankkarte>) extras.get("Tankkarten");

            navbarTitle.setText(getTranslation("fuel_label"));
            messageIcon.setImageResource(R.drawable.ic_msg_check_warn);

            navbarBackButton.setImageResource(R.drawable.ic_backbutton);
            navbarBackButton.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

            errorButtonOk.setOnClickListener(v -> finish());

            SpannableStringBuilder text = new SpannableStringBuilder();
            // Each card adds three lines of "label:" plus two tabs and a bold value, followed by a
            // blank line. An empty list leaves the text empty.
            for (Tankkarte card : tankkarten) {
                text.append(getTranslation("fuel_card_operator")).append(":\t\t");
                text.append(card.getBetreiber(), new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.append("\n");
                text.append(getTranslation("fuel_card_nr")).append(":\t\t");
                text.append(card.getTankkartennummer(), new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.append("\n");
                text.append(getTranslation("fuel_card_pin")).append(":\t\t");
                text.append(card.getPin(), new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.append("\n\n");
            }
            txtNachricht.setText(text);

            }
        }

        // Runs after whichever case applied and replaces the OK button's action. Force logout
        // takes precedence over the quit-menu flag.
        if (ca.isForceLogout()) {
            messageIcon.setImageResource(R.drawable.ic_msg_check_warn);
            errorButtonOk.setText(getTranslation("app_exit"));
            errorButtonOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CambioApplication.getInstance().logout();
                    Intent intent = new Intent(InfoActivity.this, SplashScreenActivity.class);
                    // NEW_TASK with CLEAR_TASK clears the whole back stack, so the splash screen
                    // starts in a fresh task and back cannot return to logged-in screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
        } else if (ca.isQuitMenu()) {
            messageIcon.setImageResource(R.drawable.ic_msg_check_warn);

            errorButtonOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quit-menu flag is cleared before leaving, so the next message screen
                    // does not take this branch again.
                    ca.setQuitMenu(false);
                    Intent intent = new Intent(InfoActivity.this, MainMenuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Shared by the back button and OK in the "login_mada_error" case. The flags reuse an existing
     * city screen and close everything above it.
     */
    private void startPersoCity() {
        Intent intent = new Intent(this, PersonalizationCityActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Sends the parking-zone opt-out to the server without waiting. The response reaches
     * onRequestFinished, which ignores a successful response of this type and finishes on failure.
     */
    public void dontShowParkzonenAnymore() {
        BuzeRequest request = new BuzeRequest(this);
        request.userSetNoParkzone();
        request.execute();
    }

    /**
     * Sends the free-floating opt-out to the server. As with the parking-zone opt-out, the
     * response is handled only by onRequestFinished's general rules.
     */
    public void dontShowFreefloatAnymore() {
        BuzeRequest request = new BuzeRequest(this);
        request.userSetNoFreeFloat();
        request.execute();
    }

    /**
     * Writes a single preference flag to "userPrefs" only when the box is checked, and does
     * nothing otherwise. apply() saves in the background, so a read right after may run before the
     * write reaches disk.
     */
    private void dontShowInfoAnymore(CheckBox btnDoNotShowAgainCB, String dontShowMePref) {
        if (btnDoNotShowAgainCB.isChecked()) {
            SharedPreferences prefs = getSharedPreferences("userPrefs", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(dontShowMePref, true);
            editor.apply();
        }
    }

    @Override
    public void onRequestFinished(BuzeResult result) {
        // State 1 counts as success. Any other state closes the screen, which also applies to the
        // opt-out requests. Successful responses of types not handled below change nothing.
        if (result.getState() == 1) {
            if (result.getType() == BuzeType.PARKZONETEXT) {
                // Expects the result list to hold at least one map whose "Content" entry is the
                // text, and reads only the first element.
                HashMap<String, Object> map = (HashMap<String, Object>) result.getResultList().get(0);
                String parkzoneTxt = MapConverter.getString(map, "Content");
                txtNachricht.setText(HtmlEntitiesFilter.filter(parkzoneTxt));
            } else if (result.getType() == BuzeType.PINMAIL) {
                HashMap<String, Object> map = (HashMap<String, Object>) result.getResultList().get(0);
                String infoTxt = MapConverter.getString(map, "Content");
                txtNachricht.setText(HtmlEntitiesFilter.filter(infoTxt));
                // A successful pin mail switches to the OK icon and turns OK into a plain close,
                // so a second tap does not send another mail.
                messageIcon.setImageResource(R.drawable.ic_msg_check_ok);
                errorButtonCancel.setVisibility(View.GONE);
                errorButtonOk.setOnClickListener(v -> {
                    finish();
                });
            }
        } else {
            finish();
        }
    }
}
