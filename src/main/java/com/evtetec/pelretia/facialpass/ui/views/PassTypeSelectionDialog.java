/*
 * Modal dialog that lets the user choose a pass type from four rows: child, senior, disabled and
 * other. The constructor only stores its inputs; views are built in onCreate through init, which
 * inflates the layout, binds views, fills texts from the FacialPassSetting, picks row visibility
 * from the RedeemTarget, sets the width and attaches listeners. The caller should register a
 * PassTypeSelectionCallBack through the setter. Child, senior and disabled taps report "child",
 * "senior" or "disabled" through onSelectedPass, and the other row reports onNoneSelected. Each of
 * these taps then dismisses the dialog. Without a callback, row taps do nothing and the dialog
 * stays open.
 */
package com.evtetec.pelretia.facialpass.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.facialpass.FacialPassConstants.RedeemTarget;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.evtetec.pelretia.support.acp.model.FacialPassSetting;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;

public class PassTypeSelectionDialog extends Dialog {
    /**
     * Fraction of the screen width given to the dialog window, applied in setCustumWidth.
     */
    private static final double WIDTH_SCREEN_RATIO = 0.90;
    private Context context;
    private RedeemTarget redeemTarget;
    /**
     * Starts as the value passed by the caller and is overwritten on a row tap; the back-key
     * handler reads it to decide whether to report onNoneSelected.
     */
    private String selectedPassType;
    private PassTypeSelectionCallBack passTypeSelectionCallBack;
    private ACPUtils acpUtils;
    private TextView dialogTitle;
    private TextView dialogNote;
    private LinearLayout childPassLayout;
    private TextView childPassTitle;
    private TextView childPassDescription;
    private LinearLayout seniorPassLayout;
    private TextView seniorPassTitle;
    private TextView seniorPassDescription;
    private LinearLayout disabledPassLayout;
    private TextView disabledPassTitle;
    private TextView disabledPassDescription;
    private LinearLayout otherPassLayout;
    private TextView otherPassTitle;
    private TextView otherPassDescription;

    public PassTypeSelectionDialog(Context context, String selectedPassType, RedeemTarget redeemTarget, ACPUtils acpUtils) {
        super(context);
        this.context = context;
        this.selectedPassType = selectedPassType;
        this.redeemTarget = redeemTarget;
        this.acpUtils = acpUtils;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Inflating with a null parent drops the layout_ attributes of the layout's root, so the
        // dialog width comes only from setCustumWidth.
        setContentView(LayoutInflater.from(context).inflate(R.layout.pass_type_selection_dialog, null));
        dialogTitle = (TextView) findViewById(R.id.pass_type_selection_dialog_title);
        dialogNote = (TextView) findViewById(R.id.pass_type_selection_dialog_note);
        childPassLayout = (LinearLayout) findViewById(R.id.child_pass_layout);
        childPassTitle = (TextView) findViewById(R.id.child_pass_title);
        childPassDescription = (TextView) findViewById(R.id.child_pass_description);
        seniorPassLayout = (LinearLayout) findViewById(R.id.senior_pass_layout);
        seniorPassTitle = (TextView) findViewById(R.id.senior_pass_title);
        seniorPassDescription = (TextView) findViewById(R.id.senior_pass_description);
        disabledPassLayout = (LinearLayout) findViewById(R.id.disabled_pass_layout);
        disabledPassTitle = (TextView) findViewById(R.id.disabled_pass_title);
        disabledPassDescription = (TextView) findViewById(R.id.disabled_pass_description);
        otherPassLayout = (LinearLayout) findViewById(R.id.other_pass_layout);
        otherPassTitle = (TextView) findViewById(R.id.other_pass_title);
        otherPassDescription = (TextView) findViewById(R.id.other_pass_description);
        Window window = getWindow();
        // Replacing the window's default background with transparent leaves only the inflated
        // layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setLayoutContent();
        setLayoutVisibility();
        // Non-cancelable means the default back-press cancel and outside-touch cancel are off, so
        // the key listener set in setClickLisnters is the only way back closes the dialog.
        setCancelable(false);
        setCustumWidth();
        setClickLisnters();
    }

    /**
     * Only the child and senior rows change here; disabled and other keep whatever visibility the
     * layout gives them. CHILDREN shows child only, MYSELF shows senior only, and any other value,
     * null included, shows both.
     */
    private void setLayoutVisibility() {
        if (RedeemTarget.CHILDREN == redeemTarget) {
            childPassLayout.setVisibility(View.VISIBLE);
            seniorPassLayout.setVisibility(View.GONE);
        } else if (RedeemTarget.MYSELF == redeemTarget) {
            childPassLayout.setVisibility(View.GONE);
            seniorPassLayout.setVisibility(View.VISIBLE);
        } else {
            childPassLayout.setVisibility(View.VISIBLE);
            seniorPassLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If acpUtils or its setting is null, every text keeps its layout default. Row titles are set
     * unconditionally, so an empty title leaves a blank row still visible. The dialog title, note
     * and descriptions are hidden when empty.
     */
    private void setLayoutContent() {
        if (acpUtils != null) {
            FacialPassSetting facialPassSetting = acpUtils.getFacialPassSetting();
            if (facialPassSetting != null) {
                showTextViewContent(dialogTitle, facialPassSetting.getSelectPassAlertTitle());
                showTextViewContent(dialogNote, facialPassSetting.getSelectPassAlertNote());
                childPassTitle.setText(facialPassSetting.getChildPassButton());
                showTextViewContent(childPassDescription, facialPassSetting.getChildPassButtonDescription());
                seniorPassTitle.setText(facialPassSetting.getSeniorPassButton());
                showTextViewContent(seniorPassDescription, facialPassSetting.getSeniorPassButtonDescription());
                disabledPassTitle.setText(facialPassSetting.getDisabledPassButton());
                showTextViewContent(disabledPassDescription, facialPassSetting.getDisabledPassButtonDescription());
                otherPassTitle.setText(facialPassSetting.getOtherPassButton());
                showTextViewContent(otherPassDescription, facialPassSetting.getOtherPassButtonDescription());
            }
        }
    }

    /**
     * Hides the view for null or empty content rather than showing an empty line; otherwise makes
     * it visible and sets the text.
     */
    private void showTextViewContent(TextView textView, String content) {
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    } 

    private void setCustumWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The int cast truncates: a 1080-pixel-wide screen gives 972, and 1079 gives 971.1, which
        // becomes 971.
        layoutParams.width = (int) (WIDTH_SCREEN_RATIO * context.getResources().getDisplayMetrics().widthPixels);
        window.setAttributes(layoutParams);
    }

    private void setClickLisnters() {
        childPassLayout.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                // The callback check comes first, so without a callback selectedPassType is not
                // changed and the dialog is not dismissed.
                if (null != passTypeSelectionCallBack) {
                    selectedPassType = "child";
                    passTypeSelectionCallBack.onSelectedPass(selectedPassType);
                    dismiss();
                }
            }
        });
        seniorPassLayout.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                if (null != passTypeSelectionCallBack) {
                    selectedPassType = "senior";
                    passTypeSelectionCallBack.onSelectedPass(selectedPassType);
                    dismiss();
                }
            }
        });
        disabledPassLayout.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                if (null != passTypeSelectionCallBack) {
                    selectedPassType = "disabled";
                    passTypeSelectionCallBack.onSelectedPass(selectedPassType);
                    dismiss();
                }
            }
        });
        // The other row leaves selectedPassType untouched and reports no selection.
        otherPassLayout.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                if (null != passTypeSelectionCallBack) {
                    passTypeSelectionCallBack.onNoneSelected();
                    dismiss();
                }
            }
        });
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // The repeat-count check ignores auto-repeated events from holding back down.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    // If the caller passed a non-empty selectedPassType, back dismisses without
                    // calling either callback method; onNoneSelected fires only when the field is
                    // null or empty.
                    if (TextUtils.isEmpty(selectedPassType) && null != passTypeSelectionCallBack) {
                        passTypeSelectionCallBack.onNoneSelected();
                    }
                    dismiss();
                }
                // Returning false lets the dialog's default key handling run too; because the
                // dialog is non-cancelable, that handling does not cancel it.
                return false;
            }
        });
    }

    public void setPassTypeSelectionCallBack(PassTypeSelectionCallBack passTypeSelectionCallBack) {
        this.passTypeSelectionCallBack = passTypeSelectionCallBack;
    }

    /**
     * onSelectedPass receives one of "child", "senior" or "disabled". onNoneSelected fires for the
     * other row, or for back when no type is selected.
     */
    public interface PassTypeSelectionCallBack {
        void onNoneSelected();
        void onSelectedPass(String selectedPassType);
    }
}
