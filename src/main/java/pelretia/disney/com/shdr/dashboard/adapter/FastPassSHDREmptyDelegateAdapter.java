/*
 * Renders the empty-state FastPass dashboard card: onCreateViewHolder inflates a fixed layout, and
 * binding does nothing because that layout shows no item data.
 */
package pelretia.disney.com.shdr.dashboard.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.shanghaidisneyland_goo.R;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.models.DashboardEmptyItem;

import javax.inject.Inject;

public class FastPassSHDREmptyDelegateAdapter implements DelegateAdapter<FastPassSHDREmptyDelegateAdapter.ViewHolder, DashboardEmptyItem> {

    /**
     * Inflation goes through this injected context rather than the parent's, so the layout takes
     * this context's theme.
     */
    private Context context;

    @Inject
    public FastPassSHDREmptyDelegateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
       return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, DashboardEmptyItem item) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches item views itself; parent is
            // passed only so the layout parameters resolve.
            super(
                    LayoutInflater.from(context).inflate(R.layout.dashboard_fast_pass_empty, parent, false)
            );
        }
    }
}
