/*
 * STAND-IN for kankan.wheel.widget.WheelView from the "android-wheel" widget library, which is not
 * served by the package registry. Written for this app from its callers only (activities and view
 * bindings that hold a WheelView, and the layouts that declare one).
 *
 * A vertical picker: it draws a few items of its adapter as text, the current one in the middle.
 * A vertical drag scrolls the items, a fling keeps them going, and a tap above or below the middle
 * moves one step that way. Every change of the current item, by touch or by code, is reported to
 * the changing listeners. A disabled wheel ignores touches.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {

    /** Items shown at once: the current one and two on each side. */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SETTLE_MILLIS = 200;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint plainCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();
    private final Paint linePaint = new Paint();
    private final int itemHeight;

    /** How far (pixels) the items are drawn below their resting place; 0 when settled. */
    private int scrollOffset;
    private final Scroller scroller;
    /** True while the scroller runs a fling (its moves step through items), false while settling. */
    private boolean flinging;
    private int lastScrollerY;

    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        currentPaint.set(textPaint);
        currentPaint.setColor(Color.BLACK);
        plainCurrentPaint.set(currentPaint);
        currentPaint.setTypeface(Typeface.DEFAULT_BOLD);
        bandPaint.setColor(0x22000000);
        linePaint.setColor(Color.DKGRAY);
        linePaint.setStrokeWidth(Math.max(1f, textSize / 20f));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float lineHeight = Math.max(metrics.descent - metrics.ascent, textSize);
        itemHeight = (int) Math.ceil(lineHeight * 1.6f);

        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    // ---- items ---------------------------------------------------------------------------------

    /** Shows the items of {@code adapter}. The current index is kept. */
    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        stopScrolling();
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /** A cyclic wheel wraps around from its last item to its first and back. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Text of the current item, or null when the adapter has none for it. */
    public String getCurrentItemText() {
        CharSequence text = viewAdapter == null ? null : viewAdapter.getItemText(currentItem);
        return text == null ? null : text.toString();
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes {@code index} the current item and tells the changing listeners if it changed. On a
     * cyclic wheel an index out of range wraps around; on other wheels it is ignored. With
     * {@code animated} the items glide into place; the current item changes at once either way.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = Math.floorMod(index, count);
        }
        int old = currentItem;
        stopScrolling();
        if (index != old && animated) {
            int distance = cyclic ? Math.floorMod(index - old + count / 2, count) - count / 2 : index - old;
            int steps = Math.max(-VISIBLE_ITEMS, Math.min(VISIBLE_ITEMS, distance));
            scrollOffset = steps * itemHeight;
            settle();
        }
        changeItem(index);
        invalidate();
    }

    /** Same as {@link #setCurrentItem(int, boolean)}. */
    public void setItem(int index, boolean animated) {
        setCurrentItem(index, animated);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    // ---- scrolling -----------------------------------------------------------------------------

    /** Moves the items by {@code dy} pixels (down is positive), stepping the current item. */
    private void scrollByPixels(int dy) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        scrollOffset += dy;
        int target = currentItem;
        while (scrollOffset > itemHeight / 2) {
            target--;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2) {
            target++;
            scrollOffset += itemHeight;
        }
        if (cyclic) {
            target = Math.floorMod(target, count);
        } else {
            boolean atEnd = false;
            if (target <= 0) {
                target = 0;
                atEnd = scrollOffset >= 0;
                scrollOffset = Math.min(scrollOffset, 0);
            }
            if (target >= count - 1) {
                target = count - 1;
                atEnd |= scrollOffset <= 0;
                scrollOffset = Math.max(scrollOffset, 0);
            }
            if (atEnd && flinging) {
                scroller.forceFinished(true);
            }
        }
        changeItem(target);
        invalidate();
    }

    /** Glides the items from the current offset back to rest. */
    private void settle() {
        if (scrollOffset == 0) {
            return;
        }
        flinging = false;
        scroller.startScroll(0, scrollOffset, 0, -scrollOffset, SETTLE_MILLIS);
        postInvalidateOnAnimation();
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        flinging = false;
        scrollOffset = 0;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (flinging) {
                int y = scroller.getCurrY();
                scrollByPixels(y - lastScrollerY);
                lastScrollerY = y;
                if (scroller.isFinished()) {
                    settle();
                }
            } else {
                scrollOffset = scroller.getCurrY();
            }
            postInvalidateOnAnimation();
        } else if (flinging) {
            settle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = false;
                downY = event.getY();
                lastY = downY;
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollByPixels(Math.round(event.getY() - lastY));
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        flinging = true;
                        lastScrollerY = 0;
                        scroller.fling(0, 0, 0, velocity, 0, 0, -itemHeight * 1000, itemHeight * 1000);
                        postInvalidateOnAnimation();
                    } else {
                        settle();
                    }
                } else {
                    // A tap: one step towards the tapped side of the middle item.
                    float fromMiddle = event.getY() - getHeight() / 2f;
                    if (Math.abs(fromMiddle) > itemHeight / 2f) {
                        setCurrentItem(currentItem + (fromMiddle > 0 ? 1 : -1), true);
                    }
                    performClick();
                }
                releaseTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                releaseTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
    }

    // ---- layout and drawing --------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        int count = itemsCount();
        for (int i = 0; i < count && i < 500; i++) {
            CharSequence text = viewAdapter.getItemText(i);
            if (text != null) {
                widest = Math.max(widest, currentPaint.measureText(text, 0, text.length()));
            }
        }
        int width = (int) Math.ceil(widest) + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerX = (left + right) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float bandTop = centerY - itemHeight / 2f;
        float bandBottom = centerY + itemHeight / 2f;

        boolean highLighting = !(viewAdapter instanceof AbstractWheelTextAdapter)
                || ((AbstractWheelTextAdapter) viewAdapter).isHighLighting();
        if (highLighting) {
            canvas.drawRect(left, bandTop, right, bandBottom, bandPaint);
        }
        canvas.drawLine(left, bandTop, right, bandTop, linePaint);
        canvas.drawLine(left, bandBottom, right, bandBottom, linePaint);

        int count = itemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int reach = VISIBLE_ITEMS / 2 + 1;
        canvas.save();
        canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
        for (int i = -reach; i <= reach; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = Math.floorMod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = viewAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            Paint paint = i != 0 ? textPaint : highLighting ? currentPaint : plainCurrentPaint;
            canvas.drawText(text, 0, text.length(), centerX, y + baselineShift, paint);
        }
        canvas.restore();
    }
}
