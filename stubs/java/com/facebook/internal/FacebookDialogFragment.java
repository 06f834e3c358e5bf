// Stand-in for the Facebook SDK's web dialog fragment, which com.facebook.FacebookActivity shows for a share dialog's
// feed post: its page, Facebook's feed dialog (m.facebook.com/dialog/feed), is Facebook's server, not rebuilt. It shows
// the post the app hands the share dialog (the feed parameters: its quote, name and link) with Post and Cancel. Post
// posts them to the user's feed (POST me/feed with the user's access token, which the Graph stand-in keeps and answers)
// and ends the activity with the new post's id (post_id), as the feed dialog's page does; Cancel or back ends it cancelled.
package com.facebook.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

public class FacebookDialogFragment extends DialogFragment {

    public static final String TAG = "FacebookDialogFragment";

    private Dialog dialog;

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog == null) {
            Bundle params = NativeProtocol.getMethodArgumentsFromIntent(getActivity().getIntent()).getBundle("params");
            StringBuilder post = new StringBuilder();
            for (String key : new String[] {"quote", "name", "description", "link"}) {
                if (params.getString(key) != null) {
                    post.append(post.length() > 0 ? "\n" : "").append(params.getString(key));
                }
            }
            dialog = new AlertDialog.Builder(getActivity()).setTitle("Share on Facebook").setMessage(post)
                    .setPositiveButton("Post", (d, which) -> post(params))
                    .setNegativeButton("Cancel", (d, which) -> complete(null, new FacebookOperationCanceledException()))
                    .create();
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        complete(null, new FacebookOperationCanceledException());
    }

    private void post(Bundle params) {
        GraphResponse response = new GraphRequest(AccessToken.getCurrentAccessToken(), "me/feed", params, HttpMethod.POST, null).executeAndWait();
        if (response.getError() != null) {
            complete(null, response.getError().getException());
        } else {
            Bundle values = new Bundle();
            values.putString("post_id", response.getJSONObject().optString("id"));
            complete(values, null);
        }
    }

    /** As the web dialog's end: the activity's result is the protocol's answer to the share (its values, or the error). */
    private void complete(Bundle values, FacebookException error) {
        Activity activity = getActivity();
        activity.setResult(error == null ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                NativeProtocol.createProtocolResultIntent(activity.getIntent(), values, error));
        activity.finish();
    }
}
