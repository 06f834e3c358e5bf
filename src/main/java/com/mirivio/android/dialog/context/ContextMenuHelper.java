/*
 * Builds list dialogs through DialogFactory for three cases: choosing a sort type, tab page
 * actions on a content item, and a caller-supplied list of label and Runnable pairs. Each method
 * resolves the labels with activity.getString in list order. The click handler uses the tapped
 * position to index back into the same list, so a label and its action always share an index. The
 * sort and tab methods first sort the caller's list in place, which also changes the list the
 * caller holds.
 */
package com.mirivio.android.dialog.context;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Pair;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.dialog.BaseDialog;
import com.mirivio.android.dialog.DialogBuilder;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.screens.VolumeContextMenuDelegate;
import com.mirivio.android.ui.Sortable;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ContextMenuHelper
{

    public static void showSortingDialog(final Activity activity, final Sortable listContainer, final ArrayList<SortType> sortTypes)
    {
        // Orders ascending by getDisplayOrder, and the sorted list is both the source of the
        // labels and what the click position indexes into.
        Collections.sort(sortTypes, (sortType, t1) -> sortType.getDisplayOrder() > t1.getDisplayOrder() ? 1 : -1);
        CharSequence[] items = new CharSequence[sortTypes.size()];
        for (int i = 0; i < sortTypes.size(); ++i)
        {
            items[i] = activity.getString(sortTypes.get(i).getDisplayTitle());
        }

        // The current sort type's position becomes the checked item; if it is not in the list,
        // indexOf gives -1 and no item starts checked. A click dismisses first and then applies
        // the chosen type.
        BaseDialog builder = DialogFactory.getSingleChoiceListDialog(activity.getString(R.string.sort_by_dialog_text), items, sortTypes.indexOf(listContainer.getSortType()), (dialogInterface, i) -> {
            dialogInterface.dismiss();
            SortType sortType = sortTypes.get(i);
            listContainer.changeSortType(sortType);
        });
        builder.show(activity);

    }

    public static void showTabPageContextDialog(final Activity activity, final String volumeTitle, final Content content, final ArrayList<TabPageContextItem> items, final Map<TabPageContextItem, Object> formatArgsMap, final VolumeContextMenuDelegate presenter)
    {
        // Ascending ordinal means enum declaration order. For example, BUY, REDEEM and
        // SHARE_TO_FACEBOOK are always listed in that order, whatever order they were passed in.
        Collections.sort(items, (lhs, rhs) -> lhs.ordinal() > rhs.ordinal() ? 1 : -1);
        CharSequence[] itemsLabelList = new CharSequence[items.size()];

        for (int i = 0; i < items.size(); ++i)
        {
            TabPageContextItem item = items.get(i);
            if (formatArgsMap != null && formatArgsMap.containsKey(item))
            {
                // The mapped value becomes the single format argument. For REDEEM mapped to a
                // points count, the redeem_x_points string is filled with that count.
                itemsLabelList[i] = activity.getString(item.getDisplayName(), formatArgsMap.get(item));
            }
            else
            {
                itemsLabelList[i] = activity.getString(item.getDisplayName());
            }
        }

        DialogBuilder builder = DialogFactory.getListDialog(volumeTitle, itemsLabelList, (dialogInterface, position) -> {
            dialogInterface.dismiss();
            TabPageContextItem menuItem = items.get(position);
            presenter.handleContextMenuItemClick(menuItem, content);
        });

        builder.show(activity);
    }

    public static void showGenericContextMenu(final Activity activity, final String title, final List<Pair<Integer, Runnable>> action, DialogInterface.OnDismissListener dismissListener)
    {
        CharSequence[] itemsLabelList = new CharSequence[action.size()];
        for (int i = 0; i < action.size(); i++)
        {
            itemsLabelList[i] = activity.getString(action.get(i).first);
        }

        DialogBuilder builder =
                DialogFactory.getListDialog(
                        title,
                        itemsLabelList,
                        (dialog, position) -> action.get(position).second.run());

        // The dismiss listener is set before show, because show calls build, and build is when
        // BaseDialog copies the listener.
        builder.
                setOnDismissListener(dismissListener).
                show(activity);
    }
}
