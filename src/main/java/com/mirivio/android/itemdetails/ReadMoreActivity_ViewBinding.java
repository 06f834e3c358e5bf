/*
 * Fills ReadMoreActivity's description text view and toolbar shadow view from the source view
 * after the parent binding runs. A missing required view makes the lookup fail with the field's
 * name.
 */
package com.mirivio.android.itemdetails;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mirivio.android.R;

public class ReadMoreActivity_ViewBinding extends AbstractContentFadeInActivity_ViewBinding {
    private ReadMoreActivity target;

    public ReadMoreActivity_ViewBinding(ReadMoreActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTextView = Utils.findRequiredViewAsType(source, R.id.description_textview, "field 'mTextView'", TextView.class);
        target.mToolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'mToolbarShadow'");
    }

}
