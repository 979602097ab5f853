/*
 * Drives a chain of web service requests: country groups, then languages, then Mandants. Each
 * reply either skips its selection screen when it holds exactly one entry, or starts the matching
 * selection activity. Choices made so far travel on in extras, placed in this activity's own
 * intent, so the asynchronous replies can read them later. The call order is getMagrus, gotMagrus,
 * getLanguages, gotLanguages, getCities, gotCities, getKundenNr. A static topActivity marks the
 * base of the chain, and RESULT_RESET_PERSO unwinds every activity above it through onStart and
 * onActivityResult.
 */
package de.obrebex.app.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.SplashScreenActivity;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.configuration.Constants;
import de.obrebex.app.configuration.ServerConfig;
import de.obrebex.app.model.Mandant;
import de.obrebex.app.model.MandantenGruppe;
import de.obrebex.app.model.Sprache;
import de.obrebex.app.utility.LocationService;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.RequestView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is the abstract super class for all activities needed in the personalization flow. This flow comprises a home country
 * selection, a language selection, a city (Mandant) selection and a user identification.
 */
public abstract class PersonalizationActivity extends CambioActivity implements RequestView
{
    /**
     * Static, so it is shared by all subclasses. The splash screen sets it first; the first
     * activity started after it finishes the splash screen and takes its place.
     */
    private static PersonalizationActivity topActivity;
    /**
     * Makes the setup branch of onStart run once per instance. Later onStart calls mean a return
     * to a stopped activity.
     */
    private boolean firstTime = true;
    /**
     * Set back to true in every onResume and cleared by setHiddenByUserAction. If it is still true
     * on a later onStart, a non-top activity unwinds with RESULT_RESET_PERSO.
     */
    private boolean wasNotHiddenByUserAction = true;

    // static identifier for a request to reset the personalization
    static final int RESULT_RESET_PERSO = 42;

    // keys to use for putting data in the extras of the intent to be
    // passed to the next activity
    protected static final String SPRACH_ID = "SprachId";
    protected static final String MAGRU_ID = "MaGruId";
    protected static final String MAGRU = "MaGru";

    protected static final String MAGRU_LISTE = "MaGrus";
    protected static final String SPRACH_LISTE = "Sprachen";
    protected static final String CITY_LISTE = "Cities";
    protected static final String MANDANT = "Mandant";

    @Override
    protected void onStart()
    {
        super.onStart();
        if (firstTime)
        {
            firstTime = false;

            // There are three cases. The splash screen becomes top. The first activity after it
            // replaces it and shows the back icon without an arrow. Any later activity gets a back
            // button that cancels, plus hiddenClicker on its title.
            if (this instanceof SplashScreenActivity)
            {
                topActivity = this;
            }
            else if (topActivity instanceof SplashScreenActivity)
            {
                topActivity.finish();
                topActivity = this;
                ((ImageButton) findViewById(R.id.navbarBackButton))
                        .setImageResource(R.drawable.ic_backbutton_noarrow);
            }
            else
            {
                findViewById(R.id.navbarBackButton).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });

                ServerConfig
                        .hiddenClicker((TextView) findViewById(R.id.navbarTitle), this);
            }
        }
        else if (wasNotHiddenByUserAction && topActivity != this)
        {
            // The reset code reaches the activity below through its onActivityResult, which passes
            // it on until topActivity is reached.
            setResult(RESULT_RESET_PERSO);
            finish();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        wasNotHiddenByUserAction = true;

    }

    protected void setHiddenByUserAction()
    {
        wasNotHiddenByUserAction = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Only the result code is checked, not the request code. Activities above the top pass the
        // reset on and finish. The top opens the main menu only if the user is registered, and
        // otherwise stays open.
        if (resultCode == RESULT_RESET_PERSO)
        {
            if (topActivity != this)
            {
                setResult(RESULT_RESET_PERSO);
                finish();
            }
            else
            {
                if (CambioApplication.getInstance().isRegistered())
                {
                    Intent mainMenuIntent = new Intent(this, MainMenuActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity of the current
                    // task, so the main menu starts alone.
                    mainMenuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainMenuIntent);

                    finish();
                }
            }
        }
    }

    protected void getMagrus()
    {
        final BuzeRequest request = new BuzeRequest(this);
        request.magruget();
        request.execute();
    }

    /**
     * After filtering, an empty list stops the flow with no screen or message. A single group
     * skips the country screen.
     */
    private void gotMagrus(final List<MandantenGruppe> resultList)
    {
        // filter magrus for legal list
        final List<MandantenGruppe> magruList = filterMagrus(resultList);

        if (magruList.size() == 0)
        {
            return;
        }

        if (magruList.size() == 1)
        {
            // if there is only one magru, do not show
            // activity for selection but continue immediately
            MandantenGruppe singleMagru = magruList.get(0);
            getLanguages(singleMagru);
        }
        else
        {
            final Intent intent = new Intent(this,
                    PersonalizationCountryActivity.class);
            Bundle bundle = new Bundle();

            // add list of available magrus for this app instance
            bundle.putSerializable(MAGRU_LISTE,
                    (Serializable) magruList);

            intent.putExtras(bundle);
            // RESULT_FIRST_USER serves as the request code for every step. onActivityResult
            // ignores it and reacts only to RESULT_RESET_PERSO.
            startActivityForResult(intent, RESULT_FIRST_USER);
        }
    }

    /**
     * The chosen group is stored in this activity's intent so that gotLanguages and getCities can
     * read it after the asynchronous reply.
     */
    protected void getLanguages(final MandantenGruppe magru)
    {
        // put obligatory extras in default intent for
        // passing to next activity
        getIntent().putExtra(MAGRU, magru);

        // request the languages of the chosen magru
        final BuzeRequest languageRequest = new BuzeRequest(this);
        languageRequest.languageget(magru.getId());
        languageRequest.execute();
    }

    /**
     * No empty check is needed here, because onRequestFinished already drops null or empty lists.
     */
    private void gotLanguages(final List<Sprache> resultList)
    {
        if (resultList.size() == 1)
        {
            // if there is only one language, do not show
            // activity for selection but continue immediately
            Sprache singleSprache = resultList.get(0);
            getCities(singleSprache);
        }
        else
        {
            final Intent intent = new Intent(this,
                    PersonalizationLanguageActivity.class);
            Bundle bundle = new Bundle();

            // add list of available languages for this app instance
            bundle.putSerializable(MAGRU, getIntent().getSerializableExtra(MAGRU));
            bundle.putSerializable(SPRACH_LISTE,
                    (Serializable) resultList);

            intent.putExtras(bundle);
            startActivityForResult(intent, RESULT_FIRST_USER);
        }

    }

    protected void getCities(final Sprache sprache)
    {
        // Sets the application language before requesting Mandants. MAGRU must already be in this
        // intent, put there by getLanguages or by the extras this activity was started with.
        CambioApplication.getInstance().setLanguage(sprache);
        getIntent().putExtra(SPRACH_ID, sprache.getItemId());

        MandantenGruppe magru = (MandantenGruppe) getIntent().getSerializableExtra(MAGRU);
        final String magruId = magru.getId();
        getIntent().putExtra(MAGRU_ID, magruId);

        final BuzeRequest madaRequest = new BuzeRequest(this);
        madaRequest.madaget(magruId);
        madaRequest.execute();
    }

    /**
     * A single Mandant skips the city screen. Several Mandants are passed on together with the
     * stored language and group ids.
     */
    public void gotCities(final List<Mandant> resultList)
    {
        if (resultList.size() == 1)
        {
            // if there is only one city, show no activity for
            // selection but continue immediately
            Mandant singleMandant = resultList.get(0);
            getKundenNr(singleMandant);
        }
        else
        {
            // show activity for selection of a mandant/city
            final Intent intent = new Intent(this,
                    PersonalizationCityActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString(SPRACH_ID, getIntent().getStringExtra(SPRACH_ID));
            bundle.putString(MAGRU_ID, getIntent().getStringExtra(MAGRU_ID));
            bundle.putSerializable(CITY_LISTE, (Serializable) resultList);

            intent.putExtras(bundle);
            startActivityForResult(intent, RESULT_FIRST_USER);
        }
    }

    /**
     * The last step always opens the user id screen, even when the Mandant was chosen
     * automatically.
     */
    public void getKundenNr(Mandant mandant)
    {
        // get number of the user
        final Intent intent = new Intent(this,
                PersonalizationUserIdActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString(SPRACH_ID, getIntent().getStringExtra(SPRACH_ID));
        bundle.putString(MAGRU_ID, getIntent().getStringExtra(MAGRU_ID));
        bundle.putSerializable(MANDANT, mandant);

        intent.putExtras(bundle);
        startActivityForResult(intent, RESULT_FIRST_USER);
    }

    @Override
    public void onRequestFinished(final BuzeResult buzeResult)
    {
        // Only state 1 with a non-empty list is handled. Other types in the switch are ignored.
        if (buzeResult.getState() == 1)
        {
            final List<?> resultList = buzeResult.getResultList();

            if (resultList != null && resultList.size() != 0)
            {
                switch (buzeResult.getType())
                {
                    case MAGRUGET:
                        gotMagrus((List<MandantenGruppe>) resultList);
                        break;

                    case LANGUAGEGET:
                        gotLanguages((List<Sprache>) resultList);
                        break;

                    case MADAGET:
                        gotCities((List<Mandant>) resultList);
                        break;
                }
            }
        }
    }

    /**
     * The sign of the first entry decides the mode. {3, 7} keeps only groups 3 and 7, while {-3,
     * -7} keeps all groups except 3 and 7. A null or empty list returns the input unchanged.
     */
    private static List<MandantenGruppe> filterMagrus(List<MandantenGruppe> magruList)
    {
        if (Constants.LEGAL_MAGRU_LIST != null && Constants.LEGAL_MAGRU_LIST.length != 0)
        {
            List<MandantenGruppe> result = new ArrayList<>(Constants.LEGAL_MAGRU_LIST.length);

            // positive ids list the allowed magrus, negative ids the excluded ones
            if (Constants.LEGAL_MAGRU_LIST[0] > 0)
            {
                List<Integer> filtered = new ArrayList<>(Constants.LEGAL_MAGRU_LIST.length);

                for (int i = 0; i < Constants.LEGAL_MAGRU_LIST.length; i++)
                {
                    filtered.add(Constants.LEGAL_MAGRU_LIST[i]);
                }

                for (MandantenGruppe gruppe : magruList)
                {
                    if (filtered.contains(Integer.valueOf(gruppe.getId())))
                    {
                        result.add(gruppe);
                    }
                }
            }
            else
            {
                List<Integer> excluded = new ArrayList<>(Constants.LEGAL_MAGRU_LIST.length);

                for (int i = 0; i < Constants.LEGAL_MAGRU_LIST.length; i++)
                {
                    excluded.add(-Constants.LEGAL_MAGRU_LIST[i]);
                }

                for (MandantenGruppe gruppe : magruList)
                {
                    if (!excluded.contains(Integer.valueOf(gruppe.getId())))
                    {
                        result.add(gruppe);
                    }
                }
            }

            return result;
        }
        else
        {
            return magruList;
        }
    }

    /**
     * Follows the checkbox: checked registers location updates, unchecked destroys them.
     */
    void checkLocationUpdates(CheckBox checkBox)
    {
        if (checkBox.isChecked())
        {
            LocationService.getInstance().registerLocationUpdates();
        }
        else
        {
            LocationService.getInstance().destroyLocationUpdates();
        }
    }

    /**
     * Group 2 takes its base URL from Constants, group 12 has its own fixed base, and every other
     * id gets the default base.
     */
    public static String calcNkkBaseUrl(int magruId)
    {
        switch (magruId)
        {
            case 2:
                return Constants.CAMBIO_NKK_BEL_URL;

            case 12:
                return "https://www.partner-city.example/";

            default:
                return "https://www.app-portal.example/inapp/";
        }
    }

    public static boolean isOldGalaxy()
    {
        return false;
    }

}
