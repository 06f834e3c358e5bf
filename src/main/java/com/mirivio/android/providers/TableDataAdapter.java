/*
 * Adapts a list of string maps to list rows, one map per row, showing each named column's value in
 * its own text view. The columns list fixes how many views a row holds and their order.
 */
package com.mirivio.android.providers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.walmart.R;

import java.util.List;
import java.util.Map;

public class TableDataAdapter extends BaseAdapter {

    private Context context;
    private List<String> columnNames;
    private List<? extends Map<String, String>> tableData;

    public TableDataAdapter(Context context, List<? extends Map<String, String>> data, List<String> columns) {
        this.context = context;
        this.tableData = data;
        this.columnNames = columns;
    }

    @Override
    public int getCount() {
        return tableData.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return tableData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs shift when the data list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> item = getItem(position);
        LinearLayout row;

        // A recycled row keeps its earlier children, so only missing text views get inflated.
        if (convertView == null) {
            row = new LinearLayout(context);
        } else {
            row = (LinearLayout) convertView;
        }

        for (int i = 0; i < columnNames.size(); i++) {
            TextView textView = (TextView) row.getChildAt(i);
            if (textView == null) {
                // Inflating with the row as root attaches the entry to it. The cast assumes each
                // inflation adds one TextView, so index i then finds the new entry.
                View.inflate(context, R.layout.db_table_list_row_entry, row);
                textView = (TextView) row.getChildAt(i);
            }

            String key = columnNames.get(i);
            textView.setText(item.get(key));
        }

        return row;
    }
}
