/*
 * Feeds a PinnedSectionListView with a flat list of menu rows of three kinds. Rows whose menuType
 * is non-null are section headers, the last row is a footer, and every other row is a dish.
 * getItemViewType decides the kind from those two facts, and getView inflates the matching layout
 * and fills it. Recycled views carry their holder as the tag. isItemViewTypePinned keeps header
 * rows pinned while scrolling. For example, the list [Lunch header, dish A, dish B] gains a
 * disclaimer entry in the constructor, giving four rows with types 0, 1, 1 and 2.
 */
package com.evtetec.pelretia.facilityui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.model.MenuItemModel;
import com.evtetec.pelretia.facilityui.util.Price;
import com.evtetec.pelretia.facilityui.views.PinnedSectionListView;
import com.evtetec.pelretia.facilityui.util.AccessibilityUtil;

import java.util.List;

/**
 * Menu selector adapter for menu list recycler
 */
public class MenuSelectorListRecycleAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * These values double as ListView view-type ids and must stay within 0 to
     * getViewTypeCount()-1.
     */
    private static final int HEADER_MENU_VIEW_HOLDER = 0;
    private static final int MENU_CONTENT_VIEW_HOLDER = 1;
    private static final int FOOTER_CONTENT_VIEW_HOLDER = 2;

    /**
     * An empty marker type. It lets any of the three holders be stored in and read back from a
     * view tag.
     */
    public interface ViewHolder {
    }

    private List<MenuItemModel> menus;

    public MenuSelectorListRecycleAdapter(List<MenuItemModel> menus){
        this.menus = menus;
        // The disclaimer is added straight into the caller's list, and only when that list has
        // items, so an empty menu gets no footer row.
        if(menus != null && !menus.isEmpty()){
            MenuItemModel mi = new MenuItemModel(null,"Menu items and prices are subject to change without notice.",null,null);
            this.menus.add(mi);
        }
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        ViewHolder holder;
        // getViewTypeCount reports three types, so a recycled convertView always belongs to the
        // same kind as the position and already holds the matching holder.
        if(convertView == null){
            if(getItemViewType(position) == HEADER_MENU_VIEW_HOLDER){
                convertView = mInflater.inflate(R.layout.menu_card_layout_header, parent, false);
                holder = new HeaderMenuViewHolder(convertView);
            } else if(position == menus.size()-1){
                convertView = mInflater.inflate(R.layout.menu_card_layout_footer, parent, false);
                holder = new FooterMenuViewHolder(convertView);
            } else {
                convertView = mInflater.inflate(R.layout.menu_card_layout, parent, false);
                holder = new MenuViewHolder(convertView);
            }
            convertView.setTag(holder);
        }else{
            holder =(ViewHolder)convertView.getTag();
        }
        MenuItemModel menuItem = menus.get(position);

        // The kind is computed again here because a recycled view skips the inflation branch
        // above.
        if(getItemViewType(position) == HEADER_MENU_VIEW_HOLDER){
            HeaderMenuViewHolder headerMenuHolder = (HeaderMenuViewHolder)holder;
            headerMenuHolder.txtTitleMeal.setText(menuItem.getMenuType());
        }else if(getItemViewType(position) == MENU_CONTENT_VIEW_HOLDER){
            MenuViewHolder menuHolder = (MenuViewHolder)holder;
            menuHolder.txtDishName.setText(menuItem.getMenuName());
            if(!TextUtils.isEmpty(menuItem.getMenuElements())){
                menuHolder.txtDishElements.setText(menuItem.getMenuElements());
                menuHolder.txtDishElements.setVisibility(View.VISIBLE);
            }else{
                menuHolder.txtDishElements.setVisibility(View.GONE);
            }
            List<Price> prices = menuItem.getMenuPrices();
            if(prices != null && !prices.isEmpty()) {
                // A single price shows the regular price block, with the integer and cents parts
                // in separate views.
                if (prices.size() == 1) {
                    menuHolder.txtDishPrice.setText(prices.get(0).getPrice());
                    menuHolder.txtDishCents.setText(prices.get(0).getCents());
                    // Cents are hidden for alcoholic items, so only the main price text shows.
                    menuHolder.txtDishCents.setVisibility(prices.get(0).isAlcoholic() ? View.GONE : View.VISIBLE);
                    menuHolder.viewRegularPrice.setVisibility(View.VISIBLE);
                    menuHolder.viewWinePrice.setVisibility(View.GONE);
                } else {
                    // Recycled rows may still hold an earlier dish's wine prices. They are cleared
                    // first so a missing bottle or glass price renders empty.
                    menuHolder.txtBottlePrice.setText("");
                    menuHolder.txtBottlePrice.setContentDescription(null);
                    menuHolder.txtGlassPrice.setText("");
                    for (Price price : prices) {
                        // Only BOTTLE and GLASS prices are shown. If a type appears more than
                        // once, the last one wins.
                        if (price.getPriceType().equals(Price.PriceType.BOTTLE)){
                            Context ctx = menuHolder.txtBottlePrice.getContext();
                            AccessibilityUtil.setTextViewContentDescription(menuHolder.txtBottlePrice, ctx.getString(R.string.accessibility_label_separator)+ price.getPrice());
                            // The visible text starts with " / " so it reads after the glass
                            // price. Its content description is built separately, from the
                            // separator string and the price.
                            menuHolder.txtBottlePrice.setText(" / "+price.getPrice());
                        }else if(price.getPriceType().equals(Price.PriceType.GLASS)){
                             menuHolder.txtGlassPrice.setText(price.getPrice());
                        }
                    }
                    menuHolder.viewRegularPrice.setVisibility(View.GONE);
                    menuHolder.viewWinePrice.setVisibility(View.VISIBLE);
                }
            } else {
                // With no prices, both price blocks are hidden, leaving only the name and
                // elements.
                menuHolder.viewRegularPrice.setVisibility(View.GONE);
                menuHolder.viewWinePrice.setVisibility(View.GONE);
            }
        }else{
            FooterMenuViewHolder footerMenuHolder = (FooterMenuViewHolder)holder;
            footerMenuHolder.txtFooter.setText(menuItem.getMenuName());
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        String menuType = menus.get(position).getMenuType();
        // Header status wins over position. Example with four rows: index 3 without a menuType
        // gives FOOTER (2), index 1 gives MENU_CONTENT (1), and any row with a menuType gives
        // HEADER (0).
        return menuType != null ? HEADER_MENU_VIEW_HOLDER : position == menus.size()-1 ? FOOTER_CONTENT_VIEW_HOLDER : MENU_CONTENT_VIEW_HOLDER;
    }

    @Override
    public int getViewTypeCount() {
        // This must cover every value getItemViewType can return; ListView relies on it to keep
        // separate recycle pools.
        return 3;
    }

    /**
     * Replaces the list without adding a disclaimer entry, so here the list's own last item is
     * what renders as the footer.
     */
    public void setMenus(List<MenuItemModel> menus){
        this.menus =menus;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // 0 is HEADER_MENU_VIEW_HOLDER, so only header rows stick to the top of the
        // PinnedSectionListView.
        return viewType == 0;
    }

    public class HeaderMenuViewHolder implements ViewHolder {
        protected TextView txtTitleMeal;
        public HeaderMenuViewHolder(View view){
            txtTitleMeal = (TextView)view.findViewById(R.id.txt_title_meal);
        }
    }
    public class MenuViewHolder implements ViewHolder {
        protected TextView txtDishName;
        protected TextView txtDishElements;
        protected TextView txtDishPrice;
        protected TextView txtDishCents;
        protected TextView txtGlassPrice;
        protected TextView txtBottlePrice;
        protected View viewRegularPrice;
        protected View viewWinePrice;

        public MenuViewHolder(View view){
            txtDishName = (TextView)view.findViewById(R.id.txt_dish);
            txtDishElements = (TextView)view.findViewById(R.id.txt_dish_elements);
            txtDishPrice = (TextView)view.findViewById(R.id.txt_dish_price);
            txtDishCents = (TextView)view.findViewById(R.id.txt_dish_cents);
            txtGlassPrice = (TextView)view.findViewById(R.id.txt_glass_price);
            txtBottlePrice = (TextView)view.findViewById(R.id.txt_bottle_price);
            viewRegularPrice = view.findViewById(R.id.regular_price);
            viewWinePrice = view.findViewById(R.id.wine_price);
        }
    }
    public class FooterMenuViewHolder implements ViewHolder {
        protected TextView txtFooter;
        public FooterMenuViewHolder(View view){
            txtFooter = (TextView)view.findViewById(R.id.txt_footer);
        }
    }
}
