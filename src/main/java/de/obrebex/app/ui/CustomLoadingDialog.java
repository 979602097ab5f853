/*
 * Wraps a Dialog that shows only a centred, indeterminate progress spinner on a transparent,
 * untitled window. The dialog starts out not cancelable. show and dismiss act only when the dialog
 * is in the opposite state, so repeated calls do nothing. The remaining methods pass settings on
 * to the dialog or to the spinner.
 */
package de.obrebex.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Objects;

public class CustomLoadingDialog {

    private Dialog dialog;
    private ProgressBar progressBar;

    public CustomLoadingDialog(Context context) {
        dialog = new Dialog(context);
        // The title has to be removed before content is set on the window. requireNonNull throws
        // right away if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        // set-up custom dialog design
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // A full-size layout lets the spinner be centred in the window.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        relativeLayout.setLayoutParams(relativeLayoutParams);

        progressBar = new ProgressBar(context);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        progressBar.setLayoutParams(rl);

        relativeLayout.addView(progressBar);
        dialog.getWindow().setContentView(relativeLayout, relativeLayoutParams);
        // A transparent window background leaves only the spinner visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean touchOutside) {
        dialog.setCanceledOnTouchOutside(touchOutside);
    }

    public void setColor(int color) {
        // MULTIPLY multiplies the spinner drawable's colours by the given colour, so white parts
        // take that colour exactly.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
