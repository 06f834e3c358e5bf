/*
 * Base for a reading banner that is inflated from a ViewStub on first showView. It is allowed on
 * tablets in any orientation and on phones only in portrait, and never when IS_JAPAN_APP is set.
 * On configuration changes it sets the stub's side margins, and on phones it shows or hides an
 * existing banner without animation. Subclasses decide whether the close button is enabled and may
 * override the empty onDestroy and onActivityResult hooks.
 */
package com.mirivio.android.reading.epub3;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.relatedreading.ReadingExperienceBannerView;
import com.mirivio.android.util.DeviceUtil;

public abstract class BannerController {

    protected AbstractContentViewer viewer;
    protected ReadingExperienceBannerView view;

    public BannerController(AbstractContentViewer viewer) {
        this.viewer = viewer;
    }

    protected boolean isViewAllowed() {
        DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
        // Example: a phone in landscape gives false || false, so the banner is not allowed; a
        // tablet is allowed unless IS_JAPAN_APP is set.
        return (deviceUtil.isTabletDevice() || !deviceUtil.isLandscape()) && !Application.IS_JAPAN_APP;
    }

    public void onConfigurationChanged() {
        ViewStub stub = (ViewStub) viewer.findViewById(R.id.frictionless_reading_view_stub);

        // A ViewStub leaves the hierarchy once inflated, so the margins are applied only while the
        // banner is still uninflated.
        if (stub != null) {
            // add margin on phone and tablet
            int margin = viewer.getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.frictionless_reading_view_margin);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) stub.getLayoutParams();
            lp.leftMargin = lp.rightMargin = margin;
        }

        if (view != null) {
            // On tablets the allowed state does not depend on orientation, so a rotation needs no
            // change there.
            if (!Application.getAppComponent().deviceUtil().isTabletDevice()) {
                // Notify view about the orientation change.
                if (!isViewAllowed()) {
                    view.hide(false);
                } else if (viewer.canShowBannerView()) {
                    view.show(false);
                }
            }
        }
    }

    public void hideView() {
        hideView(false);
    }

    public void hideView(boolean isClosedRequested) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            // Passes true only when the close was not requested and the banner is still allowed; a
            // user close always passes false.
            view.hide(!isClosedRequested && isViewAllowed());
        }
    }

    protected void inflateBanner() {
        ViewStub viewStub = ((ViewStub) viewer.findViewById(R.id.frictionless_reading_view_stub));
        // A ViewStub inflates only once, so this runs only while view is null, from showView.
        view = (ReadingExperienceBannerView) viewStub.inflate();
        view.setCloseButtonEnabled(shouldShowCloseButton());
    }

    public boolean showView() {
        // Returns false only when the banner is not allowed, and then leaves the view untouched.
        boolean result = true;
        // Check the derived class can have the view at all.
        if (!isViewAllowed()) {
            result = false;
        } else {
            if (view == null) {
                inflateBanner();
            }
            view.show(true);
        }
        return result;
    }

    public void updateViewAppearance() {
        if (isViewAllowed() && view != null) {
            view.updateAppearance();
        }
    }

    protected abstract boolean shouldShowCloseButton();

    public void onDestroy() {
        // Empty, so the subclasses need to override this only.
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Empty, so the subclasses need to override this only.
    }
}
