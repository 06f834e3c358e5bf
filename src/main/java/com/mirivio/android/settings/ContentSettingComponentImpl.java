package com.mirivio.android.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Abstract implementation of {@link ContentSettingComponent}.
 * This class inflates its layout when its view is refreshed and keeps a reference to the inflated view
 */
public abstract class ContentSettingComponentImpl extends AnchoredSettingComponentImpl implements ContentSettingComponent {

    private View view;
    /**
     * -1 never equals a real orientation, so the first refreshView always inflates.
     */
    private int orientation = -1;

    public ContentSettingComponentImpl(final Context context, final SettingController controller, int anchorID, int barIcon, int menuIcon) {
        super(context, controller, anchorID, barIcon, menuIcon);
    }

    /**
     * Method for creating the underlying view for this component
     * It is expected that this method will inflate the xml layout linked to the result of {@link #getLayoutID()} implementation.
     * This method is called by {@link #refreshView()} whenever the current orientation differs from the one the view was created for
     *
     * @param context the current context to use
     * @return the inflated view
     */
    protected View createView(Context context, int _orientation) {
        this.orientation = _orientation;
        return View.inflate(context, getLayoutID(), null);
    }

    protected View prepareOption(int fieldID) {
        // Requires the view to have been created by refreshView first.
        View optionView = getView().findViewById(fieldID);
        if (optionView != null) {
            final SettingsManager settingsManager = getSettingsManager();
            // Options the settings manager rejects are hidden with GONE, so they take no space.
            boolean enable = settingsManager.canShowSetting(getAnchorID(), fieldID);
            optionView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
        return optionView;
    }

    public final View getView() {
        return view;
    }

    @Override
    public View refreshView() {
        Configuration config = Application.getContext().getResources().getConfiguration();
        // The view is rebuilt only when the orientation changes; otherwise the cached view is
        // reused and re-bound.
        if (orientation != config.orientation) {
            view = createView(Application.getContext(), config.orientation);
        }
        // Called on every refresh, not only after inflation.
        onViewCreated(view);
        updateHeaderVisibility();
        return view;
    }

    @Override
    public void onShow(SettingComponent component) {
        // do nothing by default
    }

    @Override
    public void onClose(SettingComponent component) {
        // do nothing by default.
    }

    // Hides the title when only a single container is visible
    private void updateHeaderVisibility() {
        // Walks the tree iteratively. It does not descend into ContainerSettingView children, so
        // nested containers are not counted.
        Stack<View> stack = new Stack<>();
        stack.add(view);
        ArrayList<ContainerSettingView> visibleContainerSettingViews = new ArrayList<>();
        while (!stack.isEmpty()) {
            View child = stack.pop();

            if (! (child instanceof  ViewGroup) || child instanceof ContainerSettingView) {
                continue;
            }
            ViewGroup group = (ViewGroup) child;
            for (int i = 0; i < group.getChildCount(); i++) {
                child = group.getChildAt(i);
                stack.add(child);
                if (child instanceof ContainerSettingView) {
                    if (child.getVisibility() == View.VISIBLE) {
                        visibleContainerSettingViews.add((ContainerSettingView) child);
                    }
                }
            }
        }
        // With exactly one visible container its title is redundant; with zero or several, nothing
        // changes.
        if (visibleContainerSettingViews.size() == 1) {
            visibleContainerSettingViews.get(0).setTitleVisibility(View.GONE);
        }
    }

    /**
     * Usual Entry point for all sub classes, this method is called each time the associated view
     * is refreshed.
     * This method will be called after {@link #createView(android.content.Context, int)} if the current orientation was changed
     * In most cases, the given param will be equals to {@link #getView()}
     *
     * @param view the current active view
     */
    public abstract void onViewCreated(View view);

    /**
     * Method for retrieving the layout id to be inflated for this component
     *
     * @return the associated layout id
     */
    public abstract int getLayoutID();

    /**
     * Generic method to populate a list view with content from an enum
     *
     * @param list            the {@link ListSettingView} to send the enum in
     * @param enumeration     the enum data source
     * @param showIcons       if set to true, {@link SettingEnum#getSettingIcon()} will be called and the resulting id will be passed to {@link ListSettingView#populate(int[], CharSequence[], int[], boolean)}
     * @param initialSelected the current selection. This will be used to initialize the list's content
     * @param fixedHeight     see {@link ListSettingView#populate(int[], CharSequence[], int[], boolean)}
     * @param listener        the active listener of the list events
     * @param <T>             the underlying enum element
     */
    protected <T extends SettingEnum> void populateListFromEnum(ListSettingView list, final T[] enumeration, boolean showIcons, SettingEnum initialSelected, boolean fixedHeight, final SettingEnum.OnSettingEnumSelectedListener<T> listener) {
        CharSequence[] text = new CharSequence[enumeration.length];
        // Null when icons are off; the populate call must accept a null icon array.
        int[] icon = showIcons ? new int[enumeration.length] : null;
        int[] accessory = new int[enumeration.length];
        for (int i = 0; i < enumeration.length; i++) {
            text[i] = enumeration[i].getSettingText();
            accessory[i] = R.layout.setting_radio_button;
            if (showIcons) {
                icon[i] = enumeration[i].getSettingIcon();
            }
        }

        final ListItemSettingView[] itemView = list.populate(icon, text, accessory, fixedHeight);
        for (int i = 0; i < itemView.length; i++) {
            final int index = i;
            final T selection = enumeration[i];
            ListItemSettingView view = itemView[i];
            // The match uses identity against the enum constant.
            view.setSelected(selection == initialSelected);
            view.setOnClickListener(v -> {
                // Ignores a repeat click on the selected item and clicks while actions are
                // disabled.
                if (v.isSelected() || !getController().isActionEnabled()) {
                    // Do nothing if the selected item was clicked a second time
                    // or if actions are currently disabled
                    return;
                }
                // Keeps the selection to one item, like radio buttons.
                for (View view1 : itemView) {
                    view1.setSelected(v == view1);
                }
                listener.onSettingEnumSelected(index, selection);
            });
        }
    }
}
