/*
 * Gives typed access to the navbar layout, whose LinearLayout root holds two
 * AppCompatImageButtons, a MaterialButton and an AutoFitTextView title. inflate creates
 * R.layout.layout_navbar and hands the root to bind, while other screens call bind directly on an
 * included navbar view. bind resolves each child by id in a fixed order and throws on the first
 * one absent, so every built instance holds four non-null views plus the root.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;

public final class LayoutNavbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton debugMenuButton;

  @NonNull
  public final AppCompatImageButton navbarBackButton;

  @NonNull
  public final MaterialButton navbarRightButton;

  @NonNull
  public final AutoFitTextView navbarTitle;

  private LayoutNavbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton debugMenuButton, @NonNull AppCompatImageButton navbarBackButton,
      @NonNull MaterialButton navbarRightButton, @NonNull AutoFitTextView navbarTitle) {
    this.rootView = rootView;
    this.debugMenuButton = debugMenuButton;
    this.navbarBackButton = navbarBackButton;
    this.navbarRightButton = navbarRightButton;
    this.navbarTitle = navbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs, rather
    // than parent; parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_navbar, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break jumps past this block with id naming the failed lookup; if debugMenuButton and
    // navbarBackButton exist but navbarRightButton does not, the message names navbarRightButton
    // and navbarTitle is never searched.
    missingId: {
      id = R.id.debugMenuButton;
      AppCompatImageButton debugMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (debugMenuButton == null) {
        break missingId;
      }

      id = R.id.navbarBackButton;
      AppCompatImageButton navbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (navbarBackButton == null) {
        break missingId;
      }

      id = R.id.navbarRightButton;
      MaterialButton navbarRightButton = ViewBindings.findChildViewById(rootView, id);
      if (navbarRightButton == null) {
        break missingId;
      }

      id = R.id.navbarTitle;
      AutoFitTextView navbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (navbarTitle == null) {
        break missingId;
      }

      return new LayoutNavbarBinding((LinearLayout) rootView, debugMenuButton, navbarBackButton,
          navbarRightButton, navbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
