/*
 * goToArticle action (code 801) whose target is an article id with a page index, or else a single
 * page id or a scene id. The article-id and page-index getters refuse to answer once a single-page
 * or scene target is set: they log an error and return null or -1.
 */
package com.ralvavan.dp.reader.model.actions;

import android.util.Log;

/**
 * This is a simple Action for goToArticle, it targets the article {@link #articleId}. 
 *
 */
public class AveActionGoToArticle extends AveActionDescription {
	private static final long serialVersionUID = 6621L;
	private String articleId = null;
	private String singlePageId;
	/**
	 * -1 means unset for both page index and scene id; the setters do not clear one another, so a
	 * target set earlier keeps blocking the other getters.
	 */
	private int pageIndex = -1;
  private int sceneId = -1;
	
	public AveActionGoToArticle() {
		super(801);
	}

	public String getArticleID() {
	    String result = null;
	    // The single page id is checked before the scene id, so only one error is logged.
	    if (singlePageId != null) {
	      Log.e("AveActionGoToArticle", "illegal state error : singlePageId is define, you should use it instead of article id.");
	    } else if (sceneId != -1) {
        Log.e("AveActionGoToArticle", "illegal state error : sceneId is define, you should use it instead of page index.");
      } else {
        result = articleId;
      }
		return result;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}
	
  public int getPageIndex() {
    int result = -1;
    if(singlePageId != null) {
      Log.e("AveActionGoToArticle", "illegal state error : singlePageId is define, you should use it instead of page index.");
    } else if (sceneId != -1) {
      Log.e("AveActionGoToArticle", "illegal state error : sceneId is define, you should use it instead of page index.");
    } else {
      result = pageIndex;
    }
    return result;
  }
  
	public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  public void setSceneId(int sceneId) {
      this.sceneId = sceneId;
  }

  public String getSinglePageId() {
    return singlePageId;
  }
  
  public void setSinglePageId(String singlePageId) {
    this.singlePageId = singlePageId;
  }
  
}
