/*
 * Renders a list of dashboard notices as rows in a plain list view, each with an icon or image, a
 * name and a debounced click action. The constructor keeps a sorted copy of the notices, and
 * getView binds one row at a time, reusing a row's ViewHolder through the view tag. A click turns
 * the notice's target URL or deep link into a navigation entry with a slide-up animation and an
 * optional login check. It then passes that entry and the notice's analytics action to the
 * listener supplied by the owning delegate adapter.
 */
package com.evtetec.pelretia.park.dashboard.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.shdr.support_lib.acp.model.DashboardNotice;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.InclementWeatherRefundDelegateAdapter;
import com.evtetec.pelretia.support.anim.SlidingUpAnimation;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InclementWeatherRefundListViewAdapter extends BaseAdapter {

	private List<DashboardNotice> dashboardNoticeList;
	private Context context;
	private InclementWeatherRefundDelegateAdapter.InclementWeatherRefundListener listener;
	private final NavigationEntriesProvider navigationEntriesProvider;
	/**
	 * Used only when a deep-link row is clicked, to tell the live-video entry whether the device
	 * is inside park bounds.
	 */
	private GeoLocationUtil geoLocationUtil;

	public InclementWeatherRefundListViewAdapter(List<DashboardNotice> data, Context context,
			NavigationEntriesProvider navigationEntriesProvider,
			InclementWeatherRefundDelegateAdapter.InclementWeatherRefundListener listener,
			GeoLocationUtil geoLocationUtil) {
		this.context = context;
		this.listener = listener;
		this.navigationEntriesProvider = navigationEntriesProvider;
		// Sorting happens once here, so getCount, getItem and getView all index the sorted order
		// rather than the caller's order.
		this.dashboardNoticeList = sortItem(data);
		this.geoLocationUtil = geoLocationUtil;
	}

	@Override
	public int getCount() {
		return dashboardNoticeList.size();
	}

	@Override
	public Object getItem(int i) {
		return dashboardNoticeList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position in the sorted list and carries no identity of the notice.
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
		// run once per inflated row.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.inclement_weather_refund_item, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final DashboardNotice item = dashboardNoticeList.get(position);

		// A glyph icon takes priority over an image. When both are empty, both views are hidden.
		if(!TextUtils.isEmpty(item.getIcon())) {
			holder.inclementWeatherIconTextView.setVisibility(View.VISIBLE);
			holder.inclementWeatherIconImageView.setVisibility(View.GONE);
			// The icon is wrapped as a numeric character reference. For example, an icon value of
			// 65 becomes "&#65;", which renders as the single character A.
			holder.inclementWeatherIconTextView.setText(Html.fromHtml("&#" +item.getIcon()+";"));
		} else if(!TextUtils.isEmpty(item.getImage())) {
			holder.inclementWeatherIconImageView.setVisibility(View.VISIBLE);
			holder.inclementWeatherIconTextView.setVisibility(View.GONE);
			Picasso.get().load(item.getImage()).config(Bitmap.Config.RGB_565).into(holder.inclementWeatherIconImageView);
		} else {
			holder.inclementWeatherIconTextView.setVisibility(View.GONE);
			holder.inclementWeatherIconImageView.setVisibility(View.GONE);
		}

		holder.inclementWeatherDescriptionTextView.setText(item.getName());

		// A new listener is set on every bind, so a recycled row always acts on its current
		// notice. Clicks within 1000 ms of the last accepted one are dropped.
		holder.inclementWeatherRefundLinearlayout.setOnClickListener(new DebouncedOnClickListener(1000) {
			@Override
			public void onDebouncedClick(View view) {
				IntentNavigationEntry.Builder builder = null;
				// A target URL wins over a deep link. When both are null, builder stays null and
				// the click does nothing.
				if(item.getTargetURL() != null ){
					IntentNavigationEntry hybridWebViewNavigationEntry = navigationEntriesProvider
							.getHybridWebViewNavigationEntry(item.getTargetURL());
					builder = new IntentNavigationEntry.Builder(hybridWebViewNavigationEntry.getTarget());

				} else if (item.getDeepLink() != null) {
					// The deep link's Android value is passed with the in-park check, which is
					// made at click time rather than at bind time.
					IntentNavigationEntry intentNavigationEntry = navigationEntriesProvider
							.getLiveVideoNavigationEntry(item.getDeepLink().getAndroid(), geoLocationUtil.isInParkBounds
									(context.getApplicationContext()));

					builder = new IntentNavigationEntry.Builder(intentNavigationEntry.getTarget());
				}

				if(builder != null) {
					builder.withAnimations(new SlidingUpAnimation());

					// The login check is attached only for notices flagged as needing login. If no
					// listener was given, the built entry is discarded.
					if (item.isNeedLogin()) {
						builder.withLoginCheck();
					}

					if (listener != null) {
						listener.reminderClicked(builder.build(), item.getAnalyticsAction());
					}
				}
			}
		});

		return view;
	}

	private List<DashboardNotice> sortItem(List<DashboardNotice> item) {
		// Sorts a copy ascending by index, leaving the caller's list untouched. Collections.sort
		// is stable, so notices with equal indexes keep their input order; indexes 3, 1, 2 come
		// out as 1, 2, 3.
		Collections.sort(item = new ArrayList<>(item), (o1, o2) -> Integer.valueOf(o1.getIndex()).compareTo(Integer.valueOf(o2.getIndex())));
		return item;
	}

	/**
	 * Holds the row's views, looked up once from the inflated item layout.
	 */
	public class ViewHolder {
		private TextView inclementWeatherIconTextView;
		private ImageView inclementWeatherIconImageView;

		private TextView inclementWeatherDescriptionTextView;
		private TextView forwardArrowIconTextView;
		private LinearLayout inclementWeatherRefundLinearlayout;

		public ViewHolder(View view) {
			inclementWeatherIconTextView = view.findViewById(R.id.inclement_weather_icon_textview);
			inclementWeatherIconImageView = view.findViewById(R.id.inclement_weather_icon_imageview);
			inclementWeatherDescriptionTextView = view.findViewById(R.id.inclement_weather_description_textview);
			forwardArrowIconTextView = view.findViewById(R.id.forward_arrow_icon_textview);
			inclementWeatherRefundLinearlayout = view.findViewById(R.id.inclement_weather_refund_linearlayout);
		}
	}
}
