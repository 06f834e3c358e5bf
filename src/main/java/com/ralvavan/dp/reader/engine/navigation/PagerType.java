package com.ralvavan.dp.reader.engine.navigation;

/**
 * What a Pager turns: the articles of the document or the pages of one article.
 */
public enum PagerType
{
    PagerArticle,
    PagerPages
}
