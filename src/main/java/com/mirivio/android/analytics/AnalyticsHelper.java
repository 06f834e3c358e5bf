/*
 * Turns library, user, connection, dictionary and settings state into the short strings that
 * analytics events carry as attribute values, plus an Ownership category and a sorted text dump of
 * an event map. The subscription and content providers are held as Lazy wrappers, so each is
 * resolved only when a method that needs it first runs. The fields are final, so the methods hold
 * no state between calls and read everything live.
 */
package com.mirivio.android.analytics;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.Ownership;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.dictionary.DictionaryInfo;
import com.mirivio.android.dictionary.util.DictionaryHelper;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.ConnectionUtil;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsHelper {

    private final Lazy<SubscriptionProvider> mSubscriptionProvider;
    private final UserProvider               mUserProvider;
    private final ConnectionUtil             mConnectionUtil;
    private final Lazy<SaxLiveContentProvider> mContentProvider;

    @Inject
    AnalyticsHelper(Lazy<SubscriptionProvider> subscriptionProvider, UserProvider userProvider, ConnectionUtil connectionUtil,
                    Lazy<SaxLiveContentProvider> contentProvider) {
        mSubscriptionProvider = subscriptionProvider;
        mUserProvider = userProvider;
        mConnectionUtil = connectionUtil;
        mContentProvider = contentProvider;
    }


    /**
     * Picks the customer label by precedence: any paid content wins, then any content that was not
     * sideloaded, then the fallback. For example, 0 paid and 3 not sideloaded gives "Freegan", and
     * 2 paid gives "RMR" whatever the second count is.
     */
    public String determineCustomerType() {
        final int paid = mContentProvider.get().getNumPaidContentInLibrary();
        final int notSideloaded  = mContentProvider.get().getNumNotSideloadedContentInLibrary();

        if (paid > 0) {
            return "RMR";
        } else if (notSideloaded > 0) {
            return "Freegan";
        } else {
            return "Reggie";
        }
    }

    public String determineAccountType() {
        return mUserProvider.isUserChild() ? "Youth" : "Adult";
    }

    /**
     * Joins, in DictionaryInfo declaration order and with single spaces, the lowercased display
     * names of the dictionaries that checkDictionary accepts; the length check keeps out a leading
     * space. If none pass, the result is "none" rather than an empty string.
     */
    String getDictionaryString() {
        StringBuilder sb = new StringBuilder();
        for (DictionaryInfo di : DictionaryInfo.values()) {
            if (DictionaryHelper.INSTANCE.checkDictionary(di)) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }

                sb.append(di.getDisplayName(Application.getContext()).toLowerCase());
            }
        }

        if (sb.length() == 0) {
            sb.append("none");
        }
        return sb.toString();
    }

    /**
     * Prints one indented line per entry between bracket lines. Every line starts with the same
     * prefix, so sorting the whole lines orders them by the text that follows, starting with the
     * attribute name: {b=2, a=1} prints the a line first whatever the map's order. A null value
     * prints as "null".
     */
    String eventToString(Map<String, String> event) {
        List<String> attributesSorted = new ArrayList<String>(event.size());
        for (String attributeName : event.keySet()) {
            String attributeValue = event.get(attributeName);
            attributesSorted.add("    [" + attributeName + "]-->[" + attributeValue + "]\n" );
        }

        Collections.sort(attributesSorted);
        StringBuilder result = new StringBuilder();
        result.append(" [\n");

        for (String attribute : attributesSorted) {
            result.append(attribute);
        }

        result.append(" ]\n");
        return result.toString();
    }

    String determineWifiStatus() {
        return mConnectionUtil.isWifiConnected() ? "On" : (mConnectionUtil.isWifiActive() ? "OnNotConnected" : "Off");
    }

    String getOnOffStringForBoolean(boolean aBoolean) {
        return aBoolean ? "On" : "Off";
    }


   public <T extends Content> String getCurrentSpan(final LibraryItem<T> content) {
      return content.isBookmarked() ? content.getBookmark().getTagId() : "";
   }

   public <T extends Content> String getCurrentFile(final LibraryItem<T> content) {
      return content.isBookmarked() ? content.getBookmark().getChapterPath() : "";
   }

   /**
    * Checks run in order, so a preview that is also borrowed reports PREVIEW, and a null
    * accessibility skips FULL rather than throwing. A non-LibraryItem, an item not in the library,
    * or an in-library item that matches no check all give NOT_IN_LIBRARY.
    */
   Ownership getContentOwnership(final ContentHolderInterface<Content> content) {
      if (content instanceof LibraryItem) {
         LibraryItem<Content> libraryItem = (LibraryItem<Content>) content;
         if (libraryItem.isInLibrary()) {
            if (libraryItem.isPreview()) {
               return Ownership.PREVIEW;
            } else if (content.getContent().isSideloaded()) {
               return Ownership.SIDELOADED;
            } else if (libraryItem.isBorrowed()) {
               return Ownership.BORROWED;
            } else if (libraryItem.getAccessibility() != null && libraryItem.getAccessibility().isFullOrEquivalent()) {
               return Ownership.FULL;
            }
         }
      }
      return Ownership.NOT_IN_LIBRARY;
   }

    String isContentInfoTracked() {
        return booleanToHumanString(SettingsProvider.BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get());
    }

    String isAuthenticated() {
        return booleanToHumanString(!mUserProvider.isAnonymousUser());
    }

    public String booleanToHumanString(final boolean boolToConvert) {
        return boolToConvert ?  "yes" : "no";
    }

    <T extends Content> String getContentProgressForAnalytics(final LibraryItem<T> content) {
        // Scales by 100 and rounds to the nearest whole number, so a progress of 0.456 becomes
        // "46".
        return String.valueOf(Math.round(100.0 * content.getProgress()));
    }


    /**
     * Only Book content yields an ISBN; any other Content gives null, not an empty string.
     */
    String getISBN(final Content myContent) {
        return (myContent instanceof Book) ? ((Book) myContent).getISBN() : null;
    }

    String isBookInLibraryFromSubscription(final String contentId) {
        return booleanToHumanString(mSubscriptionProvider.get().isBookInLibraryFromSubscription(contentId));
    }

    String getTrackingOptOutSelection(final boolean optInAnalytics) {
        if (optInAnalytics) {
            return "OptIn";
        } else {
            return "OptOut";
        }
    }


    /**
     * A null sort gives an empty string; otherwise the sort type's analytics string resource is
     * read through the application context.
     */
    String getAnalyticsSortTypeString(final SortType activeSort) {
        return activeSort == null ? "" : Application.getContext().getString(activeSort.getAnalyticsSortTypeId());
    }
}
