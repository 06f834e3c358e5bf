/*
 * Supplies the pages of an image collection as ImagesCollectionItem views, one for each
 * LEImageDescription in the list it is given. Adapter-wide settings (caption offset, padding,
 * shadow, cache prefix, best quality, slideshow) are stored by setters and copied onto an item in
 * getView, so a setter reaches only views produced after it is called. getView reuses a recycled
 * item or builds a new one, configures it, chooses between a fade-free foreground preload and a
 * preloading fade, then binds the description at that position.
 */
package com.ralvavan.dp.reader.layoutelements.imagescollection;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvavan.dp.reader.layoutelements.image.LEImage;
import com.ralvavan.dp.reader.model.layoutelements.LEImageDescription;

import java.util.List;

public class ImagesCollectionAdapter extends BaseAdapter
{
    private Context _context;
    private List<LEImageDescription> _imagesDesc;
    private LEImage.LEImageType _type;
    private boolean _automaticSlideShow;
    private boolean _bestQualityEnable;
    private boolean _firstItemGeted;
    /**
     * -1 means no position is marked; only setDisableFirstAnimation stores a valid index here.
     */
    private int _disableFirstAnimationForPosition;
    private int _heightBottomBar;
    private Rect _itemPadding;
    private boolean _itemShadowDisplay;
    private String _prefixCacheName;

    public ImagesCollectionAdapter(Context c, List<LEImageDescription> imagesDesc, LEImage.LEImageType type, boolean bestQualityEnable)
    {
        _context = c;
        _imagesDesc = imagesDesc;
        _type = type;
        _bestQualityEnable = bestQualityEnable;
        _disableFirstAnimationForPosition = -1;
        _itemPadding = null;
    }

    @Override
    public int getCount()
    {
        return _imagesDesc.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null; // Dont care
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImagesCollectionItem container;
        // Recycled views are reused; buildUI below adds the LEImage only to newly created items.
        if (convertView == null)
        {
            container = new ImagesCollectionItem(_context, _type);
        }
        else
        {
            container = (ImagesCollectionItem) convertView;
        }
        // Shadow and cache prefix are set before buildUI because buildUI copies them into the new
        // LEImage when it creates it.
        container.setPrefixCacheName(_prefixCacheName);
        container.setShadowDisplay(_itemShadowDisplay);
        if (convertView == null)
            container.buildUI();
        // A null padding skips this call, so a recycled item keeps whatever padding it already
        // had.
        if (_itemPadding != null)
        {
            container.setPadding(_itemPadding.left, _itemPadding.top, _itemPadding.right, _itemPadding.bottom);
        }
        // Example: after setDisableFirstAnimation(2), the first getView(2) preloads in the
        // foreground without fade and clears the flag, so a later getView(2) fades. Slideshow mode
        // also clears the flag whenever it takes this branch.
        if (_automaticSlideShow || (_disableFirstAnimationForPosition == position && _firstItemGeted))
        {
            container.forcePreloadInBackground(false);
            _firstItemGeted = false;
        }
        else
            container.activePreloadingFade();


        container.setPagerIndex(position);

        container.setOffsetForCaption(_heightBottomBar);
        container.setBestQualityKept(_bestQualityEnable);
        // The position must lie in 0..getCount()-1, or List.get throws.
        LEImageDescription currentImageDesc = _imagesDesc.get(position);
        container.updateModel(currentImageDesc);

        return container;
    }

    public void setOffsetForCaption(int heightBottomBar)
    {
        _heightBottomBar = heightBottomBar;
    }

    public void setItemPadding(Rect padding)
    {
        _itemPadding = padding;
    }

    public boolean isAutomaticSlideShow()
    {
        return _automaticSlideShow;
    }

    public void setAutomaticSlideShow(boolean automaticSlideShow)
    {
        this._automaticSlideShow = automaticSlideShow;
    }

    /**
     * Force the preloading of the image at the dedicated position. This will disable the preloading fade for this item
     *
     * @param itemToDisable the item to disable
     */
    public void setDisableFirstAnimation(int itemToDisable)
    {
        // Out-of-range indices are ignored and leave any earlier mark in place; the bound is the
        // list size at the time of the call.
        if (itemToDisable >= 0 && itemToDisable < getCount())
        {
            _disableFirstAnimationForPosition = itemToDisable;
            _firstItemGeted = true;
        }
    }

    public boolean isItemShadowDisplay()
    {
        return _itemShadowDisplay;
    }

    public void setItemShadowDisplay(boolean displayItemShadow)
    {
        _itemShadowDisplay = displayItemShadow;
    }

    public String getPrefixCacheName()
    {
        return _prefixCacheName;
    }

    public void setPrefixCacheName(String prefixCacheName)
    {
        _prefixCacheName = prefixCacheName;
    }

}
