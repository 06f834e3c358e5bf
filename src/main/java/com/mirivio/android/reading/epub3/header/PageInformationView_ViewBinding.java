/*
 * Binds the five PageInformationView fields by finding each id in the source view and casting it
 * to the field's type, and clears them again on unbind. findRequiredViewAsType throws when an id
 * is missing, naming the field in its message.
 */
package com.mirivio.android.reading.epub3.header;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class PageInformationView_ViewBinding implements Unbinder{

    /**
     * The target is kept so that unbind can clear its fields.
     */
    private PageInformationView target;

    public PageInformationView_ViewBinding(PageInformationView target, View source) {
        this.target = target;

        target.mVolumeTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'mVolumeTitle'", TextView.class);
        target.mVolumeChapterTitle = Utils.findRequiredViewAsType(source, R.id.chapter_title_header, "field 'mVolumeChapterTitle'", TextView.class);
        target.mVolumeChapterPageInfo = Utils.findRequiredViewAsType(source, R.id.chapter_page_info_header, "field 'mVolumeChapterPageInfo'", TextView.class);
        target.mVolumeChapterInfo = Utils.findRequiredViewAsType(source, R.id.chapter_info_header, "field 'mVolumeChapterInfo'", LinearLayout.class);
        target.mBookExpirationLabel = Utils.findRequiredViewAsType(source, R.id.book_expiration_label, "field 'mBookExpirationLabel'", TextView.class);
    }

    /**
     * Nulling target first makes a repeated unbind return early. After unbind, any setter on the
     * view would dereference null fields.
     */
    @Override
    public void unbind() {
        PageInformationView target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.mVolumeTitle = null;
        target.mVolumeChapterTitle = null;
        target.mVolumeChapterPageInfo = null;
        target.mVolumeChapterInfo = null;
        target.mBookExpirationLabel = null;
    }

}
