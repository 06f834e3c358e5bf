/*
 * Makes synopsis rows whose title stays on a single line and is cut with an ellipsis at the end;
 * LESynopsis uses it when scale text is on.
 */
package com.ralvavan.dp.reader.layoutelements.synopsis;

import android.content.Context;
import android.text.TextUtils;

public class ScaledSynopsisItem extends SynopsisItem {

    public ScaledSynopsisItem(Context context) {
        super(context);
        _titleView.setSingleLine();
        _titleView.setEllipsize(TextUtils.TruncateAt.END);
    }

}
