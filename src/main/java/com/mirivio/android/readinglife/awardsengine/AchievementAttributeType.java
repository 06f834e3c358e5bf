/*
 * Names kinds of award text, each carrying a fixed int id from 0 to 6, in declaration order,
 * returned by getID.
 */
package com.mirivio.android.readinglife.awardsengine;

public enum AchievementAttributeType {
  COMPLETE_DESCRIPTION(0),
  INCOMPLETE_DESCRIPTION(1),
  FACEBOOK_SHARE_TITLE(2),
  FACEBOOK_SHARE_MESSAGE(3),
  AWARD_NOTIFICATION(4),
  EVENT_LOG_MESSAGE(5),
  PLANE_MESSAGE(6);

  private int id;

  private AchievementAttributeType(int id) {
    this.id = id;
  }

  public int getID() {
    return id;
  }
}
