/*
 * Implements the misc hooks with fixed answers: the queries return null, false or an empty string,
 * push registration does nothing, and the related-readings and broadcast-receiver methods throw
 * UnsupportedOperationException. Callers must not reach those two methods while this
 * implementation is in use.
 */
package com.mirivio.android.rakuten.delegates.empty;

import android.content.BroadcastReceiver;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class EmptyMiscDelegate implements IRakutenMiscDelegate {
    @Override
    public List<RelatedReading> getRelatedReadings(final Content c, final int needed) {
        // Throws rather than returning an empty list, whatever the content or the needed count.
        throw new UnsupportedOperationException("this should only be called within Japan app.");
    }

    @Override
    public Comparator<ContentHolderInterface<Content>> getJapaneseComparator(SortType sortType) {
        // Null for every SortType, so a caller must handle a missing comparator before sorting.
        return null;
    }

    @Override
    public Comparator<ContentHolderInterface<Content>> getJapaneseNameComparator() {
        return null;
    }

    @Override
    public BroadcastReceiver registerLocalBroadcastReceiver(KoboActivity activity) {
        // Throws before anything is registered, so no receiver is ever created for the activity.
        throw new UnsupportedOperationException("this should only be called within Japan app");
    }

    @Override
    public boolean isContentBubbleDetectable(Content c) {
        // No content counts as bubble-detectable, whatever c holds.
        return false;
    }

    @Override
    public Collection<Content> getRakutenStoreOverallRankingContents(int needed) {
        // Null, not an empty collection, for any needed count.
        return null;
    }

    @Override
    public void registerToPushServer() {
    }

    @Override
    public void unregisterFromPushServer() {
    }

    @Override
    public boolean isRakutenWebStoreEnabled() {
        return false;
    }

    @Override
    public String getRakutenWebStoreUrl() {
        return "";
    }

}
