/*
 * One page of a paged result, made of page metadata plus that page's items. It is either parsed by
 * Gson from the JSON keys or built in code with the constructor and addItem.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PagedCollection<T> {

    @SerializedName("ItemCount")
    int itemCount;
    @SerializedName("TotalPageCount")
    int totalPageCount;
    @SerializedName("TotalItemCount")
    int totalItemCount;
    @SerializedName("CurrentPageIndex")
    int currentPageIndex;
    @SerializedName("ItemsPerPage")
    int itemsPerPage;
    @SerializedName("Items")
    List<T> items;

    /**
     * itemCount only sizes the initial capacity and the list starts empty, so items must be added
     * through addItem. A negative itemCount makes ArrayList throw IllegalArgumentException.
     */
    public PagedCollection(int itemCount, int totalPageCount, int totalItemCount, int currentPageIndex, int itemsPerPage) {
        this.itemCount = itemCount;
        this.totalPageCount = totalPageCount;
        this.totalItemCount = totalItemCount;
        this.currentPageIndex = currentPageIndex;
        this.itemsPerPage = itemsPerPage;
        this.items = new ArrayList<T>(this.itemCount);
    }

    public void addItem(T item) {
        this.items.add(item);
    }

    /**
     * Returns the backing list itself. getItemCount reports the stored count, which can differ
     * from items.size(), for example when fewer items were added than itemCount.
     */
    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public int getTotalItemCount() {
        return totalItemCount;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

}
