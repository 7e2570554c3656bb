/*
 * ListView adapter that turns each string of the given list into a row of the
 * emergency_message_reminder layout showing that string. getView inflates a row only when no
 * recycled view is offered and keeps a ViewHolder in the view's tag, so recycled rows skip the
 * findViewById lookup. Every bound row gets a debounced click handler that forwards to
 * ReminderListener.reminderClicked. The list is kept by reference, so it should not change without
 * the ListView being told.
 */
package com.evtetec.pelretia.park.dashboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.EmergencyMessageReminderDelegateAdapter;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;

import java.util.List;

public class EmergencyMessageReminderAdapter extends BaseAdapter {
  private List<String> dashboardNoticeList;
  private Context context;
  private final EmergencyMessageReminderDelegateAdapter.ReminderListener listener;

  public EmergencyMessageReminderAdapter(List<String> dashboardNoticeList,
      Context context, EmergencyMessageReminderDelegateAdapter.ReminderListener listener) {
    this.dashboardNoticeList = dashboardNoticeList;
    this.context = context;
    this.listener = listener;
  }

  @Override
  public int getCount() {
    // A list size is never negative, so this returns the plain size, and 0 for an empty list.
    return dashboardNoticeList.size() > 0 ? dashboardNoticeList.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    // An empty list gives null for any position; otherwise a position outside the list makes get
    // throw.
    return dashboardNoticeList.size() > 0 ? dashboardNoticeList.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final ViewHolder viewholder;

    if (convertView == null) {

      convertView = LayoutInflater.from(context)
          .inflate(R.layout.emergency_message_reminder, parent, false);
      viewholder = new ViewHolder(convertView);
      // The tag set here is what the else branch reads back when this view is recycled.
      convertView.setTag(viewholder);

    } else {
      viewholder = (ViewHolder) convertView.getTag();
    }
    viewholder.emergencyMessageDescriptionTextView.setText(dashboardNoticeList.get(position));
    // A fresh listener is set on each bind, replacing the one from the row's earlier use; 1000L is
    // the debounce interval passed to DebouncedOnClickListener.
    convertView.setOnClickListener(new DebouncedOnClickListener(1000L) {
      @Override public void onDebouncedClick(View v) {
        // With a null listener a click does nothing.
        if (listener != null) {
          listener.reminderClicked();
        }
      }
    });
    return convertView;
  }

  public class ViewHolder {
    private TextView emergencyMessageDescriptionTextView;

    public ViewHolder(View itemView) {
      emergencyMessageDescriptionTextView =
          (TextView) itemView.findViewById(R.id.emergency_message_description_textview);

    }
  }

}
