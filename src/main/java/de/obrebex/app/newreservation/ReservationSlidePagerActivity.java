/*
 * Presents the booking suggestions held by the application singleton as swipeable pages, one
 * fragment per suggestion, opening on the page named by the "buchPosition" extra. If there are no
 * suggestions, the activity closes before any view is set up. Page fragments pass a note string in
 * and out through sendData and getData. Any scroll of the pager clears that note and hides the
 * keyboard. The navbar button opens price info for the visible page. The activity is also its own
 * page transformer, shrinking and fading pages as they move off centre.
 */
package de.obrebex.app.newreservation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.Wagenklasse;
import de.obrebex.app.ui.Fonts;

import java.util.List;

public class ReservationSlidePagerActivity extends CambioActivity implements   ViewPager.PageTransformer,  ReservationSlidePageFragment.Communicator{

    /**
     * Static, so it is shared by all instances. It is written in onCreate only when the list is
     * non-empty, and the adapter reads it as its page count.
     */
    private static int NUM_VORSCHLAEGE;

    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    private List<Buchung> vorschlaege;
    private int buchPosition;
    private Wagenklasse wunschklasse;
    private boolean isResChange;
    private CambioApplication ca;

    private Button navbarRightButton;

    private TextView navbarTitle;

    /**
     * Note text reported by a page fragment. It is reset to an empty value whenever the pager
     * scrolls, so a note typed on one suggestion never carries over to another.
     */
    private String enteredNote = "";

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.new_reservation_fragactivity );

        ca = CambioApplication.getInstance();
        vorschlaege = ca.buchvorschlaege;
        // Returning here means the rest of setup, including the adapter, never runs with a zero
        // page count.
        if ( vorschlaege == null || vorschlaege.size() == 0 ) {
            finish();
            return;
        } else {
            NUM_VORSCHLAEGE = vorschlaege.size();
        }

        PagerTabStrip ts = ( PagerTabStrip ) findViewById( R.id.activity_pager_indicator );
        //hide tab indicator if only one booking is returned
        ts.setVisibility( NUM_VORSCHLAEGE == 1 ? View.GONE : View.VISIBLE );
        ts.setDrawFullUnderline( true );

        // Gives the tab strip's TextView children, its page-title labels, the regular font. Other
        // child views are left as they are.
        for ( int c = 0; c < ts.getChildCount(); c++ ) {
            View schildchen = ts.getChildAt( c );
            if ( schildchen instanceof TextView ) {
                TextView tv = ( TextView ) schildchen;
                tv.setTypeface( Fonts.fontRegular );
            }
        }

        // Requires the launching intent to carry extras with these keys.
        Bundle extras = getIntent().getExtras();
        buchPosition = extras.getInt( "buchPosition" );
        wunschklasse = ( Wagenklasse ) extras.getSerializable( "wunschWK" );

        isResChange = extras.getBoolean( "isResChange" );

        mPager = ( ViewPager ) findViewById( R.id.pager );
        ScreenSlidePagerAdapter adapter = new ScreenSlidePagerAdapter( getSupportFragmentManager() );
        mPagerAdapter = adapter;
        mPager.setAdapter( adapter );
        // Passing true draws pages in reverse order. The visual effect itself comes from
        // transformPage below.
        mPager.setPageTransformer( true, this );
        // This is called after setAdapter, so the index is checked against the adapter's page
        // count.
        mPager.setCurrentItem( buchPosition );

        mPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {

                // This callback fires repeatedly while a page is being dragged, so the keyboard is
                // hidden and the note cleared as soon as a swipe starts.
                InputMethodManager inputManager = ( InputMethodManager ) getSystemService( Context.INPUT_METHOD_SERVICE );

                inputManager.hideSoftInputFromWindow( mPager.getWindowToken(), 0 );

                enteredNote = "";
            }

            @Override
            public void onPageSelected( int position ) {

            }

            @Override
            public void onPageScrollStateChanged( int state ) {

            }
        } );

        navbarTitle = ( TextView ) findViewById( R.id.navbarTitle );
        navbarTitle.setText( ca.getTranslatedString( "suggest_choice" ) );

        navbarRightButton = ( Button ) findViewById( R.id.navbarRightButton );
        navbarRightButton.setText( ca.getTranslatedString( "priceinfo_short" ) );
        // Shown only when the reservation is not being changed and the application enables price
        // info for the suggestion list.
        navbarRightButton.setVisibility( !isResChange && ca.isPreisInfoForVorschlagsliste() ? View.VISIBLE : View.GONE );
        navbarRightButton.setOnClickListener( new View.OnClickListener() {
            public void onClick( View v ) {
                Intent i = new Intent( ReservationSlidePagerActivity.this, PriceinfoActivity.class );
                // Sends the page being shown now rather than the starting buchPosition, so price
                // info matches the suggestion on screen.
                i.putExtra( "buchPosition", mPager.getCurrentItem() );
                i.putExtra( "wunschWK", wunschklasse );
                startActivity( i );
            }
        } );

        ImageButton navBackButton = ( ImageButton ) findViewById( R.id.navbarBackButton );
        navBackButton.setVisibility( View.VISIBLE );
        navBackButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                ReservationSlidePagerActivity.this.finish();
            }
        } );
    }

    @Override
    public void sendData( String data ) {
        enteredNote = data;
    }

    @Override
    public String getData() {
        return enteredNote;
    }

    public boolean isResChange() {
        return isResChange;
    }

    /**
     * Builds each page on demand from its index through ReservationSlidePageFragment.create. The
     * page count comes from NUM_VORSCHLAEGE.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter( FragmentManager fm ) {
            super( fm );
        }

        @Override
        public Fragment getItem( int position ) {
            return ReservationSlidePageFragment.create( position );
        }

        @Override
        public int getCount() {
            return NUM_VORSCHLAEGE;
        }

        @Override
        public CharSequence getPageTitle( int position ) {
            // Page titles count from one: position 0 gives the translated "suggestion" text
            // followed by " 1".
            int pagenumber = position + 1;
            return ca.getTranslatedString( "suggestion" ) + " " + pagenumber;
        }

    }

    @Override
    public void transformPage( View page, float position ) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        // page out of screen on the left (will not show)
        if ( position < -1 ) { // [-Infinity,-1)
            page.setAlpha( 0 );
        } else if ( position <= 1 ) { // [-1,1]

            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max( 0.85f, 1 - Math.abs( position ) );
            float vertMargin = pageHeight * ( 1 - scaleFactor ) / 2;
            float horzMargin = pageWidth * ( 1 - scaleFactor ) / 2;
            // Shifts the shrunken page back toward the centre. For a 1080×1920 page at scale 0.9,
            // horzMargin is 54 and vertMargin is 96, so a left page moves by 54 − 48 = 6 px.
            if ( position < 0 ) {
                page.setTranslationX( horzMargin - vertMargin / 2 );
            } else {
                page.setTranslationX( -horzMargin + vertMargin / 2 );
            }

            // Scale the page down (between MIN_SCALE and 1)
            page.setScaleX( scaleFactor );
            page.setScaleY( scaleFactor );

            // Fade the page relative to its size.
            page.setAlpha( 0.5f + ( scaleFactor - 0.85f ) / ( 1 - 0.85f ) * ( 1 - 0.5f ) );

        } else { // (1,+Infinity]
            page.setAlpha( 0 );
        }
    }
}
