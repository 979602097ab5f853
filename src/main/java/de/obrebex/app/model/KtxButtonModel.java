/*
 * Builds the display data of one reservation action button: title, icon resource, background
 * color, clickable flag, show status and, for some types, an activity class. The map constructor
 * reads Type and Show and derives all of these in setTypeDetails, ending with a drawable lookup by
 * name. The enum constructor takes title and icon from the KtxBuzeItem table, and the two
 * remaining constructors only set title, icon and color. Show "0" means disabled and "2"
 * highlighted, and setShowStatus keeps the clickable flag in step with later status changes.
 */
package de.obrebex.app.model;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatImageView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.InfoActivity;
import de.obrebex.app.R;
import de.obrebex.app.carreservation.DamageViewActivity;
import de.obrebex.app.carreservation.GateGroupActivity;
import de.obrebex.app.carreservation.ReturnCarMapsActivity;
import de.obrebex.app.carreservation.UebernahmeMapsActivity;
import de.obrebex.app.changereservation.ReservationDetailActivity;
import de.obrebex.app.changereservation.ReservationExtendActivity;

import java.util.HashMap;

public class KtxButtonModel {
    private String title;
    private int drawable;
    private String showStatus;
    private int color;
    private String buzeItemValue;
    private Class activityToStart;
    private AppCompatImageView icon;
    private boolean isClickable = true;
    /**
     * Needed only by the drawable lookup of the map constructor; the other constructors leave it
     * null.
     */
    private Context ctx;

    public KtxButtonModel(Context context, HashMap<String, String> typenStatus) {
        // Must be set before setTypeDetails, because the drawable lookup at its end reads ctx.
        this.ctx = context;
        setTypeDetails(typenStatus);
    }

    private void setTypeDetails(HashMap<String, String> typenStatus) {
        CambioApplication cambioApp = CambioApplication.getInstance();
        this.buzeItemValue = typenStatus.get("Type");
        String showValue = typenStatus.get("Show");
        if (showValue != null) {
            showStatus = showValue;
            // Show "0" gives a transparent, unclickable button; "1" and "2" give light gray; any
            // other value or a missing Show leaves color at 0 and the button clickable.
            switch (showValue) {
                case "0":
                    this.color = cambioApp.getResources().getColor(R.color.transparent);
                    this.isClickable = false;
                    break;
                case "1":
                case "2":
                    this.color = cambioApp.getResources().getColor(R.color.light_gray);
                    break;
            }
        }
        // valueOf needs Type to equal a constant name exactly, including case; any other or
        // missing Type throws.
        switch (KtxBuzeItem.valueOf(buzeItemValue)) {
            case EDIT:
                this.title = cambioApp.getTranslatedString("button_config_edit");
                this.activityToStart = ReservationDetailActivity.class;
                break;
            case FIND:
                this.title = cambioApp.getTranslatedString("button_config_find");
                this.activityToStart = UebernahmeMapsActivity.class;
                break;
            case PROLONG:
                this.title = cambioApp.getTranslatedString("button_config_prolong");
                this.activityToStart = ReservationExtendActivity.class;
                break;
            case RETURN:
                this.title = cambioApp.getTranslatedString("button_config_return");
                this.activityToStart = ReturnCarMapsActivity.class;
                break;
            case DAMAGECONTROL:
                this.title = cambioApp.getTranslatedString("button_config_damagecontrol");
                this.activityToStart = DamageViewActivity.class;
                break;
            // No activity is set here or for VCSEND, PHONE, TRIPRESUME and TRIPPAUSE, so
            // getActivityToStart returns null for these types.
            case VCSSTART:
                this.title = cambioApp.getTranslatedString("button_config_vcsstart");
                // Clickable only when Show is not "0" and the user profile reports VCS; either
                // condition alone disables the button.
                this.isClickable = "0".equals(showValue) || !CambioApplication.getInstance().getUserProfile().isVCS() ? false : true;
                break;
            case VCSEND:
                this.title = cambioApp.getTranslatedString("button_config_vcsend");
                break;
            case PINMAIL:
                this.title = cambioApp.getTranslatedString("button_config_pinmail");
                this.activityToStart = InfoActivity.class;
                break;
            case ACCESS:
                this.title = cambioApp.getTranslatedString("button_config_access");
                this.activityToStart = GateGroupActivity.class;
                break;
            case PHONE:
                this.title = cambioApp.getTranslatedString("button_config_phone");
                break;
            case TRIPRESUME:
                this.title = cambioApp.getTranslatedString("button_config_tripresume");
                break;
            case TRIPPAUSE:
                this.title=cambioApp.getTranslatedString("button_config_trippause");
                break;
            default:
                this.title = buzeItemValue;
        }
        // Runs last because getKtxDrawable reads isClickable, which the switches above may have
        // cleared.
        this.drawable = getKtxDrawable(showValue, buzeItemValue);
    }


    /**
     * Clickable buttons get the orange icon and show status "2", others the grey icon and "0"; no
     * context is stored, so no resource lookup by name happens.
     */
    public KtxButtonModel(KtxBuzeItem buzeItem, boolean isKTXClickButton) {
        title = buzeItem.getTitle();
        drawable = isKTXClickButton ? buzeItem.getColoredDrawableRes(KtxBuzeItem.ORANGE) :
                buzeItem.getColoredDrawableRes(KtxBuzeItem.GREY);
        showStatus = isKTXClickButton ? "2" : "0";
        buzeItemValue = buzeItem.getValue();
        isClickable = isKTXClickButton;
    }

    // Falls back to the default icon when no type specific drawable exists
    private int getKtxDrawable(String showValue, String typeValue) {
        // A disabled button always uses the _00 variant, whatever Show said: VCSSTART with Show
        // "1" but no VCS profile looks up ic_ktx_vcsstart_00.
        if (!isClickable) {
            showValue = "0";
        }
        // For Type FIND and Show "2" the name is ic_ktx_find_02.
        String string = "ic_ktx_" + typeValue.toLowerCase() + "_0" + showValue;
        int drawableResourceId = ctx.getResources().getIdentifier(string, "drawable", ctx.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, which triggers the
        // ic_ktx_default lookup with the same suffix.
        if (drawableResourceId == 0) {
            string = "ic_ktx_default_0" + showValue;
            return ctx.getResources().getIdentifier(string, "drawable", ctx.getPackageName());
        }
        return drawableResourceId;
    }

    /**
     * Leaves type, show status and activity unset, so getType returns null and isHighlighted needs
     * setShowStatus to be called first.
     */
    public KtxButtonModel(String title, int drawable, int color) {
        this.title = title;
        this.drawable = drawable;
        this.color = color;
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException on text it cannot parse.
     */
    public KtxButtonModel(String title, int drawable, String colorStr) {
        this.title = title;
        this.drawable = drawable;
        this.color = Color.parseColor(colorStr);
    }

    public String getBuzeItemValue() {
        return this.buzeItemValue;
    }

    public Class getActivityToStart() {
        return activityToStart;
    }

    public void setActivityToStart(Class activityToStart) {
        this.activityToStart = activityToStart;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isEnabled() {
        return isClickable();
    }

    /**
     * Matches the stored Type against the KtxBuzeItem values; a null or unknown type gives null.
     */
    public KtxBuzeItem getType() {
        return KtxBuzeItem.fromTypeString(getBuzeItemValue());
    }

    /**
     * Returns this so that calls can be chained.
     */
    public KtxButtonModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public int getColor() {
        return color;
    }

    public boolean isClickable() {
        return isClickable;
    }
    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }
    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        // Only "0" disables; every other status, including "1" and "2", enables; a null status
        // throws here.
        if (showStatus.equals("0")) {
            this.setClickable(false);
        } else {
            this.setClickable(true);
        }
        this.showStatus = showStatus;
    }

    /**
     * True only for status "2"; showStatus must be non-null.
     */
    public boolean isHighlighted() {
        return showStatus.equals("2");
    }
}
