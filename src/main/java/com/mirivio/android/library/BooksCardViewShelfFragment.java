package com.mirivio.android.library;

/**
 * The library's books tab: the card view shelf of that tab's shelf id, which ShelfPagingFragment
 * sets.
 */
public class BooksCardViewShelfFragment extends CardViewShelfFragment {
}
