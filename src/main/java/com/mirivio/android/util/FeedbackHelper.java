/*
 * Builds email intents for user feedback and for error-log reports, and passes each one to a
 * caller-supplied IntentReadyListener instead of returning it. Both paths end the message body
 * with the same diagnostic footer from getFeedbackEmailContent. The footer holds the app build, OS
 * release, device name, default locale, the signed-in user's email when there is one, and the
 * variables of each analytics test the user is currently grouped in. The feedback path sends a
 * mailto SENDTO intent. The error-log path attaches an encrypted log file through a FileProvider
 * URI and wraps the send intent in a chooser.
 */
package com.mirivio.android.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.garridex.readerlibrary.analytics.AnalyticsProvider;
import com.garridex.readerlibrary.analytics.TestConfiguration;
import com.mirivio.android.Application;
import com.mirivio.android.content.User;
import com.mirivio.android.usertesting.AnalyticsServiceEventFactory;
import com.mirivio.android.walmart.R;

import java.io.File;
import java.util.Locale;
import java.util.Map;

public class FeedbackHelper {

    /**
     * Shared instance. The private constructor makes this the only way to get a FeedbackHelper.
     */
    public static FeedbackHelper INSTANCE = new FeedbackHelper();

    private FeedbackHelper() {
    }

    /**
     * The recipient goes into a mailto: URI. A BCC extra is added only when bccAddress is neither
     * null nor empty. The listener is called once, synchronously, before this method returns.
     */
    public void createFeedbackEmailIntent(final Context context,
                                          final String mailAddress,
                                          final String bccAddress,
                                          IntentReadyListener intentReadyListener) {

        final Intent feedbackEmailSendIntent = new Intent(Intent.ACTION_SENDTO);
        feedbackEmailSendIntent.setType("text/plain");

        Uri data = Uri.parse("mailto:" + mailAddress);
        feedbackEmailSendIntent.setData(data);

        if(!TextUtils.isEmpty(bccAddress)) {
            feedbackEmailSendIntent.putExtra(Intent.EXTRA_BCC, new String[]{ bccAddress });
        }
        feedbackEmailSendIntent.putExtra(Intent.EXTRA_SUBJECT, StringUtil.INSTANCE.getStringWithAppName(R.string.feedback_email_subject));

        // The body is only the diagnostic footer. Its leading blank lines leave room above the
        // separator for the user's own text.
        String text = getFeedbackEmailContent(context);

        feedbackEmailSendIntent.putExtra(Intent.EXTRA_TEXT, text);

        intentReadyListener.onIntentReady(feedbackEmailSendIntent);
    }

    /**
     * Each line comes from a localized format string filled with one value. The user line is
     * skipped when there is no user or the user's email is empty. Tests are taken in the order the
     * analytics provider lists its configurations. A test is printed only if its id is a key in
     * the current test-group map, followed by one line per variable key and value. The group
     * numbers stored in that map are not printed.
     */
    private String getFeedbackEmailContent(Context context) {
        final StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("\n");
        sb.append("===============\n");

        sb.append(String.format(context.getString(R.string.feedback_email_build_version_text), Application.APPLICATION_VERSION));

        sb.append(String.format(context.getString(R.string.feedback_email_os_version_text), Build.VERSION.RELEASE));

        sb.append(String.format(context.getString(R.string.feedback_email_device_model_text), Helper.getDeviceName()));

        sb.append(String.format(context.getString(R.string.feedback_email_device_locale_text), Locale.getDefault()));

        User user = Application.getAppComponent().userProvider().getUser();
        if (user != null && !TextUtils.isEmpty(user.getEmailAddress())) {
            sb.append(String.format(context.getString(R.string.feedback_email_user_name), user.getEmailAddress()));
        }

        AnalyticsServiceEventFactory eventFactory = AnalyticsServiceEventFactory.getInstance();
        AnalyticsProvider analyticsProvider = eventFactory.getAnalyticsProvider();
        Map<String, Integer> testGroups = eventFactory.getCurrentTestGroups();

        // A configuration whose id is missing from testGroups belongs to a test the user is not
        // enrolled in, so it is left out of the report.
        for (TestConfiguration testConfiguration : analyticsProvider.getTestConfigurations()) {
            if (testGroups.containsKey(testConfiguration.getId())) {
                sb.append(context.getString(R.string.feedback_email_test, testConfiguration.getId()));
                for (Map.Entry<String, String> variable : testConfiguration.getVariables().entrySet()) {
                    sb.append(context.getString(R.string.feedback_email_variable, variable.getKey(), variable.getValue()));
                }
            }
        }

        return sb.toString();
    }

    /**
     * Builds an ACTION_SEND intent to the feedback address from resources. It attaches
     * encryptedLogFile as a content URI and sets the body to the error-log text followed by the
     * same diagnostic footer. The listener receives the chooser intent, not the inner send intent.
     */
    public void createErrorLogsEmailIntent(final Context context, final File encryptedLogFile, IntentReadyListener intentReadyListener) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("vnd.android.cursor.dir/email");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { context.getString(R.string.feedback_email) });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, StringUtil.INSTANCE.getStringWithAppName(R.string.error_logs_email_subject));

        final String mailContent = context.getString(R.string.error_logs_email_body);
        
        // Without the read grant, the app that receives the intent could not open the content URI
        // of the attachment.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for this authority. The log file must therefore live in one of
        // those paths.
        final Uri logUri = FileProvider.getUriForFile(context.getApplicationContext(), "com.mirivio.android.walmart.FileProvider", encryptedLogFile);
        emailIntent.putExtra(Intent.EXTRA_STREAM, logUri);
        // The URI also goes into ClipData because Android applies URI grant flags to the intent's
        // ClipData. This lets FLAG_GRANT_READ_URI_PERMISSION cover the attachment.
        emailIntent.setClipData(new ClipData(new ClipDescription("", new String[] { ClipDescription.MIMETYPE_TEXT_URILIST }), new ClipData.Item(logUri)));
        emailIntent.putExtra(Intent.EXTRA_TEXT, mailContent + getFeedbackEmailContent(context));

        Intent chooserIntent = Intent.createChooser(emailIntent, context.getString(R.string.error_logs_email_chooser_text));

        intentReadyListener.onIntentReady(chooserIntent);

    }

    /**
     * Receives the finished intent. Each builder above calls it exactly once on the calling
     * thread.
     */
    public interface IntentReadyListener {
        void onIntentReady(Intent intent);
    }
}
