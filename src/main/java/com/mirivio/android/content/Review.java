/*
 * Carries a serializable user review of a content item: header, body, author name, rating, author
 * id, creation time and like and dislike counts. The full constructor reads the author id from the
 * app's user provider and stamps the time with a standard date. The no-argument constructor leaves
 * every field to the setters. setSentiment keeps the counts in line with the current viewer's
 * sentiment.
 */
package com.mirivio.android.content;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;

import java.io.Serializable;

public class Review implements ListItem, Serializable {

    private static final long serialVersionUID = 4440742408205457L;
    private String id;
    private String header;
    private String content;
    private String contentId;
    private String displayName;
    private int likes;
    private int dislikes;
    /**
     * Starting at NONE means the first setSentiment call has no earlier count to take back.
     */
    private ReviewSentiment sentiment = ReviewSentiment.NONE;
    private int rating;
    private String userId;
    
    private long creationDate;
    
    /**
     * Trims the header, content and user name but keeps null as null, and it needs the app
     * component and a current user, because it reads the user id from them.
     */
    public Review(final String header, final String content, final String contentId, final String userName, int rating) {
		super();
        this.header = header != null ? header.trim() : null;
        this.content = content != null ? content.trim() : null;
		this.contentId = contentId;
		this.displayName = userName != null ? userName.trim() : null;

        this.userId = Application.getAppComponent().userProvider().getUser().getUserID();
        this.creationDate = DateUtil.getStandardDate();
        this.rating = rating;
	}

    public Review() {
    }
	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	public String getParentId() {
		// A review has no parent item, so this returns null.
		return null;
	}
	
	/**
	 * @return the header
	 */
	public String getHeader() {
		return header;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @return the contentId
	 */
	public String getContentId() {
		return contentId;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return displayName;
	}
	
	public int getLikes() {
		return likes;
	}

	public int getDislikes() {
        return dislikes;
	}

    public ReviewSentiment getSentiment() {
        return sentiment;
    }

    public int getRating() {
        return rating;
    }

    public String getUserId() {
        return userId;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setHeader(final String header) {
        this.header = header != null ? header.trim() : null;
    }

    public void setContent(final String content) {
        this.content = content != null ? content.trim() : null;
    }

    public void setContentId(final String contentId) {
        this.contentId = contentId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName != null ? displayName.trim() : null;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setDislikes(int dislikes) {
        this.dislikes = dislikes;
    }

    public void setSentiment(final ReviewSentiment newSentiment) {
        // Takes back the count of the old sentiment before adding the new one. For example, with
        // likes 5, dislikes 2 and sentiment LIKE, setSentiment(DISLIKE) gives likes 4 and dislikes
        // 3. Setting the same sentiment again leaves both counts as they were.
        switch (sentiment) {
            case LIKE:
                likes--;
                break;

            case DISLIKE:
                dislikes--;
                break;

            // NONE and INAPPROPRIATE add or remove no count.
            default:
                break;
        }

        sentiment = newSentiment;

        switch (sentiment) {
            case LIKE:
                likes++;
                break;

            case DISLIKE:
                dislikes++;
                break;

            default:
                break;
        }
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }
}
