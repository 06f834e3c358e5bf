/*
 * Fixed-size list cell that shows an award's name and image. The constructor sizes the cell from
 * dimension resources, inflates its layout and calls setAward. refresh then reloads the image only
 * when the award's progress differs from the value at the last load.
 */
package com.mirivio.android.readinglife.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.walmart.R;

public class AwardListItemView extends RelativeLayout {
    private Award award;
    /**
     * Progress at the last image load; setAward sets it to -1 so that the next refresh loads the
     * image.
     */
    private double progress;

    public AwardListItemView(Context context, Award page) {
        super(context);

        int width = context.getResources().getDimensionPixelSize(R.dimen.award_item_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.award_item_height);
        // The cell takes FrameLayout params at the item width and height from resources.
        android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        setLayoutParams(params);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.award_list_item_view, this);

	    setAward(page);
    }

    public void refresh() {
        AwardListItemImage awardImageView = (AwardListItemImage) findViewById(com.mirivio.android.R.id.award_image);
        int imageWidth = getContext().getResources().getDimensionPixelSize(R.dimen.award_item_image_width);
        int imageHeight = getContext().getResources().getDimensionPixelSize(R.dimen.award_item_image_height);
        double newProgress = award.getProgress();
        // 0.5 followed by 0.5 skips the reload, while 0.5 followed by 0.6 reloads. The load is
        // synchronous, so refresh blocks until the image is set.
        if (Double.compare(this.progress, newProgress) != 0) {
            awardImageView.setAward(award, imageWidth, imageHeight, false);
            this.progress = award.getProgress();
        }
    }

    public Award getAward() {
        return award;
    }

    public void setAward(Award page) {
        this.award = page;
        // Only the name is set here; the image waits for the next refresh, which the -1 above
        // forces to load.
        this.progress = -1;
        TextView awardNameView = (TextView) findViewById(com.mirivio.android.R.id.award_name);
        // The null check allows a layout that has no name view.
        if (awardNameView != null) {
            awardNameView.setText(page.getName());
        }
    }
}
