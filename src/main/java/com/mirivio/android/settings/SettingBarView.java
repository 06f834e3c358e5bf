/*
 * A full-width settings bar whose button row fades in and out over 250 ms. Its visibility is
 * tracked by a four-value status, where the PENDING values mean a fade is running. Overlay show
 * events call changeBar(true); hiding and opening the scrubber call changeBar(false). changeBar
 * starts a fade only from a settled state; during a fade it just retargets the status, and
 * onAnimationComplete settles on whatever is pending when the fade ends. Settings are loaded when
 * a fade-in starts and stored when a popup closes, once they have been loaded. While no popup
 * shows, measure and layout shrink the view to the button row.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.ui.AppearingAnimationHandler;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingBarView extends AbstractSettingView {

    /**
     * While a fade runs, the PENDING value names the state the bar will settle into when
     * onAnimationComplete fires.
     */
    private enum BarStatus {
        SHOWN, GONE, PENDING_CLOSE, PENDING_SHOW
    }

    private BarStatus barStatus = BarStatus.GONE;
    private LinearLayout container;
    /**
     * Set by the first fade-in that loads settings, and never cleared here. It keeps onPopupChange
     * from storing settings that were never loaded.
     */
    private boolean hasLoadedSettings;

    /**
     * Basic setting bar that can be added to activities or set in xmls
     * @param context
     */
    public SettingBarView(Context context) {
        super(context);
    }

    /**
     * Basic setting bar that can be added to activities or set in xmls
     *
     * @param context
     * @param attrs
     */
    public SettingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Basic setting bar that can be added to activities or set in xmls
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public SettingBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // addComponentView adds into this container, so components can only be added after
        // inflation has finished.
        container = (LinearLayout) this.findViewById(R.id.setting_buttons_inner_container);
    }

    @Override
    public boolean isTablet() {
        // The bar always reports a phone-style layout to the controller.
        return false;
    }

    @Override
    protected int getLayoutID() {
        return com.mirivio.android.walmart.R.layout.reading_app_settings_bar;
    }

    @Override
    public void linkBubbleAndAnchor(View bubbleView, View anchorView) {
        // No bubble
    }

    @Override
    protected boolean isAnimating() {
        // Both PENDING states mean a fade is in progress.
        return barStatus == BarStatus.PENDING_CLOSE || barStatus == BarStatus.PENDING_SHOW;
    }

    @Override
    protected void addDefaultLayoutParam(RelativeLayout.LayoutParams params) {
        super.addDefaultLayoutParam(params);
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // The bar spans the parent's full width, sits at its left edge, and is as tall as its
        // content.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
    }

    @Override
    public List<AnchoredSettingComponent> initializeComponents(Context context, SettingController controller) {
        List<AnchoredSettingComponent> components = new ArrayList<AnchoredSettingComponent>();
        // Only the scrubber is created here; the settings manager appends its own components when
        // the controller builds the list.
        components.add(new ScrubberTaskComponent(context, controller, R.id.setting_main_scrubber_button).setAnchorToggle(true));
        return components;
    }

    @Override
    public void addComponentView(AnchoredSettingComponent component) {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The container is passed only so the inflated view gets matching layout params; attach is
        // false because the view is added explicitly below.
        ImageView componentView = (ImageView)inflater.inflate(com.mirivio.android.walmart.R.layout.bar_setting_component, container, false);
        componentView.setImageResource(component.getBarIcon());
        // The view id is set to the component's anchor ID so the controller can later find this
        // button with findViewById(getAnchorID()).
        componentView.setId(component.getAnchorID());
        container.addView(componentView);

        //  the ImageViews must be evenly spaced, so we must use views of variable width
        View spacer = new View(getContext());
        // Each spacer has zero width, 1 px height and weight 1, and one follows every icon. With
        // three icons, three spacers split the leftover width equally, so the last icon is also
        // followed by a gap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 1, 1);
        container.addView(spacer, params);
    }

    @Override
    public void setAnchorSelected(AnchoredSettingComponent component, boolean isSelected) {
        component.setAnchorSelected(isSelected);
    }

    @Override
    protected synchronized void onPopupChange(boolean newVal) {
        // When a popup opens, the button row is hidden at once with no fade, and the status jumps
        // straight to GONE.
        if (newVal) {
            View buttonContainer = findViewById(R.id.setting_buttons_container);
            barStatus = BarStatus.GONE;
            buttonContainer.setVisibility(View.GONE);
            listener.onSettingsRequestedHideOverlays(this);
        } else  if (hasLoadedSettings) {
            controller.getSettingsManager().store();
            listener.onHideSettings(this);
        }
        // The parent is notified after the bar's own state has been updated.
        super.onPopupChange(newVal);
    }

    /**
     * @return true if the scrubber should be updated during a scrub event
     */
    @Override
    public boolean linkScrubber() {
        // The scrubber is updated only while the bar is SHOWN or PENDING_SHOW.
        return isActive();
    }

    @Override
    public void onHide() {
        changeBar(false);
    }

    @Override
    public void onShowOverlay(InteractionType fromInteraction) {
        // Only these four interaction types bring the bar up; every other type leaves it
        // unchanged.
        switch (fromInteraction) {
            case ACTION_KEY:
            case TAP:           // Fall through
            case INFORMATION_DISPLAY:
            case EXIT_IMMERSIVE_MODE:   // Fall through
                changeBar(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isActive() {
        return barStatus != BarStatus.GONE && barStatus != BarStatus.PENDING_CLOSE;
    }

    /**
     * Works as a state table. Example: a show request during a fade-out (PENDING_CLOSE) only sets
     * PENDING_SHOW and starts no animation. When the fade-out ends, onAnimationComplete sees
     * PENDING_SHOW and makes the row SHOWN and VISIBLE.
     */
    private synchronized void changeBar(boolean status) {
        final View view = findViewById(R.id.setting_buttons_container);
        if (status) {
            // Clickability follows the request even when the status switch below ignores it.
            setClickable(true);
        } else {
            setClickable(false);
        }

        switch (barStatus) {
            case GONE:
                if (!status) {
                    return;
                }

                // INVISIBLE rather than GONE gives the row layout space while the fade-in starts,
                // and requestLayout lets onMeasure size the bar to it.
                view.setVisibility(View.INVISIBLE);
                requestLayout();
                barStatus = BarStatus.PENDING_SHOW;
                doAnimation(view, true);
                break;

            case PENDING_CLOSE:
                if(!status) {
                    return;
                }

                // Reverses a running fade-out without starting another animation.
                barStatus = BarStatus.PENDING_SHOW;
                return;

            case PENDING_SHOW:
                if (status) {
                    return;
                }
                // Reverses a running fade-in; the fade keeps playing, and completion then sets the
                // row GONE.
                barStatus = BarStatus.PENDING_CLOSE;
                return;

            case SHOWN:
                if(status) {
                    return;
                }
                barStatus = BarStatus.PENDING_CLOSE;
                doAnimation(view, false);
                break;
            default :
                break;

        }

    }

    @Override
    protected synchronized void onScrubberShow(SettingComponent selected, SettingComponent previous) {
        // The bar is hidden before the parent opens the scrubber panel.
        changeBar(false);
        super.onScrubberShow(selected, previous);
    }

    @Override
    protected void onScrubberClose(SettingComponent selected, SettingComponent next) {
        // No-op
    }


    private void doAnimation(final View view, final boolean appearing) {
        if (appearing) {
            // Settings are loaded before the fade-in, so components show current values, and the
            // flag then allows onPopupChange to store them.
            controller.getSettingsManager().load();
            hasLoadedSettings = true;
        }
        Animation anim = UIHelper.INSTANCE.createFadeAnimation(new AppearingAnimationHandler() {
            @Override
            public void handleAppearingAnimationEnd(boolean opened) {
                // Completion settles the status whatever the fade direction was, so a retargeted
                // status takes effect here.
                onAnimationComplete(view);
            }

            @Override
            public void handleAppearingAnimationStart(boolean opened) {
                //Do nothing
            }
        }, appearing, 250);
        view.startAnimation(anim);

        if (appearing) {
            invalidate();
            listener.onShowSettings(this);
        } else if (!isShowingPanel()) {
            listener.onHideSettings(this);
        }

    }

    private synchronized void onAnimationComplete(View view) {
        // PENDING_SHOW becomes SHOWN and any other status becomes GONE, with visibility set to
        // match.
        barStatus = (barStatus == BarStatus.PENDING_SHOW) ? BarStatus.SHOWN : BarStatus.GONE;
        view.setVisibility(barStatus == BarStatus.SHOWN ? View.VISIBLE : View.GONE);

        // After hiding, a layout pass is requested, since onMeasure sizes to the row, and the
        // controller's active panel is unselected.
        if (barStatus == BarStatus.GONE) {
            requestLayout(); // Request layout on change of status
            controller.unselectActive();
        }
    }

    @Override
    public Animation getCustomBubbleViewAnimation(boolean appearing) {
        TranslateAnimation arrowAnim;
        float fromY;
        float toY;
        // Offsets are fractions of the view's own height. Appearing slides from one full height
        // below (1.0) up to its place (0.0), and closing reverses this, over 300 ms.
        if (appearing) {
            fromY = 1.0f;
            toY = 0.0f;
        } else {
            fromY = 0.0f;
            toY = 1.0f;
        }
        arrowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        arrowAnim.setDuration(300);
        return arrowAnim;
    }

    @Override
    public boolean hasBubbleViewAnimation(boolean appearing, boolean isNewBubble) {
        // Always true, so the controller uses getCustomBubbleViewAnimation for both opening and
        // closing.
        return true;
    }

    @Override
    public void setNightMode(boolean enable) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View button = findViewById(R.id.setting_buttons_container);
        // With no popup showing, the bar takes exactly the button row's measured size; for
        // example, a row measured at 1080x150 makes the bar 1080x150.
        if (isShowingPopup.get() || button == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            button.measure(widthMeasureSpec, heightMeasureSpec);

            int childWidth = button.getMeasuredWidth();
            int childheight = button.getMeasuredHeight();
            setMeasuredDimension(childWidth, childheight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View button = findViewById(R.id.setting_buttons_container);
        if (isShowingPopup.get() || button == null) {
            super.onLayout(changed, left, top, right, bottom);
        } else {
            // The button row fills the bar's full bounds, starting at its top-left corner.
            button.layout(0, 0, right-left, bottom-top);
        }
    }

    @Override
    public void handleClose() {
        super.handleClose();
        // The bar stops taking clicks after the host closes it.
        setClickable(false);
    }

    @Override
    public void onImmersiveMode(boolean isImmersive) {
        // In immersive mode the parent drops all padding; otherwise it keeps a bottom padding
        // equal to the navigation bar height.
        if (isImmersive) {
            ((View)getParent()).setPadding(0,0,0,0); // Given without system padding
        } else {
            DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
            ((View)getParent()).setPadding(0,0,0,deviceUtil.getHorizontalNavigationBarHeight()); // Given with only bottom system padding
        }
    }

}
