/*
 * Feeds a view pager one MenuListFragment per menu in the given list, and titles each page with
 * its menu's type. The page count, the fragments and the titles all index into the same list, so
 * position n always maps to menus.get(n).
 */
package com.evtetec.pelretia.facilityui.adapters;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtetec.pelretia.facility.model.Menu;
import com.evtetec.pelretia.facilityui.fragments.MenuListFragment;

import java.util.List;

public class MenuListPageAdapter extends FragmentStatePagerAdapter {

  private Context context;

  private final List<Menu> menus;

  public MenuListPageAdapter(FragmentManager fm, Context context, List<Menu> selectedMenus) {
    super(fm);
    this.context = context;
    // The list reference is stored without a copy, so a later change to that list changes what the
    // pages show.
    this.menus = selectedMenus;
  }

  @Override
  public Fragment getItem(int position) {

    Menu menu = menus.get(position);
    return MenuListFragment.newInstance(menu, menu.getMenuType());
  }

  @Override
  public int getCount() {
    return menus.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return menus.get(position).getMenuType();
  }
}
