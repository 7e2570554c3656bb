/*
 * Expandable layout with a separate header area, both filled from layout ids given in XML.
 * extractArgs reads the header id, content id and a flag. inflateView inflates this view's own
 * layout and keeps the inflater. init inflates the header and content into their containers, so it
 * depends on the values extractArgs set. When the flag is set, the header container is handed to
 * the inner ExpandableLayout as the view that triggers expand and collapse.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtetec.pelretia.family_and_friends_ui.R;

public class ExpandableContainerWithHeader extends ExpandableLayout {

  protected ViewGroup expandableHeaderContainer;

  protected int headerResourceId;
  protected int expandableContentResourceId;
  protected boolean containerHeaderFireExpandActions;

  public ExpandableContainerWithHeader(Context context) {
    this(context, null);
  }

  public ExpandableContainerWithHeader(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExpandableContainerWithHeader(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void extractArgs(Context context, AttributeSet attrs) {
    super.extractArgs(context, attrs);

    final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableContainerWithHeader, 0, 0);
    try {
      // A value of -1 means no layout was given, and setHeaderAndContent then skips that part.
      headerResourceId = a.getResourceId(R.styleable.ExpandableContainerWithHeader_headerResourceId, -1);
      expandableContentResourceId = a.getResourceId(R.styleable.ExpandableContainerWithHeader_expandableContentResourceId, -1);
      // Defaults to false, so unless the attribute is set the header does not toggle expansion.
      containerHeaderFireExpandActions = a.getBoolean(R.styleable.ExpandableContainerWithHeader_headerContainerFiresExpandActions, false);
    } finally {
      a.recycle();
    }
  }

  @Override
  protected void inflateView(Context context) {
    // The inflater is kept in the inherited inflaterService field, which setHeaderView and
    // setExpandableView reuse later.
    inflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflaterService.inflate(R.layout.custom_expandable_container_with_header, this, true);
  }

  @Override
  protected void init() {
    super.init();

    expandableHeaderContainer = (FrameLayout) findViewById(R.id.expandable_visible_header);
    setHeaderAndContent();
    // The cast assumes the content container is itself an ExpandableLayout.
    if (containerHeaderFireExpandActions) {
      ((ExpandableLayout) expandableContainer).setViewToFireExpandCollapseActions(expandableHeaderContainer);
    }
  }

  protected void setHeaderAndContent() {
    if (headerResourceId != -1) {
      setHeaderView(headerResourceId);
    }
    if (expandableContentResourceId != -1) {
      setExpandableView(expandableContentResourceId);
    }
  }

  /**
   * Any existing header is removed first, so calling this again swaps the header rather than
   * stacking a second one.
   */
  public void setHeaderView(int headerResourceId) {
    if (expandableHeaderContainer.getChildCount() > 0) {
      expandableHeaderContainer.removeAllViews();
    }
    inflaterService.inflate(headerResourceId, expandableHeaderContainer, true);
  }

  /**
   * Replaces all current content of the expandable container with the given layout.
   */
  public void setExpandableView(int expandableContentResourceId) {
    if (expandableContainer.getChildCount() > 0) {
      expandableContainer.removeAllViews();
    }

    inflaterService.inflate(expandableContentResourceId, expandableContainer, true);
  }
}
