/*
 * Shows a dialog with a title and a single-choice list of strings, built from a custom layout.
 * newInstanceItems packs the title and items into the fragment arguments and keeps the listener in
 * a field. onCreateDialog reads the arguments back and fills the list through the inner adapter. A
 * tap forwards the row to the listener and then closes the dialog.
 */
package com.evtetec.pelretia.fastpassui.add_guest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evtetec.pelretia.fastpassui.R;

import java.util.Arrays;

public class AlertDialogListFragment extends DialogFragment {
    
    /**
     * Receives the same parent, view, position and id that ListView passes to its item-click
     * callback, so position indexes the items array.
     */
    public static interface DialogListListener {
        void onDialogItemSelected(AdapterView<?> parent, View v, int position, long id);
    }
    
    /**
     * Held only in memory, not in the arguments. If the framework recreates the fragment through
     * its no-argument constructor, this is null, and a tap then only dismisses the dialog.
     */
    private DialogListListener listener;
    
    /**
     * A null title or item array is left out of the bundle rather than stored. onCreateDialog then
     * reads null for it.
     */
    private static AlertDialogListFragment newInstance(String title, String[] oneItem, DialogListListener listener) {
        Bundle args = new Bundle();
        if(title!=null){
            args.putString("titleText", title);
        }
        if(oneItem!=null){
            args.putStringArray("items", oneItem);
        }
        AlertDialogListFragment fragment = new AlertDialogListFragment();
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    public static AlertDialogListFragment newInstanceItems(String title, String[] items, DialogListListener listener){
        return newInstance(title, items, listener);
    }
    
    public void setListener(DialogListListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Bundle args = getArguments();
        
        // Nothing in this class stores "title", so getInt returns its default of 0 and the
        // titleText branch below is taken.
        int title = args.getInt("title");
        String titleText = args.getString("titleText");
        String[] items = args.getStringArray("items");
        
        View v = getActivity().getLayoutInflater().inflate(R.layout.custom_alert_dialog_list, null);
        builder.setView(v);
        
        TextView textTitleList = (TextView) v.findViewById(R.id.textTitleList);
        ListView listView = (ListView) v.findViewById(R.id.elements);
        
        // items may be null here, and the adapter treats a null array as an empty list.
        AlertListAdapter adapter = new AlertListAdapter(getActivity(), R.layout.custom_alert_dialog_list_item, items);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listener!=null){
                    listener.onDialogItemSelected(parent, view, position, id);
                }
                // Dismissal runs after the listener, so the listener sees the tap before the
                // dialog closes.
                getDialog().dismiss();
            }
        });
        
        if(title > 0){
            textTitleList.setText(title);
        }else{
            textTitleList.setText(titleText);
        }
        
        return builder.create();
    }
    
    public class AlertListAdapter extends ArrayAdapter<String> {
        private Context context;
        private int layoutResourceId;
        private String[] items;

        public AlertListAdapter(Context context, int resource, String[] items){
            // Arrays.asList on a null array would throw, so a null array is replaced by an empty
            // one for the base class. Counting and binding still use the field below.
            super(context, resource, Arrays.asList(items == null ? new String[0] : items));
            this.context = context;
            this.layoutResourceId = resource;
            this.items = items;
        }
        
        @Override
        public int getCount() {
            // For example, three items give three rows and a null array gives none.
            return items == null ? 0 : items.length;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are recycled: a new view is inflated only when none is passed in. Its TextView
            // is cached in a holder on the view tag, so a reused view skips findViewById.
            AlertHolder holder = null;
            if(view == null){
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(layoutResourceId, parent, false);
                holder = new AlertHolder();
                holder.text = (TextView) view.findViewById(R.id.textItem);
                view.setTag(holder);
            }else{
                holder = (AlertHolder) view.getTag();
            }
            
            String item = items[position];
            holder.text.setText(item);
            return view;
        }

        class AlertHolder{
            TextView text;
        }
    }
}
