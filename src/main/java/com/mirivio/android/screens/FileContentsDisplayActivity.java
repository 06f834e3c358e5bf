package com.mirivio.android.screens;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

import org.apache.commons.io.FileUtils;

import java.io.File;

/**
 * Debug screen showing the text of the file named by the FILE_CONTENTS_DISPLAY_FILE_PATH extra.
 */
public class FileContentsDisplayActivity extends KoboActivity {

    private final SerialDisposable mReadDisposable = new SerialDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView contents = new TextView(this);
        contents.setTypeface(Typeface.MONOSPACE);
        contents.setTextIsSelectable(true);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(contents);
        setContentView(scrollView);

        final String path = getIntent().getStringExtra("FILE_CONTENTS_DISPLAY_FILE_PATH");
        setTitle(path);
        mReadDisposable.set(Single.fromCallable(() -> FileUtils.readFileToString(new File(path), "UTF-8"))
                .compose(RxHelper.<String>asyncToUiSingle())
                .subscribe(contents::setText,
                        throwable -> contents.setText(throwable.toString())));
    }

    @Override
    protected void onDestroy() {
        mReadDisposable.dispose();
        super.onDestroy();
    }
}
