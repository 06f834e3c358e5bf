package com.mirivio.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provides a magical textview that crops out portions of text with ellipsis instead of just cropping
 * off extra text.
 */
@SuppressLint("AppCompatCustomView")
public class EllipsisTextView extends TextView {

    private CharSequence originalText;
    private int beginEllipsize;
    private int endEllipsize;
    private int maxLines;

    public EllipsisTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.maxLines});
        // A value of -1 means no line limit is set, and the algorithm then falls back to fitting
        // by height alone.
        maxLines = typedArray.getInt(0, -1);
        typedArray.recycle();
    }

    /**
     * Sets text to be truncated and then manually applies ellipsize to any word.  By manually
     * implementing ellipsize, we can constraint the ellipsis between the given start and end
     * positions.
     *
     * @param text The text to be shown
     * @param textToEllipsize The text to be truncated into an ellipsis
     */
    public void setTextAndEllipsize(final CharSequence text, final String textToEllipsize) {
        if (TextUtils.isEmpty(text)) {
            setText(text);
            originalText = null;
        } else {
            final String string = text.toString();
            // If textToEllipsize is not found, the whole text is ellipsized instead.
            final int start = string.indexOf(textToEllipsize);
            if (start < 0) {
                setTextAndEllipsize(text, 0, text.length());
                return;
            }
            final int end = start + textToEllipsize.length();
            setTextAndEllipsize(text, start, end);
        }
    }

    /**
     * Sets the text to be truncated into an ellipsis.  This method will interpolate a best fit
     * ellipsis for the text.
     *
     * @param text The text to be truncated into an ellipsis
     */

    public void setTextAndEllipsize(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            setText(text);
            originalText = null;
        } else {
            setTextAndEllipsize(text, 0, text.length());
        }
    }

    /**
     * Sets the text to be truncated into an ellipsis.  This method constraints the ellipsis to be
     * within a given start and end position.
     *
     * @param text The text to be truncated into an ellipsis
     * @param beginEllipsize The minimum position where the ellipsis is allowed to start
     * @param endEllipsize The maximum position where the ellipsis is allowed to end
     */
    public void setTextAndEllipsize(final CharSequence text, final int beginEllipsize, final int endEllipsize) {
        if (TextUtils.isEmpty(text)) {
            originalText = null;
            setText(text);
        } else {
            // These are character offsets into text. They must satisfy 0 <= begin <= end <=
            // text.length().
            this.beginEllipsize = beginEllipsize;
            this.endEllipsize = endEllipsize;
            originalText = text;

            runEllipsizeAlgorithm();
        }
    }

    private void runEllipsizeAlgorithm() {
        // The full text is restored first, so every run begins again from the untruncated text and
        // does not shrink already-shortened text further.
        setText(originalText);
        CharSequence textToEllipsize = originalText.subSequence(beginEllipsize, endEllipsize);
        CharSequence prefix = originalText.subSequence(0, beginEllipsize);
        CharSequence suffix = originalText.subSequence(endEllipsize, originalText.length());
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is 0, so nothing is done here. onSizeChanged reruns the algorithm
        // once real dimensions exist.
        if (width > 0 && height > 0) {
            // Iterate, truncating and measuring, till it fits height
            boolean didLimitSize = false;
            Matcher regex = null;
            // Measuring at an exact width with unbounded height reveals how tall the full text
            // would be.
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The loop stops once the text fits in both height and maxLines, or once only a single
            // line remains.
            while ((getMeasuredHeight() > height || (maxLines > 0 && getLineCount() > maxLines)) && (getLineCount() > 1)) {
                // Only on the first pass, the ellipsizable part is cut to the text visible up to
                // the last line that fits, so fewer word-drop iterations follow.
                if (!didLimitSize) {
                    didLimitSize = true;
                    Layout layout = getLayout();
                    if (layout != null) {
                        int lastLine = maxLines - 1;
                        if (lastLine < 0) {
                            lastLine = layout.getLineForVertical(height);
                            if (lastLine > 1) {
                                // Make sure not more lines than required
                                int y = layout.getLineBottom(lastLine);
                                if (y > height) {
                                    lastLine--;
                                }
                            }
                        } else if (lastLine >= layout.getLineCount()) {
                            lastLine = layout.getLineCount() - 1;
                        }
                        if (lastLine > 0) {
                            int endOffset = layout.getLineEnd(lastLine);
                            if ((endOffset > 0) && (endOffset < originalText.length())) {
                                // Shorten only if there is extra text
                                endOffset = Math.max(this.beginEllipsize, Math.min(endOffset, this.endEllipsize));
                                textToEllipsize = originalText.subSequence(this.beginEllipsize, endOffset);
                            }
                        }
                    }
                }
                String string = textToEllipsize.toString();
                if (regex == null) {
                    // This matches the last whitespace-separated word together with its leading
                    // space, so each pass drops one whole word.
                    regex = Pattern.compile("\\s+\\S+\\s*$").matcher(string);
                } else {
                    regex.reset(string);
                }
                CharSequence newText;
                if (regex.find()) {
                    int pos = regex.start();
                    textToEllipsize = textToEllipsize.subSequence(0, pos);
                    newText = TextUtils.concat(prefix, textToEllipsize, "\u2026", suffix);
                } else {
                    if (textToEllipsize.length() > 0) {
                        // When no word break is left, one character is dropped per pass instead.
                        textToEllipsize = textToEllipsize.subSequence(0, textToEllipsize.length() - 1);
                        newText = TextUtils.concat(prefix, textToEllipsize, "\u2026", suffix);
                    } else {
                        boolean ellipsizeAtEnd = true;
                        Layout layout = getLayout();
                        // If the laid-out text already ends with an ellipsis on the last allowed
                        // line, the platform ellipsize is not added a second time.
                        if (maxLines > 0 && maxLines <= layout.getLineCount()) {
                            int offset = layout.getLineEnd(maxLines - 1);
                            if (offset >= "\u2026".length()) {
                                CharSequence ellipsis = layout.getText().subSequence(offset - "\u2026".length(), offset);
                                if (ellipsis.toString().equals("\u2026")) {
                                    ellipsizeAtEnd = false;
                                }
                            }
                        }
                        if (ellipsizeAtEnd) {
                            // super is called here because this class's own setEllipsize ignores
                            // every request.
                            super.setEllipsize(TextUtils.TruncateAt.END);
                        }
                        break;
                    }
                }
                setText(newText);
                measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onSizeChanged(final int newWidth, final int newHeight, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        if (originalText != null) {
            runEllipsizeAlgorithm();
        }
    }

    @Override
    public void setMaxLines(final int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
    }

    @Override
    public void setEllipsize(final TextUtils.TruncateAt where) {
        // Ignore this request to prevent normal ellipsize algorithm from starting
        // User setTextAndEllipsize(...) instead
    }
}
