/*
 * Rearranges the base expandable view's header for this library: it hides the stock icon, pins the
 * arrow to the left edge with the title to its right, then reads its own styled XML attributes and
 * passes the collected values to setValues. All of this happens in the constructor after super,
 * because findViewById needs the child views the base class creates. Attributes left out of the
 * XML keep defaults of empty text and zero for resource, dimension and color.
 */
package com.evtetec.pelretia.photopasslib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.photopasslib.R;
import com.evtetec.pelretia.support.widget.ExpandableView;

public class PhotoPassExpandableView extends ExpandableView {
  private View mViewContainer;

  public PhotoPassExpandableView(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    //remove the default expandable icon   
    View expandableViewIcon = findViewById(R.id.expandable_view_icon);
    expandableViewIcon.setVisibility(View.GONE);

    //Align expandeable view to start
    mViewContainer = findViewById(R.id.expandable_view);
    // Casting to RelativeLayout requires the icon's parent to be one; any other parent type throws
    // ClassCastException here.
    RelativeLayout headerContainer = (RelativeLayout) expandableViewIcon.getParent();
    headerContainer.setGravity(Gravity.START);

    //Align parent to left
    RelativeLayout.LayoutParams alignRules = new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // A rule value of 0 clears right alignment, so only the left-parent rule positions the arrow.
    alignRules.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
    alignRules.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
    alignRules.addRule(RelativeLayout.CENTER_VERTICAL);
    findViewById(R.id.expandable_view_arrow).setLayoutParams(alignRules);

    //Place title to the right of the arrow
    View title = findViewById(R.id.expandable_view_title);
    // Fresh params replace the title's old ones entirely, so RIGHT_OF is the only layout rule left
    // on it.
    alignRules = new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    alignRules.addRule(RelativeLayout.RIGHT_OF, R.id.expandable_view_arrow);
    title.setLayoutParams(alignRules);

    // Defaults that stay in place for any attribute absent from the XML.
    String title_text = "";
    String content_description = "";
    int expand_icon_resource = 0;
    int collapse_icon_resource = 0;
    int title_paddingLeft = 0;
    int view_container_resource = 0;
    int titleColor = 0;
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhotoPassExpandableView);
    // getIndexCount counts only attributes actually present, so unset ones are skipped and keep
    // their defaults.
    for (int i = 0; i < typedArray.getIndexCount(); ++i) {
      int attribute = typedArray.getIndex(i);
      if (attribute == R.styleable.PhotoPassExpandableView_collapseDrawable) {
        //get the XML attribute if it has been set, 0 if not (as default)
        collapse_icon_resource = typedArray.getResourceId(attribute, 0);
      } else if (attribute == R.styleable.PhotoPassExpandableView_expandDrawable) {
        expand_icon_resource = typedArray.getResourceId(attribute, 0);
      } else if (attribute == R.styleable.PhotoPassExpandableView_viewTitle) {
        title_text = typedArray.getString(attribute);
      } else if (attribute == R.styleable.PhotoPassExpandableView_viewTitleContentDescription) {
        content_description = typedArray.getString(attribute);
      } else if (attribute == R.styleable.PhotoPassExpandableView_paddingTitle) {
        // getDimension returns pixels as a float; the cast truncates, so 12.7 px becomes 12.
        title_paddingLeft = (int) typedArray.getDimension(attribute, 0);
      } else if (attribute == R.styleable.PhotoPassExpandableView_titleColor) {
        titleColor = typedArray.getColor(attribute, 0);
      } else if (attribute == R.styleable.PhotoPassExpandableView_expandableView) {
        view_container_resource = typedArray.getResourceId(attribute, 0);
      } else {
        // An unknown attribute is only logged; construction continues.
        DLog.w("Unexpected attribute in XML");
      }

    }

    // The values read above are ints and Strings, so they stay usable after the TypedArray is
    // recycled.
    typedArray.recycle();

    //setup  padding
    title.setPadding(title_paddingLeft, 0, 0, 0);

    //setup content description
    title.setContentDescription(content_description);

    //inflate layout for expandable view
    View expandableContent = (View) inflate(context, view_container_resource, null);

    //setup icon, colors and title
    setValues(0, title_text, collapse_icon_resource, expand_icon_resource, titleColor, expandableContent);
  }
}
