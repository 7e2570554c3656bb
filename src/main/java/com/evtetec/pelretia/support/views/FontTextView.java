/*
 * Text view that chooses between two icon fonts based on its text. Construction parses an XML
 * resource of string entries into maps and applies the first font in ICON_FONTS_LIST. The setText,
 * setTypeface and setTextColor overrides remember the last values so refreshTypeface can reapply
 * them. refreshTypeface runs on every onDraw and after setTextFont: it resets to the first font
 * and switches to the second when the current text equals a stored entry's text.
 */
package com.evtetec.pelretia.support.views;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.evtetec.pelretia.support.R;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Basic functionality used for the Icon Fonts. It checks the text against the codes of a font resource and
 * a font is switched when a match is found.
 */
public class FontTextView extends AppCompatTextView {
  private CharSequence text;
  private TextView.BufferType type;
  /**
   * Position in ICON_FONTS_LIST picked by the last refreshTypeface, reset to 0 at the start of
   * each one.
   */
  private int index = 0;
  private Typeface typeface;

  /**
   * Zero means no colour was set, so refreshTypeface does not reapply one.
   */
  private int textColor;

  private static final int DLR_ICON_FONT = R.font.peptasia;
  private static final int SHDR_ICON_FONT = R.font.icomoon;

  /**
   * Order matters: index 0 is the default font and index 1 is used when the text matches an entry.
   */
  private static List<Integer> ICON_FONTS_LIST =  Lists.newArrayList();

  static {
    ICON_FONTS_LIST.add(DLR_ICON_FONT);
    ICON_FONTS_LIST.add(SHDR_ICON_FONT);
  }

  private List<Map<String, String>> fonts;

  public FontTextView(Context context) {
    super(context);
    initIcon(DLR_ICON_FONT);
  }

  public FontTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initIcon(DLR_ICON_FONT);
  }

  public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initIcon(DLR_ICON_FONT);
  }

  private void initIcon(int defaultFont) {
    // Parsed once per instance and read by isExist on every refresh.
    fonts = getData();

    Typeface typeface = ResourcesCompat.getFont(getContext(), ICON_FONTS_LIST.get(0));

    setTypeface(typeface);
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    super.setText(text, type);
    // Kept so refreshTypeface can set the same text again after setTextAppearance.
    this.text = text;
    this.type = type;
  }

  /**
   * Sets the text and refresh the typeface based if the text is an icon font.
   * @param textId The Font icon resource.
   */
  public void setTextFont(int textId) {
    setText(textId);

    refreshTypeface();
  }

  @Override
  public void setTypeface(Typeface tf) {
    super.setTypeface(tf);
    this.typeface = tf;
  }

  @Override
  public void setTextColor(int color) {
    super.setTextColor(color);
    this.textColor = color;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Runs on each draw, so the font follows text changes made through any setText call.
    refreshTypeface();
  }

  private void refreshTypeface() {
    index = 0;

    // The first one will be the default font, in this case DLR Icons
    Typeface typeface = ResourcesCompat.getFont(getContext(), ICON_FONTS_LIST.get(0));
    setTypeface(typeface);

    if (isExist()) {
      index++;
      // All the fonts matches, default typeface.
      if (index == ICON_FONTS_LIST.size()) {
        index = 0;
      } else {
        // setTextAppearance can change the typeface and colour, so text, typeface and the
        // remembered colour are set again afterwards.
        setTextAppearance(getContext(), ICON_FONTS_LIST.get(index));

        setText(this.text, this.type);
        typeface = ResourcesCompat.getFont(getContext(), ICON_FONTS_LIST.get(index));
        setTypeface(typeface);

        if (textColor != 0) {
          setTextColor(textColor);
        }
      }
    }

  }

  private boolean isExist() {
    for (Map<String, String> map : fonts) {
      // Case-insensitive match against each entry's element text; getData puts an id into every
      // map.
      if (map.get("id").equalsIgnoreCase(getText().toString())) {
        return true;
      }
    }

    return false;
  }

  private List<Map<String, String>> getData() {
    List<Map<String, String>> data = new ArrayList<>();

    XmlResourceParser xml = getResources().getXml(R.xml.shdr_font_resource);
    try {
      while (xml.getEventType() != XmlResourceParser.END_DOCUMENT) {
        if (xml.getEventType() == XmlResourceParser.START_TAG) {
          // Only string elements are collected; each map keeps the element text under id and the
          // name attribute under text.
          if (xml.getName().equals("string")) {
            Map<String, String> map = new HashMap<>();

            String id = xml.getAttributeValue(null, "name");
            String text = xml.nextText();
            map.put("id", text);
            map.put("text", id);
            data.add(map);
          }
        }
        // Advances after every event; after nextText the parser sits on the end tag, which this
        // step moves past.
        xml.next();
      }
    } catch (XmlPullParserException e) {
      // Parse errors are printed and the entries read so far are still returned.
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      xml.close();
    }

    return data;
  }
}
