/*
 * Holds an int itemId and non-null itemTitle and itemDescription strings as navigation arguments,
 * kept in a single map keyed by those names. Reading from a Bundle or SavedStateHandle and
 * building through Builder both fail fast on a missing key or null string, so every instance holds
 * all three values. The to methods serialize the same keys back out, so a round trip through
 * either container produces an instance that equals the starting one.
 */
package de.obrebex.app.debugmenu.tokenmanager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TokenManagerDebugSettingsFragmentArgs implements NavArgs {
  /**
   * Key names here match the Bundle and SavedStateHandle keys exactly, so the to and from methods
   * move values across without renaming.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Only the from methods call this, and each fills every key before returning or throws.
   */
  private TokenManagerDebugSettingsFragmentArgs() {
  }

  private TokenManagerDebugSettingsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads each key only after confirming it exists; a title or description present but null throws
   * just like an absent one, so a caller sees IllegalArgumentException for either.
   */
  @SuppressWarnings("unchecked")
  public static TokenManagerDebugSettingsFragmentArgs fromBundle(Bundle bundle) {
    TokenManagerDebugSettingsFragmentArgs __result = new TokenManagerDebugSettingsFragmentArgs();
    bundle.setClassLoader(TokenManagerDebugSettingsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("itemId")) {
      int itemId;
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

  @SuppressWarnings("unchecked")
  public static TokenManagerDebugSettingsFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    TokenManagerDebugSettingsFragmentArgs __result = new TokenManagerDebugSettingsFragmentArgs();
    if (savedStateHandle.contains("itemId")) {
      int itemId;
      // The value is unboxed into int, so a key that exists but holds null throws
      // NullPointerException, and one holding a non-Integer throws ClassCastException, rather than
      // the IllegalArgumentException used for the other cases.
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
    // The cast unboxes the stored Integer; a missing key cannot reach here because every path that
    // creates an instance stores itemId.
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

  /**
   * Mirrors toBundle, putting the same three keys into a fresh SavedStateHandle so
   * fromSavedStateHandle can read them back.
   */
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

  /**
   * Two instances are equal when each key is present in both or neither and the values match; ids
   * compare by value and strings with equals, so distinct String objects with the same text count
   * as equal.
   */
  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TokenManagerDebugSettingsFragmentArgs that = (TokenManagerDebugSettingsFragmentArgs) object;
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

  @Override
  public int hashCode() {
    // Starts at 1 and multiplies by 31 before adding each value: itemId 2, title "x" (hash 120),
    // description "y" (hash 121) gives 33, then 33*31+120=1143, then 1143*31+121=35554.
    int result = 1;
    result = 31 * result + getItemId();
    result = 31 * result + (getItemTitle() != null ? getItemTitle().hashCode() : 0);
    result = 31 * result + (getItemDescription() != null ? getItemDescription().hashCode() : 0);
    return result;
  }

  /**
   * Produces text such as TokenManagerDebugSettingsFragmentArgs{itemId=2, itemTitle=x,
   * itemDescription=y}.
   */
  @Override
  public String toString() {
    return "TokenManagerDebugSettingsFragmentArgs{"
        + "itemId=" + getItemId()
        + ", itemTitle=" + getItemTitle()
        + ", itemDescription=" + getItemDescription()
        + "}";
  }

  /**
   * Mutable staging area for instances; build may be called repeatedly, and each call snapshots
   * the values held at that moment.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(TokenManagerDebugSettingsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * The title and description are checked before their puts, so a null throws before it enters
     * the map.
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
    public TokenManagerDebugSettingsFragmentArgs build() {
      // The new instance copies this map, so the builder can keep being changed and reused without
      // affecting earlier results.
      TokenManagerDebugSettingsFragmentArgs result = new TokenManagerDebugSettingsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setItemId(int itemId) {
      this.arguments.put("itemId", itemId);
      return this;
    }

    /**
     * Throws on null so a built instance never holds a null title, matching the check in
     * fromBundle; returns this for chaining.
     */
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
     * Returns the builder's current value, which reflects the latest setter call.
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
