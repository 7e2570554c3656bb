/*
 * Fetches wait-time entries for the current user and device and shows them in an
 * ExpandableListView, one group per BeaconWaitTime with its beacon records as children. onCreate
 * injects dependencies, shows a progress bar and calls BeaconApiClient.getWaitTime with the swid
 * and the Android id. The answer comes back as a BeaconWaitTimeModelEvent through Otto. The
 * subscriber stores the payload in waitTimeList, attaches the inner adapter, which reads that list
 * by position, and expands every group.
 */
package com.evtetec.pelretia.shdr.proximity_lib.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.ui.views.DLRProgressBar;
import com.evtetec.pelretia.shdr.proximity_lib.ProximityComponentProvider;
import com.evtetec.pelretia.shdr.proximity_lib.R;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconSyncDataModel;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconWaitTime;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconWaitTimeModelEvent;
import com.evtetec.pelretia.shdr.proximity_lib.service.BeaconApiClient;
import com.evtetec.pelretia.shdr.proximity_lib.utils.CommonUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class WaitTimeActivity extends BaseActivity {
    private static final String TAG = WaitTimeActivity.class.getSimpleName();
    private Context context = this;
    /**
     * Set only by the event subscriber. The adapter is attached only once this list is non-empty,
     * because every adapter method dereferences it without a null check.
     */
    private List<BeaconWaitTime> waitTimeList;
    private ExpandableListView evWaitTime;

    private WaitTimeAdapter adapter;
    private DLRProgressBar progressBar;
    @Inject
    AuthenticationManager authenticationManager;
    @Inject
    BeaconApiClient beaconApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait_time);
        setTitle("WaitTime Details");
        evWaitTime = (ExpandableListView) findViewById(R.id.ev_wait_time);
        adapter = new WaitTimeAdapter();
        ((ProximityComponentProvider) getApplication()).getProximityComponent().inject(this);
        progressBar = new DLRProgressBar(context);
        progressBar.show();
        try {
            beaconApiClient.getWaitTime(CommonUtils.getSwId(authenticationManager), CommonUtils.getAndroidId(context));
        } catch (Exception e) {
            progressBar.dismiss();
            ExceptionHandler.normal(e).handleException();
        }


    }

    @Override
    protected void onDestroy() {
        if (progressBar != null)
            progressBar.dismiss();
        super.onDestroy();
    }

    @Subscribe
    public void onBeaconWaitTimeModelEvent(BeaconWaitTimeModelEvent event) {
        if (progressBar != null)
            progressBar.dismiss();
        if (event.isSuccess()) {
            waitTimeList = event.getPayload();
            // A null or empty payload changes nothing on screen besides dismissing the bar.
            if (waitTimeList != null && waitTimeList.size() > 0) {
                evWaitTime.setAdapter(adapter);
                // Groups start collapsed, so each one is expanded after the adapter is set; with 3
                // wait-time entries, groups 0 to 2 are expanded.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    evWaitTime.expandGroup(i);
                }
            }
        } else {
            Toast.makeText(context, "false", Toast.LENGTH_SHORT).show();
        }
    }

    class WaitTimeAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return waitTimeList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group's children are its beacon records, so getBeaconModels must be non-null for
            // every entry.
            return waitTimeList.get(groupPosition).getBeaconModels().size();
        }

        @Override
        public BeaconWaitTime getGroup(int groupPosition) {
            return waitTimeList.get(groupPosition);
        }

        @Override
        public BeaconSyncDataModel getChild(int groupPosition, int childPosition) {
            return waitTimeList.get(groupPosition).getBeaconModels().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions: a group's id is its index and a child's id is its index
            // within its group, so children of different groups share ids.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is passed in. A new row is inflated only when
            // convertView is null, and its holder is stored as the view tag. Later calls then take
            // the TextViews from the tag instead of searching the layout again.
            GroupViewHolder holder = null;
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(context).inflate(R.layout.wait_time_parent, parent, false);
                holder = new GroupViewHolder();
                holder.trackingIdTextView = (TextView) convertView.findViewById(R.id.tracking_id_text_view);
                holder.tv_waitTime = (TextView) convertView.findViewById(R.id.tv_wait_time);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            holder.trackingIdTextView.setText(getGroup(groupPosition).getTrackingId());
            // The duration is divided by 1000 to label it in seconds, so it is treated as
            // milliseconds.
            holder.tv_waitTime.setText("Wait Time(s):" + getGroup(groupPosition).getDuration() / 1000L);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Uses the same recycling pattern as getGroupView, with ChildViewHolder as the tag.
            ChildViewHolder holder = null;
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(context).inflate(R.layout.wait_time_child, parent, false);
                holder = new ChildViewHolder();
                holder.tv_ibeacon_id = (TextView) convertView.findViewById(R.id.tv_ibeacon_id);
                holder.tv_display_date = (TextView) convertView.findViewById(R.id.tv_display_date);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            holder.tv_ibeacon_id.setText("Enter ibeacon  " + getChild(groupPosition, childPosition).getId());
            holder.tv_display_date.setText(getChild(groupPosition, childPosition).getDisplayDate());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


    }

    /**
     * Caches the two TextViews of a group row so that recycled rows skip findViewById.
     */
    class GroupViewHolder {
        TextView trackingIdTextView;
        TextView tv_waitTime;
    }

    /**
     * Per-row cache for a child row's two TextViews, stored as the view tag.
     */
    class ChildViewHolder {
        TextView tv_ibeacon_id;
        TextView tv_display_date;
    }
}
