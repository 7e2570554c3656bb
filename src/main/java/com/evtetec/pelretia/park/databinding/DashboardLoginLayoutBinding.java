/*
 * Binds the dashboard login form, under a LinearLayout root: email and password fields, a
 * show-password checkbox with its label, a login button, and text links. Either inflate overload
 * creates the root and passes it to bind. bind resolves every child in a fixed order and throws at
 * the first one absent, so a partly filled binding is never returned. loginLayout and the root are
 * the same view.
 */
package com.evtetec.pelretia.park.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.support.input.AutoCompleteFloatLabelTextField;
import com.evtetec.pelretia.support.input.FloatLabelTextField;

public final class DashboardLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox chkBoxShowPassword;

  @NonNull
  public final AutoCompleteFloatLabelTextField edittextEmail;

  @NonNull
  public final FloatLabelTextField edittextPassword;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final TextView txtCreateAnAccount;

  @NonNull
  public final TextView txtForgotPass;

  @NonNull
  public final TextView txtLoginFooterMessage;

  @NonNull
  public final TextView txtShowPassword;

  @NonNull
  public final TextView txtSignin;

  private DashboardLoginLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox chkBoxShowPassword, @NonNull AutoCompleteFloatLabelTextField edittextEmail,
      @NonNull FloatLabelTextField edittextPassword, @NonNull LinearLayout loginLayout,
      @NonNull TextView txtCreateAnAccount, @NonNull TextView txtForgotPass,
      @NonNull TextView txtLoginFooterMessage, @NonNull TextView txtShowPassword,
      @NonNull TextView txtSignin) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.chkBoxShowPassword = chkBoxShowPassword;
    this.edittextEmail = edittextEmail;
    this.edittextPassword = edittextPassword;
    this.loginLayout = loginLayout;
    this.txtCreateAnAccount = txtCreateAnAccount;
    this.txtForgotPass = txtForgotPass;
    this.txtLoginFooterMessage = txtLoginFooterMessage;
    this.txtShowPassword = txtShowPassword;
    this.txtSignin = txtSignin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attachment is done by addView, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardLoginLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Order decides which id is reported. If both txt_forgot_pass and txt_signin are missing,
      // the break happens at txt_forgot_pass because it is checked earlier, and the message names
      // it.
      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.chk_box_show_password;
      CheckBox chkBoxShowPassword = rootView.findViewById(id);
      if (chkBoxShowPassword == null) {
        break missingId;
      }

      id = R.id.edittext_email;
      // The email field is typed as AutoCompleteFloatLabelTextField and the password as
      // FloatLabelTextField. The generic findViewById cast throws ClassCastException if the layout
      // declares a different class under either id.
      AutoCompleteFloatLabelTextField edittextEmail = rootView.findViewById(id);
      if (edittextEmail == null) {
        break missingId;
      }

      id = R.id.edittext_password;
      FloatLabelTextField edittextPassword = rootView.findViewById(id);
      if (edittextPassword == null) {
        break missingId;
      }

      // loginLayout is the root itself, not a lookup, so it has no missing check and leaves id at
      // edittext_password. The cast throws ClassCastException for a non-LinearLayout root before
      // the remaining text views are examined.
      LinearLayout loginLayout = (LinearLayout) rootView;

      id = R.id.txt_create_an_account;
      TextView txtCreateAnAccount = rootView.findViewById(id);
      if (txtCreateAnAccount == null) {
        break missingId;
      }

      id = R.id.txt_forgot_pass;
      TextView txtForgotPass = rootView.findViewById(id);
      if (txtForgotPass == null) {
        break missingId;
      }

      id = R.id.txt_login_footer_message;
      TextView txtLoginFooterMessage = rootView.findViewById(id);
      if (txtLoginFooterMessage == null) {
        break missingId;
      }

      id = R.id.txt_show_password;
      TextView txtShowPassword = rootView.findViewById(id);
      if (txtShowPassword == null) {
        break missingId;
      }

      id = R.id.txt_signin;
      TextView txtSignin = rootView.findViewById(id);
      if (txtSignin == null) {
        break missingId;
      }

      // The root is cast again for rootView. Because loginLayout came from the same cast, both
      // fields refer to one object.
      return new DashboardLoginLayoutBinding((LinearLayout) rootView, btnLogin, chkBoxShowPassword,
          edittextEmail, edittextPassword, loginLayout, txtCreateAnAccount, txtForgotPass,
          txtLoginFooterMessage, txtShowPassword, txtSignin);
    }
    // Reached only by a break, so id is the first failed lookup. getResourceName turns that
    // integer into its resource name, and the name is appended to the thrown NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
