/*
 * Lists beacon-enter records that are kept locally as a JSON array in shared preferences, newest
 * first, in a RecyclerView. loadData parses the stored string into the list field, and the inner
 * adapter reads that list by position. onCreate loads the list once and shows the first record's
 * tracking id and swid in a header. Each ProximityEventHandler.BeaconEvent received through Otto
 * reloads the list and refreshes the adapter. The clear button writes null over the stored value
 * and empties the list on screen.
 */
package com.evtetec.pelretia.shdr.proximity_lib.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.shdr.proximity_lib.ProximityEventHandler;
import com.evtetec.pelretia.shdr.proximity_lib.R;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconUploadItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalLogsActivity extends BaseActivity {
    private static final String TAG = LocalLogsActivity.class.getSimpleName();

    private Context context = this;
    /**
     * Backing data for the adapter, ordered newest first; it may be null when nothing could be
     * parsed, and getItemCount treats that as zero rows.
     */
    private List<BeaconUploadItem> list;

    private TextView trackingIdTextView;
    private Button clearDataBtn;

    RecyclerView recyclerView;
    private CallbackDataAdapter adapter;
    /**
     * Shared by all rows and used only from onBindViewHolder, which RecyclerView calls on the UI
     * thread; SimpleDateFormat keeps mutable state.
     */
    DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callback_data);
        setTitle("Local Beacon Logs");
        trackingIdTextView = (TextView) findViewById(R.id.tracking_id_text_view);
        clearDataBtn = (Button) findViewById(R.id.btn_clear_data);

        recyclerView = (RecyclerView) findViewById(R.id.rv_beacon);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CallbackDataAdapter();
        recyclerView.setAdapter(adapter);

        loadData();
        // The list stays null here when nothing is stored or the JSON cannot be parsed.
        if (list == null || list.size() <= 0) {
            Toast.makeText(context, "empty list", Toast.LENGTH_LONG).show();
        } else {
            // Because loadData puts the newest record at index 0, the header shows the tracking id
            // and swid of the latest stored entry.
            trackingIdTextView
                    .setText(
                            "tracking id:" + list.get(0).getTrackingId() + ", swid:" + list.get(0).getSwId());

        }

        clearDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes null under the same key that loadData reads, so later loads start from an
                // empty store; the in-memory list is swapped for an empty one so the adapter shows
                // no rows at once.
                SharedPreferenceUtility
                        .putObject(context, "enter_beacon_callback", null,
                                ArrayList.class);
                list = new ArrayList<>();
                adapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public String getStickyListenerId() {
        return "ENTER_BEACON_STICKY_EVENT";
    }

    /**
     * Reads the stored beacon callbacks, newest first.
     */
    private void loadData() {
        // The stored string is a JSON array of BeaconUploadItem; the TypeToken keeps the generic
        // element type so Gson builds BeaconUploadItem objects rather than maps.
        String jsonString =
                SharedPreferenceUtility.getString(this, "enter_beacon_callback", null);
        Type type = new TypeToken<ArrayList<BeaconUploadItem>>() {
        }.getType();
        try {
            Gson gson = new Gson();
            list = gson.fromJson(jsonString, type);
            // Reverses the stored order so that the last stored item lands at index 0. With
            // nothing stored, Gson returns null, so list becomes null and this call throws into
            // the catch. Malformed JSON throws earlier and leaves list unchanged.
            Collections.reverse(list);
        } catch (Exception e) {
            ExceptionHandler.normal(e);
        }
    }

    @Subscribe
    public void onBeaconEvent(ProximityEventHandler.BeaconEvent event) {
        loadData();
        adapter.notifyDataSetChanged();
    }

    class CallbackDataAdapter extends RecyclerView.Adapter<CallbackDataAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.callback_data_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder viewHolder, final int i) {
            // Index 0 is the newest record because loadData reversed the list.
            BeaconUploadItem beaconUploadItem = list.get(i);
            viewHolder.tvIsEnter.setText("Enter Beacon");
            viewHolder.tvIsFacilityEnabled.setText("Enabled:" + beaconUploadItem.getIsFacilityEnabled());
            viewHolder.tvMajor.setText("major:" + beaconUploadItem.getMajor());
            viewHolder.tvMinor.setText("minor:" + beaconUploadItem.getMinor());
            viewHolder.tvDisplayDate.setText("Local Time:" + dateFormat.format(beaconUploadItem.getCurrentTimeMillis()));
            // The time delta is printed as raw milliseconds.
            viewHolder.tvTimeDelta.setText("Time Delta:" + Long.toString(beaconUploadItem.getTimeDeltaInMillis()));
        }


        @Override
        public int getItemCount() {
            // Guards against the null list that loadData leaves when nothing is stored.
            return list == null ? 0 : list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvIsEnter;
            TextView tvIsFacilityEnabled;
            TextView tvMajor;
            TextView tvMinor;
            TextView tvDisplayDate;
            TextView tvTimeDelta;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvIsEnter = (TextView) itemView.findViewById(R.id.tv_is_enter);
                tvIsFacilityEnabled = (TextView) itemView.findViewById(R.id.tv_is_sent);
                tvMajor = (TextView) itemView.findViewById(R.id.tv_major);
                tvMinor = (TextView) itemView.findViewById(R.id.tv_minor);
                tvDisplayDate = (TextView) itemView.findViewById(R.id.tv_display_date);
                tvTimeDelta = (TextView) itemView.findViewById(R.id.tv_time_delta);
            }
        }
    }
}
