/*
 * Shows a full-screen popup PIN pad whose ten digit keys get a freshly shuffled order each time
 * setupContent runs. The entered digits go to a listener along with two caller-supplied strings.
 * The entry lives in the EditText itself, capped by a length filter of maxLength: digit keys
 * append, the clear key deletes one character, and confirm checks minLength before dismissing and
 * calling back. The constructor builds and wires the views once, while configure clears the entry,
 * updates the strings and limits, and reshuffles.
 */
package com.brinetec.android.plugin.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetec.android.plugin.util.ResourceUtils;

import java.security.SecureRandom;

public class ShuffledKeyboard extends PopupWindow implements View.OnClickListener {

    private Context context;
    private int minLength;
    /**
     * Used for the EditText length filter in bindViews; configure replaces the filter when it
     * changes the limits.
     */
    private int maxLength = 0;
    private int layoutStyle;
    /**
     * Passed back by onConfirm, payloadB as the listener's tag argument and payloadA as its second
     * argument.
     */
    private String payloadA;
    private String payloadB;

    private View keyboardView;
    private EditText passwordEdit;
    private Button confirmButton;
    /**
     * Assigned in setupDigitButtons rather than bindViews, and read by setupLabels.
     */
    private Button cancelButton;
    private KeyboardConfirmListener confirmListener;

    public interface KeyboardConfirmListener {
        public void onConfirm(String tag, String payloadA, String password);
    }
    
    public ShuffledKeyboard(Context context, int minLen, int maxLen, String payloadA, int layoutStyle,
            String payloadB) {
        super(context);
        this.context = context;
        minLength = minLen;
        maxLength = maxLen;
        this.payloadA = payloadA;
        this.layoutStyle = layoutStyle;
        this.payloadB = payloadB;
        // bindViews needs the inflated layout, and setupContent needs passwordEdit and
        // confirmButton from bindViews.
        initView();
        bindViews();
        setupContent();
    }

    private void initView() {
        keyboardView = ResourceUtils.inflate(context, layoutStyle == 1 ? "brinetec_plugin_keyboard"
                : "brinetec_plugin_keyboard_land");
        setContentView(keyboardView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setBackgroundDrawable(new BitmapDrawable());
        update();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void bindViews() {
        passwordEdit = (EditText) keyboardView.findViewById(ResourceUtils.getId(context, "brinetec_keyboard_password"));
        // The filter also trims text passed to setText, so digit presses past the limit leave the
        // entry at maxLength characters.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
        passwordEdit.setFilters(new InputFilter[] { lengthFilter });
        confirmButton = (Button) keyboardView.findViewById(ResourceUtils.getId(context, "brinetec_confirm_keyboard"));
        confirmButton.setOnClickListener(this);
    }


    private void setupContent() {
        // setupDigitButtons runs first because it assigns cancelButton, which setupLabels then
        // labels.
        setupDigitButtons();
        setupLabels();
    }

    private void moveCursorToEnd(EditText editText) {
        Editable text = editText.getText();
        int length = text.length();
        editText.setSelection(length);
    }

    /**
     * 密码键盘.文案设置
     */
    private void setupLabels() {
        TextView topLine = (TextView) keyboardView.findViewById(ResourceUtils
                .getId(context, "title_tv1"));
        TextView bottomLine = (TextView) keyboardView.findViewById(ResourceUtils.getId(context, "title_tv2"));
        String topText = ResourceUtils.getString(context, "brinetec_tip_unionpaykb");
        topLine.setText(topText);
        String bottomText = ResourceUtils.getString(context, "brinetec_tip_unionpayca");
        bottomLine.setText(bottomText);
        passwordEdit.setHint(ResourceUtils.getString(context, "brinetec_tip_inputpwdhint"));
        confirmButton.setText(ResourceUtils.getString(context, "brinetec_tip_sure"));
        cancelButton.setText(ResourceUtils.getString(context, "brinetec_tip_cancle"));
    }

    /**
     * 密码数字键配置
     */
    private void setupDigitButtons() {
        // Key slot i displays digits[i], so the numbers move between fixed key ids on every call.
        int[] digits = shuffleDigits(10);
        
        for (int i = 0; i < 10; ++i) {
            int buttonId = ResourceUtils.getId(context, "brinetec_digit_" + i);
            Button digitButton = (Button) keyboardView.findViewById(buttonId);
            digitButton.setText(String.valueOf(digits[i]));
            digitButton.setOnClickListener(digitListener);
        }
        
        int clearId = ResourceUtils.getId(context, "brinetec_digit_clear");
        View clearButton = keyboardView.findViewById(clearId);
        clearButton.setOnClickListener(this);
        
        int cancelId = ResourceUtils.getId(context, "brinetec_keyborad_cancel");
        cancelButton = (Button) keyboardView.findViewById(cancelId);
        cancelButton.setOnClickListener(this);
    }
    
    private View.OnClickListener digitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Resetting the background on every press clears the red error background that
            // onConfirm sets on a too-short entry.
            int resourceId = ResourceUtils.getDrawableId(context, "brinetec_plugin_editbg");
            passwordEdit.setBackgroundResource(resourceId);
            Button button = (Button) view;
            button.setPressed(true);
            String existingText = passwordEdit.getText().toString();
            // Appends the key's displayed label, which is the shuffled digit, not the key's slot
            // index.
            String newText = existingText + button.getText().toString();
            passwordEdit.setText(newText);
            moveCursorToEnd(passwordEdit);
        }
    };

    // random permutation of 0..count-1 for the key layout
    private int[] shuffleDigits(int count) {
        int[] digits = new int[count];
        int[] pool = new int[count];
        
        for (int idx = 0; idx < count; ++idx) {
            pool[idx] = idx;
        }
        
        // A cryptographically strong generator picks the key order.
        SecureRandom random = new SecureRandom();
        
        // Each step draws a random slot from the first count-idx entries of pool, then fills that
        // slot with the last still-unused entry, so every value is taken exactly once. Example
        // with count 3: pool is [0,1,2]; drawing 1 gives digits[0]=1 and pool [0,2,2]; drawing 1
        // from two slots gives 2; the single remaining draw gives 0, so the result is [1,2,0].
        for (int idx = 0; idx < count; ++idx) {
            int position = random.nextInt(count - idx);
            digits[idx] = pool[position];
            pool[position] = pool[count - 1 - idx];
        }
        
        return digits;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        
        // The clear key removes one character rather than emptying the entry.
        if (viewId == ResourceUtils.getId(context, "brinetec_confirm_keyboard")) {
            onConfirm();
        } else if (viewId == ResourceUtils.getId(context, "brinetec_digit_clear")) {
            onBackspace();
        } else if (viewId == ResourceUtils.getId(context, "brinetec_keyborad_cancel")) {
            dismiss();
        }
    }
    
    private void onConfirm() {
        String entered = passwordEdit.getText().toString();
        
        // A too-short entry keeps the popup open, turns the field red and shows a toast formatted
        // with minLength.
        if (entered.length() < minLength) {
            int backgroundId = ResourceUtils.getDrawableId(context, "brinetec_keyboard_red_bg");
            passwordEdit.setBackgroundResource(backgroundId);
            String template = ResourceUtils.getString(context, "brinetec_tip_pwdtooshort");
            String hint = String.format(template, minLength);
            Toast toast = Toast.makeText(context, hint, Toast.LENGTH_LONG);
            toast.show();
        } else {
            // Here the popup is dismissed before the listener runs. With no listener set, confirm
            // only closes the popup.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm(payloadB, payloadA, entered);
            }
        }
    }
    
    private void onBackspace() {
        String currentText = passwordEdit.getText().toString();
        // With one character left, or none, the text is set to null, which the EditText shows as
        // empty.
        if (currentText.length() > 1) {
            String updatedText = currentText.substring(0, currentText.length() - 1);
            passwordEdit.setText(updatedText);
        } else {
            passwordEdit.setText(null);
        }
        moveCursorToEnd(passwordEdit);
    }

    public void configure(int minLen, int maxLen, String payloadA, String payloadB) {
        // The entry is cleared and the payloads always update, even when the new range is
        // rejected. Only the new limits are ignored when maxLen is less than minLen.
        passwordEdit.setText(null);
        this.payloadA = payloadA;
        this.payloadB = payloadB;
        if (maxLen >= minLen) {
            minLength = minLen;
            maxLength = maxLen;
            InputFilter.LengthFilter filter = new InputFilter.LengthFilter(maxLength);
            passwordEdit.setFilters(new InputFilter[] { filter });
        }
        // Reshuffles the digit keys and rewrites the labels, so each configure call presents a new
        // key order.
        setupContent();
    }

    public void setConfirmListener(KeyboardConfirmListener listener) {
        confirmListener = listener;
    }
}
