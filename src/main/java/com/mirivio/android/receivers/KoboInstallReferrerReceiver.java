/*
 * Handles the Play Store install referrer broadcast. It URL-decodes the referrer, splits it into
 * name=value pairs and stores any non-empty utm_campaign, utm_source and utm_medium values in
 * settings. It sets the application affiliate when utm_content carries an affiliate=value pair.
 * The affiliate search works on the raw, undecoded referrer, so the encoded utm_content value is
 * still one parameter that can be decoded on its own. Afterwards the same context and intent are
 * passed to every other install referrer receiver the app component supplies.
 */
package com.mirivio.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.Helper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class KoboInstallReferrerReceiver extends BroadcastReceiver
{
    private static final String TAG = KoboInstallReferrerReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        Log.d(TAG, "install referrer received");

        Map<String, String> referralParams = new HashMap<>();
        // Only the Play Store referrer action is handled; any other action falls through and
        // nothing is done.
        if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
            String referrer = intent.getStringExtra("referrer");
            if (referrer != null && referrer.length() != 0)
            {
                String decodedReferrer;
                try
                {
                    // A decoding failure, such as a malformed percent escape that raises
                    // IllegalArgumentException, ends the handling. Nothing is stored and the other
                    // receivers are not called.
                    decodedReferrer = URLDecoder.decode(referrer, "UTF-8");
                }
                catch (UnsupportedEncodingException | IllegalArgumentException e)
                {
                    Log.e(getClass().getName(), "Unable to decode the referrer", e);
                    return;
                }

                String[] params = decodedReferrer.split("&");

                for (String param : params)
                {
                    // A pair is kept only when the split yields exactly two parts, and a duplicate
                    // name keeps its last value. "utm_source=google" gives two parts, while "flag"
                    // or "a=b=c" are dropped. Because split drops trailing empty strings,
                    // "utm_medium=" also yields one part and is skipped.
                    String [] pair = param.split("=");

                    if(null != pair)
                    {
                        if (pair.length == 2)
                        {
                            referralParams.put(pair[0], pair[1]);
                        }
                    }
                }

                // Each setting is written only when present and non-empty, so a referrer that
                // lacks a value does not clear one stored earlier.
                if (!TextUtils.isEmpty(referralParams.get("utm_campaign"))) {
                    SettingsProvider.StringPrefs.SETTINGS_INSTALL_CAMPAIGN.put(referralParams.get("utm_campaign"));
                }
                if (!TextUtils.isEmpty(referralParams.get("utm_source"))) {
                    SettingsProvider.StringPrefs.SETTINGS_INSTALL_SOURCE.put(referralParams.get("utm_source"));
                }
                if (!TextUtils.isEmpty(referralParams.get("utm_medium"))) {
                    SettingsProvider.StringPrefs.SETTINGS_INSTALL_MEDIUM.put(referralParams.get("utm_medium"));
                }

                Log.d(TAG, "referrer:" + referrer);

                // The affiliate is parsed from the raw referrer; its utm_content value is decoded separately
                if (!TextUtils.isEmpty(referrer) && referrer.contains("affiliate"))
                {

                    // Example: raw "utm_content=affiliate%3Dabc" splits at "=" into "utm_content"
                    // and "affiliate%3Dabc". Decoding that value gives "affiliate=abc", whose
                    // second split yields the affiliate "abc". Splitting the decoded referrer
                    // instead would have given three parts.
                    String[] parameters = referrer.split("&");
                    for (String param : parameters)
                    {
                        String[] pair = param.split("=");
                        String name = pair.length > 0 ? pair[0] : "";
                        String value = pair.length > 1 ? pair[1] : "";

                        if (name.equals("utm_content"))
                        {
                            try {
                                value = URLDecoder.decode(value, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                Log.e(getClass().getName(), "Unable to decode the affiliate value", e);
                                continue;
                            }

                            String[] pair2 = value.split("=");

                            String name2 = pair2.length > 0 ? pair2[0] : "";
                            String value2 = pair2.length > 1 ? pair2[1] : "";

                            if (name2.equals("affiliate") && !TextUtils.isEmpty(value2))
                            {
                                Log.d("InstallReferrer", "affiliate=" + value2);

                                Application.setAffiliate(value2);
                            }
                        }
                    }
                }

                try
                {
                    Set<BroadcastReceiver> installReferrers = Application.getAppComponent().installRefererBroadcastReceivers();
                    Log.d(TAG, "Other Install Referers = " + installReferrers.size());
                    // Each extra receiver gets the original intent. An exception from them or from
                    // the component lookup is caught and logged, so it does not escape onReceive.
                    Helper.forEach(installReferrers, (referer) -> referer.onReceive(context, intent));
                }
                catch (Exception e)
                {
                    Log.e(TAG, "Exception in InstallReferrer", e);
                }
            }
        }
    }
}
