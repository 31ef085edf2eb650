/*
 * Backs an expandable list in which each group is a map holding a "Name" and, under "State", a
 * list of child maps. Group rows show the group name, and child rows show a title parsed from the
 * child's own "Name". Every count and lookup reads through the same groups list, and ids are plain
 * positions. Tapping a child parses the file part of its name into the shared pdf field, picks an
 * upload folder from the group's name, and opens PdfViewerActivity with the full URL under the
 * "path" extra. Groups whose name matches none of the six known names do nothing on tap.
 */
package com.welvonex.dhl_app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.PdfViewerActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;

import java.util.HashMap;
import java.util.List;

/**
 * The Class CustomAdapter.
 */
public class CustomAdapter extends BaseExpandableListAdapter {

    /**
     * The context.
     */
    Context context;

    /**
     * A list of maps, where each map is one group holding its "Name"
     * and its {@link List} of children under "State".
     */
    List<HashMap<String, Object>> groups;

    /**
     * The pdf file name of the last clicked child.
     */
    String pdf;

    /**
     * Instantiates a new custom adapter.
     *
     * @param groups the groups to be added to this adapter
     * @param context the context to which this adapter should be attached to
     */
    public CustomAdapter(List<HashMap<String, Object>> groups, Context context) {
        // The list is held by reference, so every count and lookup below reads its current
        // contents.
        this.groups = groups;
        this.context = context;

    }
    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getGroupCount()
     */
    @Override
    public int getGroupCount() {
        return groups.size();
    }


    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Casts the "State" entry to a List. A group without that key fails here with a
        // NullPointerException, and one holding a non-list fails with a ClassCastException.
        return ((List<?>)groups.get(groupPosition).get("State")).size();
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getGroup(int)
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }


    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getChild(int, int)
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((List<?>) groups.get(groupPosition).get("State")).get(childPosition);
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getGroupId(int)
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getChildId(int, int)
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions. Child ids repeat across groups, so child 0 of every group gets
        // id 0.
        return childPosition;
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getGroupView(final int groupPosition,
                             boolean isExpanded, View convertView, ViewGroup parent) {

        // The header layout is inflated only when no recycled view is offered; a recycled view is
        // reused and only its text is replaced.
        if(convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.adapter_header, null);
        }
        TextView tv_headername = (TextView)convertView.findViewById(R.id.tv_headername);
        // The group's "Name" is shown via toString, so the key must be present.
        tv_headername.setText(groups.get(groupPosition).get("Name").toString());

        return convertView;
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {


        if(convertView == null){
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.pdflist, null);
        }

        TextView titleTxt = (TextView) convertView.findViewById(R.id.download_title_txt);
        LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.linear);


        // Declared final so the click listener below can read the same list when the row is
        // tapped.
        final List children = (List) groups.get(groupPosition).get("State");
        String childText = ((HashMap) children.get(childPosition)).get("Name").toString();
        // Example: a child name "[Guide, guide.pdf]" splits on ", " into "[Guide" and
        // "guide.pdf]", and the title becomes "Guide" once "[" is removed. The loop sets the same
        // first part once per piece.
        String nameAndFile[] = childText.split(", ");
        for (int k = 0; k < nameAndFile.length; k++) {
            titleTxt.setText(nameAndFile[0].replace("[",""));

        }



        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The name is parsed again at click time from the captured list and position, so
                // it reads whichever child sits there when tapped.
                String childText = ((HashMap) children.get(childPosition)).get("Name").toString();
                String nameAndFile[] = childText.split(", ");
                for(int j = 0;j<nameAndFile.length;j++)
                {
                    // Takes the second part with "]" removed, e.g. "guide.pdf". A name without ",
                    // " has no second part and the tap throws. The result goes into the
                    // adapter-wide pdf field, which each tap overwrites just before it is used.
                    pdf = nameAndFile[1].replace("]","");

                }

                // Group names are matched exactly and case-sensitively, and each known name maps
                // to its own folder under ApiConstant.baseUrl. For example, "Policies" with
                // "guide.pdf" gives baseUrl + "uploads/pdf/my_hr_policies/guide.pdf".
                if (groups.get(groupPosition).get("Name").equals("Programs")) {
                    Intent i = new Intent(context, PdfViewerActivity.class);
                    i.putExtra("path", ApiConstant.baseUrl + "uploads/pdf/employee_programs/" + pdf);

                    context.startActivity(i);

                } else if (groups.get(groupPosition).get("Name").equals("Awards")) {
                    Intent i = new Intent(context, PdfViewerActivity.class);
                    i.putExtra("path", ApiConstant.baseUrl + "uploads/pdf/my_recognition/" + pdf);
                    context.startActivity(i);

                } else if (groups.get(groupPosition).get("Name").equals("WeCare")) {
                    Intent i = new Intent(context, PdfViewerActivity.class);
                    i.putExtra("path", ApiConstant.baseUrl + "uploads/pdf/marketing_programs/" + pdf);
                    context.startActivity(i);

                } else if (groups.get(groupPosition).get("Name").equals("CIS/CIM")) {
                    Intent i = new Intent(context, PdfViewerActivity.class);
                    i.putExtra("path", ApiConstant.baseUrl + "uploads/pdf/my_trainging_world/" + pdf);
                    context.startActivity(i);

                } else if (groups.get(groupPosition).get("Name").equals("First Choice")) {
                    Intent i = new Intent(context, PdfViewerActivity.class);
                    i.putExtra("path", ApiConstant.baseUrl + "uploads/pdf/iam_first_choice/" + pdf);
                    context.startActivity(i);

                } else if (groups.get(groupPosition).get("Name").equals("Policies")) {
                    Intent i = new Intent(context, PdfViewerActivity.class);
                    i.putExtra("path", ApiConstant.baseUrl + "uploads/pdf/my_hr_policies/" + pdf);
                    context.startActivity(i);

                }

            }
        });


        return convertView;
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#hasStableIds()
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child counts as selectable, while the tap itself is handled by the listener on the
        // row's inner linear layout.
        return true;
    }

}
