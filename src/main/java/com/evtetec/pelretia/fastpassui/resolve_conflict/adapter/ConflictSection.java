/*
 * Represents one member conflict as a list section: it supplies the conflict's title and
 * description resources for its header and builds a spoken description for accessibility. When
 * init receives items, the base Section takes them first, then the items are cast to party members
 * and the text is composed. The text combines a per-conflict string, the joined member names and
 * the conflict's description. Marking a related conflict as present hides the title and keeps the
 * description, and each init call rebuilds the text.
 */
package com.evtetec.pelretia.fastpassui.resolve_conflict.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassStringUtils;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.pelretia.fastpassui.commons.adapter.Section;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.google.common.base.Joiner;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class ConflictSection<T extends RecyclerViewType> extends Section<T> implements HeaderDescriptionViewType {

  private final MemberConflict memberConflict;
  /**
   * Starts false, so the title is shown until setRelatedConflictPresent(true) is called.
   */
  private boolean relatedConflictPresent;
  private Context context;

  public ConflictSection(Context context, MemberConflict memberConflict, SectionUpdateListener sectionUpdateListener,
      Comparator<T> comparator) {
    super(context, sectionUpdateListener, 10009, comparator);
    this.memberConflict = memberConflict;
    this.context = context;
  }

  @Override public void init(Collection<T> items) {
    super.init(items);
    createAccessibilityText((List<FastPassPartyMemberModel>)items);
  }

  @Override public int getDescriptionResourceId() {
    return memberConflict.getDescriptionResourceId();
  }

  @Override public int getTitleResourceId() {
    // Returns -1 for no title, the same value createAccessibilityText treats as no description
    // resource.
    return relatedConflictPresent ? -1 : memberConflict.getTitleResourceId();
  }

  public MemberConflict getMemberConflict() {
    return memberConflict;
  }

  public void setRelatedConflictPresent(boolean relatedConflictPresent) {
    this.relatedConflictPresent = relatedConflictPresent;
  }

  /**
   * Stays null until init or createAccessibilityText runs.
   */
  public String accessibilityText;

  public String getAccessibilityDescription() {
    return accessibilityText;
  }

  public void createAccessibilityText(List<FastPassPartyMemberModel> members) {
    accessibilityText = "";
    String membersWithConflictsString = getMembersWithConflictsString(members);
    // A null list counts as size 0, so it takes the singular wording below.
    int size = members != null ? members.size() : 0;
    String description = "";
    // With -1 the description stays empty, so setAccessibilityText appends nothing.
    if (memberConflict.getDescriptionResourceId() != -1) {
      description = context.getString(memberConflict.getDescriptionResourceId());
    }
    // NONE and the tier-max cases pass null names and description, so only their bare string is
    // used. A conflict not listed here leaves the text as the empty string set above.
    switch (memberConflict) {
      case NONE:
        setAccessibilityText(R.string.fp_accessibility_all_set, null, null);
        break;
      case NOT_GXP_ELIGIBLE:
        setAccessibilityText(R.string.fp_accessibility_not_so_fast_have_tickets, membersWithConflictsString,
            description);
        break;
      case INVALID_PARK_ADMISSION:
        setAccessibilityText(R.string.fp_accessibility_has_incorrect_park_admission, membersWithConflictsString,
            description);
        break;
      case OTHER_FP_AT_THIS_TIME:
      case OTHER_FP_AT_THIS_TIME_WITHOUT_ENTITLEMENTS:
        // Two or more members, for example two, choose the plural string, while zero or one
        // chooses the singular.
        int stringRes = size > 1 ? R.string.fp_accessibility_other_plans_at_this_time_plural
            : R.string.fp_accessibility_other_plans_at_this_time_single;
        setAccessibilityText(stringRes, membersWithConflictsString, description);
        break;
      case PARK_HOPPER:
      case PARK_HOPPER_WITHOUT_ENTITLEMENTS:
        setAccessibilityText(R.string.fp_accessibility_made_plans_at_another_park, membersWithConflictsString,
            description);
        break;
      case DAILY_LIMIT_REACHED:
        setAccessibilityText(R.string.fp_accessibility_reached_daily_fp_limit, membersWithConflictsString, description);
        break;
      case FP_LIMIT_REACHED:
        setAccessibilityText(R.string.fp_accessibility_reached_fp_plus_limit, membersWithConflictsString, description);
        break;
      case EXISTING_EXPERIENCE:
      case EXISTING_EXPERIENCE_WITHOUT_ENTITLEMENTS:
        setAccessibilityText(R.string.fp_accessibility_already_choose_this_experience, membersWithConflictsString,
            description);
        break;
      case FP_TIER_MAX_REACHED:
      case FP_TIER_MAX_REACHED_WITHOUT_ENTITLEMENTS:
        setAccessibilityText(R.string.fp_accessibility_choose_from_group_a, null, null);
        break;
    }
  }

  public void setAccessibilityText(int format, String personsNames, String description){
    // Empty or null names resolve the format with no arguments.
    if(TextUtils.isEmpty(personsNames)){
      accessibilityText = context.getString(format);
    }else{
      accessibilityText = context.getString(format, personsNames);
    }
    if(!TextUtils.isEmpty(description)){
      // The description is appended after a single space, giving the conflict sentence followed by
      // the description.
      accessibilityText = Joiner.on(' ').join(accessibilityText, description);
    }
  }

  /**
   * Joins the members' full names with commas and a final "and"; an empty list yields the "everyone" text.
   */
  private String getMembersWithConflictsString(List<FastPassPartyMemberModel> members) {
    // A null or empty list yields the "everyone" string instead of names.
    if (CollectionsUtils.isNullOrEmpty(members)) {
      return context.getString(R.string.fp_accessibility_not_so_fast_everyone);
    }
    // For members A, B and C, lastIndex is 2. At i=0, 2-0=2 adds a comma, at i=1 the difference of
    // 1 adds "and", and at i=2 nothing follows, giving A, comma, B, and, C. A single member yields
    // just that name.
    int lastIndex = members.size() - 1;
    StringBuilder membersWithConflictsString = new StringBuilder();
    for (int i = 0; i <= lastIndex; i++) {
      // Runs on each member before its full name is read on the next line.
      FastPassStringUtils.setMemberFullName(context, members.get(i));
      membersWithConflictsString.append(members.get(i).getFullName());
      if (i != lastIndex) {
        if (lastIndex - i == 1)
          membersWithConflictsString.append(context.getString(R.string.fp_accessibility_and));
        else
          membersWithConflictsString.append(context.getString(R.string.fp_accessibility_comma));

      }
    }
    return membersWithConflictsString.toString();
  }
}
