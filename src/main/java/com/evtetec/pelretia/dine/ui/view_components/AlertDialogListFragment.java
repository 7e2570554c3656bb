/*
 * Shows a dialog with a title and a single-choice list of strings, and reports the tapped row to a
 * listener before dismissing. newInstanceItems puts the title and items in the arguments bundle
 * and sets the listener on the instance. onCreateDialog reads them back, inflates the custom
 * layout and fills the list through the nested adapter. Because the listener lives in a field
 * rather than in the bundle, a fragment the system recreates has none, and a tap there only
 * dismisses. onStart and onStop report each visible period to the New Relic
 * ApplicationStateMonitor.
 */
package com.evtetec.pelretia.dine.ui.view_components;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Arrays;

@Instrumented
public class AlertDialogListFragment extends DialogFragment {

    private DialogListListener listener;
    private View customAlertView;
    private TextView textTitle;
    private ListView listView;
    private AlertListAdapter adapter;

    /**
     * A null title or null items are left out of the bundle, so onCreateDialog reads them as null.
     */
    private static AlertDialogListFragment newInstance(String titleText, String[] items, DialogListListener listener) {
        Bundle arguments = new Bundle();
        if (titleText != null)
            arguments.putString("titleText", titleText);
        if (items != null)
            arguments.putStringArray("items", items);
        AlertDialogListFragment fragment = new AlertDialogListFragment();
        fragment.setArguments(arguments);
        fragment.setListener(listener);
        return fragment;
    }

    public static AlertDialogListFragment newInstanceItems(String titleText, String[] items, DialogListListener listener) {
        return newInstance(titleText, items, listener);
    }

    public void setListener(DialogListListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Assumes arguments exist, as the factory always sets them.
        Bundle args = getArguments();
        // No factory here stores "title", so this reads the default 0 and the check below falls
        // back to titleText.
        int title = args.getInt("title");
        String titleText = args.getString("titleText");
        String[] lstItem = args.getStringArray("items");

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        customAlertView = inflater.inflate(R.layout.custom_alert_dialog_list, null);
        builder.setView(customAlertView);
        textTitle = (TextView) customAlertView.findViewById(R.id.textTitleList);
        listView = (ListView) customAlertView.findViewById(R.id.elements);
        // The adapter wraps a null array as an empty list, so a dialog without items shows no rows.
        adapter = new AlertListAdapter(getActivity(), R.layout.custom_alert_dialog_list_item, lstItem);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is null when the fragment was recreated without going through the
                // factory.
                if (listener != null) {
                    listener.onDialogItemSelected(parent, view, position, id);
                }
                // Dismissed after the callback, so the listener runs while the dialog is still
                // showing.
                getDialog().dismiss();
            }
        });

        // A positive string resource id wins over titleText.
        if (title > 0) {
            textTitle.setText(title);
        } else {
            textTitle.setText(titleText);
        }

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStopped in onStop so each start report has a matching stop.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    public class AlertListAdapter extends ArrayAdapter<String> {
        private Context context;
        private int layoutResourceId;
        private String[] items;

        public AlertListAdapter(Context context, int textViewResourceId,
                                String[] objects) {
            // The superclass gets an empty list for null, while getCount below uses the raw array;
            // both give zero rows in that case.
            super(context, textViewResourceId, Arrays.asList(objects == null ? new String[0] : objects));
            this.context = context;
            this.layoutResourceId = textViewResourceId;
            this.items = objects;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            AlertHolder holder = null;
            // Rows are inflated once and reused with their holder in the tag, so findViewById runs
            // only for new rows.
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new AlertHolder();
                holder.text = (TextView) row.findViewById(R.id.textItem);
                row.setTag(holder);
            } else {
                holder = (AlertHolder) row.getTag();
            }

            // position is below getCount, which is zero when items is null, so items is non-null
            // here.
            String element = items[position];
            holder.text.setText(element);
            return row;
        }

        class AlertHolder {
            TextView text;
        }
    }


    public interface DialogListListener {
        void onDialogItemSelected(AdapterView<?> parent, View view, int position, long id);
    }

}
