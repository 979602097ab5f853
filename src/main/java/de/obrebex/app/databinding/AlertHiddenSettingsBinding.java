/*
 * Binds the alert_hidden_settings layout to typed fields: inflate produces the view tree, and bind
 * looks up twenty-three required children by id under a LinearLayout root before passing them to
 * the private constructor. The children are two header views, a radio group, a switch, an info
 * text, and nine radio buttons and nine text views that share the same nine name suffixes. Every
 * field is final and set once, so a binding instance never points at a different view later. Any
 * lookup that comes back null ends binding with a NullPointerException naming the id.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class AlertHiddenSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under header_info must be a CambioTextView or a subclass; findChildViewById returns
   * an unchecked generic type, so a mismatch shows up as a ClassCastException at the assignment in
   * bind.
   */
  @NonNull
  public final CambioTextView headerInfo;

  @NonNull
  public final CambioTextView headerSelectServer;

  /**
   * Held apart from the nine radio buttons; bind does not check that those buttons sit inside this
   * group, only that each id exists somewhere under the root.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * The radio button fields rbBeta through rbTest2 match the url text view fields below by suffix
   * only; the binding itself keeps no link between them.
   */
  @NonNull
  public final AppCompatRadioButton rbBeta;

  @NonNull
  public final AppCompatRadioButton rbBetaIntern;

  @NonNull
  public final AppCompatRadioButton rbDev;

  @NonNull
  public final AppCompatRadioButton rbEmulator;

  @NonNull
  public final AppCompatRadioButton rbLive;

  @NonNull
  public final AppCompatRadioButton rbLocal;

  @NonNull
  public final AppCompatRadioButton rbPrep;

  @NonNull
  public final AppCompatRadioButton rbPrepExt;

  @NonNull
  public final AppCompatRadioButton rbTest2;

  @NonNull
  public final SwitchMaterial switchDebug;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView urlBeta;

  @NonNull
  public final TextView urlBetaIntern;

  @NonNull
  public final TextView urlDev;

  @NonNull
  public final TextView urlEmulator;

  @NonNull
  public final TextView urlLive;

  @NonNull
  public final TextView urlLocal;

  @NonNull
  public final TextView urlPrep;

  @NonNull
  public final TextView urlPrepExt;

  @NonNull
  public final TextView urlTest2;

  private AlertHiddenSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CambioTextView headerInfo, @NonNull CambioTextView headerSelectServer,
      @NonNull RadioGroup radioGroup, @NonNull AppCompatRadioButton rbBeta,
      @NonNull AppCompatRadioButton rbBetaIntern, @NonNull AppCompatRadioButton rbDev,
      @NonNull AppCompatRadioButton rbEmulator, @NonNull AppCompatRadioButton rbLive,
      @NonNull AppCompatRadioButton rbLocal, @NonNull AppCompatRadioButton rbPrep,
      @NonNull AppCompatRadioButton rbPrepExt, @NonNull AppCompatRadioButton rbTest2,
      @NonNull SwitchMaterial switchDebug, @NonNull TextView tvInfo, @NonNull TextView urlBeta,
      @NonNull TextView urlBetaIntern, @NonNull TextView urlDev, @NonNull TextView urlEmulator,
      @NonNull TextView urlLive, @NonNull TextView urlLocal, @NonNull TextView urlPrep,
      @NonNull TextView urlPrepExt, @NonNull TextView urlTest2) {
    // Arguments arrive positionally from bind, so reordering parameters here without matching the
    // call there would silently swap same-typed views such as two TextViews.
    this.rootView = rootView;
    this.headerInfo = headerInfo;
    this.headerSelectServer = headerSelectServer;
    this.radioGroup = radioGroup;
    this.rbBeta = rbBeta;
    this.rbBetaIntern = rbBetaIntern;
    this.rbDev = rbDev;
    this.rbEmulator = rbEmulator;
    this.rbLive = rbLive;
    this.rbLocal = rbLocal;
    this.rbPrep = rbPrep;
    this.rbPrepExt = rbPrepExt;
    this.rbTest2 = rbTest2;
    this.switchDebug = switchDebug;
    this.tvInfo = tvInfo;
    this.urlBeta = urlBeta;
    this.urlBetaIntern = urlBetaIntern;
    this.urlDev = urlDev;
    this.urlEmulator = urlEmulator;
    this.urlLive = urlLive;
    this.urlLocal = urlLocal;
    this.urlPrep = urlPrep;
    this.urlPrepExt = urlPrepExt;
    this.urlTest2 = urlTest2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertHiddenSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertHiddenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; a true attachToParent with a null parent throws
    // at the manual addView below.
    View root = inflater.inflate(R.layout.alert_hidden_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertHiddenSettingsBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // Ids are checked in declaration order, headers first and url views last; if both rb_Dev and
    // urlDev were missing, the message would name only rb_Dev because the block is left at the
    // first miss.
    missingId: {
      id = R.id.header_info;
      CambioTextView headerInfo = ViewBindings.findChildViewById(rootView, id);
      if (headerInfo == null) {
        break missingId;
      }

      id = R.id.header_selectServer;
      CambioTextView headerSelectServer = ViewBindings.findChildViewById(rootView, id);
      if (headerSelectServer == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_Beta;
      AppCompatRadioButton rbBeta = ViewBindings.findChildViewById(rootView, id);
      if (rbBeta == null) {
        break missingId;
      }

      id = R.id.rb_BetaIntern;
      AppCompatRadioButton rbBetaIntern = ViewBindings.findChildViewById(rootView, id);
      if (rbBetaIntern == null) {
        break missingId;
      }

      id = R.id.rb_Dev;
      AppCompatRadioButton rbDev = ViewBindings.findChildViewById(rootView, id);
      if (rbDev == null) {
        break missingId;
      }

      id = R.id.rb_Emulator;
      AppCompatRadioButton rbEmulator = ViewBindings.findChildViewById(rootView, id);
      if (rbEmulator == null) {
        break missingId;
      }

      id = R.id.rb_Live;
      AppCompatRadioButton rbLive = ViewBindings.findChildViewById(rootView, id);
      if (rbLive == null) {
        break missingId;
      }

      id = R.id.rb_Local;
      AppCompatRadioButton rbLocal = ViewBindings.findChildViewById(rootView, id);
      if (rbLocal == null) {
        break missingId;
      }

      id = R.id.rb_Prep;
      AppCompatRadioButton rbPrep = ViewBindings.findChildViewById(rootView, id);
      if (rbPrep == null) {
        break missingId;
      }

      id = R.id.rb_PrepExt;
      AppCompatRadioButton rbPrepExt = ViewBindings.findChildViewById(rootView, id);
      if (rbPrepExt == null) {
        break missingId;
      }

      id = R.id.rb_Test2;
      AppCompatRadioButton rbTest2 = ViewBindings.findChildViewById(rootView, id);
      if (rbTest2 == null) {
        break missingId;
      }

      id = R.id.switch_debug;
      SwitchMaterial switchDebug = ViewBindings.findChildViewById(rootView, id);
      if (switchDebug == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.urlBeta;
      TextView urlBeta = ViewBindings.findChildViewById(rootView, id);
      if (urlBeta == null) {
        break missingId;
      }

      id = R.id.urlBetaIntern;
      TextView urlBetaIntern = ViewBindings.findChildViewById(rootView, id);
      if (urlBetaIntern == null) {
        break missingId;
      }

      id = R.id.urlDev;
      TextView urlDev = ViewBindings.findChildViewById(rootView, id);
      if (urlDev == null) {
        break missingId;
      }

      id = R.id.urlEmulator;
      TextView urlEmulator = ViewBindings.findChildViewById(rootView, id);
      if (urlEmulator == null) {
        break missingId;
      }

      id = R.id.urlLive;
      TextView urlLive = ViewBindings.findChildViewById(rootView, id);
      if (urlLive == null) {
        break missingId;
      }

      id = R.id.urlLocal;
      TextView urlLocal = ViewBindings.findChildViewById(rootView, id);
      if (urlLocal == null) {
        break missingId;
      }

      id = R.id.urlPrep;
      TextView urlPrep = ViewBindings.findChildViewById(rootView, id);
      if (urlPrep == null) {
        break missingId;
      }

      id = R.id.urlPrepExt;
      TextView urlPrepExt = ViewBindings.findChildViewById(rootView, id);
      if (urlPrepExt == null) {
        break missingId;
      }

      id = R.id.urlTest2;
      TextView urlTest2 = ViewBindings.findChildViewById(rootView, id);
      if (urlTest2 == null) {
        break missingId;
      }

      // All twenty-three lookups succeeded here; the root cast throws ClassCastException if the
      // layout's top view is not a LinearLayout.
      return new AlertHiddenSettingsBinding((LinearLayout) rootView, headerInfo,
          headerSelectServer, radioGroup, rbBeta, rbBetaIntern, rbDev, rbEmulator, rbLive, rbLocal,
          rbPrep, rbPrepExt, rbTest2, switchDebug, tvInfo, urlBeta, urlBetaIntern, urlDev,
          urlEmulator, urlLive, urlLocal, urlPrep, urlPrepExt, urlTest2);
    }
    // Reached only through a break, so id holds the single lookup that failed; getResourceName
    // turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
