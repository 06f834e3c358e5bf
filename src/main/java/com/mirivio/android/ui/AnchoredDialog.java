/*
 * Shows a dialog whose content, an optional title with a separating line above a message, sits
 * inside an AnchoredView that points at either a view or a screen point supplied by an
 * AnchoredViewSource for the dialog's id. onCreate copies the activity's system UI flags, asks the
 * source for an anchor view and falls back to a point, then builds the content.
 * onConfigurationChanged repeats that lookup and rebuilds, or dismisses when a point anchor has
 * not moved. Taps outside the content dismiss the dialog, and every dismissal runs the optional
 * dismissAction.
 */
package com.mirivio.android.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.view.AnchoredView;
import com.mirivio.android.util.Helper;
import com.mirivio.android.walmart.R;

public class AnchoredDialog extends ConfigurationListenerDialog {
    /**
     * Anchor used only when the source returns no view; it starts as (0, 0) and is replaced by
     * getAnchorPoint, which may hand back null.
     */
    private int[] potentialAnchorPoint = new int[2];
    private Activity activity;
    private Runnable dismissAction;
    private int id;
    private String titleString;
    private String messageString;
    /**
     * Passed unchanged to AnchoredView; protected so subclasses overriding createAnchoredView can
     * read them.
     */
    protected int pointerSide;
    protected int pointerAlign;
    private AnchoredViewSource anchoredViewSource;
    /**
     * Resource id for the content width, where 0 means wrap the content; isWidthInPixels chooses
     * whether it is read as an integer resource or as a dimension.
     */
    private int widthID;
    private final boolean isWidthInPixels;
    private final boolean dimBehind;

    public AnchoredDialog(Activity activity, int theme, Runnable dismissAction, int id, String titleString, String messageString, int pointerSide, int pointerAlign, AnchoredViewSource anchoredViewSource, int widthID, boolean isWidthInPixels, boolean dimBehind) {
        super(activity, theme);
        this.activity = activity;
        this.dismissAction = dismissAction;
        this.id = id;
        this.titleString = titleString;
        this.messageString = messageString;
        this.pointerSide = pointerSide;
        this.pointerAlign = pointerAlign;
        this.anchoredViewSource = anchoredViewSource;
        this.widthID = widthID;
        this.isWidthInPixels = isWidthInPixels;
        this.dimBehind = dimBehind;
    }

    public AnchoredDialog(Activity activity, int theme, Runnable dismissAction, int id, int titleResourceID, int messageResourceID, int pointerSide, int pointerAlign, AnchoredViewSource anchoredViewSource, int widthID, boolean isWidthInPixels) {
        // A titleResourceID of 0 yields a null title, which hides the title and separating line;
        // the message resource is always resolved, and dimBehind is always true here.
        this(activity, theme, dismissAction, id, titleResourceID != 0 ? activity.getString(titleResourceID) : null, activity.getString(messageResourceID), pointerSide, pointerAlign, anchoredViewSource, widthID, isWidthInPixels, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindowFlags();
        // A view anchor takes priority; the point is fetched only when the source has no view for
        // this id.
        View anchorView = anchoredViewSource.getAnchorView(id);
        if (anchorView == null) {
            potentialAnchorPoint = anchoredViewSource.getAnchorPoint(id);
        }
        setupDialog(anchorView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View anchorView = anchoredViewSource.getAnchorView(id);
        if (anchorView == null) {
            // Without a view, the dialog stays only if the source reports a new point: a null
            // point or the same one, e.g. (120, 300) before and after, dismisses it, while a
            // change to (300, 120) rebuilds the content at the new spot.
            Point previousAnchor = new Point(potentialAnchorPoint[0], potentialAnchorPoint[1]);
            potentialAnchorPoint = anchoredViewSource.getAnchorPoint(id);
            if (potentialAnchorPoint == null || (potentialAnchorPoint[0] == previousAnchor.x && potentialAnchorPoint[1] == previousAnchor.y)) {
                dismiss();
                return;
            }
        }
        setupDialog(anchorView);
    }

    private void setupWindowFlags() {
        // Each of four system UI flags set on the activity's decor is added to the dialog's decor,
        // so the dialog window keeps the fullscreen, layout and low-profile state the activity
        // shows.
        View decor = getWindow().getDecorView(), activityDecor = activity.getWindow().getDecorView();
        int flags = activityDecor.getSystemUiVisibility();
        if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        if ((flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if ((flags & View.SYSTEM_UI_FLAG_LAYOUT_STABLE) == View.SYSTEM_UI_FLAG_LAYOUT_STABLE) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if ((flags & View.SYSTEM_UI_FLAG_LOW_PROFILE) == View.SYSTEM_UI_FLAG_LOW_PROFILE) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        // FLAG_DIM_BEHIND is cleared only when dimBehind is false; otherwise the window's existing
        // setting stands.
        if (!dimBehind){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Called on create and on every configuration change that keeps the dialog, so the content
     * view and listeners are rebuilt each time rather than updated.
     */
    private void setupDialog(View anchorView) {
        View.OnClickListener dismissListener = v -> {
            dismiss();
        };
        AnchoredView anchoredView = createAnchoredView(anchorView, potentialAnchorPoint, dismissListener);
        setContentView(anchoredView);
        setCancelable(true);
        // Runs on every dismissal, whether from an outside tap, a cancel (the dialog is
        // cancelable) or a configuration change that finds a stale point.
        setOnDismissListener(dialog -> {
            if (dismissAction != null) {
                dismissAction.run();
            }
        });
        // The window fills the screen so the AnchoredView can place its content anywhere relative
        // to the anchor and receive taps outside it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    /**
     * Overridable hook; newPoint is used only when anchorView is null.
     */
    protected AnchoredView createAnchoredView(View anchorView, int[] newPoint, View.OnClickListener dismissListener) {
        AnchoredView anchoredView = anchorView != null ?
                new AnchoredView(getContext(), anchorView, pointerSide, pointerAlign) :
                new AnchoredView(getContext(), newPoint, pointerSide, pointerAlign);

        View messageView = View.inflate(getContext(), R.layout.anchored_dialog_layout, null);
        int maxWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int width;
        if (widthID == 0){
            width = 0;
        }else if (isWidthInPixels){
            width = getContext().getResources().getInteger(widthID);
        }else{
            width = getContext().getResources().getDimensionPixelSize(widthID);
        }
        // On a 1080-pixel-wide display, a width of 1200 becomes MATCH_PARENT, 600 stays 600
        // pixels, and 0 (also the result of widthID 0) or a negative value becomes WRAP_CONTENT.
        if (width >= maxWidth) {
            width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else if (width <= 0) {
            width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageView.setLayoutParams(contentParams);
        // A null or empty title hides both the title and the separating line, leaving only the
        // message.
        if (titleString != null && !titleString.isEmpty()) {
            ((TextView) messageView.findViewById(com.mirivio.android.R.id.title)).setText(titleString);
        } else {
            Helper.setSubviewVisibility(messageView, com.mirivio.android.R.id.title, View.GONE);
            Helper.setSubviewVisibility(messageView, com.mirivio.android.R.id.separating_line, View.GONE);
        }
        ((TextView) messageView.findViewById(com.mirivio.android.R.id.message)).setText(messageString);
        // The dismiss listener is attached only here, so only taps outside the content close the
        // dialog and trigger the dismiss action.
        anchoredView.setOnOutsideClickListener(dismissListener);
        anchoredView.setContent(messageView);
        return anchoredView;
    }

}
