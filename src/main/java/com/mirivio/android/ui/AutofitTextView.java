/*
 * Draws text through one StaticLayout and, while measuring, binary-searches the largest pixel text
 * size between the minimum and maximum that fits the measure specs, stays within maxLines and, if
 * asked, breaks no word across lines. onMeasure runs the search through doLayout, which rebuilds
 * the layout and sets the measured size for each candidate, then caches the chosen size per text
 * and spec pair. Views joined by group share one array and draw at the smallest size any member
 * found; onDraw applies that size by rebuilding the layout just before drawing. Color changes
 * driven by drawable state rebuild the layout at the last width without remeasuring.
 */
package com.mirivio.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AutofitTextView extends View {
	/**
	 * Keyed on text plus both raw measure specs and held per instance, so a hit skips the search
	 * only for this view's own configuration; it is cleared when the size limits change.
	 */
	private final Map<CachedSize, Integer> CACHE = Collections.synchronizedMap(new HashMap<CachedSize, Integer>());

	private CharSequence text;
	private int maxLines;
	private int gravity;
	private int textColor;
	private int minimumTextSize;
	private int maximumTextSize;
	private int maxWidth;
	private boolean preventWordSplit;

	private ColorStateList textColorWithStates;

	/**
	 * Size this view's own search chose; group members read it from one another to take the
	 * minimum.
	 */
	private int desiredTextSize;
	/**
	 * Smallest desired size across the group, written into every member by whichever member
	 * measured last; onDraw switches the layout to it.
	 */
	private int groupTextSize;

	/**
	 * Stays -1 until the first layout, and updateLayoutOnColorChange skips rebuilding while it is
	 * negative.
	 */
	private int lastAvailableWidth = -1;

	private Layout layout;
	private TextPaint textPaint;

	private AutofitTextView[] group;

	public AutofitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs);
	}

	public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView);
		text = ta.getText(R.styleable.AutofitTextView_android_text);
		if (text == null) {
			// Missing text becomes a single space, so text is non-null for the layout, the cache
			// key and isWordSplit.
			text = " ";
		}
		maxLines = ta.getInt(R.styleable.AutofitTextView_android_maxLines, Integer.MAX_VALUE);
		gravity = ta.getInt(R.styleable.AutofitTextView_android_gravity, Gravity.TOP | Gravity.LEFT);
		minimumTextSize = ta.getDimensionPixelSize(R.styleable.AutofitTextView_autofitMinTextSize, 1);
		maximumTextSize = ta.getDimensionPixelSize(R.styleable.AutofitTextView_autofitMaxTextSize, 128);
		preventWordSplit = ta.getBoolean(R.styleable.AutofitTextView_autofitPreventWordSplit, false);
		maxWidth = ta.getDimensionPixelSize(R.styleable.AutofitTextView_autofitMaxWidth, -1);

		textColorWithStates = ta.getColorStateList(R.styleable.AutofitTextView_android_textColor);
		int textStyle = ta.getInt(R.styleable.AutofitTextView_android_textStyle, Typeface.NORMAL);
		// Attribute index 0 selects the font family that createTextPaint maps to a typeface: 1, 2
		// and 3 pick sans serif, serif and monospace, and anything else the default.
		int textFont = ta.getInt(0, 0);

		// Passes false because textPaint does not exist yet; createTextPaint then reads the
		// resolved textColor.
		updateTextColors(false);

		textPaint = createTextPaint(textStyle, textFont);

		ta.recycle();
	}

	public void setText(CharSequence text) {
		this.text = text;

		// The cache is keyed on text, so new text misses it and the requested layout runs a fresh
		// search.
		requestLayout();
		invalidate();
	}

	public void setText(int resId) {
		setText(getResources().getString(resId));
	}

	private void updateTextColors(boolean requiresLayout) {
		if (textColorWithStates == null) {
			textColorWithStates = ColorStateList.valueOf(0xFF000000);
		}

		// Resolves the color for the current drawable state, falling back to opaque black; only a
		// changed color leads to a layout rebuild and redraw.
		int newTextColor = textColorWithStates.getColorForState(getDrawableState(), 0xFF000000);
		if (newTextColor != textColor) {
			textColor = newTextColor;

			if (requiresLayout) {
				updateLayoutOnColorChange();
				invalidate();
			}
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		// Only stateful lists can change color with state; the null check skips the update while
		// no list is set.
		if (textColorWithStates != null && textColorWithStates.isStateful()) {
			updateTextColors(true);
		}
	}

	public void setTextColor(int color) {
		textColorWithStates = ColorStateList.valueOf(color);

		updateTextColors(true);
	}

	public int getMinimumTextSize() {
		return minimumTextSize;
	}

	public void setMinimumTextSize(int minimumTextSize) {
		this.minimumTextSize = minimumTextSize;
		CACHE.clear();

		requestLayout();
		invalidate();
	}

	public int getMaximumTextSize() {
		return maximumTextSize;
	}

	public void setMaximumTextSize(int maximumTextSize) {
		this.maximumTextSize = maximumTextSize;
		CACHE.clear();

		requestLayout();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Another group member may have measured a smaller shared size after this layout was
		// built, so the layout is rebuilt at that size from the current width before drawing.
		if (group != null && textPaint.getTextSize() != groupTextSize) {
			int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			updateLayout(groupTextSize, availableWidth);
		}

		canvas.save();
		canvas.translate(getPaddingLeft(), getVerticalAlignment());
		layout.draw(canvas);
		canvas.restore();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Do a binary search for a text size that fits.
		Integer size;
		CachedSize key = new CachedSize(text, widthMeasureSpec, heightMeasureSpec);
		if ((size = CACHE.get(key)) != null) {
			// A hit still runs one layout at the cached size, so the layout and measured dimension
			// are set for this pass.
			doLayout(widthMeasureSpec, heightMeasureSpec, size);
		} else {
			int minSize = minimumTextSize;
			int maxSize = maximumTextSize + 1;
			// Because + binds tighter than >>, this is (minSize + maxSize) / 2; maxSize is
			// exclusive, so the largest size tried is the maximum itself.
			int textSize = minSize + maxSize >> 1;
			boolean isTooBig = doLayout(widthMeasureSpec, heightMeasureSpec, textSize);
			// Ends once maxSize is minSize + 1 and the midpoint equals minSize, so the last
			// doLayout leaves the layout and measured size at the chosen size. With limits 1 and
			// 128, 65 is tried first; if too big, maxSize becomes 65 and 33 follows. If even the
			// minimum is too big, the minimum is still chosen.
			while (minSize < textSize) {
				if (isTooBig) {
					maxSize = textSize;
				} else {
					minSize = textSize;
				}

				textSize = minSize + maxSize >> 1;
				isTooBig = doLayout(widthMeasureSpec, heightMeasureSpec, textSize);
			}
			size = textSize;
			CACHE.put(key, size);
		}

		if (group != null) {
			int groupTextSize = size;
			// Records this view's result before taking the minimum; the group array holds this
			// view too, so its own size counts.
			desiredTextSize = groupTextSize;
			for (AutofitTextView obj : group) {
				groupTextSize = Math.min(groupTextSize, obj.desiredTextSize);
			}
			this.groupTextSize = groupTextSize;
			// Every member, this one included, gets the shared size and redraws; the others are
			// not remeasured.
			for (AutofitTextView obj : group) {
				obj.groupTextSize = groupTextSize;
				obj.invalidate();
			}
		}
	}

	private boolean doLayout(int widthMeasureSpec, int heightMeasureSpec, int textSize) {
		// UNSPECIFIED width becomes Integer.MAX_VALUE unless maxWidth caps it; an uncapped width
		// is then narrowed to the text's desired width plus padding.
		int requestedWidth = (widthMeasureSpec == 0) ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
		if (maxWidth > -1 && requestedWidth > maxWidth) {
			requestedWidth = maxWidth;
		}
		if (requestedWidth == Integer.MAX_VALUE) {
			textPaint.setTextSize(textSize);
			// At this size the text's unwrapped width plus padding becomes the width, so short
			// text keeps the view narrow.
			requestedWidth = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)) + getPaddingLeft() + getPaddingRight();
		}
		int requestedHeight = (heightMeasureSpec == 0) ? Integer.MAX_VALUE : MeasureSpec.getSize(heightMeasureSpec);
		int availableWidth = requestedWidth - getPaddingLeft() - getPaddingRight();
		int availableHeight = requestedHeight - getPaddingTop() - getPaddingBottom();

		updateLayout(textSize, availableWidth);

		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			setMeasuredDimension(requestedWidth, requestedHeight);
		} else {
			// Without an exact height, the height covers at most maxLines lines, cut at the top of
			// line maxLines.
			int height = layout.getLineCount() > maxLines ? layout.getLineTop(maxLines) : layout.getHeight();
			setMeasuredDimension(requestedWidth, getPaddingTop() + height + getPaddingBottom());
		}

		// Too big means taller than the space inside the padding, more lines than maxLines, or a
		// word broken across lines; with an unspecified height the first test never fires.
		return layout.getHeight() > availableHeight || layout.getLineCount() > maxLines || isWordSplit();
	}

	private boolean isWordSplit() {
		if (!preventWordSplit) {
			return false;
		}

		int numberOfLines = layout.getLineCount();
		for (int i = 1; i < numberOfLines; ++i) {
			int index = layout.getLineStart(i);
			if (index > 0 && index < text.length() && !Character.isWhitespace(text.charAt(index - 1)) && !Character.isWhitespace(text.charAt(index))) {
				return true;
			}
		}

		return false;
	}

	private void updateLayout(int textSize, int availableWidth) {
		// Negative widths, as when padding exceeds the view, are clamped to 0, and the width is
		// recorded for rebuilds on color change.
		availableWidth = (availableWidth < 0) ? 0 : availableWidth;
		textPaint.setTextSize(textSize);
		lastAvailableWidth = availableWidth;
		// Spacing multiplier 1 and extra 0 keep default line spacing; includePad true adds font
		// padding, which layout.getHeight and so the measured height include.
		layout = new StaticLayout(text, textPaint, availableWidth, getHorizontalAlignment(), 1.0f, 0, true);
	}

	private void updateLayoutOnColorChange() {
		int availableWidth = lastAvailableWidth;
		if (textPaint == null) {
			return;
		}

		textPaint.setColor(textColor);

		// Before the first layout the width is still -1, so only the paint color changes.
		if (availableWidth < 0) {
			return;
		}

		layout = new StaticLayout(text, textPaint, availableWidth, getHorizontalAlignment(), 1.0f, 0, true);
	}

	private Layout.Alignment getHorizontalAlignment() {
		switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
		case Gravity.RIGHT:
			return Alignment.ALIGN_OPPOSITE;
		case Gravity.CENTER_HORIZONTAL:
			return Alignment.ALIGN_CENTER;
		case Gravity.LEFT:
		default:
			return Alignment.ALIGN_NORMAL;
		}
	}

	private int getVerticalAlignment() {
		switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
		case Gravity.BOTTOM:
			// Places the layout's bottom on the bottom padding: height 100, padding 10 and a
			// layout of 40 give 50.
			return getHeight() - getPaddingBottom() - layout.getHeight();
		case Gravity.CENTER_VERTICAL:
			// Centers between the paddings: height 100, padding 10 on each side and a layout of 40
			// give (100 - 10 - 40 + 10) >> 1 = 30.
			return (getHeight() - getPaddingBottom() - layout.getHeight() + getPaddingTop()) >> 1;
		case Gravity.TOP:
		default:
			return getPaddingTop();
		}
	}

	private TextPaint createTextPaint(int textStyle, int textFont) {
		Typeface styledFont = Typeface.DEFAULT;
		switch (textFont) {
		case 1:
			styledFont = Typeface.SANS_SERIF;
			break;
		case 2:
			styledFont = Typeface.SERIF;
			break;
		case 3:
			styledFont = Typeface.MONOSPACE;
			break;
		}
		styledFont = Typeface.create(styledFont, textStyle);

		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.density = getResources().getDisplayMetrics().density;
		paint.setColor(textColor);
		paint.setTypeface(styledFont);
		// Keeps only the style bits the typeface could not supply and simulates them: BOLD_ITALIC
		// on a bold-only typeface leaves ITALIC, giving a -0.25 skew and no fake bold.
		textStyle = textStyle & ~styledFont.getStyle();
		paint.setFakeBoldText((textStyle & Typeface.BOLD) != 0);
		paint.setTextSkewX((textStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);
		return paint;
	}

	/**
	 * Every member gets the same array, itself included, so each member's onMeasure sees all of
	 * them.
	 */
	public static void group(AutofitTextView... list) {
		for (AutofitTextView obj : list) {
			obj.group = list;
			obj.requestLayout();
			obj.invalidate();
		}
	}

	private static class CachedSize {
		private CharSequence text;
		private int widthSpec;
		private int heightSpec;

		public CachedSize(CharSequence text, int widthSpec, int heightSpec) {
			this.text = text;
			this.widthSpec = widthSpec;
			this.heightSpec = heightSpec;
		}

		@Override
		public int hashCode() {
			// Sums the text hash and both raw specs; equals below compares text content with
			// TextUtils.equals plus both specs.
			return text.hashCode() + widthSpec + heightSpec;
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof CachedSize) {
				CachedSize cachedSize = (CachedSize) o;
				return TextUtils.equals(text, cachedSize.text) && widthSpec == cachedSize.widthSpec && heightSpec == cachedSize.heightSpec;
			} else {
				return false;
			}
		}
	}

	// Following utility methods set text on a view that is either a TextView or an AutofitTextView.

	public static void setText(View textView, int resId) {
		setText(textView, textView.getResources().getString(resId));
	}

	public static void setText(View textView, String text) {
		if (textView instanceof AutofitTextView) {
			((AutofitTextView) textView).setText(text);
		} else if (textView instanceof TextView) {
			((TextView) textView).setText(text);
		} else {
			// Views that are neither type are rejected.
			throw new IllegalArgumentException("View must be AutofitTextView or TextView");
		}
	}
}
