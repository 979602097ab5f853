/*
 * Lists the button types, each with a type string equal to its constant name and three drawable
 * resources for grey, blue and orange. getColoredDrawableRes picks one of the three by the index
 * constants, getTitle maps each type to a translated label, and fromTypeString turns a type string
 * back into a constant. KtxButtonModel uses these to build its buttons.
 */
package de.obrebex.app.model;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;

/**
 * Button types with their drawables for grey, blue and orange buttons.
 */
public enum KtxBuzeItem {
    VCSSTART("VCSSTART", R.drawable.ic_ktx_vcsstart_00,
            R.drawable.ic_ktx_vcsstart_01,
            R.drawable.ic_ktx_vcsstart_02),
    FIND("FIND", R.drawable.ic_ktx_find_00,
            R.drawable.ic_ktx_find_01,
            R.drawable.ic_ktx_find_02),
    VCSEND("VCSEND", R.drawable.ic_ktx_vcsend_00,
            R.drawable.ic_ktx_vcsend_01,
            R.drawable.ic_ktx_vcsend_02),
    TRIPPAUSE("TRIPPAUSE", R.drawable.ic_ktx_trippause_00,
            R.drawable.ic_ktx_trippause_01,
            R.drawable.ic_ktx_trippause_02),
    ACCESS("ACCESS", R.drawable.ic_ktx_access_00,
            R.drawable.ic_ktx_access_01,
            R.drawable.ic_ktx_access_02),
    TRIPRESUME("TRIPRESUME", R.drawable.ic_ktx_tripresume_00,
            R.drawable.ic_ktx_tripresume_01,
            R.drawable.ic_ktx_tripresume_02),
    EDIT("EDIT", R.drawable.ic_ktx_edit_00,
            R.drawable.ic_ktx_edit_01,
            R.drawable.ic_ktx_edit_02),
    PHONE("PHONE", R.drawable.ic_ktx_phone_00,
            R.drawable.ic_ktx_phone_01,
            R.drawable.ic_ktx_phone_02),
    PROLONG("PROLONG", R.drawable.ic_ktx_prolong_00,
            R.drawable.ic_ktx_prolong_01,
            R.drawable.ic_ktx_prolong_02),
    PINMAIL("PINMAIL" , R.drawable.ic_ktx_pinmail_00,
            R.drawable.ic_ktx_pinmail_01,
            R.drawable.ic_ktx_pinmail_02),
    DAMAGECONTROL("DAMAGECONTROL", R.drawable.ic_ktx_damagecontrol_00,
            R.drawable.ic_ktx_damagecontrol_01,
            R.drawable.ic_ktx_damagecontrol_02),
    RETURN("RETURN", R.drawable.ic_ktx_return_00,
            R.drawable.ic_ktx_return_01,
            R.drawable.ic_ktx_return_02);

    /**
     * Indices for getColoredDrawableRes; they match the order of the three resource arguments in
     * each constant.
     */
    public static final int GREY = 0;
    public static final int BLUE = 1;
    public static final int ORANGE = 2;

    /**
     * Compared by fromTypeString; in every constant it equals the constant name.
     */
    private final String value;
    private final int greyRes;
    private final int blueRes;
    private final int orangeRes;

    KtxBuzeItem(String value, int greyRes, int blueRes, int orangeRes) {
        this.value = value;
        this.greyRes = greyRes;
        this.blueRes = blueRes;
        this.orangeRes = orangeRes;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Any index other than 0, 1 or 2 falls back to grey: getColoredDrawableRes(5) returns greyRes.
     */
    public int getColoredDrawableRes(int colorIndex) {
        int res;
        switch (colorIndex) {
            case GREY:
                res = greyRes;
                break;
            case BLUE:
                res = blueRes;
                break;
            case ORANGE:
                res = orangeRes;
                break;
            default:
                res = greyRes;
        }
        return res;
    }

    /**
     * buchung may be null; only VCSSTART reads it.
     */
    public String getTitle(Buchung buchung) {
        CambioApplication cApplication = CambioApplication.getInstance();
        switch (this) {
            case EDIT:
                return cApplication.getTranslatedString("button_config_edit");
            case FIND:
                return cApplication.getTranslatedString("button_config_find");
            case PROLONG:
                return cApplication.getTranslatedString("button_config_prolong");
            case RETURN:
                return cApplication.getTranslatedString("button_config_return");
            // A booking whose station is a Tresor gets the button_config_vcs_tresor label; a null
            // booking or station gets the normal start label.
            case VCSSTART:
                if (buchung != null) {
                    Station station = buchung.getStation();
                    if (station != null && station.isTresor()) {
                        return cApplication.getTranslatedString("button_config_vcs_tresor");
                    }
                }
                return cApplication.getTranslatedString("button_config_vcsstart");
            case VCSEND:
                return cApplication.getTranslatedString("button_config_vcsend");
            case PINMAIL:
                return  cApplication.getTranslatedString("button_config_pinmail");
            case DAMAGECONTROL:
                return cApplication.getTranslatedString("button_config_damagecontrol");
            case ACCESS:
                return cApplication.getTranslatedString("button_config_access");
            case PHONE:
                return cApplication.getTranslatedString("button_config_phone");
            case TRIPRESUME:
                return cApplication.getTranslatedString("button_config_tripresume");
            case TRIPPAUSE:
                return cApplication.getTranslatedString("button_config_trippause");
            // Every constant has its own case, so this returns the raw value only for a constant
            // added without one.
            default:
                return getValue();
        }
    }

    /**
     * Passes no booking, so VCSSTART always gets the plain start label here.
     */
    public String getTitle() {
        return getTitle(null);
    }

    /**
     * Linear, case-sensitive scan: "FIND" returns FIND, while "find", null or an unknown string
     * returns null rather than throwing as valueOf would.
     */
    public static KtxBuzeItem fromTypeString(String typeString) {
        for (KtxBuzeItem item : values()) {
            if (item.getValue().equals(typeString)) {
                return item;
            }
        }
        return null;
    }
}
