/*
 * A settings row that shows a block of text, taken from the multilineText XML attribute, in its
 * multiline_text view.
 */
package com.mirivio.android.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.walmart.R;

public class MultilinePreference extends Preference {
    private String text;

    public MultilinePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.multiline_preference);

        TypedArray attributes = context.obtainStyledAttributes(attrs, com.mirivio.android.R.styleable.MultilinePreference);
        // Read once at construction. A missing attribute leaves text null, which TextView shows as
        // empty.
        text = attributes.getString(com.mirivio.android.R.styleable.MultilinePreference_multilineText);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View result = super.onCreateView(parent);
        TextView textView = (TextView)result.findViewById(com.mirivio.android.R.id.multiline_text);
        // Every view created for this row gets the same stored text.
        textView.setText(text);
        return result;
    }
}
