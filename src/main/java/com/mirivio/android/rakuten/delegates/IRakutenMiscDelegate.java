/*
 * Declares assorted hooks: related readings for a Content capped by a count, two Comparators over
 * content holders (one picked by SortType), a BroadcastReceiver registered for an activity, a
 * bubble-detection check, ranked store contents, push server registration, and the web store flag
 * and URL.
 */
package com.mirivio.android.rakuten.delegates;

import android.content.BroadcastReceiver;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.screens.KoboActivity;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public interface IRakutenMiscDelegate {
    List<RelatedReading> getRelatedReadings(Content c, int needed);


    Comparator<ContentHolderInterface<Content>> getJapaneseComparator(SortType sortType);


    Comparator<ContentHolderInterface<Content>> getJapaneseNameComparator();


    BroadcastReceiver registerLocalBroadcastReceiver(KoboActivity activity);


    boolean isContentBubbleDetectable(Content c);


    Collection<Content> getRakutenStoreOverallRankingContents(int needed);


    void registerToPushServer();


    void unregisterFromPushServer();

    boolean isRakutenWebStoreEnabled();
    String getRakutenWebStoreUrl();
}
