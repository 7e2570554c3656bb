/*
 * Expandable section with a title and an arrow whose body is built from a string-array resource.
 * Plain paragraphs become text views. A paragraph containing a bullet character is split into an
 * optional leading line, one row per bullet and an optional trailing line. The whole copy joined
 * together becomes the paragraph container's single content description, and the plain paragraph
 * views are hidden from accessibility. The view listens to its own inner container: the arrow
 * rotates 0 to 180 degrees on expand and back on collapse, and collapsing moves focus to the
 * paragraph container.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.util.FriendUIViewUtils;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.google.common.base.CharMatcher;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.List;

public class ExpandableCopyParagraphView extends ExpandableContainerWithHeader implements ExpandableLayout.BeforeStartAnimationListener, ExpandableLayout.OnExpandableViewToggleListener {

  protected TextView txtViewTitle;
  protected ImageView clickableArrowImg;
  protected ViewGroup paragraphContainer;

  protected int resourceTitleId;
  protected int resourceCopyId;

  public ExpandableCopyParagraphView(Context context) {
    this(context, null);
  }

  public ExpandableCopyParagraphView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExpandableCopyParagraphView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void extractArgs(Context context, AttributeSet attrs) {
    super.extractArgs(context, attrs);
    final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableCopyParagraphView, 0, 0);
    try {
      resourceTitleId = a.getResourceId(R.styleable.ExpandableCopyParagraphView_titleString, -1);
      resourceCopyId = a.getResourceId(R.styleable.ExpandableCopyParagraphView_copyParagraphs, -1);

    } finally {
      a.recycle();
    }
    // Without a content layout from XML, the paragraph layout is used. Only in that case does init
    // build paragraphs from the string array.
    if (-1 == expandableContentResourceId) {
      expandableContentResourceId = R.layout.custom_expandable_content_paragraph;
    }

  }

  @Override
  protected void inflateView(Context context) {
    inflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflaterService.inflate(R.layout.custom_expandable_copy_paragraph, this, true);
  }

  @Override
  protected void init() {
    super.init();

    txtViewTitle = (TextView) findViewById(R.id.expandable_copy_title);
    clickableArrowImg = (ImageView) findViewById(R.id.expandable_copy_arrow);
    paragraphContainer = (ViewGroup) findViewById(R.id.expandable_copy_txt);
    // The title gets its text plus a description ending in the button suffix, unless no title id
    // was given.
    setViewText(txtViewTitle, resourceTitleId);

    if (expandableContentResourceId == R.layout.custom_expandable_content_paragraph) {
      buildParagraphs();
    }

    ((ExpandableLayout) expandableContainer).setBeforeStartAnimationListener(this);
    ((ExpandableLayout) expandableContainer).setOnExpandableViewToggleListener(this);
  }

  /**
   * Registers the given listener on the inner container rather than on this view.
   */
  @Override
  public void setOnExpandableViewToggleListener (ExpandableLayout.OnExpandableViewToggleListener onExpandableViewToggleListener) {
    ((ExpandableLayout) expandableContainer).setOnExpandableViewToggleListener(onExpandableViewToggleListener);

  }

  /**
   * location is a string resource id. A value of -1 leaves the text view unchanged.
   */
  protected void setViewText(TextView textView, int location) {
    Context context = textView.getContext();
    if (location != -1) {
      ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
      contentDescriptionBuilder.append(location);
      contentDescriptionBuilder.append(R.string.accessibility_button_suffix);
      textView.setText(location);
      textView.setContentDescription(contentDescriptionBuilder.build());
    }
  }

  /**
   * Public variant of setViewText for the title, resolving the string before building the
   * description.
   */
  public void setTxtViewTitle(int location) {
    Context context = txtViewTitle.getContext();
    if (location != -1) {
      txtViewTitle.setText(location);
      ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
      contentDescriptionBuilder.append(context.getString(location));
      contentDescriptionBuilder.append(R.string.accessibility_button_suffix);
      txtViewTitle.setContentDescription(contentDescriptionBuilder.build());
    }
  }

  private void buildParagraphs() {
    if (resourceCopyId != -1) {
      String[] paragraphs = getResources().getStringArray(resourceCopyId);
      for (String paragraph : paragraphs) {
        // Any bullet character anywhere in the paragraph sends it to list building.
        if (paragraph.trim().contains("\u2022")) {
          createListItemsWithLeadingAndTrailingText(paragraph);
        } else {
          // Each plain paragraph gets a large top margin that separates it from the one before.
          TextView tv = createTextViewWithMarginsAndStyle(0, getResources().getDimensionPixelSize(R.dimen.margin_large), 0, 0);
          tv.setText(paragraph);
          // Hidden because the container's joined description already speaks this text.
          tv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
          paragraphContainer.addView(tv);
        }
      }
      // Paragraphs are joined with single spaces, so the array ["A", "B"] gives "A B". Bullet
      // characters and line breaks stay in the text.
      String c = Joiner.on(" ").join(paragraphs);
      paragraphContainer.setContentDescription(c);
    }
  }

  private TextView createTextViewWithMarginsAndStyle(int left, int top, int right, int bottom) {
    TextView tv = new TextView(getContext());
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(left, top, right, bottom);
    tv.setLayoutParams(layoutParams);
    FriendUIViewUtils.setTextAppearance(getContext(), tv, R.style.Avenir_Roman_C2_D);
    return tv;

  }

  /**
   * Example: "Intro\n\n• one\n• two\nOutro" collapses to the lines Intro, • one, • two, Outro with
   * bulletCount 2. Intro becomes the header with startBullets 1. Rows are built for i = 1 and 2,
   * and since 4 > 3, Outro becomes the footer.
   */
  private void createListItemsWithLeadingAndTrailingText(String text) {
    TextView headerTv = null;
    // Counts every bullet character, including several on one line.
    int bulletCount = CharMatcher.is('\u2022').countIn(text);
    boolean marginDone = false;
    // Runs of newlines are collapsed, so blank lines do not count as lines.
    String lines[] = text.replaceAll("\n+", "\n").split("\n");
    int startBullets = 0;
    // A first line that does not start with a bullet becomes the header and takes the section's
    // top margin.
    if (lines.length > 0 && !lines[0].trim().startsWith("\u2022")) {
      headerTv = createTextViewWithMarginsAndStyle(0, getResources().getDimensionPixelSize(R.dimen.margin_large), 0, 0);

      headerTv.setText(lines[0].trim());
      paragraphContainer.addView(headerTv);
      startBullets = 1;
      marginDone = true;
    }
    // Assumes each bullet sits on its own line. With more bullets than lines, the loop stops at the
    // last line.
    for (int i = headerTv == null ? 0 : 1; i < startBullets + bulletCount && i < lines.length; i++) {
      // Each row is a horizontal pair: a bullet glyph view, then the line's text.
      LinearLayout bulletContainer = new LinearLayout(getContext());
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

      // Only the first row gets the large top margin, and only when there is no header.
      if (!marginDone) {
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_large);
        marginDone = true;
      }
      layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_normal);
      bulletContainer.setLayoutParams(layoutParams);
      TextView tv = createTextViewWithMarginsAndStyle(0, 0, getResources().getDimensionPixelSize(R.dimen.margin_large), 0);
      tv.setText("\u2022");
      TextView tv2 = createTextViewWithMarginsAndStyle(0, 0, 0, 0);
      // The bullet characters are stripped from the line, since the glyph view already shows one.
      tv2.setText(lines[i].trim().replace("\u2022", ""));
      bulletContainer.addView(tv);
      bulletContainer.addView(tv2);

      paragraphContainer.addView(bulletContainer);
    }
    // Only the last line becomes the footer, whatever lies between it and the last bullet row.
    if (lines.length > bulletCount + startBullets) {

      TextView footerTv = createTextViewWithMarginsAndStyle(0, 0, 0, 0);
      footerTv.setText(lines[lines.length - 1].trim());
      paragraphContainer.addView(footerTv);
    }
  }

  @Override
  public List<Animator> addPropertiesToAnimate(boolean isExpand) {
    // Collapsing rotates the arrow back from 180 to 0 degrees, the reverse of the expand
    // animation.
    ObjectAnimator anim = isExpand ? ObjectAnimator.ofFloat(clickableArrowImg, "rotation", 0, 180) : ObjectAnimator.ofFloat(clickableArrowImg, "rotation", 180, 0);
    List<Animator> propertiesToAnimate = Lists.newArrayList();
    propertiesToAnimate.add((Animator) anim);
    return propertiesToAnimate;
  }

  @Override
  public void onExpanded(boolean isExpand) {
    //When collapsing - move the focus to the paragraph container
    if(!isExpand) {
      // Posted so the focus request and event run after the current callback returns.
      paragraphContainer.post(new Runnable() {
        @Override
        public void run() {
          paragraphContainer.requestFocus();
          paragraphContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
      });
    }
  }

  /**
   * Nothing happens on collapse here, because the focus move is handled in onExpanded(false).
   */
  @Override
  public void onCollapsed(boolean isCollapse) {

  }
}
