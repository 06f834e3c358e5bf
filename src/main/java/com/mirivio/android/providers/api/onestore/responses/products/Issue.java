/*
 * Models a periodical issue, which Gson fills from publication keys on top of Product's fields.
 */
package com.mirivio.android.providers.api.onestore.responses.products;

import com.google.gson.annotations.SerializedName;

public class Issue extends Product {
    @SerializedName("PublicationId")
    String publicationId;

    /**
     * This is a primitive int, so a missing "IssueNumber" reads as 0 rather than null.
     */
    @SerializedName("IssueNumber")
    int issueNumber;

    /**
     * Kept as the unparsed date string; nothing here converts it.
     */
    @SerializedName("PublicationDate")
    String publicationDate;

    @SerializedName("PublicationTitle")
    String publicationTitle;

    public int getIssueNumber() {
        return issueNumber;
    }

    public String getPublicationDate() {
        return publicationDate;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public String getPublicationTitle() {
        return publicationTitle;
    }
}
