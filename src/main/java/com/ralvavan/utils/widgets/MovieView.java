/*
 * Plays an animated image from a raw resource named by a "movie" XML attribute. The constructors
 * read the resource id. onMeasure and onDraw both decode the movie lazily into a soft reference,
 * so it can be reclaimed and decoded again. onDraw picks the frame from the wall-clock time since
 * the first draw and loops over the movie's duration.
 */
package com.ralvavan.utils.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.SoftReference;

public class MovieView extends View {

	private int _resource;
	private long _startTime;
	private SoftReference<Movie> _movieRef;

	@SuppressLint("NewApi")
	public MovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public MovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		int atCount = attrs.getAttributeCount();
		for (int i = 0; i < atCount; i++) {
			if ("movie".equals(attrs.getAttributeName(i))) {
				// Drops the first character of the value and parses the rest as a decimal id, e.g.
				// "@2131099648" gives 2131099648; only the first "movie" attribute counts.
				_resource = Integer.parseInt(attrs.getAttributeValue(i).substring(1));
				break;
			}
		}

		// Also thrown when no such attribute exists, since _resource stays 0.
		if (_resource == 0) {
			throw new RuntimeException("movie resource not found");
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Movie movie;

		if (_movieRef == null || (movie = _movieRef.get()) == null) {
			movie = Movie.decodeStream(getContext().getResources().openRawResource(_resource));
			_movieRef = new SoftReference<Movie>(movie);
		}

		long now = System.currentTimeMillis();
		// The first draw fixes the start of playback.
		if (_startTime == 0) {
			_startTime = now;
		}
		if (movie != null) {
			// A duration of 0 (still image) always shows time 0.
			int duration = movie.duration();
			// Time loops over the duration: a 1200 ms movie drawn 2500 ms after the start shows
			// time 100.
			movie.setTime(duration > 0 ? (int) (now - _startTime) % duration : 0);
			// Centred horizontally: a 300 px wide view and a 200 px movie give x = 50.
			movie.draw(canvas, (getMeasuredWidth() - movie.width()) / 2, 0); // TODO Y not centered
		}

		new AsyncTask() {

			@Override
			protected Object doInBackground(Object... params) {
				return null;
			}
		}.execute();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Movie movie;

		if (_movieRef == null || (movie = _movieRef.get()) == null) {
			movie = Movie.decodeStream(getContext().getResources().openRawResource(_resource));
			_movieRef = new SoftReference<Movie>(movie);
		}

		int w = 0, h = 0;

		if (movie != null) {
			w = MeasureSpec.getSize(widthMeasureSpec);
			h = MeasureSpec.getSize(heightMeasureSpec);

			int wm = MeasureSpec.getMode(widthMeasureSpec);
			int hm = MeasureSpec.getMode(heightMeasureSpec);

			// UNSPECIFIED takes the movie size, AT_MOST the smaller of the limit and the movie
			// (limit 500, movie 320 gives 320), and EXACTLY keeps the given size; an undecodable
			// movie measures 0x0.
			if (wm == MeasureSpec.UNSPECIFIED) {
				w = movie.width();
			} else if (wm == MeasureSpec.AT_MOST) {
				w = Math.min(w, movie.width());
			}

			if (hm == MeasureSpec.UNSPECIFIED) {
				h = movie.height();
			} else if (hm == MeasureSpec.AT_MOST) {
				h = Math.min(h, movie.height());
			}
		}
		setMeasuredDimension(w, h);

	}

}
