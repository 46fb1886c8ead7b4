/*
 * Feeds an expandable list of awards grouped under string keys: groups holds the keys shown as
 * header text, and children maps each key to a list of GoodsItem whose dates fill the child rows.
 * Every lookup goes from the position through groups.get into the map, so each group key needs a
 * list in children. Both row kinds reuse AwardViewHolder with its single date TextView, kept in
 * the view tag.
 */
package com.dralelin.news.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.common.model.GoodsItem;

import java.util.List;
import java.util.Map;

public class MyAwardAdapter extends BaseExpandableListAdapter {

    private Context context;
    private Map children;
    private List groups;

    public MyAwardAdapter(Context context, List groups, Map chlid) {
        this.context = context;
        this.groups = groups;
        this.children = chlid;
    }
    public GoodsItem getChildItem(int groupPosition, int childPosition) {
        // Example: groups ["A","B"] and children {"B": [x, y]} make getChildItem(1, 1) return y; a
        // key with no list in the map throws NullPointerException.
        return (GoodsItem)((List)this.children.get(this.groups.get(groupPosition))).get(childPosition);
    }

    public List getGroupChildren(int groupPosition) {
        return (List)this.children.get(this.groups.get(groupPosition));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition,childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within one group, so they repeat across groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        AwardViewHolder viewHolder = null;
        // Inflated and tagged only once; a recycled view reuses its tagged holder instead of
        // looking up date_tv again.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.my_award_item,
                    null);
            viewHolder = new AwardViewHolder(this);
            viewHolder.dateText = ( TextView)convertView
                    .findViewById(R.id.date_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AwardViewHolder ) convertView.getTag();
        }

        // Same lookup as getChildItem; only the item's date is shown.
        String date = ((GoodsItem)((List)children.get(groups.get(groupPosition))).get(childPosition)).getDate();

        viewHolder.dateText.setText(date);

        return convertView;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((List)this.children.get(this.groups.get(groupPosition))).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's child list, not the key shown in the header.
        return getGroupChildren(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        AwardViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.my_award_item_group,
                    null);
            viewHolder = new AwardViewHolder(this);
            viewHolder.dateText = ( TextView)convertView
                    .findViewById(R.id.date_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AwardViewHolder ) convertView.getTag();
        }
        // The cast requires each group key to be a CharSequence, such as a String; any other type
        // throws ClassCastException.
        viewHolder.dateText.setText((CharSequence)groups.get(groupPosition));

        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so child click callbacks are not delivered.
        return false;
    }
}
