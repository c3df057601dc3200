/*
 * Builds tab indicator views for a TabHost: each instance holds a label and an optional layout id,
 * and createIndicatorView inflates that layout and shows the label in it.
 */
package com.valmelin.lottery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

public class LabelIndicatorStrategy   {

    private int mIndicatorView;
    private Context mContext;
    private final CharSequence mLabel;

    public LabelIndicatorStrategy(Context context,CharSequence label) {
        mContext = context;
        mLabel = label;
    }

    public LabelIndicatorStrategy(Context context,CharSequence label, int indicatorView) {
        this(context, label);
        mIndicatorView = indicatorView;
    }

    /**
     * An id of 0, as with the two-argument constructor, falls back to tab_indicator_holo and is
     * kept for later calls. The layout must contain a TextView with id android.R.id.title.
     */
    public View createIndicatorView(TabHost tabHost) {
        if (mIndicatorView == 0) {
            mIndicatorView = R.layout.tab_indicator_holo;
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View tabIndicator = inflater.inflate(mIndicatorView,tabHost.getTabWidget(), false);

        final TextView tv = (TextView) tabIndicator.findViewById(android.R.id.title);
        tv.setText(mLabel);

        return tabIndicator;
    }

}
