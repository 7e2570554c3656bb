package com.evtetec.pelretia.support.input;

import android.content.Context;
import android.util.AttributeSet;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

/**
 * The Content Aware Text Field is a Disney Text field that can be customizable to
 * suit each clients needs while using Disney Common UI and Talk Back. This allows
 * you to send additional descriptions to be said before and after the state, placeholder,
 * or value of your Text Field based which little effort.
 * 
 */
public class ContentAwareTextField extends FloatLabelTextField {

	/**
	 * For each position a resource id of 0 means unset. A set resource is used only when the
	 * conditions pass; otherwise the matching text, if not null, is read instead.
	 */
	private int accessibilityExtraResourceBeforeRequired = 0;
	private String accessibilityExtraTextBeforeRequired;
	private int accessibilityExtraResourceAtTheBeginning = 0;
	private String accessibilityExtraTextAtTheBeginning;
	private int accessibilityExtraResourceAtTheEnd = 0;
	private String accessibilityExtraTextAtTheEnd;
	private ExtraAccessibilityConditions extraAccessibilityConditions;
	/**
	 * When false, the conditions object is never consulted. When true,
	 * setExtraAccessibilityConditions must have been called first, because
	 * checkExtraAccessibilityConditions calls it directly.
	 */
	private boolean evaluateAccessibilityConditions = false;
	/**
	 * Read after the end text whenever the field is valid and not empty.
	 */
	private int accessibilityProvidedResource = R.string.accessibility_common_provided;

	public ContentAwareTextField(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Used to set the resource code that will be read to talk back before the
	 * field requirement of whatever text is input by the user.
	 * 
	 * Example "Username Required"
	 * 
	 * @param accessibilityExtraResourceBeforeRequired
	 *            Code to be read as a resource.
	 */
	public void setAccessibilityExtraResourceBeforeRequired(final int accessibilityExtraResourceBeforeRequired) {
		this.accessibilityExtraResourceBeforeRequired = accessibilityExtraResourceBeforeRequired;
		// Each extra-text setter rebuilds the description at once.
		setContentDescriptionWithEditTextMessage();
	}

	/**
	 * Used to set the resource code that will be read to talk back before the
	 * default readback of this field would be read, for example, the default
	 * would read "blank" if no text in the field, whereas the additional
	 * description would be read before.
	 * 
	 * Example "This is your first name. 'Blank'
	 * 
	 * @param accessibilityExtraResourceAtTheBeginning
	 *            Code to be read as a resource.
	 */
	public void setAccessibilityExtraResourceAtTheBeginning(final int accessibilityExtraResourceAtTheBeginning) {
		this.accessibilityExtraResourceAtTheBeginning = accessibilityExtraResourceAtTheBeginning;
		setContentDescriptionWithEditTextMessage();
	}

	/**
	 * Used to set the resource code that will be read to talk back after the
	 * default message set for this field, for example, after providing the
	 * input to this field the default readback would be repeating what the
	 * input was, whereas using this would allow you to read information outside
	 * of that reading.
	 * 
	 * Example "Username blank. This username must be uniquely generated for
	 * security""
	 * 
	 * @param accessibilityExtraResourceAtTheEnd
	 *            Code to be read as a resource.
	 */
	public void setAccessibilityExtraResourceAtTheEnd(final int accessibilityExtraResourceAtTheEnd) {
		this.accessibilityExtraResourceAtTheEnd = accessibilityExtraResourceAtTheEnd;
		setContentDescriptionWithEditTextMessage();
	}

	/**
	 * This text field lets you set a string that is said before the required
	 * text logic when no Extra Resource is used. See:
	 * ContentAwareTextField.setAccessibilityExtraResourceBeforeRequired
	 * 
	 * Example "Username Required"
	 * 
	 * @param accessibilityExtraTextBeforeRequired
	 *            Text to be read.
	 */
	public void setAccessibilityExtraTextBeforeRequired(final String accessibilityExtraTextBeforeRequired) {
		this.accessibilityExtraTextBeforeRequired = accessibilityExtraTextBeforeRequired;
		setContentDescriptionWithEditTextMessage();
	}

	/**
	 * This text field lets you set a string that is said at the beginning of
	 * the talk back description when no Extra Resource is used. See:
	 * ContentAwareTextField.setAccessibilityExtraResourceAtTheBeginning
	 * 
	 * Example:
	 * "This is your Username. Blank"
	 * 
	 * @param accessibilityExtraTextAtTheBeginning
	 *            Text to be read.
	 */
	public void setAccessibilityExtraTextAtTheBeginning(final String accessibilityExtraTextAtTheBeginning) {
		this.accessibilityExtraTextAtTheBeginning = accessibilityExtraTextAtTheBeginning;
		setContentDescriptionWithEditTextMessage();
	}

	/**
	 * This text field lets you set a string that is said after the default
	 * message of the readback when no Extra Resource is used. See:
	 * ContentAwareTextField.setAccessibilityExtraResourceAtTheEnd
	 * 
	 * Example:
	 * "Username blank. This username must be uniquely generated for security"
	 * 
	 * @param accessibilityExtraTextAtTheEnd
	 *            Text to be read.
	 */
	public void setAccessibilityExtraTextAtTheEnd(final String accessibilityExtraTextAtTheEnd) {
		this.accessibilityExtraTextAtTheEnd = accessibilityExtraTextAtTheEnd;
		setContentDescriptionWithEditTextMessage();
	}

	@Override
	protected void appendAccessibilityTextAtTheEnd(final ContentDescriptionBuilder builder) {
		// Order of the end text: base class text, then the extra resource or text, then the
		// provided phrase last.
		super.appendAccessibilityTextAtTheEnd(builder);
		if (accessibilityExtraResourceAtTheEnd != 0 && checkExtraAccessibilityConditions()) {
			builder.appendWithSeparator(accessibilityExtraResourceAtTheEnd);
		} else if (accessibilityExtraTextAtTheEnd != null) {
			builder.appendWithSeparator(accessibilityExtraTextAtTheEnd);
		}

		// Set content for validated accessibility
		if (isValid() && !editText.getText().toString().isEmpty()) {
			builder.appendWithSeparator(getContext().getString(accessibilityProvidedResource));
		}
	}

	@Override
	protected void appendAccessibilityTextAtTheBeginning(final ContentDescriptionBuilder builder) {
		// The beginning extra is appended before the base class text, unlike the end and
		// before-required extras, which follow it.
		if (accessibilityExtraResourceAtTheBeginning != 0 && checkExtraAccessibilityConditions()) {
			builder.appendWithSeparator(accessibilityExtraResourceAtTheBeginning);
		} else if (accessibilityExtraTextAtTheBeginning != null) {
			builder.appendWithSeparator(accessibilityExtraTextAtTheBeginning);
		}
		super.appendAccessibilityTextAtTheBeginning(builder);
	}

	@Override
	protected void appendAccessibilityTextBeforeRequired(final ContentDescriptionBuilder builder) {
		super.appendAccessibilityTextBeforeRequired(builder);
		if (accessibilityExtraResourceBeforeRequired != 0 && checkExtraAccessibilityConditions()) {
			builder.appendWithSeparator(accessibilityExtraResourceBeforeRequired);
		} else if (accessibilityExtraTextBeforeRequired != null) {
			builder.appendWithSeparator(accessibilityExtraTextBeforeRequired);
		}
	}

	private boolean checkExtraAccessibilityConditions() {
		// The conditions gate only the resource ids. A fallback text string is read whether or not
		// they pass.
		return evaluateAccessibilityConditions ? extraAccessibilityConditions.evaluateConditions() : true;
	}

	/**
	 * Full rendered messages are given through a condition handled in the
	 * implementation of this interface.
	 */
	public interface ExtraAccessibilityConditions {
		/**
		 * See: ContentAwareTextField.setExtraAccessibilityConditions
		 * 
		 * @return boolean in implementation logic in order to read conditionally
		 *         given circumstances.
		 */
		boolean evaluateConditions();
	}

	/**
	 * Sets the interface to evaluate the conditions. The conditions are written
	 * in the implementation of ExtraAccessibilityConditions and passed to
	 * conditionally render the message according to circumstance of the page.
	 * 
	 * @param extraAccessibilityConditions
	 *            Object of ExtraAccessibilityConditions
	 */
	public void setExtraAccessibilityConditions(final ExtraAccessibilityConditions extraAccessibilityConditions) {
		// Takes effect on the next rebuild of the description; it does not rebuild now.
		this.extraAccessibilityConditions = extraAccessibilityConditions;
	}

	/**
	 * Setting this to true allows the evaluation of the
	 * ExtraAccessibilityConditions object to determine whether or not the
	 * message is read.
	 * 
	 * @param evaluateAccessibilityConditions
	 *            boolean to evaluate the conditions
	 */
	public void setEvaluateAccessibilityConditions(final boolean evaluateAccessibilityConditions) {
		// Like the conditions object, this does not rebuild the description by itself.
		this.evaluateAccessibilityConditions = evaluateAccessibilityConditions;
	}
	
	/**
	 * This adds the appended resource to be appended to the accessibility text
	 * when the input field has valid input.
	 * 
	 * @param accessibilityProvidedResource
	 *            The resource ID string to be read if value is entered in the
	 *            input field.
	 */
	public void setAccessibilityProvidedResource(int accessibilityProvidedResource){
		// Takes effect the next time the description is built.
		this.accessibilityProvidedResource = accessibilityProvidedResource;
	}
}
