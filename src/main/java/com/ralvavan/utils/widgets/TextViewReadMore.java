/*
 * Shows a message clamped to four lines, with a "read more" row under it that can expand the
 * message or shrink it back. A click on either the message or the row label flips the shared
 * _textViewIsFull flag, which drives the max line count and which of the two label strings is
 * shown. The label setters read the same flag, so they always refresh the label to match the
 * current state. During each layout pass, onLayout compares the message's line count with four and
 * adds or removes the row.
 */
package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Custom TextView which permit to display a short text and offer a possibility to expand it.
 * 
 */
public class TextViewReadMore extends LinearLayout
{
    private TextView _textViewMessage;
    private TextView _textViewReadMore;
    private ImageView _imageViewArrow;
    private LinearLayout _lineReadMore;
    private View.OnClickListener _clickExpand;
    private String _readMoreString;
    private String _backString;
    private boolean _textViewIsFull;
    private boolean _isAddedLineReadMore;

    /**
     * Start to create this custom TextView
     * 
     * @param context
     */
    public TextViewReadMore(Context context)
    {
        super(context);
        // The view starts collapsed, matching the four-line limit applied in buildUI.
        _textViewIsFull = false;
        _readMoreString = "";
        _backString = "";
        _readMoreString = "Lire la suite...";
        _backString = "R\u00e9duire";

        buildUI();
        // buildUI has already added the row, so the flag starts true; onLayout depends on it being
        // accurate to add or remove the row only once.
        _isAddedLineReadMore = true;
    }

    /**
     * Create all UI elements
     */
    public void buildUI()
    {
        // One listener is shared by the message and the label, so tapping either one toggles the
        // same state.
        _clickExpand = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!_textViewIsFull)
                {
                    // 255 lines stands in for the expanded state; text that wraps to more than 255
                    // lines is still cut off.
                    _textViewMessage.setMaxLines(255);
                    _textViewIsFull = true;
                    _textViewReadMore.setText(_backString);
                }
                else
                {
                    // Collapsing returns to the same four-line limit that onLayout uses as its
                    // threshold for showing the row.
                    _textViewMessage.setMaxLines(4);
                    _textViewIsFull = false;
                    _textViewReadMore.setText(_readMoreString);
                }
            }
        };
        _textViewMessage = new TextView(getContext());
        _textViewMessage.setGravity(Gravity.TOP);
        _textViewMessage.setMaxLines(4);
        _textViewMessage.setTextColor(Color.BLACK);
        _textViewMessage.setPadding(0, 5, 0, 5);
        _textViewMessage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        _imageViewArrow = new ImageView(getContext());
        _textViewReadMore = new TextView(getContext());
        _textViewReadMore.setText("Lire la suite...");
        _textViewReadMore.setTypeface(Typeface.DEFAULT_BOLD);
        _textViewMessage.setOnClickListener(_clickExpand);
        _textViewReadMore.setOnClickListener(_clickExpand);

        _lineReadMore = new LinearLayout(getContext());
        _lineReadMore.setOrientation(LinearLayout.HORIZONTAL);
        _lineReadMore.setPadding(0, 0, 0, 5);
        _lineReadMore.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Height is overridden to 1 pixel and weight 1 lets the blank view take all the leftover
        // width, pushing the arrow and label to the right end of the row.
        LinearLayout.LayoutParams paramsSpaceBeforeReadMore = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsSpaceBeforeReadMore.weight = 1;
        paramsSpaceBeforeReadMore.height = 1;
        LinearLayout.LayoutParams paramsImageViewArrow = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsImageViewArrow.gravity = Gravity.CENTER_VERTICAL;
        paramsImageViewArrow.rightMargin = 5;
        LinearLayout.LayoutParams paramsTextViewReadMore = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The row is ordered as spacer, then arrow, then label, left to right.
        _lineReadMore.addView(new View(getContext()), paramsSpaceBeforeReadMore);
        _lineReadMore.addView(_imageViewArrow, paramsImageViewArrow);
        _lineReadMore.addView(_textViewReadMore, paramsTextViewReadMore);

        setOrientation(LinearLayout.VERTICAL);
        addView(_textViewMessage);
        addView(_lineReadMore);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // getLineCount counts wrapped lines from the message's current layout, not newlines. For
        // example, text that wraps to 6 lines adds the row, and 3 lines removes it.
        if (_textViewMessage.getLineCount() > 4)
        {
            // The flag stops the same view from being added twice; adding a child that already has
            // a parent throws IllegalStateException.
            if (!_isAddedLineReadMore)
            {
                addView(_lineReadMore);
                _isAddedLineReadMore = true;
            }
        }
        else
        {
            if (_isAddedLineReadMore)
            {
                removeView(_lineReadMore);
                _isAddedLineReadMore = false;
            }
        }
        // The row is added or removed before the superclass lays out the children.
        super.onLayout(changed, l, t, r, b);

    }

    /**
     * Sets the text to display in the TextView
     * 
     * @param message
     */
    public void setText(String message)
    {
        _textViewMessage.setText(message);
    }

    /**
     * Sets the size of the text
     * 
     * @param size
     */
    public void setTextSize(int size)
    {
        // Both views get the same size, so the label keeps the same scale as the message.
        _textViewMessage.setTextSize(size);
        _textViewReadMore.setTextSize(size);
    }

    /**
     * Sets the text of readMore button
     * 
     * @param readMoreString
     */
    public void setReadMoreString(String readMoreString)
    {
        _readMoreString = readMoreString;
        // Updating the field alone would not change the visible label, so the label is reapplied
        // for the current state.
        if (_textViewIsFull)
        {
            _textViewReadMore.setText(_backString);
        }
        else
        {
            _textViewReadMore.setText(_readMoreString);
        }
    }

    /**
     * Sets the text of backString button
     * 
     * @param backString
     */
    public void setBackString(String backString)
    {
        // As with setReadMoreString, the label is refreshed from the flag; this string only
        // appears while expanded.
        _backString = backString;
        if (_textViewIsFull)
        {
            _textViewReadMore.setText(_backString);
        }
        else
        {
            _textViewReadMore.setText(_readMoreString);
        }
    }
}
