package de.obrebex.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import de.obrebex.app.R;

/**
 * A small round count badge laid over the top right corner of a target view. Hidden until
 * showCount gets a count above 0.
 */
public class BadgeView extends AppCompatTextView {

  /**
   * The target is wrapped in a FrameLayout that takes its place and layout params, unless it is
   * a FrameLayout itself. A target without a parent gets no badge on screen.
   */
  public BadgeView(Context context, View target) {
    super(context);
    int size = dp(18);
    GradientDrawable background = new GradientDrawable();
    background.setShape(GradientDrawable.RECTANGLE);
    background.setCornerRadius(size / 2f);
    background.setColor(ContextCompat.getColor(context, R.color.cambioorange));
    setBackground(background);
    setTextColor(Color.WHITE);
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
    setTypeface(Typeface.DEFAULT_BOLD);
    setGravity(Gravity.CENTER);
    setMinWidth(size);
    setMinHeight(size);
    setPadding(dp(4), 0, dp(4), 0);
    setVisibility(View.GONE);
    attachTo(target);
  }

  /**
   * Shows count in the badge; 0 or less hides it.
   */
  public void showCount(int count) {
    if (count > 0) {
      setText(String.valueOf(count));
      setVisibility(View.VISIBLE);
    } else {
      hide();
    }
  }

  public void hide() {
    setVisibility(View.GONE);
  }

  private void attachTo(View target) {
    if (target == null) return;
    FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
    if (target instanceof FrameLayout) {
      ((FrameLayout) target).addView(this, badgeParams);
      return;
    }
    if (!(target.getParent() instanceof ViewGroup)) return;
    ViewGroup parent = (ViewGroup) target.getParent();
    int index = parent.indexOfChild(target);
    ViewGroup.LayoutParams targetParams = target.getLayoutParams();
    parent.removeView(target);

    FrameLayout container = new FrameLayout(getContext());
    // A wrap_content target stays wrap_content; any other size fills the container.
    int width = targetParams != null && targetParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
        ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
    int height = targetParams != null && targetParams.height == ViewGroup.LayoutParams.WRAP_CONTENT
        ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
    container.addView(target, new FrameLayout.LayoutParams(width, height));
    container.addView(this, badgeParams);
    if (targetParams != null)
      parent.addView(container, index, targetParams);
    else
      parent.addView(container, index);
  }

  private int dp(int dp) {
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        getResources().getDisplayMetrics()));
  }
}
