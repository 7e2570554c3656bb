/*
 * Supplies the dashboard's empty-state row: creating a holder inflates a fixed layout through the
 * injected context and applies a font to its text view. Binding does nothing with the
 * DashboardEmptyItem, so every empty row looks the same whatever the item holds, and the holder
 * keeps no reference to it.
 */
package pelretia.disney.com.shdr.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.R;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.dashboard.models.DashboardEmptyItem;
import com.evtetec.pelretia.support.font.DisneyFonts;

import javax.inject.Inject;

public class MyPlanSHDREmptyDelegateAdapter implements
        DelegateAdapter<MyPlanSHDREmptyDelegateAdapter.ViewHolder, DashboardEmptyItem> {

    /**
     * Used by the inner ViewHolder for inflation; this is why ViewHolder is a non-static inner
     * class tied to one adapter instance.
     */
    private Context context;

    @Inject
    public MyPlanSHDREmptyDelegateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, DashboardEmptyItem dashboardEmptyItem) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text ;

        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(com.evtetec.shanghaidisneyland_goo.R.layout.dashboard_fast_pass_empty, parent, false));

            text = itemView.findViewById(R.id.text);
            // The second argument 0 is the Typeface.NORMAL style constant, so the font is applied
            // without bold or italic.
            text.setTypeface(DisneyFonts.getAvenirRomanTypeface(itemView.getContext()), 0);
        }
    }
}
