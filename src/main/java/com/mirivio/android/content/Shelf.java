/*
 * Describes a library shelf or tab, built either from an id, a name resource and a list type, or
 * from a tag as a custom shelf. The list type fixes which sort types the shelf offers.
 * changeSortType and getSortType route the choice to a preference in SettingsHelper chosen by that
 * type. getSortType falls back to the default preference when the stored one is not offered. getId
 * and equals use the tag's internal id when a tag is present, and the given id otherwise.
 */
package com.mirivio.android.content;

import com.mirivio.android.Application;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.ui.Sortable;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class Shelf implements ListItem, Sortable {
	
	private String id;
	/**
	 * Fixed at construction, this selects the offered sort set, the preference slot and the
	 * grouping type.
	 */
	private final LibraryListType type;
    private int nameResId;
    private Set<SortType> availableSortTypes;

	private Tag mTagInfo;

	/**
	 * One read-only set is shared by the ALL, BOOKS, FINISHED and IM_READING shelves, and the
	 * wrapper keeps any one caller from changing it for all of them.
	 */
	public static final Set<SortType> DEFAULT_AVAILABLE_SORT_TYPES = Collections.unmodifiableSet(EnumSet.of(
				SortType.BY_AUTHOR,
				SortType.BY_RECENTLY_READ,
				SortType.BY_TITLE));

    public Shelf(String id, int nameResId, LibraryListType type) {
        this.id = id;
        this.type = type;
        this.nameResId = nameResId;
        
        setupSupportedSortTypes(type);
    }

    /**
     * A tag shelf is always CUSTOM and leaves id and nameResId unset, so its id and name come from
     * the tag.
     */
    public Shelf(Tag tagInfo) {
		this.mTagInfo = tagInfo;
		this.type = LibraryListType.CUSTOM;
		
		setupSupportedSortTypes(type);
	}

	/**
	 * Setup the supported sort type for the shelf based on its type
	 */
	private void setupSupportedSortTypes(LibraryListType type) {
		// Types with no case here reach the default branch and leave availableSortTypes
		// unassigned.
		switch (type) {
		case ALL:
		case BOOKS:
		case FINISHED:		
		case IM_READING:	
			availableSortTypes = DEFAULT_AVAILABLE_SORT_TYPES;
			break;
			
		case MAGAZINES:	
			// Each call builds a new mutable EnumSet, so this set is not shared with other
			// shelves.
			availableSortTypes = EnumSet.of(
				SortType.BY_ISSUE_DATE,
				SortType.BY_RECENTLY_READ,
				SortType.BY_PUBLISHER);
			break;
			
		case CUSTOM:
        case PREVIEWS:
        case AUDIOBOOKS_TAB:
        case BOOKS_TAB:
			availableSortTypes = EnumSet.of(
				SortType.BY_RECENTLY_READ, 
				SortType.BY_TITLE, 
				SortType.BY_AUTHOR, 
				SortType.BY_DATE_ADDED_NEW_TO_OLD, 
				SortType.BY_DATE_ADDED_OLD_TO_NEW);			
			break;
			
		case AUTHORS_TAB:
            // first name / last name sorting is not offered in the Japan app
            if (Application.IS_JAPAN_APP) {
                availableSortTypes = EnumSet.of(
                        SortType.BY_AUTHOR_FULL_NAME,
                        SortType.BY_RECENTLY_READ);
            } else {
                availableSortTypes = EnumSet.of(
                        SortType.BY_LAST_NAME,
                        SortType.BY_FIRST_NAME,
                        SortType.BY_RECENTLY_READ);
            }
			break;
			
		case MAGAZINES_TAB:
			availableSortTypes = EnumSet.of(SortType.BY_PUBLISHER, SortType.BY_RECENTLY_READ);
			break;
			
		case SERIES_TAB:
			availableSortTypes = EnumSet.of(SortType.BY_SERIES, SortType.BY_RECENTLY_READ);
			break;

		default:			
			break;
		}
		
		
	}


	@Override
	public String getId() {
        return (mTagInfo != null) ? mTagInfo.getInternalId() : id;
	}

	@Override
	public String getParentId() {
		return null;
	}

	public Tag getTagInfo () {
		return mTagInfo;
	}

	@Override
    public Set<SortType> getSupportedSortTypes() {
        return availableSortTypes;
    }

    @Override
    public void changeSortType(final SortType newSortType) {
        // A sort type the shelf does not offer is ignored and no preference is written. ALL,
        // BOOKS, FINISHED and IM_READING all write the same default preference, so changing one
        // changes the sort of all four.
        if (availableSortTypes.contains(newSortType)) {
            SettingsHelper settingsHelper = Application.getAppComponent().settingsHelper();

            switch (type) {
                case ALL:
                case BOOKS:
                case FINISHED:
                case IM_READING:
                    settingsHelper.setDefaultSortTypePreference(newSortType);
                    
                    break;
                case MAGAZINES:
                    settingsHelper.setMagazineSortTypePreference(newSortType);
                    
                    break;
                case CUSTOM:
                    settingsHelper.setCustomShelvesSortTypePreference(newSortType);
                    
                    break;
                case PREVIEWS:
                    settingsHelper.setWishlistSortTypePreference(newSortType);
                    
                    break;
                case AUDIOBOOKS_TAB:
                    settingsHelper.setAudiobooksTabSortTypePreference(newSortType);
                    
                    break;
                case BOOKS_TAB:
                    settingsHelper.setBooksTabSortTypePreference(newSortType);
                    
                    break;
                case AUTHORS_TAB:
                    settingsHelper.setAuthorsTabSortTypePreference(newSortType);
                    
                    break;
                case MAGAZINES_TAB:
                    settingsHelper.setMagazinesTabSortTypePreference(newSortType);
                    
                    break;
                case SERIES_TAB:
                    settingsHelper.setSeriesTabSortTypePreference(newSortType);
                    
                    break;

                default:            
                    break;

            }
        }
    }

    @Override
    public SortType getSortType() {
        SettingsHelper settingsHelper = Application.getAppComponent().settingsHelper();

        SortType sortType = null;
        // Types without their own case, including ALL, BOOKS, FINISHED and IM_READING, read the
        // shared default preference.
        switch (type) {
            case MAGAZINES:
                sortType = settingsHelper.getMagazineSortTypePreference();            
                break;
            case CUSTOM:
                sortType = settingsHelper.getCustomShelvesSortTypePreference();            
                break;
            case PREVIEWS:
                sortType = settingsHelper.getWishlistSortType();
                break;
            case AUDIOBOOKS_TAB:
                sortType = settingsHelper.getAudiobooksTabSortType();
                break;
            case BOOKS_TAB:
                sortType = settingsHelper.getBooksTabSortType();
                break;
            case AUTHORS_TAB:
                sortType = settingsHelper.getAuthorsTabSortType();
                break;
            case MAGAZINES_TAB:
                sortType = settingsHelper.getMagazinesTabSortType();
                break;
            case SERIES_TAB:
                sortType = settingsHelper.getSeriesTabSortType();
                break;

            default:            
                sortType = settingsHelper.getDefaultSortTypePreference();
                break;
        }

        // make sure that the sort type is indeed a valid sort type for this shelf
        if (!availableSortTypes.contains(sortType)) {
            // if the current sort type is not valid, get the default value
            sortType = settingsHelper.getDefaultSortTypePreference();
        }

        // The fallback default is returned without checking it against availableSortTypes again.
        // For example, a MAGAZINES_TAB shelf with a stored BY_TITLE gets the default preference
        // even if that is not BY_PUBLISHER or BY_RECENTLY_READ.
        return sortType;
    }
    
    /**
     * @return the grouping type appropriate to this shelf, or null if this shelf does not support grouping.
     */
    public GroupType getGroupingType() {
        // Only the authors, series and magazines tabs group their items, and every other shelf
        // gets null.
        if (type == LibraryListType.AUTHORS_TAB) {
            return GroupType.BY_AUTHOR;
        }
        else if (type == LibraryListType.SERIES_TAB) {
            return GroupType.BY_SERIES;
        }
        else if (type == LibraryListType.MAGAZINES_TAB) {
            return GroupType.BY_PUBLISHER;
        }
        else {
            return null;
        }
    }

    /**
	 * @return the type
	 */
	public LibraryListType getType() {
		return type;
	}

	public String getName() {
        // A shelf without a tag looks up its name from the string resource through the application
        // context.
        return (mTagInfo != null) ? mTagInfo.mName : Application.getContext().getString(nameResId);
    }
	
	@Override
	public boolean equals(final Object object) {
		boolean result = false;
		if (object instanceof Shelf) {
			Shelf stateShelf = (Shelf) object;
			// Equality rests only on getId, so a tag shelf equals a plain shelf whose id matches
			// the tag's internal id, and a shelf whose id is null never equals another.
			if (stateShelf.getId() != null && stateShelf.getId().equals(getId())) {
				result = true;
			}
		}

		return result;
	}

	@Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        
        builder.append(
        	new StringBuilder().append("Shelf [")
        		.append("Id=").append(getId())
        		.append(", ParentId=").append(getParentId())
        		.append(", Type=").append(getType())
        		.append(", Name=").append(getName())
        		.append("]")
        		.toString()
        		);
        
        return builder.toString();
    }
    
}
