/*
 * Static helpers that change how an ImageView shows its image. setLocked shows the image grey and
 * half transparent, and setUnlocked restores it. The two tint helpers use the app's primary and
 * secondary colours, read through the application instance. colorfyImageView tints the drawable
 * itself.
 */
package de.obrebex.app.ui;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;

/**
 * veraendern von bitmaps
 *
 */
public class BitmapEdit {


    public static void setLocked(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns every colour into its grey value.
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        imageView.setColorFilter(filter);
        imageView.setAlpha(0.5f);
    }

    public static void setUnlocked(ImageView imageView) {
        // Clearing the filter also removes any tint set by setPassend or setUnpassend.
        imageView.setColorFilter(null);
        imageView.setAlpha(1.0f);
    }

    public static void setPassend(ImageView imageView) {
        imageView.setColorFilter(ContextCompat.getColor(CambioApplication.getInstance(), R.color.primaryColor));
    }

    public static void setUnpassend(ImageView imageView) {
        imageView.setColorFilter(ContextCompat.getColor(CambioApplication.getInstance(), R.color.secondaryColor));
    }


    // weist der View eine color-id zu
    public static void colorfyImageView(Context context, ImageView imageView, int color) {
        // color is a colour resource id, resolved through ContextCompat.getColor.
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        // mutate gives the drawable its own state, so the tint does not spread to other views that
        // use the same drawable resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, color));
        imageView.setImageDrawable(drawable);
    }
}
