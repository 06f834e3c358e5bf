/*
 * A horizontal row of clickable images where at most one is selected. populate rebuilds the row
 * from drawable IDs and places weighted spacers so the images spread evenly. The selection is an
 * index, with -1 meaning none. Each change is reported to a single listener, along with a flag
 * telling whether a user click caused it. Each image's tag holds its position, so one shared click
 * listener can turn a click into an index.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirivio.android.walmart.R;

public class ChoiceSettingView extends LinearLayout {
    /**
     * -1 means no selection. This is also the starting value.
     */
    private int index;
    /**
     * Null until populate runs. Selecting any index other than -1 needs populate first.
     */
    private ImageView[] imageViews;
    private OnSelectionChangedListener listener;
    
    public interface OnSelectionChangedListener {
        public void onSelectionChanged(ChoiceSettingView view, int index, boolean fromUserClick);
    }
    
    public ChoiceSettingView(Context context) {
        this(context, null);
    }

    
    public ChoiceSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int dimen = context.getResources().getDimensionPixelSize(R.dimen.setting_list_item_padding);
        setPadding(dimen, dimen, dimen, dimen);
        setBackgroundResource(R.drawable.settings_list_background);
        index = -1;
    }
    
    /**
     * Each image is followed by a spacer, and one extra spacer comes before the first image. Three
     * drawables give spacer, image, spacer, image, spacer, image, spacer, which is seven children.
     * An empty array adds nothing.
     */
    public ImageView[] populate(int[] drawIDs) {
        removeAllViews();
        imageViews = new ImageView[drawIDs.length];
        ImageClickedListener l = new ImageClickedListener();
        for (int i=0; i < drawIDs.length; i++) {
            if (i == 0) {
                addSpacer();
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(drawIDs[i]);
            imageView.setTag(i);
            imageView.setOnClickListener(l);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(imageView, lp);
            imageViews[i] = imageView;
            addSpacer();
        }
        // Clears the selection for the new images. The listener gets -1 only if something was
        // selected before.
        setSelectedIndex(-1);
        return imageViews;
    }

    private void addSpacer() {
        View spacer = new View(getContext());
        spacer.setVisibility(INVISIBLE);
        // Zero width with weight 1 makes all spacers share the leftover width equally.
        LayoutParams lp = new LayoutParams(0, 1);
        lp.weight = 1;
        addView(spacer, lp);
    }

    public void setSelectedIndex(int index) {
        setSelectedIndexInternal(index, false);
    }
    
    private void setSelectedIndexInternal(int index, boolean fromUserClick) {
        // Setting the current index again does nothing and does not notify the listener. A new
        // index must be -1 or inside the array.
        if (this.index != index) {
            // The bounds check covers the case where populate has replaced the array with a
            // shorter one.
            if (this.index != -1 && this.index < imageViews.length) {
                imageViews[this.index].setSelected(false);
            }
            if (index != -1) {
                imageViews[index].setSelected(true);
            }
            this.index = index;
            dispatchOnSelectionChanged(index, fromUserClick);
        }
    }
    
    private void dispatchOnSelectionChanged(int index, boolean fromUserClick) {
        if (listener != null) {
            listener.onSelectionChanged(this, index, fromUserClick);
        }
    }
    
    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    private class ImageClickedListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag is the position set in populate, and the change is reported as a user click.
            Integer position = (Integer) v.getTag();
            setSelectedIndexInternal(position, true);
        }
    }
}
