/*
 * Base view for the reading settings panel. It inflates a subclass layout and hands its UI
 * building to a SettingController created in setup(). It switches between a full-screen popup mode
 * and a small panel pinned bottom-right. A flag shared with the mode-change logic ensures each
 * flip runs only once. The flip shows or hides the anchor container and reports to the
 * SettingViewListener. setup() must run before any method that uses the controller or the
 * listener.
 */
package com.mirivio.android.settings;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.garridex.readerlibrary.view.AnchoredView;
import com.mirivio.android.Application;
import com.mirivio.android.R;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractSettingView extends RelativeLayout implements SettingControllerHost, SettingView {
	protected SettingController controller;
	protected SettingViewListener listener;
	/**
	 * True while the view is in full-screen popup mode; only onPopupModeChange changes it.
	 */
	protected final AtomicBoolean isShowingPopup = new AtomicBoolean();

	protected AbstractSettingView(Context context) {
		super(context);
		setupLayout();
	}
	
	protected AbstractSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupLayout();
	}
	
	protected AbstractSettingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupLayout();
	}
	
	protected abstract int getLayoutID();
	protected abstract boolean isAnimating();
	
	/**
	 * Runs from every constructor, so getLayoutID() in a subclass is called before that subclass's
	 * own fields are initialized.
	 */
	protected void setupLayout() {
		inflate(getContext(), getLayoutID(), this);
		onPopupModeChange(false);
	}
	
	private void onPopupModeChange(boolean isShowingPopup) {
		// The flip only goes ahead when the mode really changes. For example, with the flag false,
		// a call with true expects false, sets it to true and continues; a second call with true
		// finds the flag already true and returns.
		if (!this.isShowingPopup.compareAndSet(!isShowingPopup, isShowingPopup)) {
			return;
		}
		
		updateLayoutParam(isShowingPopup);
		// The anchor container is first searched inside this view and then in the hosting
		// Activity's layout.
		View view = findViewById(R.id. setting_main_anchor_container);
		if (view == null && getContext() instanceof Activity) {
			view = ((Activity)getContext()).findViewById(R.id. setting_main_anchor_container);
		}
		
		// If no container is found, the flag and layout params have already changed, but the
		// listener is not told.
		if (view == null) return;
		view.setVisibility(isShowingPopup ? View.VISIBLE : View.GONE);
		if (isShowingPopup) view.bringToFront();
		onPopupChange(isShowingPopup);
		
	}
	
	/**
	 * Relies on setup() having set the listener; screen priority is requested only when the popup
	 * becomes visible.
	 */
	protected void onPopupChange(boolean popupVisible) {
		listener.onPopupChange(popupVisible, isTablet());
		if (popupVisible) {
			listener.requestScreenPriority();
		}
		requestLayout();
	}

	/**
	 * In popup mode the view fills its parent; otherwise it wraps its content and takes the
	 * placement rules from addDefaultLayoutParam, which subclasses can override.
	 */
	protected void updateLayoutParam(boolean isPopup) {
		LayoutParams params;
		if (isPopup) {
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			addDefaultLayoutParam(params);
		}
		this.setLayoutParams(params);
	}
	
	protected void addDefaultLayoutParam(LayoutParams params) {
		params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
		params.addRule(ALIGN_PARENT_RIGHT, TRUE);
	}
	
	@Override
	public void setup(SettingViewListener listener, SettingsManager settingsManager) {
		this.listener = listener;
		controller = new SettingControllerImpl(getContext(), settingsManager, this);
		controller.createUI();
	}
	
	/**
	 * A task component for the scrubber; showing and closing it are forwarded to the outer view's
	 * hooks, and each show is also tracked in analytics.
	 */
	protected class ScrubberTaskComponent extends TaskComponent {
		public ScrubberTaskComponent(Context context, SettingController controller, int id) {
			super(context, controller, id, com.mirivio.android.walmart.R.drawable.reading_setting_bar_scrubber,
					com.mirivio.android.walmart.R.drawable.settings_menu_level_list_scrubber);
		}
		
		@Override
		public void onShow(SettingComponent from) {
			AbstractSettingView.this.onScrubberShow(this, from);
			Application.getAppComponent().analytics().trackOpenReadingSettingsMenuScrubber();
		}
		
		@Override
		public void onClose(SettingComponent to) {
			AbstractSettingView.this.onScrubberClose(this, to);
		}
	}
	
	@Override
	public void unregisterBroadcastReceivers() {
		controller.unbindListeners();
	}
	
	@Override
	public View getContentView() {
		return this;
	}
	
	@Override
	public void handleClose() {
		controller.unselectActive();
	}
	
	@Override
	public Window getWindow_2() {
		// Assumes the view's context is an Activity; any other context type throws
		// ClassCastException here.
		return ((Activity)getContext()).getWindow();
	}
	
	@Override
	public boolean canReopenLastPopup() {
		return false;
	}
	
	@Override
	public void onConfigurationChanged() {
		controller.handleConfigChange();
	}
	
	@Override
	public void onAnchorModeChange(boolean anchored) {
		onPopupModeChange(anchored);
	}
		
	@Override
	public Animation getButtonViewAnimation(boolean show) {
		return null;
	}
	
	@Override
	public boolean linkScrubber() {
		// Shows the scrubber button only if it exists and is not already the active component; the
		// return value says whether it was shown.
		AnchoredSettingComponent scrubberButton = controller.findComponent(R.id. setting_main_scrubber_button);
		AnchoredSettingComponent active = controller.getActive();
		if (scrubberButton != null && scrubberButton != active) {
			scrubberButton.showSelf();
			return true;
		}
		return false;
	}
	
	@Override
	public void linkBubbleAndAnchor(View linkView, View anchorView) {
		if (linkView instanceof AnchoredView) {
			((AnchoredView)linkView).setAnchorView(anchorView);
		}
	}
	
	@Override
	public boolean handleBackPressed() {
		// Back is consumed if an active component was closed, or while this view or the bubble
		// view is animating; closeActive() is tried first and has side effects.
		return closeActive() || isAnimating() || controller.isBubbleViewAnimating();
	}
	
	@Override
	public boolean containsLocation(int x, int y) {
		return false;
	}
	
	@Override
	public void onImmersiveMode(boolean isImmersiveMode) {}
	
	public boolean closeActive() {
		AnchoredSettingComponent active = controller.getActive();
		// An active scrubber task is left open, so Back passes it by instead of closing it.
		if (active != null && !(active instanceof ScrubberTaskComponent)) {
			controller.onUserCloseRequest();
			return true;
		}
		return false;
	}
	
	protected void onScrubberShow(SettingComponent showedScrubberTask, SettingComponent sourceComponent) {
		// The listener null checks here let scrubber callbacks arrive before setup() without
		// failing.
		if (listener != null) {
			listener.onSettingsRequestedScrubber(this, true);
		}
	}
	
	protected void onScrubberClose(SettingComponent closedScrubberTask, SettingComponent destinationComponent) {
		if (listener != null) {
			listener.onSettingsRequestedScrubber(this, false);		
		}
	}
	
	@Override
	public boolean isActionEnabled() {
		return listener.isSettingActionEnabled(this);
	}
	
	@Override
	public boolean isShowingPanel() {
		// A panel counts as showing only when the active component is a ContentSettingComponent.
		return controller.getActive() instanceof ContentSettingComponent;
	}
	
	@Override
	public boolean isShowingPopup() {
		return isShowingPopup.get();
	}
}
