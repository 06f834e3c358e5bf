/*
 * Runs one UnzipTask in the foreground and reports the outcome to the calling Activity. onCreate
 * reads the ZipPath, targetPath and keepTarget extras, builds a progress screen, acquires the
 * shared wake lock and registers five listeners before it executes the task. Start and progress
 * events drive the bar and the percentage text. Complete, exception and cancel events each release
 * the wake lock, set a result and finish, and only these listeners ever call finish.
 */
package com.ralvavan.zip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvavan.events.EventArgs;
import com.ralvavan.events.GenericEvent;
import com.ralvavan.events.SimpleEvent;
import com.ralvavan.tasks.SimpleProgress;
import com.ralvavan.utils.R;
import com.ralvavan.utils.WakeLockManager;

public class UnzipActivity extends Activity implements View.OnClickListener {

  private ProgressBar _progressBar;
  private TextView _progressTxt;
  private UnzipTask _unzipTask;
  private String _zipPath;
  private String _targetPath;
  private boolean _keepTarget;

  // --------
  // Listener
  // --------
  private SimpleEvent startUnzipEvent = new SimpleEvent() {
    @Override
    public void performed(Object sender) {
      // Switches the bar from the indeterminate state set in buildUI to a 0 to 100 scale.
      _progressBar.setIndeterminate(false);
      _progressBar.setMax(100);
      _progressTxt.setText("0 %");
    }
  };

  /**
   * Posts the view updates through runOnUiThread so they run on the UI thread whichever thread
   * fires the event; getProgress is shown as a percentage, so 42 becomes "42 %".
   */
  private GenericEvent<SimpleProgress> progressUnzipEvent =
      new GenericEvent<SimpleProgress>() {
        @Override
        public void performed(
            final Object sender, final EventArgs<SimpleProgress> progress) {
          UnzipActivity.this.runOnUiThread(
              new Runnable() {
                @Override
                public void run() {
                  _progressBar.setProgress(progress.getValue1().getProgress());
                  _progressTxt.setText(progress.getValue1().getProgress() + " %");
                }
              });
        }
      };

  private GenericEvent<String> completeUnzipEvent =
      new GenericEvent<String>() {
        @Override
        public void performed(Object sender, EventArgs<String> event) {
          // Releases the wake lock taken in onCreate, then returns RESULT_OK with the target
          // folder under "result" and the zip path under "ZipPathResult"; the event's own String
          // value is not used.
          WakeLockManager.getInstance(UnzipActivity.this).releaseWakeLock();

          Intent result = new Intent();
          result.putExtra("result", _targetPath);
          result.putExtra("ZipPathResult", _zipPath);
          setResult(RESULT_OK, result);
          finish();
        }
      };

  private GenericEvent<Exception> exceptionUnzipEvent =
      new GenericEvent<Exception>() {
        @Override
        public void performed(Object sender, final EventArgs<Exception> event) {

          UnzipActivity.this.runOnUiThread(
              new Runnable() {
                @Override
                public void run() {
                  WakeLockManager.getInstance(UnzipActivity.this).releaseWakeLock();

                  Intent intent = new Intent();
                  // RESULT_CANCELED with a "ResultError" extra marks a failure; the extra holds
                  // the exception message, which may be null.
                  intent.putExtra("ResultError", event.getValue1().getMessage());
                  setResult(RESULT_CANCELED, intent);
                  finish();
                }
              });
        }
      };

  private SimpleEvent cancelUnzipEvent =
      new SimpleEvent() {
        @Override
        public void performed(Object sender) {
          UnzipActivity.this.runOnUiThread(
              new Runnable() {
                @Override
                public void run() {
                  WakeLockManager.getInstance(UnzipActivity.this).releaseWakeLock();

                  // No data Intent is set, so a caller tells a user cancel apart from a failure by
                  // the missing "ResultError" extra.
                  setResult(RESULT_CANCELED);
                  finish();
                }
              });
        }
      };

  // ----------------
  // Activity process
  // ----------------

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(R.string.utils_extracting);

    // Get unzip params
    Bundle extras = getIntent().getExtras();
    // The starting Intent must carry extras; null paths are passed on as they are, and
    // UnzipTask.process returns without extracting when either path is null.
    _zipPath = extras.getString("ZipPath");
    _targetPath = extras.getString("targetPath");
    _keepTarget = extras.getBoolean("keepTarget", false);

    buildUI();

    // Held from before the task starts until the complete, exception or cancel listener releases
    // it.
    WakeLockManager.getInstance(this).acquireWakeLock();

    // Init task
    _unzipTask = new UnzipTask(this, _zipPath, _targetPath, false, _keepTarget);
    // deleteZipIfSuccess is false, so the zip is never deleted from here. Every listener is
    // registered before execute, and each lives in a field so it stays reachable as long as this
    // Activity.
    _unzipTask.addWeakCancelListener(cancelUnzipEvent);
    _unzipTask.addWeakExceptionListener(exceptionUnzipEvent);
    _unzipTask.addWeakStartListener(startUnzipEvent);
    _unzipTask.addWeakProgressListener(progressUnzipEvent);
    _unzipTask.addWeakCompleteListener(completeUnzipEvent);

    // Start unzipping
    _unzipTask.execute();
  }

  private void buildUI() {
    LayoutInflater inflater =
        (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    LinearLayout contener =
        (LinearLayout) inflater.inflate(R.layout.progress_layout, null);

    _progressBar = (ProgressBar) contener.findViewById(R.id.progressBar1);
    _progressBar.setIndeterminate(true);

    _progressTxt = (TextView) contener.findViewById(R.id.textView2);
    _progressTxt.setText(" ");

    Button cancelButton = (Button) contener.findViewById(R.id.cancelButton);
    cancelButton.setOnClickListener(this);

    setContentView(contener);
  }

  @Override
  public void onClick(View v) {
    // Acts only on a view whose tag is the string "cancel", which the layout's cancel button must
    // carry; disabling it stops repeated taps from cancelling again.
    if (v.getTag().toString().contentEquals("cancel")) {
      v.setEnabled(false);
      _unzipTask.cancel(true);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }
}
