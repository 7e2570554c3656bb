/*
 * Shows a full-screen popup numeric keypad that collects a digit string and hands it to a listener
 * with a caller-supplied tag once it meets the minimum length. The entry can optionally be grouped
 * in fours with spaces. The constructor and configure both store their settings in fields and then
 * run setupContent, which resets the typed text to the initial value and rewires the keys. The
 * digit, backspace and confirm handlers all edit the same inputText field and then copy it into
 * the EditText, so the field is the source of truth.
 */
package com.brinetec.android.plugin.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.brinetec.android.plugin.util.DimenUtils;
import com.brinetec.android.plugin.util.ResourceUtils;
import com.brinetec.android.plugin.util.StringUtils;

public class PasswordKeyboard extends PopupWindow implements View.OnClickListener {
    
    private Context context;
    /**
     * Lengths are counted in characters typed; in grouped mode the inserted spaces are excluded.
     */
    private int minLength;
    private int maxLength;
    private int layoutStyle; 
    private String hint;
    private String initialText;
    /**
     * Applied as the enabled state of the X key each time setupDigitButtons runs.
     */
    private boolean xEnabled;
    /**
     * When true, digits are shown in groups of four separated by single spaces, such as 1234 5678
     * 9.
     */
    private boolean groupSpaces;
    private String callbackTag; 
    
    private View keyboardView;
    private EditText passwordEdit;
    private Button okButton;
    private Button xKey;
    /**
     * Set by showError when the entry is too short. The next digit press clears it and restores
     * the normal background.
     */
    private boolean errorShown;
    /**
     * Current entry, including any group spaces. Every handler changes this string first and then
     * copies it into passwordEdit.
     */
    private String inputText;
    private PasswordConfirmListener confirmListener;
    
    public interface PasswordConfirmListener {
        public void onConfirm(String tag, String password);
    }
    
    public PasswordKeyboard(Context context, 
            int minLen, 
            int maxLen, 
            int layoutType, 
            String hintText, 
            String mLimits, 
            boolean enableX, 
            boolean withSpaces, 
            String requestTag) {
        super(context);
        this.context = context;
        this.minLength = minLen;
        this.maxLength = maxLen;
        this.layoutStyle = layoutType;
        this.hint = hintText;
        this.initialText = mLimits;
        this.xEnabled = enableX;
        this.groupSpaces = withSpaces;
        this.callbackTag = requestTag;
        
        // Order matters here. bindViews looks up views inside the layout that initView inflates,
        // and setupContent writes into the EditText and button that bindViews found.
        initView();
        bindViews();
        setupContent();
    }
    
    private void initView() {
        // Layout style 1 picks the portrait layout; any other value picks the landscape one.
        keyboardView = ResourceUtils.inflate(context,
                layoutStyle == 1 ? "brinetec_plugin_hxkeyboard" 
                        : "brinetec_plugin_hxkeyboard_land" );
        setContentView(keyboardView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setBackgroundDrawable(new BitmapDrawable());
        update();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    
    private void bindViews() {
        passwordEdit = (EditText) keyboardView.findViewById(ResourceUtils.getId(context, "brinetec_keyboard_password_hx"));
        okButton = (Button) keyboardView.findViewById(ResourceUtils.getId(context, "brinetec_digit_ok_hx"));
        okButton.setOnClickListener(this);
        
        // Tapping this region dismisses the popup through onClick without confirming.
        View hideRegion = keyboardView.findViewById(ResourceUtils.getId(context, "keyboard_invisable"));
        hideRegion.setOnClickListener(this);
    }
    
    private void setupContent() {
        String sureText = ResourceUtils.getString(context, "brinetec_tip_sure");
        okButton.setText(sureText);
        setupHint();
        setupDigitButtons();
    }
    
    /**
     * 设置提示
     */
   private void setupHint() {
        // The hint is drawn at 10 dp converted to pixels, applied as a span over the whole hint
        // text so it can differ from the size of typed text.
        int textSize = DimenUtils.dipToPx(context, 10.0F);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize);
        SpannableString spanText = new SpannableString(hint);
        spanText.setSpan(absoluteSizeSpan, 0, hint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        passwordEdit.setHint(spanText);
        passwordEdit.setMovementMethod(ScrollingMovementMethod.getInstance());
        
        // A null or empty initial value becomes an empty string, so the length checks in the
        // handlers always work on a real string.
        String normalizedText = StringUtils.isEmpty(initialText) ? "" : initialText;
        inputText = normalizedText;
        passwordEdit.setText(normalizedText);
        moveCursorToEnd(passwordEdit);
    }
    
   /**
    * 密码键设置
    */
   private void setupDigitButtons() {
        // Keys 0 through 9 are found by ids built from the index. Each shares digitListener, which
        // appends the button's own label, so the label decides the digit entered.
        for (int index = 0; index < 10; ++index) {
            int buttonResId = ResourceUtils.getId(context, "brinetec_digit_" + index + "_hx");
            Button digitButton = (Button) keyboardView.findViewById(buttonResId);
            digitButton.setOnClickListener(digitListener);
        }
        
        xKey = (Button) keyboardView.findViewById(ResourceUtils.getId(context, "brinetec_digit_x_hx"));
        xKey.setOnClickListener(digitListener);
        xKey.setEnabled(xEnabled);
        
        View backspaceButton = keyboardView.findViewById(ResourceUtils.getId(context, "keyboard_back"));
        backspaceButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
        // Ids are resolved by name on each click and compared. A click from any other view falls
        // through and does nothing.
        int viewId = view.getId();
        
        if (viewId == ResourceUtils.getId(context, "keyboard_invisable")) {
            dismiss();
            
        } else if (viewId == ResourceUtils.getId(context, "brinetec_digit_ok_hx")) {
            onConfirm();
            
        } else if (viewId ==  ResourceUtils.getId(context, "keyboard_back")) {
            onBackspace();
        }
    }
    
    private View.OnClickListener digitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (errorShown && passwordEdit != null) {
                int normalBackgroundId = ResourceUtils.getDrawableId(context, "brinetec_plugin_editbg");
                passwordEdit.setBackgroundResource(normalBackgroundId);
                errorShown = false;
            }
            
            Button button = (Button) view;
            button.setPressed(true);
            String digitText = button.getText().toString();
            
            // Example in grouped mode: inputText "1234 5678" counts as 8, so with maxLength 8
            // further presses are ignored.
            int currentLength = groupSpaces 
                    ? inputText.replace(" ", "").length() 
                    : inputText.length();
            
            if (currentLength >= maxLength) {
                return;
            }
            
            // in grouped mode a space separates every four characters
            if (groupSpaces 
                    && inputText.length() != 0 
                    && (inputText.length() + 1) % 5 == 0) {
                // Example: inputText "1234" has length 4 and (4+1) % 5 is 0, so pressing 5 gives
                // "1234 5". At "1234 5678" the length is 9, (9+1) % 5 is 0, and the next digit
                // also gets a leading space.
                inputText += " " + digitText;
            } else {
                inputText += digitText;
            }
            
            passwordEdit.setText(inputText);
            moveCursorToEnd(passwordEdit);
        }
    };
    
    /**
     * 确认按钮
     */
    private void onConfirm() {
        // A minimum of zero or less skips the check and accepts any length, including an empty
        // entry.
        if (minLength > 0) {
            int length = groupSpaces 
                    ? inputText.replace(" ", "").length() 
                    : inputText.length();
            
            if (length < minLength) {
                String template = ResourceUtils.getString(context, "brinetec_tip_inputtooshort");
                // The localized template receives minLength as its format argument. On failure the
                // popup stays open and the entry is kept.
                String errorMsg = String.format(template, minLength);
                showError(errorMsg);
                return;
            }
        }
        
        // The listener runs before dismiss, while the popup is still showing. With no listener
        // set, confirm only closes the popup.
        if (confirmListener != null) {
            confirmListener.onConfirm(callbackTag, inputText);
        }
        
        dismiss();
    }
    
    /**
     * 密码键退格处理
     */
    private void onBackspace() {
        if (inputText.length() <= 0) {
            return;
        }
        
        // Example: from "1234 5" (length 6), one press removes the 5 and leaves "1234 " of length
        // 5. The next press sees 5 % 5 == 0 and removes two characters, the space and the 4,
        // leaving "123".
        if (groupSpaces && inputText.length() % 5 == 0) {
            inputText = inputText.substring(0, inputText.length() - 2);
        } else {
            inputText = inputText.substring(0, inputText.length() - 1);
        }
        
        passwordEdit.setText(inputText);
        moveCursorToEnd(passwordEdit);
    }
    
    private void showError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        int errorBackgroundId = ResourceUtils.getDrawableId(context, "brinetec_keyboard_red_bg");
        passwordEdit.setBackgroundResource(errorBackgroundId);
        errorShown = true;
    }

	public void configure(int minLen, 
	        int maxLen, 
	        String hintText, 
	        boolean keyX, 
	        boolean grouped, 
	        String mLimits, 
	        String requestTag) {
		// An inverted range is rejected and leaves every setting, including hint and tag,
		// unchanged.
		if (minLen > maxLen) {
			return;
		}
		
		this.minLength = minLen;
		this.maxLength = maxLen;
		this.hint = hintText;
		this.initialText = mLimits;
		this.xEnabled = keyX;
		this.groupSpaces = grouped;
		this.callbackTag = requestTag;
		
		// Reapplies the hint, initial text, X-key state and listeners, so any digits typed so far
		// are replaced by the new initial text.
		setupContent();
	}
    
    private void moveCursorToEnd(EditText editText) {
        Editable text = editText.getText();
        int length = text.length();
        editText.setSelection(length);
    }

    public void setConfirmListener(PasswordConfirmListener listener) {
        confirmListener = listener;
    }
}
