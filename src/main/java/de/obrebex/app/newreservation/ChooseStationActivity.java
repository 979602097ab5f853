/*
 * Lets the user pick a station and returns it, together with an optional Madacheck, to the caller.
 * onCreate uses the "request" extra to choose between a nearby, a last-used or a region station
 * request; onRequestFinished then loads the list into a filterable ListView adapter. A tap on a
 * row or a pick on the map screen goes to didSelect. When the station belongs to a different
 * MadaId than orgMadaId, didSelect first runs a madacheck request, and any failed check opens
 * MadacheckActivity. The station and madacheck fields are shared by these steps, and finish reads
 * them to build the result.
 */
package de.obrebex.app.newreservation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.changereservation.StationAndWKInfoSlideActivity;
import de.obrebex.app.model.Ausstattung;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Madacheck;
import de.obrebex.app.model.Mandant;
import de.obrebex.app.model.Station;
import de.obrebex.app.toolbar.equipment.EquipmentActivity;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChooseStationActivity extends CambioActivity implements RequestView, View.OnClickListener
{	
	/**
	 * Request codes that onActivityResult uses to tell which child screen has returned.
	 */
	private static final int REQUEST_MADACHECK = 42;
	private static final int REQUEST_MAP = 101;
	private static final int REQUEST_INACCESSIBLE = 102;
	
	/**
	 * Translation key for the notice shown when a region request returns no displayable rows.
	 */
	private static final String EMPTY_LIST = "no_station_accessible";

	/**
	 * Extra key under which the map screen's result intent carries the picked Station.
	 */
	public static final String SELECTED_STATION = "SelectedStation";

	/**
	 * The chosen station; finish returns RESULT_OK only when it is non-null, otherwise
	 * RESULT_CANCELED.
	 */
	private Station station = null;
    /**
     * Raw result list; it may start with a Mandant entry and otherwise holds Station rows and
     * String headings.
     */
    private List data;
    private ListView mStationListView;
    private ChangeStationAdapter mStationAdapter;
    private String navTitle;
    
    /**
     * Map centre and zoom, filled from a leading Mandant entry and handed to the map screen;
     * mapZoom starts out as the "zoom" extra.
     */
    private String centLat = null;
	private String centLon = null;
	private String currentLat = null;
	private String currentLong = null;
	private String mapZoom = null;
	
	/**
	 * Decides which web request runs and whether rows show a distance.
	 */
	private String request = null;
	private String orgMadaId;
	private String wagenId;
	/**
	 * When true, didSelect skips the madacheck and finishes at once.
	 */
	private boolean forProfile;
	private Buchdauer buchdauer;
	/**
	 * Result of the cross-mandant check, returned alongside the station when present.
	 */
	private Madacheck madacheck;

	/**
	 * Set only for the region request, so only there does an empty list open the notice screen.
	 */
	private boolean checkInaccessible = false;
   
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	 
	 	// Cancelling the map also closes this screen, and a station picked on the map is handled
	 	// like a tapped row.
	 	if (requestCode == REQUEST_MAP) {
			if (resultCode == Activity.RESULT_CANCELED) finish();
			else if (resultCode == Activity.RESULT_OK) 	didSelect( (Station) data.getSerializableExtra(SELECTED_STATION) );
		}
	 	
	 	// OK finishes with the checked station; any other result clears both fields, so backing
	 	// out does not return the rejected station and the user can choose again.
	 	if(requestCode == REQUEST_MADACHECK) {
	 		if (resultCode == Activity.RESULT_OK) {
				finish();
			} else {
				station = null;
				madacheck = null;
			}
	 	}
	 	
		// Whatever the notice screen returns, this screen closes too.
		if(requestCode == REQUEST_INACCESSIBLE) {
			finish();
		}
    }
    
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_choosestation);
        
        Bundle extras = getIntent().getExtras();
        // CHOOSE NAV TITLE
        navTitle = extras.getString("title");
        String madaId = extras.getString("MadaId");
        String regionId = extras.getString("RegionId");
        request = extras.getString("request");
        currentLat = extras.getString("currentLat");
        currentLong = extras.getString("currentLong");
        mapZoom = extras.getString( "zoom" );
        orgMadaId = extras.getString("orgMadaId");
        wagenId = extras.getString("wagenId");
        forProfile = extras.getBoolean("forProfile");
        buchdauer = (Buchdauer) extras.getSerializable("wunschDauer" );
        
        // without a title, fall back to the mandant name
	    if( navTitle == null ) {
	    	navTitle = extras.getString("MadaName");
	    }
	    
	    Button rightButton = (Button) findViewById( R.id.navbarRightButton );
	    rightButton.setText( CambioApplication.getInstance().getTranslatedString("map") );
	    
        final ImageButton backButton = (ImageButton) findViewById( R.id.navbarBackButton);
        backButton.setOnClickListener( new View.OnClickListener() { 
            public void onClick( View view ) { finish(); } } );
        
        mStationListView = (ListView) findViewById( R.id.listView );
        View searchdata = (View) findViewById( R.id.sfield );
        searchdata.setVisibility(View.VISIBLE);
        final EditText searchfield = ((TextInputLayout) searchdata.findViewById( R.id.search_bar )).getEditText();
        searchfield.setHint( getTranslation("find") );
	       
        searchfield.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// the adapter exists only once the station list has been loaded
				if (mStationAdapter != null) {
					// The Filter does its work asynchronously and later swaps the adapter's
					// filteredData.
					mStationAdapter.getFilter().filter(s.toString());
				}
			}});
		
        mStationListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// Any scroll state change hides the soft keyboard, so it does not cover the list
				// while the user browses.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchfield.getWindowToken(), 0);
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
		});
        
        BuzeRequest cpRq = new BuzeRequest( this );
        
        if( "nearby".equals( request ) ) {
        	
	    	cpRq.stationgetnearby( currentLat, currentLong );
        	navTitle = CambioApplication.getInstance().getTranslatedString("nearby");
        	
	    } else if( "last_used".equals( request ) ) {
	    	cpRq.buchstationgetlast();
	    	navTitle = CambioApplication.getInstance().getTranslatedString("last_used");
	    	
	    	// no map available for last used stations
	    	rightButton.setEnabled( false );
	    	rightButton.setVisibility( View.GONE );
	    	
	    } else {
	    	//request all stations of a region/group of regions
	    	cpRq.stationget( madaId, regionId, null );
	    	// Nearby and last-used lists that come back empty are simply shown empty, without a
	    	// notice.
	    	checkInaccessible = true;
	    }

	    // The click handler reads centLat, centLon and mapZoom as fields when it is clicked, so
	    // the values set from a loaded Mandant are the ones passed on.
	    if (CambioApplication.supportsGoogleMaps()) {
	    	rightButton.setOnClickListener( new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(ChooseStationActivity.this, StationMapActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("centLat", centLat );
					bundle.putString("centLon", centLon );
					bundle.putString("currentLat", currentLat );
					bundle.putString("currentLong", currentLong );
					bundle.putString("zoom", mapZoom );
					bundle.putString("MadaId",  madaId );
					bundle.putString("Region", regionId );
					bundle.putString("request", request); 
					bundle.putString("title", navTitle);
					intent.putExtras( bundle );
					startActivityForResult(intent, REQUEST_MAP);
				}				
			} );
	    } else {
	    	rightButton.setVisibility( View.GONE );
	    } 
        // Runs after the request type is chosen and all listeners are attached; the results arrive
        // in onRequestFinished.
        cpRq.execute();
    }
    
    public void onClick( View view ) {
    	
    	// getView tags both the row and its info icon with the same Station; the ImageView test
    	// tells an info tap apart from a selection.
    	Station stat = (Station) view.getTag();
    	
    	if( view instanceof ImageView ) {
    		Intent intent = new Intent(this, StationAndWKInfoSlideActivity.class);		 
		    intent.putExtra("ItemId", stat.getId() );
		    intent.putExtra("MadaId", stat.getMadaId());
		    intent.putExtra("request", "stationinfo");
		    this.startActivity(intent);
    	} else {
    		didSelect( stat );
    	}
    }
    
    protected void didSelect( Station stat ) {
    	
    	station = stat;
    	madacheck = null;
    	
    	// The || stops early when forProfile is set, so orgMadaId only has to be non-null when it
    	// is not a profile pick. A station under a different MadaId needs a server check before it
    	// can be returned.
    	if( !forProfile && !orgMadaId.equals( station.getMadaId() ) ) {
    	
	    	CambioApplication.getInstance().setRenewAusst( true );
	    	
	    	HashMap params = new HashMap();
	    	
	    	params.put( "OrgMadaId", orgMadaId );
	    	params.put( "MadaId", station.getMadaId() );
	    	params.put( "WagenId", wagenId );
	    	
	    	// buchdauer comes from the "wunschDauer" extra and must be present for this path.
	    	buchdauer.exportInto( params );
	    	
	    	if( EquipmentActivity.isUSED() ) {
	    	
		    	List<Ausstattung> allAusst = CambioApplication.getInstance().getAusstattungen();
		    	
		    	// Keys are numbered from 1 and count only enabled entries: if entries 0 and 2 are
		    	// enabled, they are sent as AusstId1 and AusstId2.
		    	int aidx = 1;
		    	for( int i=0; i<allAusst.size(); i++ ) {
		    		
		    		if( allAusst.get(i).isEnabled() ) {
		    			
		    			params.put( "AusstId"+aidx, CambioApplication.getInstance().getAusstattungen().get(i).getId() );
		    			aidx++;
		    		}
		    	}
	    	
	    	}
	    	BuzeRequest request = new BuzeRequest( this );
	    	request.madacheck( params );
	    	request.execute();
    	
    	} else {
    		finish();
    	}
    }
    
    @Override
    public void finish() {
    	
    	Intent i = new Intent();
    	if( station != null ) {
    		Bundle bundle = new Bundle();
    	
    		bundle.putSerializable("station", station );
    		
    		if( madacheck != null )
    			bundle.putSerializable("madacheck", madacheck );
    			
    		i.putExtras(bundle );
    		setResult( Activity.RESULT_OK, i );
    	} else {
    		setResult( Activity.RESULT_CANCELED, i );
    	}
    	super.finish();
    }
    
	@Override
	public void onRequestFinished( BuzeResult result ) { 
		
		if( result.getState() == 1 ) {
			if( result.getType() == BuzeType.MADACHECK ) {
				
				// The first list entry is taken as the check result; if it is null, the code falls
				// through and finishes with the station only.
				madacheck = (Madacheck) result.getResultList().get(0);
				
				if( madacheck != null ) {
					
					// If any of the three checks fails, the notice screen is shown and the return
					// skips finish; the outcome is then handled in onActivityResult.
					if( !madacheck.isAusstOk() || !madacheck.isWkOk() || !madacheck.isZeitOk()) {
	    				Intent intent = new Intent( this, MadacheckActivity.class );
	    				
	    				Bundle bundle = new Bundle();
	    				
	    				bundle.putString( "msg", madacheck.getMessage() );
	    				
	    				intent.putExtras( bundle );
	    				startActivityForResult(intent, REQUEST_MADACHECK);
	    				return;
					}

				}
				
				finish();
				
			} else {
		
				data = result.getResultList();
				
			    // the first entry may carry the map settings of the mandant
		        if( !data.isEmpty() && data.get(0) instanceof Mandant ) {
		        	
		        	// PASS CENTER LAT/LON/ZOOM TO MAP ACTIVITY
		        	centLat = ((Mandant) data.get(0)).getLatitude();
		       	   	centLon = ((Mandant) data.get(0)).getLongitude();
		       	   	mapZoom = ((Mandant) data.get(0)).getMapZoom();
		       	   
		       	   	// The Mandant entry is removed after its map settings are read, so the adapter
		       	   	// and the empty check see only station data.
		       	   	data.remove( data.get(0) );
		        }
		        
		        TextView title = (TextView) findViewById( R.id.navbarTitle );
		        title.setText(navTitle);
		        
		        // The adapter constructor removes every item that is neither a Station nor a
		        // String from data itself, so the size test below counts only displayable rows.
		        mStationAdapter = new ChangeStationAdapter( this, data );
		        mStationListView.setAdapter( mStationAdapter );
		        
		        if (checkInaccessible && data.size() == 0) {
		        	Intent intent = new Intent( this, MadacheckActivity.class );
		        	
		        	intent.putExtra("msg", getTranslation( EMPTY_LIST ) );
		        	intent.putExtra("title", navTitle );
		        	
		        	startActivityForResult( intent, REQUEST_INACCESSIBLE );
		        }
			}
			
		} else if( result.getState() == -1 ) {
			
			// On a nearby failure the first entry is a map whose "Content" text is shown together
			// with the coordinates that were used.
			if( result.getType() == BuzeType.STATIONGETNEARBY ) {
				
				String text = ((HashMap<String, String>)result.getResultList().get(0)).get( "Content" );
				Utilities.simpleInfoDialog(this, getString(R.string.error),  (text + "\nLat: "+currentLat+"\tLon: "+currentLong) );
			}
		}
	}

	/**
	 * Shows String headings as view type 0 and Station rows as view type 1, and filters stations
	 * by name.
	 */
	class ChangeStationAdapter extends BaseAdapter implements Filterable {

        private LayoutInflater mInflater;
        /**
         * Both fields start as the same list; the filter swaps filteredData and keeps originalData
         * for restoring.
         */
        private List originalData;
        private List filteredData;
        private ItemFilter mFilter;

        public ChangeStationAdapter(Context context, List results) {
        	
        	// Only Station rows and String headings have a row type; other items are dropped.
        	for (Iterator it = results.iterator(); it.hasNext(); ) {
        		Object item = it.next();
        		if (!(item instanceof Station) && !(item instanceof String))
        			it.remove();
        	}
        	filteredData = results;
        	originalData = results;

        	mFilter = new ItemFilter();
        	mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return filteredData.size();
        }

        public long getItemId(int position) {
            return 0;
        }

        public Object getItem(int position) {
            return filteredData.get(position);
        }

        /**
         * Must match the two values returned by getItemViewType, so the ListView only hands
         * getView a recycled view of the same row type.
         */
        public int getViewTypeCount () {
        	return 2;
        }
        
        public int getItemViewType(int pos) {
        	Object item = filteredData.get(pos);
        	if (item instanceof Station) {
        		return 1;
        	} else {
        		return 0;
        	}
        }
 
        public View getView(int position, View convertView, ViewGroup parent) {
        	
        	Object object = filteredData.get(position);
        	
        	View v = convertView;

        	switch( getItemViewType( position ) ) {
        	
        		case 0:
        			
        			if( v == null ) {
    					v = getLayoutInflater().inflate( R.layout.stadtteil, null );
    				}
        			
        			TextView city = (TextView) v.findViewById( R.id.stadtteilLabel );
        			city.setText((String) object);
        			
        			break;
        			
        		case 1:
        	
        			Station station = (Station) object;
        			
        			ImageView information;
        			
        			// Click listeners are attached only when a row is inflated, since recycled
        			// rows keep them; the tags are set again on every bind because a recycled row
        			// may show a different station.
        			if( v == null ) {
        				v = getLayoutInflater().inflate( R.layout.layout_mandant, null );
        				
        				v.setOnClickListener( ChooseStationActivity.this);
        				
        				information = (ImageView) v.findViewById( R.id.disclosure);
        				information.setImageResource( R.drawable.ic_info_24 );
        				information.setOnClickListener( ChooseStationActivity.this);
        			
        			} else {
        				
        				information = (ImageView) v.findViewById(R.id.disclosure);
        			}
        			
        			v.setTag( station );
        			information.setTag( station );
        			
        			TextView stationTxt = (TextView) v.findViewById(R.id.regioKz);
	        		stationTxt.setText( station.getRegioKz() );
	        		stationTxt = (TextView) v.findViewById(R.id.regioName);
	        		stationTxt.setText( station.getName() );
	        		
	        		stationTxt = (TextView) v.findViewById(R.id.regioDistance);
	        		
	        		// currentLat and currentLong must be numeric strings here, or parseDouble
	        		// throws.
	        		if( "nearby".equals( request ) ) {
	        			
	        			Location orgLoc = new Location("");
		        		orgLoc.setLatitude( Double.parseDouble( currentLat ) );
		        		orgLoc.setLongitude( Double.parseDouble( currentLong ) );
		        		stationTxt.setText( Utilities.getDistanceLabelToStation( orgLoc, station ) );
		        		stationTxt.setVisibility( View.VISIBLE );
		        		
	        		} else {
	        			stationTxt.setVisibility( View.GONE );
	        		}
	        		
	        		break;
        	}
        		
        	
        	return v;
        }

        public Filter getFilter() {
            return mFilter;
        }

        private class ItemFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Both sides are lowercased for a case-insensitive substring match: "bahn" matches
                // "Hauptbahnhof".
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                List list = originalData;

                int count = list.size();
                final List<Station> nlist = new ArrayList<Station>(count);
                
                Station filterableStation ;

                // Headings are left out of filtered results, so a search shows only the matching
                // stations.
                for (int i = 0; i < count; i++) {
                	if(list.get(i) instanceof Station) {
                		filterableStation = (Station) list.get(i);
	                    if (filterableStation.getName().toLowerCase().contains(filterString)) {
	                        nlist.add((Station)list.get(i));
	                    }
                	}
                }
                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

			@Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty query restores the original list, headings included, instead of the
                // heading-free filtered list.
                if(constraint.equals("")) {
                    filteredData = originalData;
                } else {
                    filteredData = (List) results.values;
                }
                notifyDataSetChanged();
            }
        }

    }
}
