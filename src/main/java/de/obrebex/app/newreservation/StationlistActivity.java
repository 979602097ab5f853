/*
 * Shows a station picker whose rows come from one web service request sent in onCreate, and
 * returns the choice to the caller. Tapping a row does one of three things: it returns a station
 * directly, it runs an availability check (madacheck) for a station of another Mandant, or it
 * opens a sub-picker whose RESULT_OK also closes this one. The overridden finish builds the result
 * from the station and madacheck fields, so every way out reports through those two fields.
 * pendingStation holds a tapped station until its check succeeds or the user confirms it in
 * MadacheckActivity.
 */
package de.obrebex.app.newreservation;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.changereservation.StationAndWKInfoSlideActivity;
import de.obrebex.app.model.Ausstattung;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Madacheck;
import de.obrebex.app.model.Mandant;
import de.obrebex.app.model.MandantenGruppe;
import de.obrebex.app.model.Station;
import de.obrebex.app.toolbar.equipment.EquipmentActivity;
import de.obrebex.app.utility.LocationService;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.util.HashMap;
import java.util.List;

public class StationlistActivity extends CambioActivity implements RequestView, View.OnClickListener
{
    /**
     * Request code for MadacheckActivity. onActivityResult tells it apart from the sub-pickers,
     * which all use SELECT_STATION.
     */
    private static int MADACHECK = 42;
    private static int SELECT_STATION = 81;

    /**
     * Last availability check result. finish adds it to the result only when it is non-null.
     */
    private Madacheck madacheck;
    /**
     * Mandant id the booking started from. A tapped station with the same MadaId needs no check.
     * onClick calls equals on this value unless forProfile is set, so the extra must be present in
     * that case.
     */
    private String orgMadaId;
    private String wagenId;

    /**
     * One shared full-width, 1dp-high layout, reused for every separator line added under a row.
     */
    private final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            Utilities.convertDpToPx(1));
    /**
     * The station to return. While it is null, finish reports RESULT_CANCELED.
     */
    private Station station = null;
    /**
     * Station waiting for its madacheck. It becomes the result only after a fully positive check
     * or a RESULT_OK from MadacheckActivity.
     */
    private Station pendingStation = null;
    /**
     * When true, no station rows are listed and any tapped station is returned without a check.
     */
    private boolean forProfile = false;
    private LinearLayout searchList;
    /**
     * Desired booking period. It is passed on to the sub-pickers and exported into the madacheck
     * parameters.
     */
    private Buchdauer wunschdauer;

    /**
     * Both the row and its info icon carry the Station as tag. onClick therefore tells them apart
     * by view type, not by tag.
     */
    private void addStation(final Station currentstation)
    {
        View view = getLayoutInflater().inflate(R.layout.layout_mandant, null);

        TextView tv = (TextView) view.findViewById(R.id.regioKz);
        tv.setText(currentstation.getRegioKz());
        tv = (TextView) view.findViewById(R.id.regioName);
        tv.setText(currentstation.getName());
        view.setTag(currentstation);

        ImageView iv = (ImageView) view.findViewById(R.id.disclosure);
        iv.setImageResource(R.drawable.ic_info_24);
        iv.setTag(currentstation);
        iv.setOnClickListener(this);
        addWithSpacer(view);
    }

    /**
     * Adds a 1dp separator after each row and makes this activity the row's click listener.
     * addStation also registers the listener on the info icon separately.
     */
    private void addWithSpacer(final View view)
    {
        searchList.addView(view);
        View line = new View(this);
        line.setBackgroundResource(R.color.separator);
        line.setLayoutParams(lp);
        searchList.addView(line);
        view.setOnClickListener(this);
    }

    /**
     * Row for everything that is not a station. The tag is a Mandant, a MandantenGruppe or one of
     * the strings "last_used" and "nearby", which onClick matches by type or by equals.
     */
    private void addChoice(final Object tag, final String text)
    {
        View view = getLayoutInflater().inflate(R.layout.layout_mandant, null);

        TextView tv = (TextView) view.findViewById(R.id.regioKz);
        tv.setVisibility(View.GONE);

        tv = (TextView) view.findViewById(R.id.regioName);
        tv.setText(text);
        view.setTag(tag);

        addWithSpacer(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_stationlist);

        searchList = (LinearLayout) findViewById(R.id.stationList);

        ImageButton backButton = (ImageButton) findViewById(R.id.navbarBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        Button rightButton = (Button) findViewById(R.id.navbarRightButton);
        rightButton.setVisibility(View.INVISIBLE);

        TextView title = (TextView) findViewById(R.id.navbarTitle);
        title.setVisibility(View.VISIBLE);
        title.setText(getTranslation("choose_station"));

        // getExtras is used without a null check, so the launching intent must carry extras. The
        // keys match those written by createBundle.
        Bundle extras = getIntent().getExtras();
        orgMadaId = extras.getString("orgMadaId");
        wagenId = extras.getString("wagenId");
        wunschdauer = (Buchdauer) extras.getSerializable("wunschDauer");

        forProfile = extras.getBoolean("forProfile");

        // Requests the station list with all arguments null. The reply arrives in
        // onRequestFinished, which builds every row.
        final BuzeRequest buzeRequest = new BuzeRequest(this);
        buzeRequest.stationget(null, null, null);
        buzeRequest.execute();
    }

    @Override
    public void onClick(View view)
    {
        // The ImageView test must come first, because the info icon also carries a Station tag and
        // would otherwise count as a selection.
        Object tag = view.getTag();

        if (view instanceof ImageView)
        {
            final Station info = (Station) tag;
            Intent intent = new Intent(getApplicationContext(), StationAndWKInfoSlideActivity.class);

            intent.putExtra("ItemId", info.getId());
            intent.putExtra("MadaId", info.getMadaId());

            intent.putExtra("request", "stationinfo");
            startActivity(intent);
        }
        else if (tag instanceof Station)
        {
            final Station selected = (Station) tag;

            // A selection for a profile, or one inside the original Mandant, is returned at once.
            // madacheck is cleared so an older check result is not returned with the new station.
            if (forProfile || orgMadaId.equals(selected.getMadaId()))
            {
                station = selected;
                madacheck = null;
                finish();
            }
            else
            {
                pendingStation = selected;
                CambioApplication.getInstance().setRenewAusst(true);
                HashMap<String, String> params = new HashMap<>();

                params.put("OrgMadaId", orgMadaId);
                params.put("MadaId", selected.getMadaId());
                params.put("WagenId", wagenId);

                wunschdauer.exportInto(params);

                // Enabled equipment is numbered from 1 with no gaps. With three items where only
                // the first and third are enabled, the keys sent are AusstId1 and AusstId2.
                if (EquipmentActivity.isUSED())
                {
                    int c = 1;
                    for (Ausstattung a : CambioApplication.getInstance().getAusstattungen())
                    {
                        if (a.isEnabled())
                        {
                            params.put("AusstId" + c++, a.getId());
                        }
                    }
                }

                // The reply comes back in onRequestFinished with type MADACHECK.
                final BuzeRequest buzeRequest = new BuzeRequest(this);

                buzeRequest.madacheck(params);
                buzeRequest.execute();
            }
        }
        else if (tag instanceof Mandant)
        {
            Mandant mandant = (Mandant) tag;
            Intent intent = new Intent(this, ChooseStationActivity.class);
            Bundle args = createBundle();
            args.putString("MadaId", mandant.getItemId());
            args.putString("RegionId", mandant.getRegionId());
            args.putString("title", mandant.getName());
            intent.putExtras(args);
            startActivityForResult(intent, SELECT_STATION);
        }
        else if (tag instanceof MandantenGruppe)
        {
            // invoke method to get mandant for selected
            // country
            MandantenGruppe magru = (MandantenGruppe) tag;
            Intent intent = new Intent(this, MandantActivity.class);
            Bundle args = createBundle();
            args.putString("MaGruId", magru.getId());
            args.putString("MaGruName", magru.getName());
            intent.putExtras(args);
            startActivityForResult(intent, SELECT_STATION);
        }
        else if ("last_used".equals(tag))
        {
            final Intent intent = new Intent(this, ChooseStationActivity.class);
            Bundle args = createBundle();
            args.putString("request", "last_used");
            intent.putExtras(args);
            startActivityForResult(intent, SELECT_STATION);
        }
        else if ("nearby".equals(tag))
        {
            // Without permission, a request is made instead. onGeodataPermission continues to the
            // nearby list once it is granted.
            if (locationPermissionsGranted(this))
            {
                navToNearbyList();
            }
            else
            {
                requestGeodataPermission();
            }
        }
    }

    /**
     * If LocationService yields no location, the method returns without opening the list and
     * without a message.
     */
    private void navToNearbyList()
    {
        final Location currentLocation = LocationService.getInstance().getLocation(this);

        if (currentLocation != null)
        {
            final Intent intent = new Intent(this, ChooseStationActivity.class);
            Bundle args = createBundle();

            // Coordinates are sent as strings made by Double.toString. For example, a latitude of
            // 53.0793 is sent as "53.0793".
            args.putString("currentLat", Double.toString(currentLocation.getLatitude()));
            args.putString("currentLong", Double.toString(currentLocation.getLongitude()));
            args.putString("request", "nearby");

            intent.putExtras(args);
            startActivityForResult(intent, SELECT_STATION);
        }
    }

    @Override
    protected void onGeodataPermission(boolean permissionGranted)
    {
        super.onGeodataPermission(permissionGranted);

        if (permissionGranted)
        {
            navToNearbyList();
        }
        else
        {
            Utilities.simpleInfoDialog(this, getString(R.string.error),
                                       getString(R.string.location_fail));
        }
    }

    /**
     * Carries the same four keys that onCreate reads, so each sub-picker is started with this
     * picker's booking context.
     */
    private Bundle createBundle()
    {
        Bundle bundle = new Bundle();

        bundle.putString("orgMadaId", orgMadaId);
        bundle.putString("wagenId", wagenId);
        bundle.putBoolean("forProfile", forProfile);
        bundle.putSerializable("wunschDauer", wunschdauer);

        return bundle;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, for example after the back button in a sub-picker, leave
        // this picker open.
        if (resultCode == RESULT_OK)
        {
            // After a MADACHECK result, the checked station and the madacheck held here are returned.
            // Results from sub-pickers replace both with the ones they chose. Any RESULT_OK closes
            // this picker as well.
            if (requestCode != MADACHECK)
            {
                // On RESULT_OK from a sub-picker, data and its extras are used without checks. The
                // returned madacheck may be absent, in which case it becomes null.
                station = (Station) data.getExtras().getSerializable("station");
                madacheck = (Madacheck) data.getExtras().getSerializable("madacheck");
            }
            else
            {
                // The user accepted a station that failed the check. The madacheck received from
                // the web service stays set and is returned together with the station.
                station = pendingStation;
            }
            finish();
        }
    }

    @Override
    public void finish()
    {
        // Runs on every exit, including the back button, so the result depends only on station and
        // madacheck.
        Intent intent = new Intent();
        if (station == null)
        {
            setResult(RESULT_CANCELED, intent);
        }
        else
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("station", station);

            if (madacheck != null)
            {
                bundle.putSerializable("madacheck", madacheck);
            }

            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onRequestFinished(final BuzeResult buzeResult)
    {
        // Only results with state 1 are handled. Any other state changes nothing on screen.
        if (buzeResult.getState() == 1 && buzeResult.getType() == BuzeType.MADACHECK)
        {
            List<?> result = buzeResult.getResultList();
            // Only the first list element is used. The station is accepted directly only if all
            // three flags are true.
            madacheck = (Madacheck) result.get(0);
            if (madacheck.isAusstOk() && madacheck.isWkOk() && madacheck.isZeitOk())
            {
                station = pendingStation;
                finish();
            }
            else
            {
                // Otherwise the check message is shown in MadacheckActivity. A RESULT_OK from it
                // accepts pendingStation in onActivityResult.
                Intent intent = new Intent(this, MadacheckActivity.class);
                Bundle bundle = new Bundle();

                bundle.putString("msg", madacheck.getMessage());
                intent.putExtras(bundle);
                startActivityForResult(intent, MADACHECK);
            }
        }
        else if (buzeResult.getState() == 1)
        {
            // Any other successful reply is the station list. It is walked once per row type, so
            // the order is stations (skipped for profiles), then Mandants, then the last used and
            // nearby entries, then groups.
            final List<?> resultList = buzeResult.getResultList();

            if (!forProfile)
            {
                for (Object item : resultList)
                {
                    if (item instanceof Station)
                    {
                        addStation((Station) item);
                    }
                }
            }
            for (Object region : resultList)
            {
                if (region instanceof Mandant)
                {
                    addChoice(region, ((Mandant) region).getName());
                }
            }

            addChoice("last_used", getTranslation("last_used"));
            addChoice("nearby", getTranslation("nearby"));
            for (Object region : resultList)
            {
                if (region instanceof MandantenGruppe)
                {
                    addChoice(region, ((MandantenGruppe) region).getName());
                }
            }
        }
    }
}
