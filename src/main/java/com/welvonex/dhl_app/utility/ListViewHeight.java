package com.welvonex.dhl_app.utility;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHeight {

    public ListViewHeight() {
    }

    //Method for Setting the Height of the ListView dynamically.
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a new row for each measure.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        // Example: three 40 px rows with a 1 px divider give 120 + 2 = 122. An empty adapter gives 0.
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Set list height: item heights plus one divider per gap between items.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);

        listView.setLayoutParams(params);
        listView.requestLayout();
    }


}
