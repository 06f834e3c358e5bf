package com.mirivio.android.content;

/**
 * A chapter or section of a book. Every book is made up of multiple spine items.
 */
public class SpineItem {
	private int epubItemOrder;
	private String epubItemIdRef;
	private PageSpreadType pageSpreadType = PageSpreadType.NONE;

    /**
     * Constructs a spine item with the given item order, id reference and page spread type.
     * 
     * @param ePubItemOrder The order the spine item appears in the book.
     * @param ePubItemIdRef The id reference of the spine item. 
     * @param pageSpreadType The page spread type for the content of the spine item.
     */
	public SpineItem(final int ePubItemOrder, final String ePubItemIdRef, final PageSpreadType pageSpreadType) {
		// pageSpreadType is taken as given, so passing null replaces the NONE default.
		this.epubItemOrder = ePubItemOrder;
		this.epubItemIdRef = ePubItemIdRef;
		this.pageSpreadType = pageSpreadType;
	}

	/**
	 * 
	 * @return The order the spine item appears in the book.
	 */
	public int getEPubItemOrder() {
		return epubItemOrder;
	}

	/**
	 * 
	 * @return The id reference of the spine item.
	 */
	public String getEPubItemIdRef() {
		return epubItemIdRef;
	}

	/**
	 * 
	 * @return The page spread type for the content of the spine item.
	 */
	public PageSpreadType getPageSpreadType() {
		return pageSpreadType;
	}

	@Override
	public String toString() {
		return "SpineItem [epubItemOrder=" + epubItemOrder + ", epubItemIdRef=" + epubItemIdRef + ", pageSpreadType=" + pageSpreadType + "]";
	}
	
}
