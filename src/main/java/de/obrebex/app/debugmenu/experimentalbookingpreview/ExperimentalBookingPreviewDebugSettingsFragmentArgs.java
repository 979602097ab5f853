/*
 * Carries three required navigation arguments, an int itemId and non-null itemTitle and
 * itemDescription strings, in one map under those same string keys. Instances come from fromBundle
 * or fromSavedStateHandle, which reject a missing key or a null string, or from Builder, whose
 * constructors and setters enforce the same rules. toBundle and toSavedStateHandle write the map
 * back out under the same keys, so reading their output restores an equal object. Every way to
 * create an instance fills all three keys, so the getters, equals, hashCode and toString read them
 * without presence checks.
 */
package de.obrebex.app.debugmenu.experimentalbookingpreview;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ExperimentalBookingPreviewDebugSettingsFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its value: an Integer under itemId and a String under each of the
   * other two; only this class and Builder write to it.
   */
  private final HashMap arguments = new HashMap();

  private ExperimentalBookingPreviewDebugSettingsFragmentArgs() {
  }

  /**
   * Used only by Builder.build; putAll copies the builder's entries, so setter calls on the
   * builder afterwards do not change the instance already built.
   */
  private ExperimentalBookingPreviewDebugSettingsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Checks keys in the order itemId, itemTitle, itemDescription and throws
   * IllegalArgumentException at the first one missing, or at a title or description stored as
   * null. A Bundle lacking both strings therefore reports only itemTitle.
   */
  @SuppressWarnings("unchecked")
  public static ExperimentalBookingPreviewDebugSettingsFragmentArgs fromBundle(Bundle bundle) {
    ExperimentalBookingPreviewDebugSettingsFragmentArgs __result = new ExperimentalBookingPreviewDebugSettingsFragmentArgs();
    // Gives the Bundle this class's loader before any value is read, so anything it unparcels is
    // resolved with that loader.
    bundle.setClassLoader(ExperimentalBookingPreviewDebugSettingsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("itemId")) {
      int itemId;
      // getInt would quietly return 0 for an absent key, which is why presence is tested first and
      // a missing id throws instead of becoming 0.
      itemId = bundle.getInt("itemId");
      __result.arguments.put("itemId", itemId);
    } else {
      throw new IllegalArgumentException("Required argument \"itemId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("itemTitle")) {
      String itemTitle;
      itemTitle = bundle.getString("itemTitle");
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

  /**
   * Applies the same checks, order and messages as fromBundle, reading from a SavedStateHandle; no
   * class loader is set here.
   */
  @SuppressWarnings("unchecked")
  public static ExperimentalBookingPreviewDebugSettingsFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    ExperimentalBookingPreviewDebugSettingsFragmentArgs __result = new ExperimentalBookingPreviewDebugSettingsFragmentArgs();
    if (savedStateHandle.contains("itemId")) {
      int itemId;
      itemId = savedStateHandle.get("itemId");
      __result.arguments.put("itemId", itemId);
    } else {
      throw new IllegalArgumentException("Required argument \"itemId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("itemTitle")) {
      String itemTitle;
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

  /**
   * A key is copied only if present, and since every instance holds all three, the result always
   * carries itemId, itemTitle and itemDescription, and fromBundle on it yields an equal object.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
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

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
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

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ExperimentalBookingPreviewDebugSettingsFragmentArgs that = (ExperimentalBookingPreviewDebugSettingsFragmentArgs) object;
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
    return true;
  }

  /**
   * Folds the same three values equals compares, with multiplier 31 starting from 1: for itemId 5,
   * itemTitle "a" (hash 97) and itemDescription "b" (hash 98) it gives 31+5=36, then
   * 36*31+97=1213, then 1213*31+98=37701.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + getItemId();
    result = 31 * result + (getItemTitle() != null ? getItemTitle().hashCode() : 0);
    result = 31 * result + (getItemDescription() != null ? getItemDescription().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ExperimentalBookingPreviewDebugSettingsFragmentArgs{"
        + "itemId=" + getItemId()
        + ", itemTitle=" + getItemTitle()
        + ", itemDescription=" + getItemDescription()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from an existing instance's values so a caller can change one field and build a new
     * instance; the original's map is copied, not shared.
     */
    @SuppressWarnings("unchecked")
    public Builder(ExperimentalBookingPreviewDebugSettingsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * itemId is stored before the strings are checked, but a null title or description throws, so
     * no builder is left holding a partial map.
     */
    public Builder(int itemId, @NonNull String itemTitle, @NonNull String itemDescription) {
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
    public ExperimentalBookingPreviewDebugSettingsFragmentArgs build() {
      ExperimentalBookingPreviewDebugSettingsFragmentArgs result = new ExperimentalBookingPreviewDebugSettingsFragmentArgs(arguments);
      return result;
    }

    /**
     * Each setter replaces the stored value and returns this for chaining; the string setters
     * throw on null, keeping the same non-null rule fromBundle enforces.
     */
    @NonNull
    public Builder setItemId(int itemId) {
      this.arguments.put("itemId", itemId);
      return this;
    }

    @NonNull
    public Builder setItemTitle(@NonNull String itemTitle) {
      if (itemTitle == null) {
        throw new IllegalArgumentException("Argument \"itemTitle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemTitle", itemTitle);
      return this;
    }

    @NonNull
    public Builder setItemDescription(@NonNull String itemDescription) {
      if (itemDescription == null) {
        throw new IllegalArgumentException("Argument \"itemDescription\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("itemDescription", itemDescription);
      return this;
    }

    /**
     * Reads the builder's current values, which can change between calls, unlike those of an
     * instance already built.
     */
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
