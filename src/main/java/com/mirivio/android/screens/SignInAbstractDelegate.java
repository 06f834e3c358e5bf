/*
 * Finishes an action that needed a signed-in user once a sign-in screen returns a result.
 * Subclasses say which request codes they own and what action to run. onActivityResult checks the
 * request code, the result code and the current user. It then either relaunches the app-loading
 * screen with the content extras, or fetches the content in the background, reports it to the
 * listener, and runs the subclass action on a further background task.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.content.Intent;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.User;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.tasks.ErrorCatchingAsyncTask;
import com.mirivio.android.ui.UIHelper;

import javax.inject.Inject;

public abstract class SignInAbstractDelegate {

    protected Activity activity;

    /**
     * When true, a successful result relaunches the app-loading screen instead of loading the
     * content here.
     */
    private boolean needsRedirect;

    public interface SignInActionListener {
        public void onGotContent(int requestCode, String contentId, Content content);
    }

    private SignInActionListener listener;

    @Inject
    SaxLiveContentProvider mContentProvider;

    @Inject
    UserProvider mUserProvider;

    @Inject
    Navigation mNavigation;

    SignInAbstractDelegate(final SignInActionListener listener, final Activity activity, final boolean needsRedirect) {
        Application.getAppComponent().inject(this);
        this.listener = listener;
        this.activity = activity;
        this.needsRedirect = needsRedirect;
    }

    protected abstract boolean handlesRequestCode(int requestCode);
    protected abstract void doSignInAction(int requestCode, String contentId, Content content);

    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        boolean result = false;
        try {
            User user = mUserProvider.getUser();
            // Success needs all four conditions: a request code this subclass handles, RESULT_OK,
            // and a user that is non-null and not anonymous. Otherwise nothing runs and false is
            // returned.
            boolean success = handlesRequestCode(requestCode) && resultCode == Activity.RESULT_OK
                    && user != null && !user.isAnonymous();
            if(success) {
                final String contentId = data.getStringExtra("ContentID");
                if (needsRedirect) {
                    // The request code and content extras are copied onto the loading intent, and
                    // this activity finishes once that intent has been started.
                    Intent intent = mNavigation.createAppLoadingIntent(activity);
                    intent.putExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM, requestCode);
                    intent.putExtra("ContentID", contentId);
                    intent.putExtra("CrossRevisionId", data.getStringExtra("CrossRevisionId"));
                    intent.putExtra("ContentType", data.getSerializableExtra("ContentType"));
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    new ErrorCatchingAsyncTask<Void, Void, Content>() {

                        @Override
                        protected Content doTask(final Void... values) {
                            // The local copy only supplies the type for the remote lookup,
                            // defaulting to Volume when there is none. A non-null remote result
                            // wins, so with neither a local nor a remote copy the result is null.
                            Content content = mContentProvider.getLocalContent(contentId);
                            ContentType type = content != null ? content.getType() : ContentType.Volume;
                            Content serverContent = mContentProvider.getRemoteContent(contentId, type);
                            return serverContent != null ? serverContent : content;
                        }

                        @Override
                        protected void onPostExecute(final Content result) {
                            super.onPostExecute(result);
                            // The listener is told even when result is null; the sign-in action
                            // runs only when there is content.
                            SignInAbstractDelegate.this.listener.onGotContent(requestCode, contentId, result);
                            if (result != null) {
                                StatelessAsyncTask task = new StatelessAsyncTask() {

                                    @Override
                                    protected void doTask() {
                                        // The subclass action runs on its own background task, not
                                        // on the thread that delivers onPostExecute.
                                        doSignInAction(requestCode, contentId, result);
                                    }

                                };
                                task.submit();
                            }
                        }

                    }.submit();
                }

            }
            // Assigned only after the branches above return without throwing, so any exception
            // leaves the method returning false after the log and toast.
            result = success;
        } catch(Exception e) {
            Log.e(getClass().getName(), "Error handling activity result", e);
            UIHelper.INSTANCE.showGeneralErrorMessageToast();
        }
        return result;

    }
}
