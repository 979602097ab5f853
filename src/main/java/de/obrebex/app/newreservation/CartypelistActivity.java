/*
 * Lets the user pick a vehicle class: onCreate reads the "MadaId" extra and starts a wagenget web
 * request, and onRequestFinished fills a RecyclerView with the returned Wagenklasse list.
 * setPosition records the chosen index and closes the screen. finish turns that shared index into
 * the result: the chosen Wagenklasse under "wagenklasse" with RESULT_OK, or RESULT_CANCELED when
 * no valid index was set.
 */
package de.obrebex.app.newreservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.changereservation.StationAndWKInfoSlideActivity;
import de.obrebex.app.model.Wagenklasse;
import de.obrebex.app.ui.CartypelistAdapter;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.RequestView;

import java.util.List;

public class CartypelistActivity extends CambioActivity implements RequestView
{
	/**
	 * -1 means nothing chosen; finish treats any index outside the bounds of items as a cancel.
	 */
	private int position = -1;
	/**
	 * Stays null until a response with state 1 arrives in onRequestFinished.
	 */
	private List<Wagenklasse> items;
	private TextView navbarTitle;

	/**
	 * Kept from the intent so that startInfoActvity can pass the same MadaId on to the info
	 * screen.
	 */
	private String madaId;
	
    
	private void setLabels() {
		navbarTitle.setText(CambioApplication.getInstance().getTranslatedString( "vehicle" ) );
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_cartypelist);
        
    	final ImageButton backButton = (ImageButton) findViewById( R.id.navbarBackButton);
    	backButton.setVisibility( View.VISIBLE );
    	backButton.setOnClickListener( new View.OnClickListener() { 
    		public void onClick( View view ) { finish(); } } );
    	
    	Button rightButton = (Button) findViewById( R.id.navbarRightButton );
    	rightButton.setVisibility(View.INVISIBLE );
    	
    	navbarTitle = (TextView) findViewById( R.id.navbarTitle );
    	navbarTitle.setVisibility( View.VISIBLE );
    	
    	//request car type list
		Bundle extras = getIntent().getExtras();
		// getExtras() returns null when the intent has no extras, so this screen must be started
		// with a "MadaId" extra.
		madaId = extras.getString( "MadaId" );
		
		BuzeRequest cpRq = new BuzeRequest( this );
		cpRq.wagenget(madaId);
		cpRq.execute();
		
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// The title is set here rather than in onCreate, so the translated text is applied again
    	// each time the screen comes back to the foreground.
    	setLabels();
    }
    
    @Override
    public void finish(){
    	Intent i = new Intent();
    	// The lower bound is tested first, so items is not read while position is still -1, for
    	// example when back is pressed before the list has loaded.
    	if(position >= 0 && position < items.size() ){
    		Bundle bundle = new Bundle();
	    	bundle.putSerializable("wagenklasse", items.get( position ) );
    		i.putExtras(bundle );
    		setResult( Activity.RESULT_OK, i );
    	}
    	else {
    		setResult( Activity.RESULT_CANCELED, i);
    	}
    	super.finish();
    }
    
	public void setPosition( int pos ) {
    	position = pos;
    	finish();
    }

    public void startInfoActvity( Wagenklasse wk ) {
    	
    	Intent intent = new Intent(this, StationAndWKInfoSlideActivity.class);		 
	    intent.putExtra("ItemId", wk.getWagenId() );
	    intent.putExtra("MadaId", madaId);
	    intent.putExtra("request", "wageninfo");
	    
	    this.startActivity(intent);		
    }
    
	@Override
	public void onRequestFinished( BuzeResult result ) { 
		
		// Only state 1 builds the list; for any other state the RecyclerView is left without an
		// adapter.
		if( result.getState() == 1 ) {
		
			items = result.getResultList();
			RecyclerView myList = (RecyclerView) findViewById( R.id.cartypeRecyclerView );
			RecyclerView.LayoutManager layoutManager = new LinearLayoutManager( this );
			myList.setLayoutManager( layoutManager );
			
			RecyclerView.Adapter adapter = new CartypelistAdapter( this, items );
			// The divider takes the layout manager's orientation, which is vertical for a
			// LinearLayoutManager built with only a context.
			myList.addItemDecoration( new DividerItemDecoration(myList.getContext(), ((LinearLayoutManager) layoutManager).getOrientation()));
			myList.setAdapter( adapter );
		}
		
	}
}
