/*
 * Drives a settings UI for a SettingControllerHost. createUI builds the components (the host's
 * list followed by the settings manager's additions), binds their views, animates the button row
 * in and then reopens a remembered panel, and registers one broadcast receiver for the intents the
 * components ask for. showSettings closes the current component and opens the new one. Choosing
 * the current component again only closes it. Content components fill and animate the shared
 * bubble. The active selection is kept as an index into settingComponents alongside a component
 * reference. unselectActive resets the index to -1. onUserCloseRequest clears the selection, then
 * slides the buttons out before the host closes.
 */
package com.mirivio.android.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.ui.BaseAnimationListener;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Processes the info for a setting this can be added to any view and implement a SettingControllerHost to do the work
 */
public class SettingControllerImpl implements SettingController {

    private final Context context;
    /**
     * Ensures the receiver is registered at most once per bind and unregistered at most once per
     * unbind.
     */
    private final AtomicBoolean isListeningToBroadcasts = new AtomicBoolean();
    /**
     * Counts registerReceiver calls. A single unregisterReceiver removes the receiver for every
     * filter, so unbinding needs only to know whether the count is above zero.
     */
    private int broadcastListenerCount = 0;

    private final AnimationHandler bubbleAnimationHandler = new AnimationHandler(true);
    /**
     * Default bubble animation, created lazily and reused.
     */
    private Animation bubbleViewAnimation;
    private final AtomicBoolean buttonsEnabled;
    private final SettingsManager settingsManager;
    private final SettingControllerHost host;

    private final BroadcastReceiver receiver  = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast goes to every component, so each component must ignore intents it
            // did not ask for.
            for (AnchoredSettingComponent panel : settingComponents) {
                panel.onActionReceived(context, intent);
            }

        }
    };
    
    //A convenience object
    private View bubbleView;
    private TextView bubbleTitle;
    private ViewGroup bubbleContainer;
    private View bubbleContent;
    private LinearLayout buttonsContainer;
    
    /**
     * Set only for components whose anchor toggles; kept alongside currentComponentIndex.
     */
    private SettingComponent activeSettingComponent;

    private AnchoredSettingComponent[] settingComponents;
    /**
     * An index into settingComponents, or -1 when nothing is selected.
     */
    private int currentComponentIndex;
    /**
     * Anchor ID to reopen on the next createUI; 0 here, and reset to 0 once reopenLast has used
     * it.
     */
    private int startUpAnchorID;
    
    public SettingControllerImpl(Context context, SettingsManager settingsManager, SettingControllerHost host) {
        this.context = context;
        this.settingsManager = settingsManager;
        buttonsEnabled = new AtomicBoolean(true);

        this.host = host;
        // Starts as an empty array, so lookups and loops before createUI find no components
        // instead of failing on null.
        settingComponents = new ContentSettingComponentImpl[0];
        currentComponentIndex = -1;
        startUpAnchorID = 0;
    }

    public Context getContext() {
        return context;
    }

    //Create all components and add them to the proper areas
    private void createComponents(Context context) {
        // Order matters: the host's components come first and the manager appends its own. For the
        // settings bar this gives the scrubber, then play/pause and volume, and views are added in
        // that same order.
        List<AnchoredSettingComponent> components = host.initializeComponents(context, this);
        settingsManager.addComponents(context, this, components);
        settingComponents = components.toArray(new AnchoredSettingComponent[components.size()]);

        for (AnchoredSettingComponent component : settingComponents) {
            host.addComponentView(component);
        }
    }

    @Override
    public SettingsManager getSettingsManager() {
        return settingsManager;
    }

    @Override
    public void handleConfigChange() {
        // After a configuration change the open content panel rebuilds its view, so the bubble's
        // child is replaced with the refreshed one.
        if (getActive() != null) {
            adjustPaddingTop();
            AnchoredSettingComponent comp = getActive();
            if (comp instanceof ContentSettingComponent) {
                ContentSettingComponent ccomp = (ContentSettingComponent) comp;
                bubbleContainer.removeAllViews();
                bubbleContainer.addView(ccomp.refreshView());
            }
        }
    }

    @Override
    public Window getWindow() {
        return host.getWindow_2();
    }

    @Override
    public void createUI() {
        //First Close any popups
        int lastComponentIndex = currentComponentIndex;
        setupUI();
        showAnimateButtonsContainer(lastComponentIndex);
        bindListeners();
    }

    public void bindListeners() {
        // Only the first call after an unbind registers; repeated calls do nothing.
        if (isListeningToBroadcasts.compareAndSet(false, true)) {
            //Provide interface for registering for broadcasts
            HashSet<IntentFilter> intentsToRegisterFor = new HashSet<IntentFilter>();

            for (AnchoredSettingComponent component : settingComponents) {
                component.addIntentsToRegisterFor(intentsToRegisterFor);
            }

            broadcastListenerCount = 0;
            for (IntentFilter intentFilter : intentsToRegisterFor) {
                getContext().registerReceiver(receiver, intentFilter);
                broadcastListenerCount++;
            }
        }
    }

    /**
     * This unlinks the view from all listeners
     */
    @Override
    public void unbindListeners() {
        if (isListeningToBroadcasts.compareAndSet(true, false)) {

            if (broadcastListenerCount > 0) {
                getContext().unregisterReceiver(receiver);
                broadcastListenerCount = 0;
            }
        }
    }

    private void setupUI() {
        // The components are recreated, so any old index is no longer valid.
        currentComponentIndex= -1;
        createComponents(getContext());


        View mainView = host.getContentView();

        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserCloseRequest();
            }
        };

        buttonsContainer = (LinearLayout)mainView.findViewById(R.id.setting_buttons_container);

        bubbleView = mainView.findViewById(R.id.setting_main_anchored_view);

        // If the host's content view lacks the bubble, the activity's own view tree is searched
        // instead.
        if(bubbleView == null && context instanceof Activity){
            // Then the content view here is a dialog or window and the content view of this window is the activity.
            bubbleView = ((Activity)context).findViewById(R.id.setting_main_anchored_view);
        }


        // Everything below assumes the bubble view was found by one of the two lookups.
        bubbleContent = bubbleView.findViewById(R.id.setting_main_content);
        adjustPaddingTop();
        bubbleTitle = (TextView)bubbleContent.findViewById(R.id.setting_main_title);
        bubbleContainer = (ViewGroup)bubbleContent.findViewById(R.id.setting_main_container);


        View closePopup = bubbleContent.findViewById(R.id.setting_hdr_close_button);
        if (closePopup != null) {
            closePopup.setOnClickListener(listener);
        }

        ImageView anchorButton;
        for (AnchoredSettingComponent component : settingComponents) {
            // Finds each button by the anchor ID that the host gave it in addComponentView.
            anchorButton = (ImageView)mainView.findViewById(component.getAnchorID());
            component.setAnchoredView(anchorButton);
        }
    }

    private void adjustPaddingTop() {
        if (!Application.getAppComponent().deviceFactory().isSmallestWidth600dp(getContext())) {
            bubbleContent.setPadding(0, Application.getAppComponent().deviceUtil().getSystemStatusBarHeight(), 0, 0);
        }
    }

    private void reopenLast(int lastComponentIndex) {
        // A start-up anchor ID takes priority. If no component has that ID, the lookup gives -1
        // and the panel index from before the rebuild is used instead.
        int componentIndex = getComponentIndex(startUpAnchorID);
        startUpAnchorID = 0;
        if (componentIndex != -1) {
            reshowLastSetting(componentIndex);
        } else {
            reshowLastSetting(lastComponentIndex);
        }
    }
    /**
     * If any of the reopens are set, open the correct item
     */
    private void reshowLastSetting(int lastComponentIndex) {
        // The bounds check makes -1 or a stale index do nothing, and the host can veto reopening.
        if (host.canReopenLastPopup() && lastComponentIndex >= 0 && lastComponentIndex < settingComponents.length) {
            settingComponents[lastComponentIndex].showSelf();
        }
    }

    @Override
    public void closeBubble() {
        closeBubble(false, null);
    }

    @Override
    public boolean closeBubble(Runnable onCloseDone) {
        return closeBubble(false, onCloseDone);
    }

    
    /**
     * Closing without animation (or when the host has none) passes a null animation to the
     * handler. In both cases the listener hides the bubble, turns anchor mode off and runs
     * onCloseDone. The handler's return value is returned as is.
     */
    private boolean closeBubble(boolean noAnimation, final Runnable onCloseDone) {
        AnimationHandler.Listener listener = new AnimationHandler.Listener() {
            @Override
            public void onAnimationComplete(View view, boolean isAppearing) {
                bubbleView.setVisibility(View.GONE);
                host.onAnchorModeChange(false);
                if(onCloseDone != null) {
                    onCloseDone.run();
                }
            }
        };
        boolean result = true;
        if (noAnimation || !host.hasBubbleViewAnimation(false, false)) {
            result = bubbleAnimationHandler.startAnimation(bubbleView, null, false, listener);
        } else {
            result = bubbleAnimationHandler.startAnimation(bubbleView, getBubbleViewAnimation(false), false, listener);
        }
        
        return result; 
    }

    @Override
    public void showSettings(View anchorView, SettingComponent settingComponent) {
        if (bubbleView == null) {
            return;
        }

        // Saved before the active component is cleared, so the toggle check and onShow can still
        // use it.
        final SettingComponent previous = activeSettingComponent;

        if (activeSettingComponent != null) {
            activeSettingComponent.onClose(settingComponent);
            unselectActive(); //use this since its enough to just unselect
            activeSettingComponent = null;
        }

        //If we are just closing the bubble, OK
        if (previous == settingComponent) {
            closeBubble();
            return;
        }

        // Must set this before the onshow so it will know if in toggle mode
        if (settingComponent instanceof AnchoredSettingComponent) {
             AnchoredSettingComponent anchoredComponent = (AnchoredSettingComponent)settingComponent;
             if (anchoredComponent.doesAnchorToggle()) {
                 int anchorID = anchoredComponent.getAnchorID();
                 currentComponentIndex = getComponentIndex(anchorID);
                 activeSettingComponent = settingComponent;
                 host.setAnchorSelected(anchoredComponent, true);
             }
        }
        boolean hasContentToShowInBubble = settingComponent instanceof ContentSettingComponent;

        // If no content to show we close the bubble
        if ( ! hasContentToShowInBubble) {
            closeBubble();
        }

        // A null component or anchor stops here after the old component has been closed.
        // onUserCloseRequest relies on this to clear the selection.
        if (buttonsEnabled.get() && settingComponent != null && anchorView != null) {

            if(hasContentToShowInBubble) {
                ContentSettingComponent ccomp = (ContentSettingComponent) settingComponent;
                bubbleTitle.setText(ccomp.getTitleID());

                bubbleContainer.removeAllViews();
                bubbleContainer.addView(ccomp.refreshView());

                host.linkBubbleAndAnchor(bubbleView, anchorView);
                bubbleView.setVisibility(View.VISIBLE);
            }

            // onShow runs after the bubble has its content and is visible, but before the bubble
            // animation starts.
            settingComponent.onShow(previous);


            if(hasContentToShowInBubble) {
                // isNewBubble is true only when no component was open before this call.
                if (host.hasBubbleViewAnimation(true, previous == null)) {
                    bubbleAnimationHandler.startAnimation(bubbleView, getBubbleViewAnimation(true), true, null);
                } else {
                    bubbleAnimationHandler.startAnimation(bubbleView, null, true, null);
                }
                host.onAnchorModeChange(true);
            }

            adjustPaddingTop();
        }

    }

    @Override
    public AnchoredSettingComponent getActive() {

        AnchoredSettingComponent active;
        AnchoredSettingComponent component = null;
        // An index of -1 or one outside the array gives null.
        if (currentComponentIndex >= 0 && currentComponentIndex < settingComponents.length) {
            component = settingComponents[currentComponentIndex];
        }

        active = component;
        return active;
    }

    @Override
    public AnchoredSettingComponent[] getSettingComponents() {
        return settingComponents;
    }

    
    @Override
    public void unselectActive() {
        // Even when the index is out of range, it is still reset to -1.
        if (currentComponentIndex >=0 && currentComponentIndex < settingComponents.length) {
            host.setAnchorSelected(settingComponents[currentComponentIndex], false);
            activeSettingComponent = null;
        }
        currentComponentIndex = -1;
    }

    @Override
    public AnchoredSettingComponent findComponent(int id) {
        AnchoredSettingComponent result = null;
        // Returns the first component with a matching anchor ID, or null if none matches.
        for (int i = 0; i < settingComponents.length; i++) {
            if (settingComponents[i].getAnchorID() == id) {
                result = settingComponents[i];
                break;
            }
        }
        return result;
    }

    private int getComponentIndex(int id) {
        int result = -1;

        for (int i = 0; i < settingComponents.length; i++) {
            if (settingComponents[i].getAnchorID() == id) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Animate the buttons coming in
     */
    private void showAnimateButtonsContainer(final int lastComponentIndex) {
        // A visible bubble is treated as still open and is closed at once, with no animation,
        // before the buttons animate in.
        boolean isBubbleAnimating = bubbleView.getVisibility() == View.VISIBLE;
        if (isBubbleAnimating) {
            closeBubble(true, null);
        }

        Animation.AnimationListener listener = new BaseAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                reopenLast(lastComponentIndex);
            }
        };
        // reopenLast runs when the button animation ends, or at once when the host supplies no
        // animation.
        Animation animation = host.getButtonViewAnimation(true);
        if (animation != null) {
            animation.setAnimationListener(listener);
            buttonsContainer.startAnimation(animation);
        } else {
            listener.onAnimationEnd(null);
        }
    }

    @Override
    public void onUserCloseRequest() {
        // Clears the active component and hides the bubble (see the null-argument cases in
        // showSettings) before the buttons slide out.
        showSettings(null, null); // In case the bubble is animating.
        Animation.AnimationListener listener = new SlideOutAnimationListener();
        
        // The host's handleClose runs when the slide-out ends, or at once when the host supplies
        // no animation.
        Animation animation = host.getButtonViewAnimation(false);
        if (animation != null) {
            animation.setAnimationListener(listener);
            buttonsContainer.startAnimation(animation);
        } else {
            listener.onAnimationEnd(null);
        }
        
    }
    
    protected void handleClose() {
        host.handleClose();
    }
    
    /**
     * @return true if the view is a tablet one
     */
    @Override
    public boolean isTablet() {
        return host.isTablet();
    }

    @Override
    public boolean isBubbleViewAnimating() {
        return bubbleAnimationHandler.isAnimationRunning(); 
    }

    private Animation getBubbleViewAnimation(boolean appearing) {
        // A host animation takes priority. Otherwise a 400 ms alpha fade is built once and reused.
        Animation result = host.getCustomBubbleViewAnimation(appearing);
        if (result == null) {
            if (bubbleViewAnimation == null) {
                bubbleViewAnimation = new AlphaAnimation(0.0f, 1.0f);
                bubbleViewAnimation.setDuration(400);
            }
            result = bubbleViewAnimation;
        }
        return result;
    }

    @Override
    public boolean isActionEnabled() {
        return host.isActionEnabled();
    }
    
    
    /**
     * Ends the slide-out started by onUserCloseRequest by handing control to the host's close
     * handling.
     */
    private class SlideOutAnimationListener extends BaseAnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            handleClose();
        }
    }
    
}
