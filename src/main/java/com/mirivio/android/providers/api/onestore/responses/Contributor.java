/*
 * A contributor name and role parsed by Gson, with checks for the author and narrator roles.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

public final class Contributor {

    private static final String AUTHOR_ROLE = "Author";

    private static final String NARRATOR_ROLE = "Narrator";

    @SerializedName("Name")
    private String mName;

    @SerializedName("Role")
    private String mRole;

    /**
     * A missing role counts as author, so a contributor with a null role is an author but not a
     * narrator.
     */
    public boolean isAuthor() {
        return mRole == null || AUTHOR_ROLE.equals(mRole);
    }

    /**
     * Uses an exact, case-sensitive match, so a role of "narrator" returns false.
     */
    public boolean isNarrator() {
        return NARRATOR_ROLE.equals(mRole);
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return "Contributor{" +
            "mName='" + mName + '\'' +
            ", mRole='" + mRole + '\'' +
            '}';
    }
}
