package com.mirivio.android.library;

/**
 * The library's audiobooks tab: the card view shelf of that tab's shelf id, which ShelfPagingFragment
 * sets.
 */
public class AudiobooksCardViewShelfFragment extends CardViewShelfFragment {
}
