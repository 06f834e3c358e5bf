/*
 * Fades out a screenshot of the current page laid over the main layout. Initialization captures
 * the screenshot and inserts the ImageView above the content. Running fades it out and, once the
 * fade is done, posts finishTransition, which removes the view.
 */
package com.mirivio.android.reading.epub3.transitions;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirivio.android.ui.ViewFader;

public class FadeTransition extends BaseTransition {

  private ImageView imageView;
  private BitmapReuser bitmapReuser;
  private ViewFader fader;
  private Bitmap bitmap;
  private ViewGroup mainLayout;
  private View screenshotLayout;

  public FadeTransition(Context context, ViewGroup mainLayout, View screenshotLayout) {
    imageView = new ImageView(context);
    fader = new ViewFader(200);
    bitmapReuser = new BitmapReuser();
    this.mainLayout = mainLayout;
    this.screenshotLayout = screenshotLayout;
  }

  @Override
  protected void onInitializeTransition(boolean forward) {
    // The ImageView and reuser persist across transitions, so visibility and full opacity are
    // restored for each new screenshot.
    bitmap = takeScreenshot(screenshotLayout, bitmapReuser);
    setupImageView(bitmap);
    if (imageView.getParent() == null) {
      mainLayout.addView(imageView, 1);
    }
  }

  @Override
  protected void onRunTransition() {
    // The fade starts on a later UI pass, and its completion posts finish back to the layout
    // rather than calling it inline.
    mainLayout.post(() ->
      fader.fade(imageView, false, () ->
          mainLayout.post(() ->
            finishTransition(true)
      ))
    );
  }

  @Override
  protected void onFinishTransition(boolean success) {
    mainLayout.removeView(imageView);
  }

  @Override
  public void cleanUp() {
    // Recycles the cached screenshot; a later transition allocates a new one.
    bitmapReuser.clear();
  }

  private void setupImageView(Bitmap bitmap) {
    imageView.setImageBitmap(bitmap);
    imageView.setVisibility(View.VISIBLE);
    imageView.setAlpha(1.0f);
  }
}
