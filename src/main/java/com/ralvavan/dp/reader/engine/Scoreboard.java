/*
 * Shows a dialog listing stored high scores for one game with a form row to save the player's new
 * score. The constructor loads and sorts the stored scores and builds the views; show then
 * attaches the adapter, opens the dialog and scrolls to the form. Submitting, by the Save button
 * or the keyboard action, stores the score, inserts it into the list, resorts and closes the
 * keyboard. Closing or cancelling the dialog tells the web view through sendDidSaveScore.
 */
package com.ralvavan.dp.reader.engine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvavan.dp.reader.layoutelements.webview.LEWebView;
import com.ralvavan.dp.reader.model.Highscore;
import com.ralvavan.dp.reader.persistance.ReaderPersistance;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.adapter.AFGenAdapter;

import java.util.Collections;
import java.util.List;

public class Scoreboard {
	private LinearLayout _contents;
	private LinearLayout _scoreForm;
	private ListView _listView;
	private EditText _nameView;
	private TextView _scoreView;

	/**
	 * Adapter and list share the same list object, so changes to _list show after
	 * notifyDataSetChanged.
	 */
	private AFGenAdapter<Highscore> _adapter;
	private List<Highscore> _list;
	/**
	 * Set by show; performSubmitScore reads its Save button, so submitting relies on show having
	 * run.
	 */
	private AlertDialog _dialog;
	private InputMethodManager _inputManager;
	
	private long _score = 0;
	/**
	 * Guards against storing the same score twice.
	 */
	private boolean _submitted = false;
	private Context _context;
	private String _gameId;
	private LEWebView _webView;

	public Scoreboard(Context context, String gameId, LEWebView webView, long score) {
		_context = context;
		_gameId = gameId;
		_webView = webView;
		_score = score;

		_inputManager = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
		_list = ReaderPersistance.getInstance().getHighscores(_gameId);
		// Collections.sort uses the natural order of Highscore.
		Collections.sort(_list);

		_adapter = new AFGenAdapter<Highscore>(_context, _list, HighscoreItem.class);
		buildUI();
	}

	private void buildUI() {
		_listView = new ListView(_context);
		_listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0F));

		
		_contents = new LinearLayout(_context);
		_contents.setOrientation(LinearLayout.VERTICAL);
		_contents.addView(_listView);
		_contents.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		_scoreForm = new LinearLayout(_context);
		
		_nameView = new EditText(_context);
		LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
		nameLayoutParams.setMargins(0, 0, 25, 0);
		_nameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
		_nameView.setSingleLine();
		_nameView.setHint(R.string.afdpreaderengine_name_request);
		_nameView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		// Any editor action, such as the Enter key on the single-line field, submits the score.
		_nameView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				performSubmitScore();
				return true;
			}
		});
		
		_scoreView = new TextView(_context);
		LinearLayout.LayoutParams scoreLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		scoreLayoutParams.setMargins(0, 0, Pixels.convertDipsToPixels(_context, 10), 0);
		_scoreView.setLayoutParams(scoreLayoutParams);
		_scoreView.setGravity(Gravity.RIGHT);
		_scoreView.setTextSize(18);
		
		_scoreForm.addView(_nameView);
		_scoreForm.addView(_scoreView);
		
		_scoreView.setText(String.valueOf(_score));
		
		// add form row in listview
		_listView.addFooterView(_scoreForm);
		_nameView.requestFocus();

	}

	/**
	 * Only appends; call sort afterwards to reorder and refresh the list.
	 */
	public void addScore(String name, long score) {
		_list.add(new Highscore(name, score));
	}

	public void sort() {
		Collections.sort(_list);
		_adapter.notifyDataSetChanged();

	}

	public void show() {
		_listView.setAdapter(_adapter);

		AlertDialog.Builder builder = new AlertDialog.Builder(_context)
				.setView(_contents)
				.setTitle(R.string.afdpreaderengine_scores)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						_webView.sendDidSaveScore();
					}
				})
				.setNegativeButton(R.string.afdpreaderengine_dialog_btn_close, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						_webView.sendDidSaveScore();
					}
				}).setNeutralButton("Save", null);

		_dialog = builder.create();
		_dialog.show();
		// Clearing these flags lets the soft keyboard open for the name field inside the dialog.
		_dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// getButton returns a button only once the dialog is shown, so this must come after show.
		_dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performSubmitScore();
			}
		});
		
		scrollToBottom();

	}

	private void scrollToBottom() {
		// Posting defers the selection until the list has laid out its rows, so it lands on the
		// last score row next to the form.
		_listView.post(new Runnable() {
			@Override
			public void run() {
				_listView.setSelection(_adapter.getCount() - 1);
				
			}
		});
	}

	private void performSubmitScore() {
		// The button is disabled and the form removed so the same score cannot be submitted twice.
		// The editor action still calls this method, so it also returns early once a score is submitted.
		if (_submitted) {
			return;
		}
		_submitted = true;
		_listView.removeFooterView(_scoreForm);
		
		Button button = _dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
		if (button != null) {
			button.setEnabled(false);
		}
		
		// The score is saved to persistence first, then added to the in-memory list so it shows
		// without reloading.
		ReaderPersistance.getInstance().addHighcore(_gameId, new Highscore(_nameView.getText().toString(), _score));
		addScore(_nameView.getText().toString(), _score);
		sort();
		_inputManager.hideSoftInputFromWindow(_nameView.getWindowToken(), 0);
	}
}
