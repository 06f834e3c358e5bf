/*
 * Lists the selectable page transition styles as a settings enum, each with a string resource for
 * its label. safeValueOf turns a stored name back into a value, with FADE as the fallback.
 */
package com.mirivio.android.reading.epub3.transitions;

import com.mirivio.android.Application;
import com.mirivio.android.settings.SettingEnum;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.List;

public enum PageTransitionType implements SettingEnum {
  NONE(R.string.transition_none),
  FADE(R.string.transition_fade),
  SLIDE(R.string.transition_slide),
  CURL(R.string.transition_curl);

  private int displayString;

  private PageTransitionType(int displayString) {
    this.displayString = displayString;
  }

  public static PageTransitionType safeValueOf(String name) {
    PageTransitionType result;
    try {
      // An unknown name such as "FLIP" throws IllegalArgumentException and yields FADE; a null
      // name throws NullPointerException, which is not caught here.
      result = valueOf(name);
    } catch (IllegalArgumentException e) {
      // fall back when the stored setting value is invalid
      result = FADE;
    }
    return result;
  }

  public static List<PageTransitionType> enabledValues() {
    // A new mutable list with all four types in declaration order on each call.
    ArrayList<PageTransitionType> result = new ArrayList<>();
    for (PageTransitionType type : PageTransitionType.values()) {
      result.add(type);
    }
    return result;
  }

  @Override
  public int getSettingIcon() {
    return 0;
  }

  @Override
  public CharSequence getSettingText() {
    // Resolved through the application context on each call rather than cached.
    return Application.getContext().getText(displayString);
  }

  @Override
  public String toString() {
    // Returns the constant name, which safeValueOf accepts, so a stored value converts back to the
    // same type.
    return name();
  }
}
