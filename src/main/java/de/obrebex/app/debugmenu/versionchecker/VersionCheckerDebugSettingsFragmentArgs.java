/*
 * Carries three navigation arguments for a screen: an int itemId and two non-null strings,
 * itemTitle and itemDescription, all kept in one map keyed by argument name. fromBundle and
 * fromSavedStateHandle read and validate them, throwing IllegalArgumentException when one is
 * absent or a string is null. toBundle and toSavedStateHandle write them back out under the same
 * keys. The nested Builder fills its own map through a constructor or setters, and build copies
 * that map into a new instance. Equality, hashing and toString are derived from the three map
 * values.
 */
package de.obrebex.app.debugmenu.versionchecker;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class VersionCheckerDebugSettingsFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to a boxed Integer or a String; each getter casts the value it
     * looks up, so a key must only ever hold its matching type.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used by the two factory methods, which fill the empty map themselves.
     */
    private VersionCheckerDebugSettingsFragmentArgs() {
    }

    /**
     * Copies the entries rather than sharing the map, so later changes to a Builder's map do not
     * reach instances it already built.
     */
    private VersionCheckerDebugSettingsFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static VersionCheckerDebugSettingsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        VersionCheckerDebugSettingsFragmentArgs __result = new VersionCheckerDebugSettingsFragmentArgs();
        // Sets the class loader the bundle uses to unparcel its contents, before any value is
        // read.
        bundle.setClassLoader(VersionCheckerDebugSettingsFragmentArgs.class.getClassLoader());
        // Keys are checked in a fixed order, itemId, then itemTitle, then itemDescription, so a
        // bundle missing several of them reports only the first one in that order.
        if (bundle.containsKey("itemId")) {
            int itemId;
            // Bundle.getInt yields 0 when the key holds a non-int value, so such a bundle passes
            // with itemId 0.
            itemId = bundle.getInt("itemId");
            __result.arguments.put("itemId", itemId);
        } else {
            throw new IllegalArgumentException("Required argument \"itemId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("itemTitle")) {
            String itemTitle;
            itemTitle = bundle.getString("itemTitle");
            // Bundle.getString returns null both for a stored null and for a non-String value
            // under this key, and this check rejects either case.
            if (itemTitle == null) {
                throw new IllegalArgumentException("Argument \"itemTitle\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("itemTitle", itemTitle);
        } else {
            throw new IllegalArgumentException("Required argument \"itemTitle\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("itemDescription")) {
            String itemDescription;
            itemDescription = bundle.getString("itemDescription");
            if (itemDescription == null) {
                throw new IllegalArgumentException("Argument \"itemDescription\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("itemDescription", itemDescription);
        } else {
            throw new IllegalArgumentException("Required argument \"itemDescription\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public static VersionCheckerDebugSettingsFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        VersionCheckerDebugSettingsFragmentArgs __result = new VersionCheckerDebugSettingsFragmentArgs();
        if (savedStateHandle.contains("itemId")) {
            int itemId;
            // The value under itemId must be a non-null Integer for the unboxing to int to
            // succeed.
            itemId = savedStateHandle.get("itemId");
            __result.arguments.put("itemId", itemId);
        } else {
            throw new IllegalArgumentException("Required argument \"itemId\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("itemTitle")) {
            String itemTitle;
            // The handle returns the stored object as it is; assigning it to a String casts it,
            // and only null is rejected by the check below.
            itemTitle = savedStateHandle.get("itemTitle");
            if (itemTitle == null) {
                throw new IllegalArgumentException("Argument \"itemTitle\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("itemTitle", itemTitle);
        } else {
            throw new IllegalArgumentException("Required argument \"itemTitle\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("itemDescription")) {
            String itemDescription;
            itemDescription = savedStateHandle.get("itemDescription");
            if (itemDescription == null) {
                throw new IllegalArgumentException("Argument \"itemDescription\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("itemDescription", itemDescription);
        } else {
            throw new IllegalArgumentException("Required argument \"itemDescription\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getItemId() {
        // Unboxes the stored Integer; the factories and both Builder constructors always leave
        // this key in the map.
        return (int) arguments.get("itemId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getItemTitle() {
        return (String) arguments.get("itemTitle");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getItemDescription() {
        return (String) arguments.get("itemDescription");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Writes only the keys that are present, under the names fromBundle reads, so
        // fromBundle(args.toBundle()) yields an instance equal to args.
        if (arguments.containsKey("itemId")) {
            int itemId = (int) arguments.get("itemId");
            __result.putInt("itemId", itemId);
        }
        if (arguments.containsKey("itemTitle")) {
            String itemTitle = (String) arguments.get("itemTitle");
            __result.putString("itemTitle", itemTitle);
        }
        if (arguments.containsKey("itemDescription")) {
            String itemDescription = (String) arguments.get("itemDescription");
            __result.putString("itemDescription", itemDescription);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Uses the same key layout as toBundle, giving a handle that fromSavedStateHandle can read
        // back.
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("itemId")) {
            int itemId = (int) arguments.get("itemId");
            __result.set("itemId", itemId);
        }
        if (arguments.containsKey("itemTitle")) {
            String itemTitle = (String) arguments.get("itemTitle");
            __result.set("itemTitle", itemTitle);
        }
        if (arguments.containsKey("itemDescription")) {
            String itemDescription = (String) arguments.get("itemDescription");
            __result.set("itemDescription", itemDescription);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        VersionCheckerDebugSettingsFragmentArgs that = (VersionCheckerDebugSettingsFragmentArgs) object;
        // For each argument, presence is compared before value, so two instances differ if either
        // holds a key the other lacks.
        if (arguments.containsKey("itemId") != that.arguments.containsKey("itemId")) {
            return false;
        }
        if (getItemId() != that.getItemId()) {
            return false;
        }
        if (arguments.containsKey("itemTitle") != that.arguments.containsKey("itemTitle")) {
            return false;
        }
        // Strings are compared by content with equals; the null branch covers both sides lacking a
        // title.
        if (getItemTitle() != null ? !getItemTitle().equals(that.getItemTitle()) : that.getItemTitle() != null) {
            return false;
        }
        if (arguments.containsKey("itemDescription") != that.arguments.containsKey("itemDescription")) {
            return false;
        }
        if (getItemDescription() != null ? !getItemDescription().equals(that.getItemDescription()) : that.getItemDescription() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A 31-based fold over the same three values that equals compares. Example: itemId 5 with
        // title and description both "a" (hash 97) gives 31*1+5 = 36, then 36*31+97 = 1213, then
        // 1213*31+97 = 37700.
        result = 31 * result + getItemId();
        result = 31 * result + (getItemTitle() != null ? getItemTitle().hashCode() : 0);
        result = 31 * result + (getItemDescription() != null ? getItemDescription().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VersionCheckerDebugSettingsFragmentArgs{"
                + "itemId=" + getItemId()
                + ", itemTitle=" + getItemTitle()
                + ", itemDescription=" + getItemDescription()
                + "}";
    }

    /**
     * Mutable holder for assembling an args instance; its map stays separate from any instance it
     * builds.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * itemId is stored before the null checks, but if either check throws, no Builder is
         * returned.
         */
        public Builder(int itemId, @NonNull String itemTitle, @NonNull String itemDescription) {
            arguments.put("itemId", itemId);
            if (itemTitle == null) {
                throw new IllegalArgumentException("Argument \"itemTitle\" is marked as non-null but was passed a null value.");
            }
            arguments.put("itemTitle", itemTitle);
            if (itemDescription == null) {
                throw new IllegalArgumentException("Argument \"itemDescription\" is marked as non-null but was passed a null value.");
            }
            arguments.put("itemDescription", itemDescription);
        }

        public Builder(@NonNull VersionCheckerDebugSettingsFragmentArgs original) {
            // Copies the entries, so setters on this Builder leave the original instance
            // unchanged.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public VersionCheckerDebugSettingsFragmentArgs build() {
            // The private constructor copies the map, so the Builder can go on being changed and
            // built again without affecting earlier results.
            VersionCheckerDebugSettingsFragmentArgs result = new VersionCheckerDebugSettingsFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setItemId(int itemId) {
            // Replaces any previous value; returning this lets the setters be chained before
            // build.
            arguments.put("itemId", itemId);
            return this;
        }

        @NonNull
        public Builder setItemTitle(@NonNull String itemTitle) {
            // Rejecting null here means build cannot produce an instance with a null title.
            if (itemTitle == null) {
                throw new IllegalArgumentException("Argument \"itemTitle\" is marked as non-null but was passed a null value.");
            }
            arguments.put("itemTitle", itemTitle);
            return this;
        }

        @NonNull
        public Builder setItemDescription(@NonNull String itemDescription) {
            if (itemDescription == null) {
                throw new IllegalArgumentException("Argument \"itemDescription\" is marked as non-null but was passed a null value.");
            }
            arguments.put("itemDescription", itemDescription);
            return this;
        }

        @SuppressWarnings("unchecked")
        public int getItemId() {
            return (int) arguments.get("itemId");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getItemTitle() {
            return (String) arguments.get("itemTitle");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getItemDescription() {
            return (String) arguments.get("itemDescription");
        }
    }
}
