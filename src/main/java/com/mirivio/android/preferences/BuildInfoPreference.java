/*
 * A settings entry that stores nothing and opens a dialog listing build and runtime details.
 * onBindDialogView fills each TextView in build_info_dialog by formatting a string resource with
 * one value. The values come from Application constants, the app component's user and storage
 * providers, the package name and Build.FINGERPRINT. usesJapaneseFonts reads the bundled
 * core_fonts XML to report a font setting. The platform id is shown shortened when it contains a
 * fixed zero prefix.
 */
package com.mirivio.android.preferences;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.content.User;
import com.mirivio.android.util.Helper;
import com.mirivio.android.walmart.R;

import org.xmlpull.v1.XmlPullParser;

public class BuildInfoPreference extends DialogPreference {

    public BuildInfoPreference(Context c, AttributeSet attrs) {
        super(c, attrs);
        // No value is saved for this key; the entry exists only to open the dialog.
        setPersistent(false);
        setTitle(R.string.page_settings_build_info);
        setDialogTitle(R.string.page_settings_build_info);
        setDialogLayoutResource(R.layout.build_info_dialog);
    }

    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);

        final Context c = getContext();
        // View ids come from com.mirivio.android.R while strings and layouts come from the
        // imported R, so the layout must define every id looked up here.
        final TextView affiliateView = (TextView) v.findViewById(com.mirivio.android.R.id.build_info_affiliate);
        affiliateView.setText(String.format(c.getString(R.string.build_info_affiliate), Application.AFFILIATE));

        final TextView buildNameView = (TextView) v.findViewById(com.mirivio.android.R.id.build_info_build_name);
        buildNameView.setText(String.format(c.getString(R.string.build_info_build_name), Application.BUILD_NAME));

        final TextView builtTimeView = (TextView) v.findViewById(com.mirivio.android.R.id.build_info_build_time);
        builtTimeView.setText(String.format(c.getString(R.string.build_info_build_time), Application.BUILD_TIME));

        final TextView useJapaneseFontsView = (TextView) v.findViewById(com.mirivio.android.R.id.build_info_use_japanese_fonts);
        useJapaneseFontsView.setText(String.format(c.getString(R.string.build_info_use_japanese_fonts), usesJapaneseFonts()));

        final TextView userkeyView = (TextView) v.findViewById(com.mirivio.android.R.id.build_info_userkey);
        // getUser() may return null; the literal text "null" is then shown in place of a user key.
        final User user = Application.getAppComponent().userProvider().getUser();
        final String userkey = user != null ? user.getUserKey() : "null";
        userkeyView.setText(String.format(c.getString(R.string.build_info_userkey), userkey));

        final TextView builtByView = (TextView) v.findViewById(com.mirivio.android.R.id.build_info_built_by);
        builtByView.setText(String.format(c.getString(R.string.build_info_built_by), Application.BUILT_BY));

        final TextView databaseView = (TextView) v.findViewById(com.mirivio.android.R.id.build_info_database_name);
        databaseView.setText(String.format(c.getString(R.string.build_info_database_name), Application.DATABASE_NAME));

        final TextView koboDirView = (TextView) v.findViewById(com.mirivio.android.R.id.build_info_kobo_dir);
        koboDirView.setText(String.format(c.getString(R.string.build_info_kobo_dir),
                Application.getAppComponent().storageDirectories().getLocalContentRootDir()));

        final TextView languagesView = (TextView) v.findViewById(com.mirivio.android.R.id.build_info_languages);
        // The languages and partner lines use fixed text rather than a looked-up value.
        languagesView.setText(String.format(c.getString(R.string.build_info_langauges), "All"));

        final TextView packageNameView = (TextView) v.findViewById(com.mirivio.android.R.id.build_info_package_name);
        packageNameView.setText(String.format(c.getString(R.string.build_info_package_name),
                Application.getContext().getPackageName()));

        final TextView partnerView = (TextView) v.findViewById(com.mirivio.android.R.id.build_info_partner);
        partnerView.setText(String.format(c.getString(R.string.build_info_partner), "WalmartHybrid"));

        final TextView fingerPrintView = (TextView) v.findViewById(com.mirivio.android.R.id.build_info_fingerprint);
        fingerPrintView.setText(String.format(c.getString(R.string.build_info_fingerprint), Build.FINGERPRINT));

        final TextView platformIDView = (TextView) v.findViewById(com.mirivio.android.R.id.build_info_platform_id);
        // Stays "N/A" when PLATFORM_ID does not contain the prefix.
        String truncatedPlatformID = "N/A";
        final String platformIDPrefix = "00000000-0000-0000-0000-0000000";
        int prefixIndex = Application.PLATFORM_ID.indexOf(platformIDPrefix);
        if (prefixIndex >= 0) {
            // Keeps everything after the prefix's length. For example,
            // "00000000-0000-0000-0000-0000000abc12" is shown as "abc12".
            truncatedPlatformID = Application.PLATFORM_ID.substring(platformIDPrefix.length());

        }
        platformIDView.setText(String.format(c.getString(R.string.build_info_platform_id), truncatedPlatformID));

        final TextView versionView = (TextView) v.findViewById(com.mirivio.android.R.id.build_info_version);
        // The version line uses the helper's string directly, without a format resource.
        versionView.setText(Helper.getAppVersionString(true));
    }

    /**
     * Returns "true" if the bundled core font path does NOT reference the Droid fonts
     * Returns "false" if the bundled core font path references the Droid fonts
     * Returns "Unknown" if the bundled fonts cannot be fetched or read.
     *
     * @return - String representation of a Boolean OR the String "Unknown"
     */
    private String usesJapaneseFonts() {
        // Walks parser events until END_DOCUMENT. A START_TAG named Path sets inPath, which is
        // never reset, and the first TEXT event after that decides the result.
        XmlResourceParser parser = getContext().getResources().getXml(R.xml.core_fonts);
        boolean inPath = false;
        int eventType;

        try {
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("Path")) {
                        inPath = true;
                    }
                } else if (eventType == XmlPullParser.TEXT && inPath) {
                    /* If the XML contains the Droid fonts, then we aren't doing the japanese font rendering */
                    return Boolean.toString(!parser.getText().contains("Droid"));
                }
                eventType = parser.next();
            }
        } catch (Exception e) {}

        // Also reached when the document has no text after a Path tag.
        return "Unknown";
    }
}
