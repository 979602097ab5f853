/*
 * Holds the search_bar TextInputLayout and the searchfield TextInputEditText of the searchfield
 * layout, together with its ConstraintLayout root. Callers use inflate to create the layout, or
 * bind to wrap one that already exists. bind looks up search_bar first and searchfield second, and
 * throws a NullPointerException naming the first one it cannot find.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.obrebex.app.R;

public final class SearchfieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout searchBar;

  @NonNull
  public final TextInputEditText searchfield;

  private SearchfieldBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputLayout searchBar,
      @NonNull TextInputEditText searchfield) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.searchfield = searchfield;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchfieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchfieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by hand afterwards and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.searchfield, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchfieldBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With both views missing, only search_bar is reported, since the block is left at the first
    // null.
    missingId: {
      id = R.id.search_bar;
      TextInputLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchfield;
      TextInputEditText searchfield = ViewBindings.findChildViewById(rootView, id);
      if (searchfield == null) {
        break missingId;
      }

      // With both views found, the root is cast to ConstraintLayout; a root of any other type
      // raises ClassCastException here.
      return new SearchfieldBinding((ConstraintLayout) rootView, searchBar, searchfield);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
