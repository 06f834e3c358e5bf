package com.ralvavan.dp.reader.layoutelements.image.tile;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralvavan.utils.widgets.PanZoomImageView;

import java.io.File;

/**
 * Pan and zoom view of a large image kept as a folder of tiles with a preview image: it shows the
 * preview, decoded in the background no larger than the image nor than the larger of the tile
 * size and 2048 pixels, over which the reader pans and zooms. When the preview path is the folder
 * itself, the preview is the image of the folder's name in the image format.
 */
public class TiledImageView extends PanZoomImageView implements TileLoader.TileLoaderListener
{
    private static final int DEFAULT_MAX_SIZE = 2048;

    private String _previewPath;
    private String _imgFormat = "jpg";
    private int _tileSize;
    private int _realSize;

    public TiledImageView(Context context, String imagePath)
    {
        super(context);
        _previewPath = imagePath;
    }

    public void setTileSize(int tileSize)
    {
        _tileSize = tileSize;
    }

    public void setImgFormat(String imgFormat)
    {
        _imgFormat = imgFormat;
    }

    public void setImageRealSize(int width, int height)
    {
        _realSize = Math.max(width, height);
    }

    public void setPreviewPath(String previewPath)
    {
        File file = new File(previewPath);
        _previewPath = file.isDirectory() ? new File(file, file.getName() + "." + _imgFormat).getPath() : previewPath;
        int maxSize = Math.max(_tileSize, DEFAULT_MAX_SIZE);
        if (_realSize > 0)
        {
            maxSize = Math.min(maxSize, _realSize);
        }
        TileLoader.getInstance().load(_previewPath, maxSize, this);
    }

    @Override
    public void onTileLoaded(String path, Bitmap bitmap)
    {
        if (bitmap != null && path.equals(_previewPath))
        {
            setImageBitmap(bitmap);
        }
    }
}
