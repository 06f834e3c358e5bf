// Stand-in for material-preference's Preference (not served): an android.preference.Preference whose row
// (res/layout/mp_preference.xml) holds its title and summary, ids title and summary, in a RelativeLayout.
package com.jenzz.materialpreference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;

public class Preference extends android.preference.Preference {

	public Preference(Context context) {
		super(context);
		setLayoutResource(R.layout.mp_preference);
	}

	public Preference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.mp_preference);
	}

	public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setLayoutResource(R.layout.mp_preference);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		((TextView) view.findViewById(R.id.title)).setText(getTitle());
		TextView summary = (TextView) view.findViewById(R.id.summary);
		summary.setText(getSummary());
		summary.setVisibility(TextUtils.isEmpty(getSummary()) ? View.GONE : View.VISIBLE);
	}
}
