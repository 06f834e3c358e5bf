/*
 * Provides a settings bar whose components sit in a menu list that collapses behind a single menu
 * button. The open and close state lives in menuVisibility and changes only through
 * compare-and-set. toggleOverlay moves HIDDEN to PENDING and starts the opening animation.
 * closeMenu moves SHOWN to PENDING, or PENDING to MARKED_FOR_CLOSE when an animation is already
 * running. initializeComponents creates the menu button and the scrubber, and addComponentView
 * inflates an icon row in the list for every component except the menu button. Subclasses supply
 * the actual motion through menuButtonAnimation.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirivio.android.Application;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Collapsible {@link AbstractSettingView} implementation.
 */
public abstract class CollapsibleSettingView extends AbstractSettingView {
    /**
     * List that holds the component icons; it is assigned in onFinishInflate, so addComponentView
     * only works after inflation has finished.
     */
    private LinearLayout container;

    /**
     * Shared open or close state; compareAndSet lets exactly one caller win each transition, so
     * repeated taps cannot start two animations from the same state.
     */
    protected final AtomicReference<MenuVisibility> menuVisibility = new AtomicReference<>(MenuVisibility.HIDDEN);

    /**
     * The menu toggle component, created in initializeComponents; several methods compare against
     * it by identity to leave it out of list rows, back handling and selection.
     */
    ShowMenuItemsComponent showButton;

    /**
     * Bottom padding from the inflated layout, used as the baseline for the immersive-mode padding
     * animations.
     */
    private int mOriginalPadding;

    public CollapsibleSettingView(Context context) {
        super(context);
    }

    public CollapsibleSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.reading_app_settings_menu;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = (LinearLayout) findViewById(com.mirivio.android.R.id.setting_menu_list_container);
        // Read right after inflation, before any immersive-mode animation has changed the padding.
        mOriginalPadding = getPaddingBottom();
    }

    @Override
    public boolean isTablet() {
        return true;
    }

    @Override
    public void setNightMode(boolean state) {
        // Sets drawable level 1 for night and 0 for day on every image anchor, so level-list
        // drawables swap artwork; anchors that are not ImageViews are left unchanged.
        for (AnchoredSettingComponent element : controller.getSettingComponents()) {
            View view = element.getAnchoredView();
            if (view instanceof ImageView) {
                ((ImageView) view).getDrawable().setLevel(state ? 1 : 0);
            }
        }
    }

    @Override
    protected boolean isAnimating() {
        // Only PENDING counts as animating; MARKED_FOR_CLOSE reports false here.
        return menuVisibility.get() == MenuVisibility.PENDING;
    }

    @Override
    public Animation getCustomBubbleViewAnimation(boolean show) {
        return null;
    }

    @Override
    public boolean hasBubbleViewAnimation(boolean show, boolean clean) {
        // A bubble animation is reported only when showing and clean are both true.
        return show && clean;
    }

    @Override
    public List<AnchoredSettingComponent> initializeComponents(Context context, final SettingController controller) {
        List<AnchoredSettingComponent> result = new ArrayList<>();

        // The menu button goes first in the returned list, and the scrubber is added second as a
        // toggling anchor.
        showButton = new ShowMenuItemsComponent(context, controller, com.mirivio.android.R.id.setting_main_menu_button);
        result.add(showButton);

        ScrubberTaskComponent scrubberComponent = new ScrubberTaskComponent(context, controller, com.mirivio.android.R.id.setting_main_scrubber_button);
        result.add(scrubberComponent.setAnchorToggle(true));
        return result;
    }

    @Override
    public void addComponentView(AnchoredSettingComponent component) {
        // The menu button gets no row; other views are inserted at index 0, so rows end up in
        // reverse order of addition (A then B gives B above A).
        if (component != showButton) {
            container.addView(createComponentView(component), 0);
        }
    }

    /**
     * Inflates with attachToRoot false so the caller can insert at its own index; the view ID is
     * set to the anchor ID so anchor lookups find this row.
     */
    protected View createComponentView(AnchoredSettingComponent component) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ImageView componentView = (ImageView) inflater.inflate(R.layout.collapsible_setting_component, container, false);
        componentView.setImageResource(component.getMenuIcon());
        componentView.setId(component.getAnchorID());
        return componentView;
    }


    @Override
    protected void onPopupChange(boolean showPopup) {
        super.onPopupChange(showPopup);
    }

    @Override
    public void onHide() {
        // Hiding closes the menu as if the menu button had been pressed.
        closeMenu(showButton);
    }

    @Override
    public boolean handleBackPressed() {
        AnchoredSettingComponent active = controller.getActive();

        boolean handled = false;

        // Back is consumed only when some component other than the menu button is active; with no
        // active component, or the menu button active, false lets the caller handle back.
        if (active != null) {
            // If there is an active setting other than the menu button, close it
            if (active != showButton) {
                controller.onUserCloseRequest();
                handled = true;
            }
        }

        return handled;
    }

    @Override
    public void onShowOverlay(InteractionType interaction) {
        // Only action-key, tap and exit-immersive interactions toggle the menu; all other
        // interactions are ignored.
        switch (interaction) {
            case ACTION_KEY:
            case TAP:
            case EXIT_IMMERSIVE_MODE:
                toggleOverlay();
                break;
            default:
        }
    }

    private void toggleOverlay() {
        // Opening is allowed only from HIDDEN; any other state, including PENDING, falls through
        // to closeMenu.
        if (menuVisibility.compareAndSet(MenuVisibility.HIDDEN, MenuVisibility.PENDING)) {
            ViewGroup view = (ViewGroup) findViewById(com.mirivio.android.R.id.setting_menu_list_container);
            if (view == null) {
                return;
            } else {
                // reset selections
                for (AnchoredSettingComponent component : controller.getSettingComponents()) {
                    // Marks every anchor as selected before opening, which is the same reset state
                    // that setAnchorSelected uses for deselection.
                    component.setAnchorSelected(true);
                }

                // fromLower true takes the opening path, which runs the animation without waiting
                // for a bubble to close.
                menuAnimation(showButton, view, true);
                listener.onShowSettings(this);
            }
        } else {
            // Menu is not hidden: close it
            closeMenu(showButton);
        }
    }

    /**
     * PENDING means an animation is running; MARKED_FOR_CLOSE records a close that was requested
     * during that animation.
     */
    protected enum MenuVisibility {
        SHOWN, HIDDEN, PENDING, MARKED_FOR_CLOSE
    }


    @Override
    public void setAnchorSelected(AnchoredSettingComponent component, boolean state) {
        AnchoredSettingComponent[] all = controller.getSettingComponents();
        // Deselecting, or selecting the menu button, marks every anchor selected. Otherwise only
        // the chosen one is: selecting B among A, B and the menu button gives A false and B true,
        // and the menu button ignores the call.
        if (!state || component == showButton) {
            for (AnchoredSettingComponent element : all) {
                element.setAnchorSelected(true);
            }

        } else {
            for (AnchoredSettingComponent element : all) {
                element.setAnchorSelected(element == component);
            }
        }
    }


    protected void closeMenu(final AnchoredSettingComponent comp) {
        final ViewGroup view = (ViewGroup) findViewById(com.mirivio.android.R.id.setting_menu_list_container);
        // If the state is PENDING, the first CAS switches it to MARKED_FOR_CLOSE and no animation
        // starts here. If it is SHOWN, the second CAS moves it to PENDING and the closing
        // animation runs. HIDDEN and MARKED_FOR_CLOSE do nothing, and a missing list leaves the
        // state unchanged.
        if (view != null && !menuVisibility.compareAndSet(MenuVisibility.PENDING, MenuVisibility.MARKED_FOR_CLOSE) && menuVisibility.compareAndSet(MenuVisibility.SHOWN, MenuVisibility.PENDING)) {
            menuAnimation(comp, view, false);
        }
    }

    protected void finishClosing() {
        // Only notifies the listener; menuVisibility is not changed here.
        listener.onHideSettings(this);
    }


    @Override
    public boolean linkScrubber() {
        // The scrubber is linked only while the menu is fully SHOWN, not during an animation.
        return menuVisibility.get() == MenuVisibility.SHOWN && super.linkScrubber();
    }


    @Override
    public boolean isActive() {
        // True for SHOWN and PENDING; a close that has already been requested counts as inactive.
        return menuVisibility.get() != MenuVisibility.HIDDEN && menuVisibility.get() != MenuVisibility.MARKED_FOR_CLOSE;
    }


    @Override
    public void onImmersiveMode(boolean isImmersiveMode) {
        // Entering immersive mode animates the bottom padding back to the original over 350 ms.
        // With current 150 and original 30, the offset is 120, giving 90 at t=0.5 and 30 at t=1.
        if (isImmersiveMode) {
            int currentPadding = getPaddingBottom();
            // Skips the animation when the padding is already at the baseline.
            if (currentPadding != mOriginalPadding) {
                final int offset = currentPadding - mOriginalPadding;
                Animation moveAnim = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), currentPadding - (int)(offset * interpolatedTime));
                    }
                };

                moveAnim.setDuration(350l);
                // Cancels any running padding animation so two animations do not set the padding
                // at the same time.
                clearAnimation();
                startAnimation(moveAnim);
            }
        } else {
            // Leaving immersive mode grows the padding from 0 to the original plus the navigation
            // bar height over 150 ms. With 30 and 96 the target is 126, and the padding is 63 at
            // t=0.5.
            final int offset = mOriginalPadding + Application.getAppComponent().deviceUtil().getHorizontalNavigationBarHeight();
            Animation moveAnim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (int)(offset * interpolatedTime));
                }
            };

            moveAnim.setDuration(150l);
            clearAnimation();
            startAnimation(moveAnim);

            // Also closes any open setting and clears the selection when the bars come back.
            if (controller.getActive() != null) {
                closeActive();
            }

            controller.unselectActive();
        }

    }

    protected void menuAnimation(final AnchoredSettingComponent clickedComp, final ViewGroup menu, final boolean fromLower) {
        // Opening animates at once. Closing first asks the controller to close the bubble, passing
        // the animation as a callback, and runs the animation directly when closeBubble reports
        // that there is nothing to wait for.
        if (fromLower) {
            menuButtonAnimation(clickedComp, menu, fromLower);
        } else {
            boolean wait = controller.closeBubble(() -> {
                menuButtonAnimation(clickedComp, menu, fromLower);
            });
            if (!wait) {
                menuButtonAnimation(clickedComp, menu, fromLower);
            }
        }
    }

    /**
     * Subclass hook that performs the menu motion; fromLower is true for opening and false for
     * closing.
     */
    protected abstract void menuButtonAnimation(final AnchoredSettingComponent clickedComp, final ViewGroup menu, final boolean fromLower);


    /**
     * Menu toggle with bar icon 0 and a level-list menu icon. Showing it acts like a tap on the
     * overlay, and its selection and close calls are no-ops, so resets never change it.
     */
    public class ShowMenuItemsComponent extends TaskComponent {
        public ShowMenuItemsComponent(Context context, final SettingController controller, int anchorID) {
            super(context, controller, anchorID, 0, R.drawable.settings_menu_level_list_menu);
        }

        @Override
        public void onShow(SettingComponent prev) {
            CollapsibleSettingView.this.onShowOverlay(InteractionType.TAP);
        }

        @Override
        public void setAnchorSelected(boolean on) {
        }

        @Override
        public void onClose(SettingComponent next) {
            // do nothing
        }
    }
}
