/*
 * Shows a live dictionary lookup: each edit to the text field resolves the typed text against the
 * current dictionary. It then renders the matched entry's definition in a web view, or shows a
 * blank page when the text is empty or nothing matches. The current dictionary is read from
 * settings on every edit, so a change of dictionary takes effect on the next keystroke.
 */
package com.mirivio.android.dictionary;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.webkit.WebView;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.dictionary.util.LookupUtil;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.walmart.R;

public class DictionaryActivity extends KoboActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dictionary_layout);

        final WebView webView =
            (WebView) findViewById(com.mirivio.android.R.id.dictionary_webview);
        final TextView textView =
            (TextView) findViewById(com.mirivio.android.R.id.dictionary_text);
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start,
                                          final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                String search = textView.getText().toString();

                if (!TextUtils.isEmpty(search)) {
                    final SettingsHelper settingsHelper =
                        Application.getAppComponent().settingsHelper();

                    // The typed text is replaced by the trie's result, so the definition below is
                    // fetched for that result rather than for the raw input; an empty or null
                    // result falls through to the blank page.
                    search = LookupUtil.INSTANCE.findWithTrie(
                        settingsHelper.getCurrentDictionary(), search);

                    if (!TextUtils.isEmpty(search)) {
                        final String definition =
                            LookupUtil.INSTANCE.definition(
                                settingsHelper.getCurrentDictionary(), search);
                        // The definition is inserted as-is inside a minimal HTML body.
                        final String result = "<html><body>" + definition + "</body></html>";

                        webView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);

                        // Returning here keeps the blank-page fallback below from overwriting the
                        // definition just loaded.
                        return;
                    }
                }

                // Reached for empty input or when the lookup yields nothing, so a stale definition
                // never stays on screen.
                webView.loadUrl("about:blank");
            }
        });
    }
}
