/*
 * Holds typed references to the four child views of the return_check_problem_row layout and to its
 * ConstraintLayout root. Callers either inflate the layout with one of the two inflate methods or
 * pass an already inflated root to bind, and both paths end in bind. bind looks up every child by
 * id and throws a NullPointerException naming the first one that is absent. Instances can only be
 * built by bind and never change afterwards.
 */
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

public final class ReturnCheckProblemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatImageView checkMark;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private ReturnCheckProblemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIcon, @NonNull AppCompatImageView checkMark,
      @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.checkMark = checkMark;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnCheckProblemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnCheckProblemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater take layout parameters from that
    // parent. Attaching is done by hand below, so bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.return_check_problem_row, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws; the one-argument
    // inflate passes null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnCheckProblemRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back_icon;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.check_mark;
      AppCompatImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four children are non-null here. The cast assumes the layout's root is a
      // ConstraintLayout; any other root type throws ClassCastException.
      return new ReturnCheckProblemRowBinding((ConstraintLayout) rootView, backIcon, checkMark,
          description, title);
    }
    // This line is reached only through a break, so id still holds the failed lookup. If
    // check_mark is absent, the message ends with the resource name id/check_mark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
