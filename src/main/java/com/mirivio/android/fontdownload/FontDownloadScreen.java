/*
 * Gates an activity behind a font download. onCreate resolves the font from the
 * FONT_DOWNLOAD_SCREEN_LANGUAGE_ID extra. If there is no font, or it is already downloaded,
 * complete() immediately forwards to the activity named by FONT_DOWNLOAD_SCREEN_CLASS. Otherwise
 * the screen shows a prompt and registers itself with FontDownloadManager as a progress listener.
 * The button starts the download; setupProgress switches to the progress bar, onTaskDone either
 * shows the error prompt or forwards on success, and onDestroy unregisters.
 */
package com.mirivio.android.fontdownload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.packagedownload.PackageDownloadManager;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.walmart.R;

public class FontDownloadScreen extends KoboActivity implements PackageDownloadManager.ProgressListener {


    private TextView prompt;
    private View button;
    private ProgressBar progressBar;
    private FontDownloadInfo info;
    private FontDownloadManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String languageId = getIntent().getStringExtra("FONT_DOWNLOAD_SCREEN_LANGUAGE_ID");
        // getById normalizes the extra before matching, and a missing extra leaves info null,
        // which leads to complete().
        if(languageId != null) info = FontDownloadInfo.getById(languageId);
        if(info == null) {
            complete();
        } else {
            setContentView(R.layout.font_download_screen);
            findViews();
            manager = FontDownloadManager.getInstance();
            // The download check and the listener registration run while holding the manager's
            // lock, so other code that synchronizes on the same manager cannot run between them.
            synchronized (manager) {
                boolean needsDownload = info.needsDownload();
                if (needsDownload) {
                    setupViews(false, false);
                    manager.addProgressListener(info.getId(), this);
                } else complete();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // manager stays unset when the screen finished before any font was resolved
        if (manager != null) {
            // manager is set only in the branch where info was resolved, so info is non-null here.
            manager.removeProgressListener(info.getId(), this);
        }
    }

    private void findViews() {
        prompt = (TextView) findViewById(com.mirivio.android.R.id.font_download_prompt);
        button = findViewById(com.mirivio.android.R.id.font_download_button);
        // The lambda reads manager when clicked, which is safe because findViews runs only after
        // info is resolved and just before manager is assigned.
        button.setOnClickListener(v -> manager.downloadPackage(info.getId(),FontDownloadScreen.this));
        progressBar = (ProgressBar) findViewById(com.mirivio.android.R.id.font_download_progress);
    }

    /**
     * inProgress takes precedence: (true, any) shows the downloading text with the bar, (false,
     * true) shows the error text with the button, and (false, false) shows the initial prompt with
     * the button.
     */
    private void setupViews(boolean inProgress, boolean failed) {
        int str = inProgress? R.string.font_download_screen_downloading
                : failed? R.string.font_download_screen_error
                : R.string.font_download_screen_prompt;
        String promptText = FontDownloadInfo.fillInName(this, info.getId(), str);
        prompt.setText(promptText);
        button.setVisibility(inProgress? View.GONE : View.VISIBLE);
        progressBar.setVisibility(inProgress? View.VISIBLE : View.GONE);
    }

    /**
     * Copies every extra, including the language id, and the original flags to the target
     * activity. Without a class name, or when the class is not found, the screen just finishes.
     */
    private void complete() {
        Intent oldIntent = getIntent();
        String className = oldIntent.getStringExtra("FONT_DOWNLOAD_SCREEN_CLASS");
        if(className != null) {
            try {
                Class<?> myClass = Class.forName(className);
                Intent newIntent = new Intent(this, myClass);
                newIntent.putExtras(oldIntent);
                newIntent.addFlags(oldIntent.getFlags());
                startActivity(newIntent);
            } catch (ClassNotFoundException e) {
                Log.e(getClass().getName(), "Cannot launch reading experience - " + className + " is not a class.", e);
            }
        }
        finish();
    }

    @Override
    public void onTaskDone(String id, boolean failed) {
        if(failed) {
            setupViews(false, true);
        } else {
            complete();
        }
    }

    @Override
    public void setupProgress(String id, int max, int current) {
        // Posting defers registering the shared notification listener until after this callback
        // returns. It is posted again on each setupProgress call.
        button.post(() -> manager.addProgressListener(info.getId(), FontDownloadProgressListener.getInstance()));
        setupViews(true, false);
        progressBar.setMax(max);
        progressBar.setProgress(current);
        // A max of 0 means the total size is unknown, so the bar switches to indeterminate.
        progressBar.setIndeterminate(max == 0);
    }

    @Override
    public void updateProgress(String id, int max, int current) {
        // Only current is applied; max keeps the value set in setupProgress.
        progressBar.setProgress(current);
    }
}
