/*
 * Backs an expandable help list: each header string is a group, and its rows are found by looking
 * that same string up in the children map. Group and child positions index into the headers list
 * and then into that header's row list. Views are inflated once and recycled, so each getter sets
 * every text on a reused view. Two equal header strings would share one row list.
 */
package Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import branomex.pay2wallet.R;

/**
 * Help contacts: one group per provider header, each with its (label, value) rows.
 */
public class HelpExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> headers;
    /**
     * Keyed by header text, not by position; a header with no key gives zero rows.
     */
    private final HashMap<String, List<ChildRow>> children;

    public HelpExpandableListAdapter(Context context, List<String> headers, HashMap<String, List<ChildRow>> children) {
        this.context = context;
        this.headers = headers;
        this.children = children;
    }

    /**
     * One contact line, e.g. "For Complaints" / "198". The value may hold several lines.
     */
    public static class ChildRow {
        private final String label;
        private final String value;

        public ChildRow(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header without rows shows as an empty group.
        List<ChildRow> rows = children.get(headers.get(groupPosition));
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this assumes the header has an entry in the map; the list asks
        // only for positions below the count that method returns.
        return children.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Only unique within a group, since it is the row position alone; hasStableIds returning false
     * tells the list not to rely on ids.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view already has the group layout, so inflation happens only for the first
        // views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.help_list_group, parent, false);
        }
        TextView header = convertView.findViewById(R.id.tvHelpGroup);
        header.setText(headers.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.help_list_item, parent, false);
        }
        // Goes through getChild so both views read the same row the list asked for.
        ChildRow row = (ChildRow) getChild(groupPosition, childPosition);
        TextView label = convertView.findViewById(R.id.tvHelpLabel);
        TextView value = convertView.findViewById(R.id.tvHelpValue);
        label.setText(row.getLabel());
        value.setText(row.getValue());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows only show contact details; nothing happens on a tap.
        return false;
    }
}
