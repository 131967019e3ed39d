package com.quatkhoi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for the indexable list widget library: a ListView whose fast scroller, once enabled,
 * jumps through the adapter's sections.
 */
public class IndexableListView extends ListView {
    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
