/*
 * Shows the same station or vehicle information as swipeable pages, with one BrowserFragment per
 * URL. onCreate sends the request chosen by the "request" extra. onRequestFinished stores either
 * statUrl or the list of vehicle entries and then calls setViewPager, whose adapter takes its page
 * count, titles and URLs from that stored state through getUrl. The activity also serves as the
 * pager's PageTransformer, which shrinks and fades pages as they move away from the centre. A
 * state of -1 opens an error dialog that closes the screen when confirmed.
 */
package de.obrebex.app.changereservation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.RequestView;

import java.util.HashMap;
import java.util.List;

public class StationAndWKInfoSlideActivity extends CambioActivity implements RequestView,
        ViewPager.PageTransformer {

	/* Views */
    private ViewPager mPager;
    /**
     * Page indicator, hidden until a vehicle answer has more than one page.
     */
    private View pageTabStrip;

	/* Constants */
    private final int STATIONINFO = 30;
    private final int WAGENINFO = 40;

	/* Member */
    private FragmentStatePagerAdapter mPageAdapter;
    private int requestName;
    private List urls;
    /**
     * URL of the station page; it is used only when request is "stationinfo".
     */
    private String statUrl;
    private String request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_reservation_fragactivity);

        this.pageTabStrip = findViewById(R.id.activity_pager_indicator);
        pageTabStrip.setVisibility(View.GONE);

        Bundle b = getIntent().getExtras();
        String madaId = b.getString("MadaId");
        String id = b.getString("ItemId");
        request = b.getString("request");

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

        if (request.equals("stationinfo")) {
            titel.setText(CambioApplication.getInstance().getTranslatedString("station_info"));

            BuzeRequest buzeRequest = new BuzeRequest(this);
            buzeRequest.stationinfo(madaId, id);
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

    private void setViewPager() {
        // A station answer always gives one page.
        int count = 1;
        if (request.equals("wageninfo")) {
            if (urls.isEmpty()) {
                // finish() only asks for the screen to close; the method carries on and builds an
                // adapter with zero pages.
                finish();
            }
            count = urls.size();
            pageTabStrip.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
        }

        mPager = findViewById(R.id.pager);
        // The first argument reverses the drawing order of the pages; this activity supplies the
        // transform.
        mPager.setPageTransformer(true, this);

        // The count is copied into a final local so the anonymous adapter can capture it; the page
        // count is fixed when the adapter is built.
        final int PAGE_COUNT = count;
        mPageAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			
			@Override
			public int getCount() {
				return PAGE_COUNT;
			}

			@Override
			public Fragment getItem(int position) {
				// Each call builds a new fragment for the URL at that position.
				return BrowserFragment.newInstance(getUrl(position));
			}

            @Override
            public CharSequence getPageTitle(int position) {
                if (request.equals("wageninfo")) {
                    // Vehicle pages are titled with their "Content" value; the station page gets
                    // an empty title.
                    return MapConverter.getString((HashMap<String, Object>) (urls.get(position)), "Content");
                } else {
                    return "";
                }
            }

        };

        mPager.setAdapter(mPageAdapter);
    }

    @Override
    public void onRequestFinished(BuzeResult result) {
        // State 1 builds the pager and -1 shows the error dialog; any other state leaves the
        // screen unchanged.
        if (result.getState() == 1) {
            HashMap<String, Object> res;

            if (requestName == STATIONINFO) {

                res = (HashMap<String, Object>) result.getResultList().get(0);
                statUrl = MapConverter.getString(res, "Content");
                setViewPager();

            } else if (requestName == WAGENINFO) {
                res = (HashMap<String, Object>) result.getResultList().get(0);

                // A null vehicle result leaves the pager unset.
                if (res != null) {
                    urls = MapConverter.getList(res, "list");
                    setViewPager();
                }
            }
        } else if (result.getState() == -1) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(getString(R.string.buzemsg_3));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, CambioApplication.getInstance().getTranslatedString("ok"),
			                (dialog, which) -> {
				                dialog.dismiss();
				                finish();
			                });
            alertDialog.show();
        }
    }

    /**
     * Returns the "Info" URL of the vehicle entry at position, or the single station URL whatever
     * the position.
     */
    private String getUrl(int position) {
        if (request.equals("wageninfo")) {
            HashMap<String, Object> info = (HashMap<String, Object>) (urls.get(position));
            return MapConverter.getString(info, "Info");
        } else {
            return this.statUrl;
        }
        
    }

	@Override
	public void transformPage(View page, float position) {
		// position is 0 for the centred page, -1 one page to the left and 1 one page to the right.
		// At position 0.1 the scale is max(0.85, 0.9) = 0.9 and alpha is (0.9 - 0.85) / 0.15 * 0.5
		// + 0.5 ≈ 0.67. From |position| 0.15 on, the scale stays at 0.85 and alpha at 0.5.
		int pageWidth = page.getWidth();
		int pageHeight = page.getHeight();

		if (position < -1) { // offscreen
			page.setAlpha(0);

		} else if (position <= 1) {
			final float minScale = .85f;
			float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
			float vertMargin = pageHeight * (1 - scaleFactor) / 2;
			float horzMargin = pageWidth * (1 - scaleFactor) / 2;
			if (position < 0) {
				// Shifts the shrunken page by its horizontal margin minus half its vertical
				// margin, towards the centre from either side. For a 1000×2000 page at scale 0.9,
				// the margins are 50 and 100, so the shift is 0.
				page.setTranslationX(horzMargin - vertMargin / 2);
			} else {
				page.setTranslationX(-horzMargin + vertMargin / 2);
			}

			// Scale the page down (between minScale and 1)
			page.setScaleX(scaleFactor);
			page.setScaleY(scaleFactor);

			// Set alpha from 0.5 to 1
			page.setAlpha((scaleFactor - minScale) / (1 - minScale) * 0.5f + 0.5f);

		} else { // offscreen
			// Pages beyond one width to either side are made fully transparent.
			page.setAlpha(0);
		}
	}
}
