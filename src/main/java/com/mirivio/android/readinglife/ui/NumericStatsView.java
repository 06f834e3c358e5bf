/*
 * A compound view with a label and an auto-fitting value. The label text, an optional plurals
 * resource and the min/max text sizes of both text views come from layout attributes in the
 * constructor. The setter overloads format a number, duration, date or ratio through
 * BookInfoFormatHelper. Only setValue(int) also re-picks the plural label.
 */
package com.mirivio.android.readinglife.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.mirivio.android.R;
import com.mirivio.android.reading.BookInfoFormatHelper;
import com.mirivio.android.ui.AutofitTextView;

public class NumericStatsView extends FrameLayout {

    private AutofitTextView labelView;
    private AutofitTextView valueView;

    /**
     * A resource id of 0 means no plurals resource, so the static label from the attributes stays.
     */
    private int pluralLabel;

    public NumericStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray b = context.obtainStyledAttributes(attrs, R.styleable.NumericStatsView);
        pluralLabel = b.getResourceId(R.styleable.NumericStatsView_plural_label, 0);

        String label = b.getString(R.styleable.NumericStatsView_label);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(com.mirivio.android.walmart.R.layout.numeric_stats_view, this);

        valueView = (AutofitTextView) findViewById(R.id.value);

        // When an attribute is absent, each size falls back to the text view's current bound,
        // leaving it unchanged.
        int maxTextSize =
                b.getDimensionPixelSize(R.styleable.NumericStatsView_maxNumberTextSize, valueView.getMaximumTextSize());
        int minTextSize =
                b.getDimensionPixelSize(R.styleable.NumericStatsView_minNumberTextSize, valueView.getMinimumTextSize());
        valueView.setMaximumTextSize(maxTextSize);
        valueView.setMinimumTextSize(minTextSize);

        labelView = (AutofitTextView) findViewById(com.mirivio.android.walmart.R.id.label);
        maxTextSize =
                b.getDimensionPixelSize(R.styleable.NumericStatsView_maxLabelTextSize, labelView.getMaximumTextSize());
        minTextSize =
                b.getDimensionPixelSize(R.styleable.NumericStatsView_minLabelTextSize, labelView.getMinimumTextSize());
        labelView.setMaximumTextSize(maxTextSize);
        labelView.setMinimumTextSize(minTextSize);

        labelView.setText(label);
    }

    public void setValue(int value) {
        // The formatted text goes through the String overload, then the label follows the count.
        // With an English plurals resource, 1 picks the "one" form and 5 the "other" form.
        setValue(BookInfoFormatHelper.INSTANCE.formatNum(value));
        updatePluralLabel(value);
    }

    private void updatePluralLabel(int value) {
        if (pluralLabel != 0) {
            labelView.setText(getContext().getResources().getQuantityString(pluralLabel, value));
        }
    }

    /**
     * The time, date and ratio setters change only the value text; the label keeps its last text.
     */
    public void setTimeValue(int seconds) {
        setValue(BookInfoFormatHelper.INSTANCE.formatTime(seconds));
    }

    public void setDateValue(long millis) {
        valueView.setText(BookInfoFormatHelper.INSTANCE.formatDate(getContext(), millis));
    }

    public void setValue(String valueText) {
        valueView.setText(valueText);
    }

    /**
     * Both numbers are handed to formatDiv as given; this view does no check of its own on the
     * denominator.
     */
    public void setValue(int numerator, int denominator) {
        valueView.setText(BookInfoFormatHelper.INSTANCE.formatDiv(numerator, denominator));
    }
}
