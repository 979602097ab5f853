package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

/**
 * Die Klasse bindet die Benutzeroberfläche in der XML-Datei des Debug-Menüeintrags.
 * Speichert die Details zur Benutzeroberfläche.
 */
public final class DebugMenuEntryRowBinding implements ViewBinding {
  /**
   * Das ConstrainLayout in der XML-Datei des Debug-Menüs verwendet wird.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Diese Instanz der AppCompatImageView im Zusammenhang mit der Zurück-Taste ist.
   */
  @NonNull
  public final AppCompatImageView backIcon;

  /**
   * Der Text, der mit der Beschreibung assoziiert wird.
   */
  @NonNull
  public final TextView description;

  /**
   * Diese Instanz des Symbols im Layout wird verwendet.
   */
  @NonNull
  public final AppCompatImageView icon;

  /**
   * Eine Instanz des Titels.
   */
  @NonNull
  public final TextView title;

  /**
   * Constructor to create the layout for the instances of the GUI.
   */
  private DebugMenuEntryRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIcon, @NonNull TextView description,
      @NonNull AppCompatImageView icon, @NonNull TextView title) {
    // The values are stored unchecked. They are non-null because bind tested each one first.
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  /**
   * Diese Methode gibt das ConstraintLayout-Root zurück.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Diese Methode bläst das Layout auf und gibt eine gebundene Instanz zurück.
   */
  @NonNull
  public static DebugMenuEntryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Diese Methode benötigt einen Layout-Inflater und eine übergeordnete ViewGroup,
   * um eine Ansicht aufzublähen und eine Instanz von 'DebugMenuEntryRowBinding' zurückzugeben.
   * Wenn attachToParent true ist, wird die aufgeblähte Ansicht zur übergeordneten ViewGroup hinzugefügt.
   */
  @NonNull
  public static DebugMenuEntryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and bound first. It is added to the parent only when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.debug_menu_entry_row, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, otherwise this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Diese Methode bindet die View-Objekte an eine neue 'DebugMenuEntryRowBinding'-Instanz.
   * Es gibt eine Instanz von 'DebugMenuEntryRowBinding' zurück.
   */
  @NonNull
  public static DebugMenuEntryRowBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the block is left with id still naming that view. The code after
    // the block turns it into the exception message.
    missingId: {
      // The field backIcon is filled from the id back_icon.
      id = R.id.back_icon;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Unlike the other bindings, this root is a ConstraintLayout. A layout with another root
      // type makes the cast throw.
      return new DebugMenuEntryRowBinding((ConstraintLayout) rootView, backIcon, description, icon,
          title);
    }
    // The resource name of the missing id is added to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
