/*
 * Base class for screens hosted by OfflineInfoActivity. Its helpers look up that host and forward
 * navigation, title and refresh-button state to it, and they do nothing when the fragment sits in
 * another activity or is detached. After the view is created, the title comes from getTitle,
 * falling back to the translated offline title. It is pushed to the host together with
 * hasRefreshButton. Subclasses override these hooks and onConnectionRestored, which the host calls
 * on each OfflineFragment it holds.
 */
package de.obrebex.app.vac;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.baseclasses.CambioFragment;
import de.obrebex.app.ui.CustomLoadingDialog;

public abstract class OfflineFragment extends CambioFragment {

  private CustomLoadingDialog dialog;

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    String title = getTitle();
    if (title == null) {
      title = getTranslation("title_offline");
    }

    this.setTitle(title);
  }

  protected static String getTranslation(String key) {
    return CambioApplication.getInstance().getTranslatedString(key);
  }

  /**
   * Returns null unless the fragment is attached to an OfflineInfoActivity; every helper below
   * checks this, so it becomes a no-op otherwise.
   */
  public OfflineInfoActivity getOfflineInfoActivity() {
    FragmentActivity activity = getActivity();
    if (activity instanceof OfflineInfoActivity) {
      return (OfflineInfoActivity) activity;
    }

    return null;
  }

  protected void showFragment(OfflineFragment fragment, boolean addToBackstack) {
    OfflineInfoActivity activity = getOfflineInfoActivity();

    if (activity != null) {
      activity.showFragment(fragment, addToBackstack);
    }
  }

  protected void navigateBackToDetailFragment() {
    OfflineInfoActivity activity = getOfflineInfoActivity();

    if (activity != null) {
      // The host names back-stack entries after the fragment's simple class name, so this tag only
      // matches while that class keeps its name.
      activity.popBackstackUntil("OfflineReservationDetailFragment");
    }
  }

  protected void navigateBack() {
    OfflineInfoActivity activity = getOfflineInfoActivity();

    if (activity != null) {
      activity.getOnBackPressedDispatcher().onBackPressed();
    }
  }

  protected void setLoading(boolean loading) {
    if (loading) {
      // The loading dialog is built once, on first use, and then reused; with no context nothing
      // is shown.
      if (dialog == null) {
        Context context = getContext();

        if (context != null) {
          dialog = new CustomLoadingDialog(context);
        }
      }

      if (dialog != null) {
        dialog.show();
      }
    } else {
      if (dialog != null) {
        dialog.dismiss();
      }
    }
  }

  /**
   * Custom title of the fragment. If null, we will use the regular offline title.
   * @return the title or null
   */
  protected String getTitle() {
    return null;
  }

  public boolean hasRefreshButton() {
    return false;
  }

  /**
   * Callback function. Executed if connection to the backend was restored.
   */
  protected void onConnectionRestored() {

  }

  protected void setTitle(String title) {
    OfflineInfoActivity activity = getOfflineInfoActivity();

    if (activity != null) {
      activity.setTitle(title);
      activity.setRefreshButtonVisible(this.hasRefreshButton());
    }
  }

}
