/*
 * Shows one page thumbnail cell of the stack bar, filled from a StackBarPageModel by updateModel.
 * updateModel sets the image's maximum width, the highlight and the download overlay, clears the
 * old bitmap and places the image container by the article's alignment. It then shows either the
 * article title or the page labels, depending on the mode fixed in the constructor. The highlight
 * is sized from the image's measured width, so a layout listener draws it again once a bitmap is
 * present, and configuration changes redraw it too. The bitmap itself is set by whoever holds
 * getImageView, such as PagedGenAdapter.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.Spread;
import com.ralvavan.dp.reader.model.SpreadHelper;
import com.ralvavan.utils.adapter.AFIGenItem;
import com.mirivio.android.Application;
import com.mirivio.android.reading.zave.ui.ProgressiveThumbnailListener;
import com.mirivio.android.ui.RatioedWithMaxSizeImageView;
import com.mirivio.android.walmart.R;

import java.util.List;

public class PagedPageItem extends RelativeLayout implements AFIGenItem<StackBarPageModel> {

    private RatioedWithMaxSizeImageView imageView;

    private StackBarPageModel model;
    private TextView textView;
    private TextView startPageText;
    private TextView endPageText;

    private View imageContainer;
    private View overlay;
    private View mSelectedView;

    private boolean isShowingMagDocument;
    
    /**
     * Inflates paged_page_item into this layout and caches its child views. isShowingMagDocument
     * picks, for every later updateModel call, between the title mode and the page-label mode.
     */
    public PagedPageItem(Context context, boolean isShowingMagDocument) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.paged_page_item, this);
        this.isShowingMagDocument = isShowingMagDocument;

        imageView = (RatioedWithMaxSizeImageView) findViewById(com.mirivio.android.R.id.paged_page_item_image);
        mSelectedView = findViewById(com.mirivio.android.R.id.paged_page_selected);
        textView = (TextView) findViewById(com.mirivio.android.R.id.paged_page_item_text);
        imageContainer = findViewById(com.mirivio.android.R.id.paged_page_image_container);
        overlay = findViewById(com.mirivio.android.R.id.paged_page_image_overlay);
        startPageText = (TextView) findViewById(com.mirivio.android.R.id.paged_page_item_start_page);
        endPageText = (TextView) findViewById(com.mirivio.android.R.id.paged_page_item_end_page);

    }

	@Override
	public void updateModel(StackBarPageModel model) {
        this.model = model;
        // Wide thumbnails get the wider maximum-width dimension; otherwise the cover width is
        // used.
        if (model.getArticleModel().hasWideThumbnails()) {
            imageView.setMaxWidthID(R.dimen.zave_stackbar_cover_wide_width);
        } else {
            imageView.setMaxWidthID(R.dimen.zave_stackbar_cover_width);
        }
        Page page =  model.getPage();
        // The highlight is drawn here using the current image width, which may still be zero
        // before layout. The layout listener below draws it again once a bitmap is present. A
        // page that is not a Spread (a magazine's page) counts as one page.
        setHighlightVisible(model.isHighlighted(), (page instanceof Spread ? ((Spread) page).getPages().size() : 1), model.getPageInSpread());
        setOverlay(page);

        // Clears any bitmap set by an earlier updateModel call, so the old thumbnail does not stay
        // on screen until a new image is set through getImageView.
        imageView.setImageBitmap(null);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
        
        // Each branch sets all three horizontal rules, because addRule with 0 removes a rule. A
        // view bound first with RIGHT and then with LEFT would otherwise keep ALIGN_PARENT_RIGHT
        // as well.
        int alignment = model.getArticleModel().getAlignment();
        if (alignment == Gravity.RIGHT) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        } else if (alignment == Gravity.LEFT) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        }
        
        if(isShowingMagDocument) {
            // the first page of an article sits below the title, the others are centered vertically
            if (model.getPageIndex() == 0) {
                params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                params.addRule(RelativeLayout.BELOW, com.mirivio.android.R.id.paged_page_item_text);
                textView.setText(model.getArticleModel().getArticleTitle());
                textView.setVisibility(View.VISIBLE);
            } else {
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.BELOW, 0);
                textView.setVisibility(View.INVISIBLE);
            }
        }
        else {
            // More than one entry in the split page index means a multi-page index, which gets a
            // start and an end label. A single entry leaves the start label empty and puts its
            // only label in the end view.
            List<String> pageIndexList = SpreadHelper.splitString(model.getPage().getPageIndex());
            if(pageIndexList.size() > 1){
                startPageText.setText(Application.getAppComponent().zaveUtil().getPageLabel(model.getPage(),false));
                endPageText.setText(Application.getAppComponent().zaveUtil().getPageLabel(model.getPage(),true));
            } else {
                startPageText.setText("");
                endPageText.setText(Application.getAppComponent().zaveUtil().getPageLabel(model.getPage(),false));
            }
        }
        // Asks for a new layout so the changed container rules take effect.
        requestLayout();

        // The listener stays registered until the drawable is a BitmapDrawable with a positive
        // intrinsic width. Earlier layouts with no bitmap would give a zero width. Each
        // updateModel call adds its own listener, which uses the model passed to that call.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (imageView.getDrawable() != null && imageView.getDrawable() instanceof BitmapDrawable
                        && imageView.getDrawable().getIntrinsicWidth() > 0) {
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    setHighlightVisible(model.isHighlighted(), (model.getPage() instanceof Spread ? ((Spread) model.getPage()).getPages().size() : 1), model.getPageInSpread());
                }
            }
        });
	}

	/**
	 * Landscape and portrait size the highlight differently, so it is computed again here. This
	 * reads the model field, which only updateModel sets.
	 */
	protected void onConfigurationChanged(Configuration newConfig) {
        setHighlightVisible(model.isHighlighted(), (model.getPage() instanceof Spread ? ((Spread) model.getPage()).getPages().size() : 1), model.getPageInSpread());
	}

    /**
     * Highlight the current page.
     *
     * @param highlighted If the currently model's page is highlighted
     * @param pageCount Total page count of the spread.
     * @param pageInSpread If it is a spread, the position of the currently model's page
     */
    public void setHighlightVisible(boolean highlighted, int pageCount, int pageInSpread) {


        // A hidden highlight uses GONE, so it takes no space; the size is only worked out when it
        // is shown.
        mSelectedView.setVisibility(highlighted ? View.VISIBLE : View.GONE);

        if(highlighted) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSelectedView.getLayoutParams();
            int widthImage = imageView.getWidth();
            int startSelection;
            int endSelection;
            int width;

            // In landscape the highlight covers the whole image.
            if(Application.getAppComponent().deviceUtil().isLandscape()) {
                width = widthImage;
                startSelection = 0;
                endSelection = width;
            }
            else {
                // In portrait the image width is split evenly between the spread's pages. For
                // example, width 300, pageCount 2 and pageInSpread 1 give width 150 and start 150.
                // The right margin is then 300 - 300 = 0. Integer division can leave a pixel or
                // two uncovered at the right edge.
                width = widthImage / pageCount;
                startSelection = width * (pageInSpread);
                endSelection = width * (pageInSpread + 1);
            }
            layoutParams.width = width;
            layoutParams.setMargins(startSelection, 0, widthImage - endSelection, 0);
            mSelectedView.requestLayout();
        }
    }

    /**
     * The overlay is shown while the page's resources are not available. A
     * ProgressiveThumbnailListener, tagged "stackBar", is added to the page status for each such
     * call.
     */
    private void setOverlay(Page page) {
        boolean isDownLoaded = page.getStatus().isResourcesAvailable();
        overlay.setVisibility(isDownLoaded ? GONE : VISIBLE);
        if (!isDownLoaded) {
            ProgressiveThumbnailListener listener = new ProgressiveThumbnailListener(overlay, page, "stackBar");
            page.getStatus().addPropertyChangeListener(listener);
        }
    }

    /**
     * PagedGenAdapter reads the model's thumbnail path through this to load the image.
     */
    public StackBarPageModel getModel() {
        return model;
    }

    /**
     * Exposed so the stack bar loader can set the thumbnail into this view.
     */
    public ImageView getImageView() {
        return imageView;
    }
}
