/*
 * Shows a web page inside a fragment. newInstance stores the URL in the fragment's arguments, and
 * onCreateView reads it back, inflates the web view layout, turns on JavaScript and loads the URL
 * when one was given.
 */
package de.obrebex.app.changereservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioFragment;
import de.obrebex.app.ui.CambioWebview;

public class BrowserFragment extends CambioFragment {
	private static final String ARG_URL = "arg_url";
	
	CambioWebview browser;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments are missing when the fragment was not built through newInstance; the web view
		// is then shown with nothing loaded.
		Bundle args = getArguments();
		String url = null;
		if (args != null) {
			url = args.getString(ARG_URL);
		}

		View rootView = inflater.inflate(R.layout.info_webview_fragment, container, false);

		// Load the webview
		browser = (CambioWebview) rootView.findViewById(R.id.infoWebView);
		browser.getSettings().setJavaScriptEnabled(true);
		if (url != null) {
			browser.loadUrl(url);
		}

		return rootView;
	}

	public static Fragment newInstance(String url) {
		BrowserFragment fragment = new BrowserFragment();
		Bundle args = new Bundle();
		args.putString(ARG_URL, url);
		fragment.setArguments(args);
		return fragment;
	}
}
