/*
 * Shows an order summary card: a confirmation ID plus pass index, detail and date lines inflated
 * from a layout, framed by a custom-drawn gray border with an inner rounded outline. The
 * constructor inflates the layout and caches the four text views, which the public setters then
 * fill. Each setter skips empty or out-of-range input, so earlier text stays. Drawing runs from
 * onDraw into drawBackground, which reuses one lazily created Paint for both outlines.
 */
package com.evtetec.pelretia.facialpass.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.facialpass.R;

/**
 * ui component to show order summary
 */
public class OrderSummaryView extends LinearLayout {

    Context context;
    TextView confirmationIdTextView;
    TextView passIndexTextView;
    TextView passDetailTextView;
    TextView passDateTextView;
    /**
     * Created on the first draw by getPaint and shared by both outlines; its style, color and
     * width are set again before each draw call.
     */
    Paint paint;

    public OrderSummaryView(Context context) {
        this(context, null);
    }


    public OrderSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public OrderSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();

        // LinearLayout, as a ViewGroup, skips onDraw by default; without this call the frame drawn
        // in drawBackground would never appear.
        setWillNotDraw(false);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
    }


    private void drawBackground(Canvas canvas) {
        float stroke_width = getResources().getDimension(R.dimen.margin_normal);
        float radius = getResources().getDimension(R.dimen.cta_tooltip_corner_radius);
        // A stroke is centered on its path, so insetting the frame by half the stroke width keeps
        // it inside the view: with a 16px stroke the rect runs from 8 to width-8 and the paint
        // covers 0 to 16 on each edge.
        float margin = stroke_width / 2;

        //framing
        paint = getPaint();
        paint.setStyle((Paint.Style.STROKE));
        paint.setColor(getResources().getColor(R.color.panel_gray));
        paint.setStrokeWidth(stroke_width);
        canvas.drawRect(new RectF((int)margin, (int)margin, (int)(getWidth()-margin), (int)(getHeight()-margin)), paint);

        // inner rounded border
        paint.setColor(getResources().getColor(R.color.snowball_inactive_grey));
        paint.setStrokeWidth(getResources().getDimension(R.dimen.horizontal_line_height));

        // Inset by the full outer stroke width, this outline sits on the inner edge of the frame;
        // coordinates are truncated to whole pixels before going into RectF.
        canvas.drawRoundRect(new RectF((int)(stroke_width), (int)(stroke_width), (int)(getWidth()-stroke_width), (int)(getHeight()-stroke_width)), radius, radius, paint);
    }

    private void init() {
        inflate(context, R.layout.order_summary_view, this);

        confirmationIdTextView = (TextView)findViewById(R.id.confirmation_id_text_view);
        passIndexTextView = (TextView)findViewById(R.id.pass_index_text_view);
        passDetailTextView = (TextView)findViewById(R.id.pass_detail_text_view);
        passDateTextView = (TextView)findViewById(R.id.pass_date_text_view);
    }

    public void setPassInfoVisibility(boolean isShown) {
        if (isShown) {
            passIndexTextView.setVisibility(View.GONE);
            passDetailTextView.setVisibility(View.VISIBLE);
            passDateTextView.setVisibility(View.VISIBLE);
        } else {
            passIndexTextView.setVisibility(View.GONE);
            passDetailTextView.setVisibility(View.GONE);
            passDateTextView.setVisibility(View.GONE);
        }
    }

    public void setConfirmationId(String confirmationId) {
        if (!TextUtils.isEmpty(confirmationId)) {
            confirmationIdTextView.setText(confirmationId);
        }
    }


    public void setPassIndex(int index, int total) {
        if (index <= 0 || total <= 0) {
            return;
        }

        // For index 2 and total 3 the resource format receives 2 and 3 in that order; zero or
        // negative values return earlier and leave the previous text in place.
        String format = context.getResources().getString(R.string.pass_active_index);
        passIndexTextView.setText(String.format(format, index, total));
    }


    public void setPassDetail(String passDetail) {
        if (!TextUtils.isEmpty(passDetail)) {
            passDetailTextView.setText(passDetail);
        }
    }


    public void setPassDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            passDateTextView.setText(date);
        }
    }


    private Paint getPaint() {

        if (paint == null) {

            paint = new Paint();
        }

        return paint;
    }
}
