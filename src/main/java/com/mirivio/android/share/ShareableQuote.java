package com.mirivio.android.share;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.social.facebook.FacebookHelper;

/**
 * <p>ShareableQuote encapsulates all the information needed to share
 * a quote. That is the volume and a textual representation of the 
 * shared quote/selection. The shareable quote also encapsulates
 * behaviour enabling the shared quote. Right now, it can 
 * share directly to facebook or simply trigger the intent and use
 * 3rd party apps. It also tracks the quote share with analytics.
 * </p>
 *
 */
public class ShareableQuote implements Parcelable {

    /**
     * Package-private and persisted to the parcel, unlike mVolume, so the volume can be reloaded
     * by id after unparcelling.
     */
    String mVolumeId;
    private Volume mVolume = null; //may be null if passed as parcelable
    private String mChapterTitle; // null if mHighlight is set
    private String mSelectionText; // null if mHighlight is set
    private Highlight mHighlight;  // null if mSelectionText and mChapterTitle are set
    private final boolean mShareToFacebook;

    /**
     * Selection form: mHighlight stays null, so sharing takes the selection text branches.
     */
    public ShareableQuote(Volume volume, String currentChapterName, String selectionText, boolean shareToFacebook) {
        setVolume(volume);
        this.mSelectionText = selectionText;
        this.mShareToFacebook = shareToFacebook;
        this.mChapterTitle = currentChapterName;
    }

    /**
     * Highlight form: mSelectionText and mChapterTitle stay null.
     */
    public ShareableQuote(Volume volume, Highlight highlight, boolean shareToFacebook) {
        setVolume(volume);
        this.mHighlight = highlight;
        this.mShareToFacebook = shareToFacebook;
    }

    /**
     * The volume must be non-null here, because its id is read straight away.
     */
    private void setVolume(final Volume volume) {
        mVolume = volume;
        mVolumeId = volume.getId();
    }

    /**
     * After unparcelling mVolume is null, so it is loaded from local content on a background task
     * and sharing continues on the main thread. If that lookup returns null, innerShare runs with
     * a null volume.
     */
    public void share(final Activity activity) {
        if (mVolume == null) {
            new AsyncResultTask<Volume>() {

                @Override
                protected Volume createResult() {
                    return (Volume) Application.getAppComponent().contentProvider().getLocalContent(mVolumeId, true);
                }

                @Override
                protected void onPostExecute(Volume result) {
                    mVolume = result;
                    innerShare(activity);
                }
            }.submit();
        } else {
            innerShare(activity);
        }
    }

    public String getBasicTextToShare() {
        return mHighlight != null ? mHighlight.getHighlightText() : mSelectionText;
    }

    public Volume getVolumeIfSet() {
        return mVolume;
    }

    public String getVolumeId() {
        return mVolumeId;
    }

    public boolean getShareToFacebook() {
        return mShareToFacebook;
    }

    /**
     * Both branches read mVolume, so this must run only after share() has resolved it.
     */
    void innerShare(final Activity activity) {
        if (mShareToFacebook) {
            shareToFacebook(activity);
        } else {
            shareThroughIntent(activity);
        }
    }

    private void shareToFacebook(final Activity activity) {
        Analytics analytics =
                Application.getAppComponent().analytics();
        if (mHighlight != null) {
            FacebookHelper.postHighlightToWall(activity, mVolume, mHighlight);
            analytics.trackTextQuoteShare(mVolume, "FacebookDirectShare");
        } else {
            FacebookHelper.postHighlightToWall(activity, mVolume, mSelectionText);
            analytics.trackTextQuoteShare(mVolume, "FacebookDirectShare");
        }
    }

    private void shareThroughIntent(Activity activity) {
        final Analytics analytics = Application.getAppComponent().analytics();
        if (mHighlight != null) {
            ShareHelper.INSTANCE.shareHighlight(activity, mVolume, mHighlight);
            analytics.trackTextQuoteShare(mVolume, "GenericShare");
        } else {
            ShareHelper.INSTANCE.shareSelection(activity, mVolume, mSelectionText, mChapterTitle);
            analytics.trackTextQuoteShare(mVolume, "GenericShare");
        }
    }

    //Implementing Parcelable interface

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor exactly. The Volume object itself is not
     * written, only its id.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // NOTE - this is assuming that Highlights can be serializable
        out.writeInt(mShareToFacebook ? 1 : 0);
        out.writeString(this.mSelectionText);
        out.writeSerializable(this.mHighlight);
        out.writeString(this.mVolumeId);
        out.writeString(this.mChapterTitle);
    }

    public static final Parcelable.Creator<ShareableQuote> CREATOR = new Parcelable.Creator<ShareableQuote>() {
        @Override
        public ShareableQuote createFromParcel(Parcel in) {
            return new ShareableQuote(in);
        }

        @Override
        public ShareableQuote[] newArray(int size) {
            return new ShareableQuote[size];
        }
    };

    /**
     * Reads the fields back in the same order writeToParcel wrote them; mVolume stays null until
     * share() loads it.
     */
    ShareableQuote(Parcel in) {
        mShareToFacebook = in.readInt() == 1;
        this.mSelectionText = in.readString();
        this.mHighlight = (Highlight) in.readSerializable();
        this.mVolumeId = in.readString();
        this.mChapterTitle = in.readString();
    }
}
