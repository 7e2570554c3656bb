/*
 * Fetches the beacon records synced to the server for the current user and device and lists them
 * in a RecyclerView. onCreate injects dependencies, shows a progress bar and calls
 * BeaconApiClient.retrieveData with the swid from AuthenticationManager and the Android id. The
 * list arrives later as a BeaconSyncDataModelEvent through Otto. The subscriber stores the payload
 * in modelList, shows the first record's tracking id, and only then attaches the adapter, which
 * reads modelList by position.
 */
package com.evtetec.pelretia.shdr.proximity_lib.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.ui.views.DLRProgressBar;
import com.evtetec.pelretia.shdr.proximity_lib.ProximityComponentProvider;
import com.evtetec.pelretia.shdr.proximity_lib.R;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconSyncDataModel;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconSyncDataModelEvent;
import com.evtetec.pelretia.shdr.proximity_lib.service.BeaconApiClient;
import com.evtetec.pelretia.shdr.proximity_lib.utils.CommonUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class RetrieveDataActivity extends BaseActivity {
    private static final String TAG = RetrieveDataActivity.class.getSimpleName();
    private Context context = this;
    /**
     * Filled only by the event subscriber. The adapter is attached only after modelList holds at
     * least one item, so the adapter's getItemCount never sees it null.
     */
    private List<BeaconSyncDataModel> modelList;
    private TextView trackingIdTextView;

    RecyclerView recyclerView;
    private RetrieveAdapter adapter;

    private DLRProgressBar progressBar;

    /**
     * Package-private, along with beaconApiClient, so that RetrieveDataActivity_MembersInjector
     * can set them.
     */
    @Inject
    AuthenticationManager authenticationManager;
    @Inject
    BeaconApiClient beaconApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_data);
        setTitle("Retrieve Synced Data");
        trackingIdTextView = (TextView) findViewById(R.id.tracking_id_text_view);
        recyclerView = (RecyclerView) findViewById(R.id.rv_beacon);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Created here but not attached to the RecyclerView until data arrives, because
        // getItemCount reads modelList without a null check.
        adapter = new RetrieveAdapter();
        ((ProximityComponentProvider) getApplication()).getProximityComponent().inject(this);
        progressBar = new DLRProgressBar(context);
        progressBar.show();
        try {
            beaconApiClient.retrieveData(CommonUtils.getSwId(authenticationManager), CommonUtils.getAndroidId(context));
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
    public void onBeaconSyncDataModelEvent(BeaconSyncDataModelEvent event) {
        if (progressBar != null)
            progressBar.dismiss();
        if (event.isSuccess()) {
            modelList = event.getPayload();
            // An empty or null payload changes nothing on screen beyond dismissing the bar.
            if (modelList != null && modelList.size() > 0) {
                trackingIdTextView.setText(modelList.get(0).getTrackingId());
                recyclerView.setAdapter(adapter);
            }
        } else {
            Toast.makeText(context, "false", Toast.LENGTH_SHORT).show();
        }
    }

    class RetrieveAdapter extends RecyclerView.Adapter<RetrieveAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.retrieve_data_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder viewHolder, final int i) {
            BeaconSyncDataModel beaconSyncDataModel = modelList.get(i);
            // Only the last dash-separated part of the UUID is shown; for example,
            // "aaaa-bbbb-cccc" gives "cccc".
            String[] nameParts = beaconSyncDataModel.getUuid().split("-");
            // A case-insensitive "Y" means an enter; any other value is shown as Leave.
            viewHolder.tvIsEnter.setText(beaconSyncDataModel.getIsEnter().equalsIgnoreCase("Y") ? "Enter" : "Leave");
            // Integer.valueOf yields an int that is printed as zero-padded, lower-case hex of at
            // least four digits, so 4660 shows as 0x1234 and 5 as 0x0005; values above 0xffff
            // print more digits.
            viewHolder.tvMajor.setText("major:" + "0x" + String.format("%04x", Integer.valueOf(beaconSyncDataModel.getMajor())));
            viewHolder.tvMinor.setText("minor:" + "0x" + String.format("%04x", Integer.valueOf(beaconSyncDataModel.getMinor())));
            viewHolder.tvDisplayDate.setText(
                    beaconSyncDataModel.getDisplayDate() + " (" + nameParts[nameParts.length - 1] + ")");
        }

        @Override
        public int getItemCount() {
            return modelList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvIsEnter;
            TextView tvMajor;
            TextView tvMinor;
            TextView tvDisplayDate;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvIsEnter = (TextView) itemView.findViewById(R.id.tv_is_enter);
                tvMajor = (TextView) itemView.findViewById(R.id.tv_major);
                tvMinor = (TextView) itemView.findViewById(R.id.tv_minor);
                tvDisplayDate = (TextView) itemView.findViewById(R.id.tv_display_date);
            }
        }

    }
}
