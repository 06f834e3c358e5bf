/*
 * A RecyclerView holder base that ButterKnife-binds the annotated view fields of subclasses
 * against the row view at construction.
 */
package com.mirivio.android.views.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class GenericViewHolder extends RecyclerView.ViewHolder {

    public GenericViewHolder(View item) {
        super(item);
        ButterKnife.bind(this, item);
    }

}
