/*
 * Builds the navigation actions that lead from the debug menu to four settings screens. Each
 * action pairs an action id with the itemId, itemTitle and itemDescription values passed to its
 * destination. The static factories are the only way to create them, because every constructor is
 * private. The companion-mode action writes the values straight into one Bundle. The other three
 * keep them in a HashMap, let callers change them through chained setters, and build a fresh
 * Bundle on each getArguments call. Those three also define equals, hashCode and toString over the
 * stored values and the action id.
 */
package de.obrebex.app.debugmenu;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import de.obrebex.app.R;

import java.util.HashMap;

/**
 * This class is a holder for static factories and is never instantiated.
 */
public class DebugMenuFragmentDirections {
  private DebugMenuFragmentDirections() {
  }

  @NonNull
  public static DebugMenuToExperimentalBookingSettings debugMenuToExperimentalBookingSettings(
      int itemId, @NonNull String itemTitle, @NonNull String itemDescription) {
    return new DebugMenuToExperimentalBookingSettings(itemId, itemTitle, itemDescription);
  }

  @NonNull
  public static DebugMenuToTokenManagerSettings debugMenuToTokenManagerSettings(int itemId,
      @NonNull String itemTitle, @NonNull String itemDescription) {
    return new DebugMenuToTokenManagerSettings(itemId, itemTitle, itemDescription);
  }

  @NonNull
  public static DebugMenuToVersionCheckSettings debugMenuToVersionCheckSettings(int itemId,
      @NonNull String itemTitle, @NonNull String itemDescription) {
    return new DebugMenuToVersionCheckSettings(itemId, itemTitle, itemDescription);
  }

  /**
   * Unlike the other three factories, this one returns an action that checks nothing: a null title
   * or description is stored in its bundle as null.
   */
  @NonNull
  public static DebugMenuToCompanionModeSettings debugMenuToCompanionModeSettings(int itemId,
      @NonNull String itemTitle, @NonNull String itemDescription) {
    return new DebugMenuToCompanionModeSettings(itemId, itemTitle, itemDescription);
  }

  /**
   * The companion mode settings read no arguments, so this action only hands them on in its
   * bundle.
   */
  public static class DebugMenuToCompanionModeSettings implements NavDirections {
    /**
     * The Bundle is filled once, at construction. getArguments returns this same instance, so
     * changes a caller makes to it show up in later calls.
     */
    private final Bundle arguments = new Bundle();

    private DebugMenuToCompanionModeSettings(int itemId, @NonNull String itemTitle,
        @NonNull String itemDescription) {
      arguments.putInt("itemId", itemId);
      arguments.putString("itemTitle", itemTitle);
      arguments.putString("itemDescription", itemDescription);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      return arguments;
    }

    @Override
    @IdRes
    public int getActionId() {
      // A navigation controller uses this id to pick the destination, and the bundle above travels
      // with it.
      return R.id.debug_menu_to_companion_mode_settings;
    }
  }

  /**
   * The arguments are kept in a map rather than a Bundle, so the setters can replace them before
   * navigation, e.g. debugMenuToExperimentalBookingSettings(1, t, d).setItemId(7) carries 7.
   */
  public static class DebugMenuToExperimentalBookingSettings implements NavDirections {
    /**
     * The raw map holds mixed values: itemId as a boxed Integer, and title and description as
     * Strings. Keys must match the names read by getArguments and the getters.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private DebugMenuToExperimentalBookingSettings(int itemId, @NonNull String itemTitle,
        @NonNull String itemDescription) {
      // The int is autoboxed to Integer here; getArguments and getItemId unbox it again with an
      // (int) cast.
      this.arguments.put("itemId", itemId);
      // A Java caller can still pass null despite the annotation, so this check is what keeps null
      // out of the map.
      if (itemTitle == null) {
        throw new IllegalArgumentException("Argument \"itemTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemTitle", itemTitle);
      if (itemDescription == null) {
        throw new IllegalArgumentException("Argument \"itemDescription\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemDescription", itemDescription);
    }

    @NonNull
    public DebugMenuToExperimentalBookingSettings setItemId(int itemId) {
      // put replaces the earlier value under the same key, so the last value set wins.
      this.arguments.put("itemId", itemId);
      return this;
    }

    @NonNull
    public DebugMenuToExperimentalBookingSettings setItemTitle(@NonNull String itemTitle) {
      if (itemTitle == null) {
        throw new IllegalArgumentException("Argument \"itemTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemTitle", itemTitle);
      return this;
    }

    @NonNull
    public DebugMenuToExperimentalBookingSettings setItemDescription(
        @NonNull String itemDescription) {
      if (itemDescription == null) {
        throw new IllegalArgumentException("Argument \"itemDescription\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemDescription", itemDescription);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so a caller that edits it does not change this
      // action. Each key is copied only if present, and the constructor always puts all three.
      Bundle __result = new Bundle();
      if (arguments.containsKey("itemId")) {
        // The cast unboxes the stored Integer; setItemId takes an int, so the value cannot be
        // null.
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

    @Override
    @IdRes
    public int getActionId() {
      return R.id.debug_menu_to_experimental_booking_settings;
    }

    @SuppressWarnings("unchecked")
    public int getItemId() {
      // The constructor always stores itemId, so get never returns null and unboxing cannot fail.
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Classes are compared with getClass rather than instanceof, so actions of different classes
      // never match, even with equal values.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      DebugMenuToExperimentalBookingSettings that = (DebugMenuToExperimentalBookingSettings) object;
      // Key presence is compared before the value. Because the constructor puts every key,
      // presence always matches here and the value comparison decides.
      if (arguments.containsKey("itemId") != that.arguments.containsKey("itemId")) {
        return false;
      }
      if (getItemId() != that.getItemId()) {
        return false;
      }
      if (arguments.containsKey("itemTitle") != that.arguments.containsKey("itemTitle")) {
        return false;
      }
      // Both titles being null would count as equal; the setters and constructor reject null, so
      // in practice equals on the Strings decides.
      if (getItemTitle() != null ? !getItemTitle().equals(that.getItemTitle()) : that.getItemTitle() != null) {
        return false;
      }
      if (arguments.containsKey("itemDescription") != that.arguments.containsKey("itemDescription")) {
        return false;
      }
      if (getItemDescription() != null ? !getItemDescription().equals(that.getItemDescription()) : that.getItemDescription() != null) {
        return false;
      }
      // The action id is fixed per class, so after the class check it always matches; it is kept
      // to mirror hashCode.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // The 31-multiplier fold runs over the same fields that equals compares, so equal actions
      // hash alike. With itemId 2, the first step gives 31 * 1 + 2 = 33, and the next gives 31 *
      // 33 + the title's hash. int overflow wraps silently, which is harmless for hashing.
      int result = 1;
      result = 31 * result + getItemId();
      result = 31 * result + (getItemTitle() != null ? getItemTitle().hashCode() : 0);
      result = 31 * result + (getItemDescription() != null ? getItemDescription().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The text shows the action id followed by every stored value, e.g. itemId=7 after
      // setItemId(7).
      return "DebugMenuToExperimentalBookingSettings(actionId=" + getActionId() + "){"
          + "itemId=" + getItemId()
          + ", itemTitle=" + getItemTitle()
          + ", itemDescription=" + getItemDescription()
          + "}";
    }
  }

  /**
   * This class repeats the experimental booking action except for its class name and action id. A
   * change to the shared argument handling has to be made in each of the three map-based classes
   * separately.
   */
  public static class DebugMenuToTokenManagerSettings implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private DebugMenuToTokenManagerSettings(int itemId, @NonNull String itemTitle,
        @NonNull String itemDescription) {
      // As in the other map-based actions, itemId goes in boxed and unconditionally; only the two
      // Strings are checked for null.
      this.arguments.put("itemId", itemId);
      if (itemTitle == null) {
        throw new IllegalArgumentException("Argument \"itemTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemTitle", itemTitle);
      if (itemDescription == null) {
        throw new IllegalArgumentException("Argument \"itemDescription\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemDescription", itemDescription);
    }

    @NonNull
    public DebugMenuToTokenManagerSettings setItemId(int itemId) {
      this.arguments.put("itemId", itemId);
      return this;
    }

    @NonNull
    public DebugMenuToTokenManagerSettings setItemTitle(@NonNull String itemTitle) {
      if (itemTitle == null) {
        throw new IllegalArgumentException("Argument \"itemTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemTitle", itemTitle);
      return this;
    }

    @NonNull
    public DebugMenuToTokenManagerSettings setItemDescription(@NonNull String itemDescription) {
      if (itemDescription == null) {
        throw new IllegalArgumentException("Argument \"itemDescription\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemDescription", itemDescription);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // The Bundle is rebuilt on each call from the current map, so setters called after
      // construction are reflected in the next result.
      Bundle __result = new Bundle();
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

    @Override
    @IdRes
    public int getActionId() {
      // This is the only value that sends this action to the token manager screen rather than to
      // the others.
      return R.id.debug_menu_to_token_manager_settings;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Because getClass must match, a token manager action never equals a version check action
      // with the same values.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      DebugMenuToTokenManagerSettings that = (DebugMenuToTokenManagerSettings) object;
      if (arguments.containsKey("itemId") != that.arguments.containsKey("itemId")) {
        return false;
      }
      if (getItemId() != that.getItemId()) {
        return false;
      }
      if (arguments.containsKey("itemTitle") != that.arguments.containsKey("itemTitle")) {
        return false;
      }
      if (getItemTitle() != null ? !getItemTitle().equals(that.getItemTitle()) : that.getItemTitle() != null) {
        return false;
      }
      if (arguments.containsKey("itemDescription") != that.arguments.containsKey("itemDescription")) {
        return false;
      }
      if (getItemDescription() != null ? !getItemDescription().equals(that.getItemDescription()) : that.getItemDescription() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // The fold follows the same order as equals: itemId, title, description, then action id.
      int result = 1;
      result = 31 * result + getItemId();
      result = 31 * result + (getItemTitle() != null ? getItemTitle().hashCode() : 0);
      result = 31 * result + (getItemDescription() != null ? getItemDescription().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "DebugMenuToTokenManagerSettings(actionId=" + getActionId() + "){"
          + "itemId=" + getItemId()
          + ", itemTitle=" + getItemTitle()
          + ", itemDescription=" + getItemDescription()
          + "}";
    }
  }

  /**
   * This class follows the same pattern as the two map-based actions above, differing only in its
   * class name and in the action id it returns.
   */
  public static class DebugMenuToVersionCheckSettings implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private DebugMenuToVersionCheckSettings(int itemId, @NonNull String itemTitle,
        @NonNull String itemDescription) {
      // The constructor fills all three keys, which is what lets the getters and equals read them
      // without presence checks failing.
      this.arguments.put("itemId", itemId);
      if (itemTitle == null) {
        throw new IllegalArgumentException("Argument \"itemTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemTitle", itemTitle);
      if (itemDescription == null) {
        throw new IllegalArgumentException("Argument \"itemDescription\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemDescription", itemDescription);
    }

    @NonNull
    public DebugMenuToVersionCheckSettings setItemId(int itemId) {
      this.arguments.put("itemId", itemId);
      return this;
    }

    @NonNull
    public DebugMenuToVersionCheckSettings setItemTitle(@NonNull String itemTitle) {
      // Rejecting null here keeps the map free of null Strings, so getItemTitle always returns a
      // non-null value, as its annotation claims.
      if (itemTitle == null) {
        throw new IllegalArgumentException("Argument \"itemTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemTitle", itemTitle);
      return this;
    }

    @NonNull
    public DebugMenuToVersionCheckSettings setItemDescription(@NonNull String itemDescription) {
      if (itemDescription == null) {
        throw new IllegalArgumentException("Argument \"itemDescription\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemDescription", itemDescription);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Values are copied into the Bundle under the same keys as in the map, with itemId as an int
      // and the rest as Strings.
      Bundle __result = new Bundle();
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

    @Override
    @IdRes
    public int getActionId() {
      // The action id differs from the other three actions, so equals and hashCode tell this
      // action apart from the rest.
      return R.id.debug_menu_to_version_check_settings;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      DebugMenuToVersionCheckSettings that = (DebugMenuToVersionCheckSettings) object;
      if (arguments.containsKey("itemId") != that.arguments.containsKey("itemId")) {
        return false;
      }
      // The values are unboxed ints, so != compares numbers rather than object references.
      if (getItemId() != that.getItemId()) {
        return false;
      }
      if (arguments.containsKey("itemTitle") != that.arguments.containsKey("itemTitle")) {
        return false;
      }
      if (getItemTitle() != null ? !getItemTitle().equals(that.getItemTitle()) : that.getItemTitle() != null) {
        return false;
      }
      if (arguments.containsKey("itemDescription") != that.arguments.containsKey("itemDescription")) {
        return false;
      }
      if (getItemDescription() != null ? !getItemDescription().equals(that.getItemDescription()) : that.getItemDescription() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Any action with the same itemId, title and description produces the same hash as another
      // instance of this class, matching equals.
      int result = 1;
      result = 31 * result + getItemId();
      result = 31 * result + (getItemTitle() != null ? getItemTitle().hashCode() : 0);
      result = 31 * result + (getItemDescription() != null ? getItemDescription().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The class name at the start of the text tells the three map-based actions apart when
      // values coincide.
      return "DebugMenuToVersionCheckSettings(actionId=" + getActionId() + "){"
          + "itemId=" + getItemId()
          + ", itemTitle=" + getItemTitle()
          + ", itemDescription=" + getItemDescription()
          + "}";
    }
  }
}
