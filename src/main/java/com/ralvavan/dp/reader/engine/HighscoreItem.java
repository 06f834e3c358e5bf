/*
 * Builds one horizontal row of two text views in code, then fills them from a Highscore each time
 * the list adapter calls updateModel.
 */
package com.ralvavan.dp.reader.engine;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.model.Highscore;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.adapter.AFIGenItem;

/**
 * One row of the Scoreboard list: the player's name, then the score on the right, laid out like
 * the entry row below the list.
 */
public class HighscoreItem extends LinearLayout implements AFIGenItem<Highscore> {

	private TextView _nameView;
	private TextView _scoreView;

	public HighscoreItem(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);

		_nameView = new TextView(context);
		// Weight 1 gives the name all the width the score leaves free, which pushes the score to
		// the right edge; setSingleLine keeps a long name from making the row taller.
		_nameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
		_nameView.setSingleLine();
		_nameView.setTextSize(18);

		_scoreView = new TextView(context);
		LinearLayout.LayoutParams scoreLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The right margin is given in dips and turned into pixels for this screen, so the gap
		// looks the same on every density.
		scoreLayoutParams.setMargins(0, 0, Pixels.convertDipsToPixels(context, 10), 0);
		_scoreView.setLayoutParams(scoreLayoutParams);
		_scoreView.setGravity(Gravity.RIGHT);
		_scoreView.setTextSize(18);

		addView(_nameView);
		addView(_scoreView);
	}

	@Override
	public void updateModel(Highscore model) {
		_nameView.setText(model.getName());
		// The score goes through String.valueOf because setText with a bare int would look it up
		// as a string resource id.
		_scoreView.setText(String.valueOf(model.getScore()));
	}
}
