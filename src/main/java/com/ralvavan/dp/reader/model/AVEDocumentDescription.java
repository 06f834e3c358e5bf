package com.ralvavan.dp.reader.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The description of an {@link AVEDocument}
 * 
 */
public class AVEDocumentDescription
{

    /**
     * The title
     */
    private String _title;

    /**
     * The author
     */
    private String _author;

    /**
     * The book ID
     */
    private String _bookID;

    /**
     * The publisher
     */
    private String _publisher;

    /**
     * The creator
     */
    private String _creator;

    /**
     * The free text
     */
    private String _freeText;

    /**
     * List of languages of the document
     */
    private List<String> _languages = new ArrayList<String>();

    /**
     * List of key words of the document
     */
    private List<String> _keyWords = new ArrayList<String>();

    /**
     * The cover path
     */
    private String _coverPath;

    /**
     * The sum pages
     */
    private int _sumPage;

    /**
     * The page count
     */
    private int _pageCount;

    /**
     * Set the title
     * 
     * @param title The title to set
     */
    public void setTitle(String title)
    {
        // Stored as given. Null is accepted and later shows as "null" in toString.
        _title = title;
    }

    /**
     * Set the author
     * 
     * @param author The author to set
     */
    public void setAuthor(String author)
    {
        _author = author;
    }

    /**
     * Set the book ID
     * @param bookID the book id
     */
    public void setBookID(String bookID)
    {
        _bookID = bookID;
    }

    /**
     * Set the publisher
     * 
     * @param publisher The publisher to set
     */
    public void setPublisher(String publisher)
    {
        _publisher = publisher;
    }

    /**
     * Set the creator
     * 
     * @param creator The creator to set
     */
    public void setCreator(String creator)
    {
        _creator = creator;
    }

    /**
     * Set the free text
     * 
     * @param freeText The free text to set
     */
    public void setFreeText(String freeText)
    {
        _freeText = freeText;
    }

    /**
     * Set the path of the cover
     * 
     * @param coverPath The path of the cover to set
     */
    public void setCoverPath(String coverPath)
    {
        // Only the path string is kept. Nothing here checks that the cover file exists.
        _coverPath = coverPath;
    }

    @Override
    public String toString()
    {
        // Lists every field, including ones with no setter in this class, so the output shows the
        // whole description. The language and keyword lists print through the list's own toString,
        // for example "[en, fr]". A field that was never set prints as "null", or 0 for the page
        // counters.
        return "AVEDocumentDescription [title=" + _title + ", author=" + _author + ", bookID=" + _bookID + ", publisher=" + _publisher + ", creator=" + _creator + ", freeText=" + _freeText + ", languages=" + _languages + ", keyWords=" + _keyWords + ", coverPath=" + _coverPath + ", sumPage="
                + _sumPage + ", pageCount=" + _pageCount + "]";
    }


}
