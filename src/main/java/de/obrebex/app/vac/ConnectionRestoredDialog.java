/*
 * Shows a translated confirmation dialog saying the connection is back, and passes the user's
 * choice to one bound Callback. Callers take the shared instance from getInstance, bind a callback
 * with setOnFinished, then call attemptToShow. OK reports true, while Cancel and a back-cancel
 * report false. The isShowing flag stops a second show, and onDismiss clears both the flag and the
 * callback, so a later show needs a fresh binding.
 */
package de.obrebex.app.vac;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import de.obrebex.app.CambioApplication;

public class ConnectionRestoredDialog extends DialogFragment {

  private Callback<Boolean> callback;
  private boolean isShowing = false;

  /**
   * Created lazily in getInstance and then kept, so every caller shares one dialog and its
   * isShowing flag.
   */
  private static ConnectionRestoredDialog dialog;

  private String getTranslation(String key) {
    return CambioApplication.getInstance().getTranslatedString(key);
  }

  @NonNull @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    return new AlertDialog.Builder(requireActivity()).setTitle(
            getTranslation("title_connection_restored"))
            .setMessage(getTranslation("message_connection_restored"))
            .setNegativeButton(getTranslation("cancel"),
                    (dialog, which) -> safeExecuteCallback(false))
            .setPositiveButton(getTranslation("ok"),
                    (dialog, which) -> safeExecuteCallback(true)).setOnCancelListener(dialog -> {
              safeExecuteCallback(false);
            }).create();
  }

  public void attemptToShow(@NonNull FragmentManager manager, @Nullable String tag) {
    if (!isShowing) {
      super.show(manager, tag);
      isShowing = true;
    }
  }

  @Override public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);
    isShowing = false;
    callback = null;
  }

  /**
   * After a dismiss the callback is null, so a button or cancel event that arrives without a new
   * binding does nothing.
   */
  private void safeExecuteCallback(boolean confirmed) {
    if (callback != null) {
      callback.invoke(confirmed);
    }
  }

  public static ConnectionRestoredDialog getInstance() {
    if (dialog == null) {
      dialog = new ConnectionRestoredDialog();
    }
    return dialog;
  }

  public ConnectionRestoredDialog setOnFinished(Callback<Boolean> callback) {
    this.callback = callback;
    return this;
  }
}
