/*
 * Adds FANATIC completion data to the map. It looks up the author with the most volumes in the
 * library, then stores that author and up to the award's target count of that author's titles
 * under numbered title keys. If either lookup returns null, the map is left unchanged.
 */
package com.mirivio.android.readinglife.awardsengine;

import com.mirivio.android.Application;
import com.mirivio.android.providers.AuthorCount;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;

import java.util.List;
import java.util.Map;

public class SameAuthorDataInjector implements DynamicDataInjector {

    public static final SameAuthorDataInjector INSTANCE = new SameAuthorDataInjector();

    @Override
    public void injectCompletionData(AwardType type, Map<EventParameterKey, Object> paramsMap) {
        SaxLiveContentProvider contentProvider = Application.getAppComponent().contentProvider();

        AuthorCount authorCount = contentProvider.getAuthorWithMostVolumesInLibrary();

        if (authorCount != null) {
            List<String> titles = contentProvider.getTitlesForAuthor(authorCount.author);
            if (titles != null) {
                paramsMap.put(EventParameterKey.EVENT_PARAMETER_AUTHOR, authorCount.author);

                // Capped by both limits. Example: a target of 5 with 3 titles found fills
                // EVENT_PARAMETER_TITLE_1 to TITLE_3.
                int totalCount = Math.min(type.getTotalCountToAchieve(), titles.size());
                for (int i = 1; i <= totalCount; i++) {
                    // valueOf throws IllegalArgumentException when no constant exists for index i,
                    // so the target count must not exceed the defined title keys.
                    EventParameterKey titleParameterKey = EventParameterKey.valueOf("EVENT_PARAMETER_TITLE_" +
                            String.valueOf(i));
                    String title = titles.get(i - 1);
                    paramsMap.put(titleParameterKey, title);
                }
            }
        }
    }

}
