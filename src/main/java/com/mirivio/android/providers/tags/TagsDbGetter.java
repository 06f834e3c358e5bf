/*
 * Loads every tag from the Tags table, attaches its content rows from Tags_Contents, and wraps
 * each tag as a Shelf. The tags are first collected into a map keyed by internal id. Then the
 * whole contents table is scanned once, and each row is appended to the tag whose internal id
 * equals the row's TagId. Content rows whose TagId matches no loaded tag are skipped.
 */
package com.mirivio.android.providers.tags;

import com.mirivio.android.Application;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItem;
import com.mirivio.android.util.Helper;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class TagsDbGetter extends DbProviderImpl {

    private static final TagsDbGetter INSTANCE = new TagsDbGetter();

    static TagsDbGetter getInstance() {
        return INSTANCE;
    }

    private TagsDbGetter() {
        super(Application.getContext());
    }

    Collection<Shelf> getAllTagsWithDeleted() {
        final Map<String, Tag> allTags = getAllTags();

        populateTagItems(allTags);

        // The Shelf objects are built only after their items are populated, so each one sees its
        // full item set.
        return Helper.map(allTags.values(), Shelf::new);
    }

    private Map<String, Tag> getAllTags() {
        final Map<String, Tag> result = new Querier<Map<String, Tag>>().tryQuery(container -> {
            container.cursor = query("Tags", null);

            final Map<String, Tag> tags = new HashMap<>(container.cursor.getCount());

            while (container.cursor.moveToNext()) {
                final Tag tag = Tag.fromCursor(container);

                // If two rows share an internal id, the later row replaces the earlier one in the
                // map.
                tags.put(tag.getInternalId(), tag);
            }

            return tags;
        });

        // A null result from the querier becomes an empty map, and populateTagItems then returns
        // without querying.
        if (result == null) {
            return Collections.emptyMap();
        }

        return result;
    }

    /**
     * Changes the given Tag objects in place instead of returning a new structure. With no tags,
     * it skips the Tags_Contents query entirely.
     */
    private void populateTagItems(Map<String, Tag> mapping) {
        if (mapping == null || mapping.isEmpty()) {
            return;
        }

        new Querier<>().tryQuery(container -> {
            container.cursor = query("Tags_Contents", null);

            while (container.cursor.moveToNext()) {
                final String shelfId = container.getString("TagId");
                final TagItem item = TagItem.fromCursor(container);

                // A lookup by TagId keeps the scan to one pass, for example 3 tags and 50 content
                // rows cost one query and 50 map lookups.
                final Tag tag = mapping.get(shelfId);

                if (tag != null) {
                    tag.mItems.add(item);
                }
            }

            return null;
        });
    }

}
