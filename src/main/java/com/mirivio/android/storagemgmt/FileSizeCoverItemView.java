/*
 * Renders one row of the storage list: a checkbox mirroring the item's selection, a cover image, a
 * one-line ellipsized title and the file size in megabytes.
 */
package com.mirivio.android.storagemgmt;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.ui.EllipsisTextView;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.CoverItemView;

class FileSizeCoverItemView extends CoverItemView {
    private final CheckBox mCheckbox;

    FileSizeCoverItemView(Context context) {
        // The layout comes from the walmart R class, while the view ids below are resolved through
        // this package's R import.
        super(context, com.mirivio.android.walmart.R.layout.file_size_cover_item_view);
        mCheckbox = findViewById(R.id.checkbox);
    }

    void setupViews(StorageManagementItem item) {
        Content volume = item.getVolume();
        mCheckbox.setChecked(item.isSelected());

        // The cover is requested through the shared presenter using the volume's id and image id,
        // at the TabOrTOC image size.
        Application.getAppComponent().coverViewPresenter().updateImage(this, volume.getId(), volume.getImageId(), ImageType.TabOrTOC);

        EllipsisTextView titleTextView = findViewById(R.id.book_title);
        titleTextView.setMaxLines(1);
        titleTextView.setTextAndEllipsize(volume.getTitle());

        TextView bookSizeTextView = findViewById(R.id.book_size);
        // A size of zero or less clears the text. This matters because recycled views would
        // otherwise keep the previous row's size.
        if (item.getSize() > 0) {
            // Bytes are converted with binary megabytes. For example, 5,242,880 / 1,048,576 gives
            // 5.0, which the file_size_mb string formats.
            double fileSizeMb = item.getSize() / (1024.0 * 1024.0);
            bookSizeTextView.setText(getContext().getString(com.mirivio.android.walmart.R.string.file_size_mb, fileSizeMb));
        } else {
            bookSizeTextView.setText("");
        }
    }

    /**
     * The adapter attaches its toggle listener here so that tapping the box and tapping the row
     * behave the same way.
     */
    public CheckBox getCheckbox() {
        return mCheckbox;
    }
}
