package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioButton;

import kankan.wheel.widget.WheelView;

/**
 * Diese Klasse wird zur Bindung des Benutzeroberflächenelements des Änderungsdatums des Zeitlayouts verwendet.
 * Es hält Referenzen auf die Felder - Buttons, Räder und ihr Layout.
 */
public final class ChangeDateTimeBinding implements ViewBinding {
  /**
   * Diese Instanz des RelativeLayout in der XML-Datei verwendet wird.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Die Schaltfläche btnDone des Änderungsdatum-Zeitlayouts.
   */
  @NonNull
  public final CambioButton btnDone;

  /**
   * Diese Instanz des gleichen Namens im Layout wird verwendet.
   */
  @NonNull
  public final WheelView days;

  /**
   * Diese Instanz des gleichen Namens im Layout wird verwendet.
   */
  @NonNull
  public final LayoutTextitemBinding durationColumn;

  /**
   * Diese Instanz des gleichen Namens im Layout wird verwendet.
   */
  @NonNull
  public final LayoutTextitemBinding endColumn;

  /**
   * Diese Instanz des gleichen Namens im Layout wird verwendet.
   */
  @NonNull
  public final WheelView hour;

  /**
   * Diese Instanz des gleichen Namens im Layout wird verwendet.
   */
  @NonNull
  public final WheelView minute;

  /**
   * Diese Instanz des gleichen Namens im Layout wird verwendet.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * Diese Instanz des gleichen Namens im Layout wird verwendet.
   */
  @NonNull
  public final NavbarShadowBinding navbarShadow;

  /**
   * Diese Instanz des gleichen Namens im Layout wird verwendet.
   */
  @NonNull
  public final LayoutTextitemBinding startColumn;

  /**
   * Ein privater Konstruktor, der alle Felder initialisiert.
   */
  private ChangeDateTimeBinding(@NonNull RelativeLayout rootView, @NonNull CambioButton btnDone,
      @NonNull WheelView days, @NonNull LayoutTextitemBinding durationColumn,
      @NonNull LayoutTextitemBinding endColumn, @NonNull WheelView hour, @NonNull WheelView minute,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowBinding navbarShadow,
      @NonNull LayoutTextitemBinding startColumn) {
    // No checks happen here. Every argument comes from bind after its null test.
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.days = days;
    this.durationColumn = durationColumn;
    this.endColumn = endColumn;
    this.hour = hour;
    this.minute = minute;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.startColumn = startColumn;
  }

  /**
   * Diese Methode gibt RelativeLayout zurück, da es das Root verwendet.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Diese Methode bläst das Layout für die ChangeDateTimeBindung auf.
   */
  @NonNull
  public static ChangeDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Diese Methode bläst das Layout für die ChangeDateTimeBindung auf.
   */
  @NonNull
  public static ChangeDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind sees the layout before it is attached. The parent only
    // shapes the layout params.
    View root = inflater.inflate(R.layout.change_date_time, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Diese Methode bindet das Layout an eine Instanz dieser Klasse.
   */
  @NonNull
  public static ChangeDateTimeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break reports the first missing view in this order:
    // btnDone, days, durationColumn, endColumn, hour, minute, navbar, navbar_shadow, startColumn.
    missingId: {
      id = R.id.btnDone;
      CambioButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.days;
      WheelView days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.durationColumn;
      // durationColumn, endColumn and startColumn all use LayoutTextitemBinding. Each column is
      // bound from its own included view, so the three bindings never share children.
      View durationColumn = ViewBindings.findChildViewById(rootView, id);
      if (durationColumn == null) {
        break missingId;
      }
      LayoutTextitemBinding binding_durationColumn = LayoutTextitemBinding.bind(durationColumn);

      id = R.id.endColumn;
      View endColumn = ViewBindings.findChildViewById(rootView, id);
      if (endColumn == null) {
        break missingId;
      }
      LayoutTextitemBinding binding_endColumn = LayoutTextitemBinding.bind(endColumn);

      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.minute;
      WheelView minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      // This layout pairs navbar_shadow with NavbarShadowBinding, not the dark variant used by
      // change_confirm.
      id = R.id.navbar_shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowBinding binding_navbarShadow = NavbarShadowBinding.bind(navbarShadow);

      id = R.id.startColumn;
      View startColumn = ViewBindings.findChildViewById(rootView, id);
      if (startColumn == null) {
        break missingId;
      }
      LayoutTextitemBinding binding_startColumn = LayoutTextitemBinding.bind(startColumn);

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ChangeDateTimeBinding((RelativeLayout) rootView, btnDone, days,
          binding_durationColumn, binding_endColumn, hour, minute, binding_navbar,
          binding_navbarShadow, binding_startColumn);
    }
    // The message carries the resource name of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
