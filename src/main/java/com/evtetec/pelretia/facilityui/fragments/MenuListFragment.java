/*
 * Shows one menu as a list with pinned section headers. newInstance packs a Menu and a meal name
 * into the fragment arguments, onCreate reads them back into fields, and onCreateView turns the
 * menu into a flat list of MenuItemModel rows for MenuSelectorListRecycleAdapter. Each menu group
 * yields a header row with only its title set, followed by one row per item holding its short
 * description, name and zero to two formatted prices. Rows are built only when the menu's type
 * equals the meal name ignoring case; otherwise the list is empty. onCreate must run before
 * onCreateView, because the rows are built from the fields it fills.
 */
package com.evtetec.pelretia.facilityui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.facility.model.DescriptionItem;
import com.evtetec.pelretia.facility.model.Descriptions;
import com.evtetec.pelretia.facility.model.Menu;
import com.evtetec.pelretia.facility.model.MenuGroup;
import com.evtetec.pelretia.facility.model.MenuItem;
import com.evtetec.pelretia.facility.model.PriceDetails;
import com.evtetec.pelretia.facility.model.Prices;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.MenuSelectorListRecycleAdapter;
import com.evtetec.pelretia.facilityui.model.MenuItemModel;
import com.evtetec.pelretia.facilityui.util.Price;
import com.evtetec.pelretia.facilityui.views.PinnedSectionListView;
import com.google.common.base.Preconditions;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MenuListFragment extends BaseFragment {
    /**
     * Matched exactly, case included, against a group's type; every price of an item in such a
     * group is created with required set to true.
     */
    private static final String ALCOHOLIC_BEVERAGE = "Alcoholic Beverage";
    public static final String MENU = "menu";
    public static final String ARG_MEAL = "meal";

    private MenuSelectorListRecycleAdapter adapter;
    private String meal;
    private Menu menu;

    /**
     * Menu is stored with putSerializable, so it must be Serializable; menu may be null here, and
     * only meal is checked later.
     */
    public static Fragment newInstance(Menu menu, String meal) {
        Bundle args = new Bundle();
        args.putString(ARG_MEAL, meal);
        args.putSerializable(MENU, menu);
        MenuListFragment fragment = new MenuListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs the arguments bundle that newInstance sets; a fragment created without it has no
        // arguments to read here.
        meal = getArguments().getString(ARG_MEAL);
        menu = (Menu) getArguments().getSerializable(MENU);

        // A missing meal fails here with this message, while a missing menu is allowed and just
        // gives an empty list.
        Preconditions.checkNotNull(meal, "Meal cannot be null");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.menu_list_layout, container, false);

        // The cast requires the view with id menu_list in this layout to be a
        // PinnedSectionListView.
        PinnedSectionListView menuList = (PinnedSectionListView) view.findViewById(R.id.menu_list);

        // The rows are built once each time the view is created and handed to a new adapter.
        adapter = new MenuSelectorListRecycleAdapter(getMenusItemModel(meal));
        menuList.setAdapter(adapter);
        return view;
    }

    /**
     * Returns rows in display order: each group header directly followed by that group's items.
     */
    private List<MenuItemModel> getMenusItemModel(String mealType) {
        // TODO: validate mealtype to return correct wdw model
        List<MenuItemModel> menuItems = new ArrayList<>();

        // Example: menu type "Dinner" with meal "dinner" matches and builds rows; meal "lunch"
        // returns an empty list.
        if (menu != null && menu.getMenuType().equalsIgnoreCase(mealType)) {
            for (MenuGroup menuGroup : menu.getMenuGroups()) {
                // menu section header
                MenuItemModel menuItemGroup =
                        new MenuItemModel(null, null, null, menuGroup.getNames().getMobileShort().or(
                                menuGroup.getNames().getMobileLong().or("")));
                // The header is added before the group's items so the adapter sees the section
                // start first.
                menuItems.add(menuItemGroup);

                for (MenuItem menuItem : menuGroup.getMenuItems()) {
                    // menu item
                    String mobileDescription;
                    // Without descriptions the row gets ""; with descriptions but no mobile short
                    // one, the text of a new DescriptionItem is used instead.
                    if (menuItem.getDescriptions().isPresent()) {
                        mobileDescription = menuItem.getDescriptions().get()
                                .getMobileShort().or(new DescriptionItem()).getText();
                    } else {
                        mobileDescription = "";
                    }

                    List<Price> prices = new ArrayList<>();

                    // Depends only on the group, so every item in one group gets the same value.
                    boolean required = TextUtils.equals(menuGroup.getMenuGroupType().or(""), ALCOHOLIC_BEVERAGE);

                    // "$" is a literal prefix and # digits are optional, so 12.5 becomes "$12.50",
                    // 1234.5 becomes "$1234.50" with no grouping, and 0.5 becomes "$.50".
                    NumberFormat priceFormat = new DecimalFormat("$###.00");

                    // With no prices object, or none of the three price kinds present, the item
                    // row gets an empty price list.
                    if (menuItem.getPrices().isPresent()) {

                        Prices menuPrices = menuItem.getPrices().get();

                        // single price
                        if (menuPrices.getPerServing().isPresent()) {
                            // A per-serving price takes precedence; any glass or bottle prices on
                            // the same item are then ignored.
                            prices.add(new Price(priceFormat.format(menuPrices.getPerServing().get().getWithoutTax())
                                    , Price.PriceType.SERVING, required));

                            // multiple prices
                        } else if (menuPrices.getPerBottle().isPresent() && menuPrices.getPerGlass().isPresent()) {
                            // When both exist, the glass price is added before the bottle price,
                            // which fixes their order in the row.
                            prices.add(new Price(priceFormat.format(menuPrices.getPerGlass().get().getWithoutTax())
                                    , Price.PriceType.GLASS, required));

                            prices.add(new Price(priceFormat.format(menuPrices.getPerBottle().get().getWithoutTax())
                                    , Price.PriceType.BOTTLE, required));
                            // bottle
                        } else if (menuPrices.getPerBottle().isPresent()) {
                            // Only a bottle price: the row shows a single price.
                            prices.add(new Price(priceFormat.format(menuPrices.getPerBottle().get().getWithoutTax())
                                    , Price.PriceType.BOTTLE, required));
                            // glass
                        } else if (menuPrices.getPerGlass().isPresent()) {
                            // Only a glass price: the row shows a single price.
                            prices.add(new Price(priceFormat.format(menuPrices.getPerGlass().get().getWithoutTax())
                                    , Price.PriceType.GLASS, required));
                        }
                    }

                    // The item name uses the mobile short name, then the mobile long name, then
                    // "".
                    menuItems.add(new MenuItemModel(mobileDescription, menuItem.getNames().getMobileShort().or(
                            menuItem.getNames().getMobileLong().or(""))
                            , prices, null));
                }

            }
        }
        return menuItems;
    }

    /**
     * Returns null, so this fragment supplies no analytics page name of its own.
     */
    @Override
    public String getAnalyticsPageName() {
        return null;
    }


}
