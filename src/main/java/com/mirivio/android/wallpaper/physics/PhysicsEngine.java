package com.mirivio.android.wallpaper.physics;

/**
 * Motion settings of the awards live wallpaper, as AwardsLiveWallpaperPrefs applies them: whether
 * awards collide, whether they flee from or follow a touch, and the range of their speed.
 */
public class PhysicsEngine {

  private boolean collide;
  private boolean flee;
  private boolean follow;
  private float minVelMag;
  private float maxVelMag;

  public void setCollide(boolean collide) {
    this.collide = collide;
  }

  public void setFlee(boolean flee) {
    this.flee = flee;
  }

  public void setFollow(boolean follow) {
    this.follow = follow;
  }

  public void setMinVelMag(float minVelMag) {
    this.minVelMag = minVelMag;
  }

  public void setMaxVelMag(float maxVelMag) {
    this.maxVelMag = maxVelMag;
  }
}
