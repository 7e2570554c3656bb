/*
 * Displays a one- or two-button dialog described by the page and reports the tapped button through
 * the callback. onAction parses the JSON into ProgressDialogMessage, applies a 1.5-second throttle
 * and calls showHybridDialog, which fills title, body and buttons and wires each button to dismiss
 * and reply. The body goes to a height-limited web view for HTML tables or to a text view
 * otherwise. getResponseData builds each reply as a map of button index, label and optional
 * parameter.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.utils.ListTagHandler;
import com.evtetec.pelretia.hybrid_framework.R;
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.model.response.HybridDialogResponse;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.evtetec.pelretia.hybrid_framework.ui.util.AdjustHeightWebView;
import com.google.gson.Gson;

import java.util.HashMap;

public class ProgressAlertAction implements HybridAction {
  /**
   * Time of the last accepted request in milliseconds, kept per action instance; starting at 0
   * lets the first request through.
   */
  private long lastShowDialogTime = 0;

  @Override
  public void onAction(HybridListener hybridListener, String msg, final CallBackFunction function) {
    final ProgressDialogMessage message = new Gson().fromJson
        (msg, ProgressDialogMessage.class);
    // Dialogs appear only inside a HybridWebViewActivity; for other hosts the request is dropped
    // without a reply.
    if (hybridListener.getHybridActivity() instanceof HybridWebViewActivity) {
      long now = System.currentTimeMillis();
      // Ignore requests arriving within 1.5 seconds of the last shown dialog
      if ((now - lastShowDialogTime) > 1500) {
        // Example: a dialog accepted at 10000 ms blocks a request at 11200 ms (gap 1200) but
        // allows one at 11600 ms (gap 1600). Only accepted requests move the timestamp, so ignored
        // ones do not extend the wait.
        lastShowDialogTime = now;
        showHybridDialog(((HybridWebViewActivity) hybridListener
            .getHybridActivity()), function, message.title,
            message.message, message.confirmButton, message.otherButton, message.hybridParameter);
      }
    }

  }

  public void showHybridDialog(Context context,
                               final CallBackFunction function, String title, String message,
                               final String confirmButton, final String otherButton, final String hybridParameter) {
    final Dialog dialog = new Dialog(context, R.style.HybridDialogStyle);
    View dialogView = View.inflate(context, R.layout.dialog_hybrid, null);
    TextView leftBtn = (TextView) dialogView.findViewById(R.id.left_button);
    TextView rightBtn = (TextView) dialogView.findViewById(R.id.right_button);
    TextView tvTitle = (TextView) dialogView.findViewById(R.id.hybrid_dialog_title);
    TextView tvContent = (TextView) dialogView.findViewById(R.id.hybrid_dialog_content);
    AdjustHeightWebView webView = (AdjustHeightWebView) dialogView.findViewById(R.id
        .hybrid_webview_dialog_content);

    if (TextUtils.isEmpty(title)) {
      tvTitle.setVisibility(View.GONE);
    } else {
      tvTitle.setVisibility(View.VISIBLE);
      tvTitle.setText(title);
    }
    if (!TextUtils.isEmpty(message)) {
      setDialogContentView(context, message, tvContent, webView);
    }

    // Without otherButton the left button is hidden, leaving only the confirm button.
    if (TextUtils.isEmpty(otherButton)) {
      leftBtn.setVisibility(View.GONE);
    } else {
      leftBtn.setVisibility(View.VISIBLE);
      leftBtn.setText(otherButton);
    }
    rightBtn.setText(confirmButton);
    dialog.setContentView(dialogView);
    // Outside taps cannot close the dialog, so it is normally closed by a button, which also sends
    // the reply.
    dialog.setCanceledOnTouchOutside(false);
    Window dialogWindow = dialog.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // Example: on a 1080-pixel-wide screen the dialog is 972 pixels wide, while its height follows
    // the content.
    lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9F);
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lp.gravity = Gravity.CENTER;
    dialogWindow.setAttributes(lp);
    leftBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each button dismisses the dialog before replying; this left button reports index 1 and
        // the confirm button reports index 0, each with its own label.
        dialog.dismiss();
        function.onCallBack(new Gson().toJson(getResponseData(1, otherButton, hybridParameter)));
      }
    });
    rightBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        function.onCallBack(new Gson().toJson(getResponseData(0, confirmButton, hybridParameter)));
      }
    });
    dialog.show();
  }

  private void setDialogContentView(Context context, final String message, TextView tvContent,
                                    AdjustHeightWebView webView) {
    // Content containing "<table" is rendered in the web view, capped at the dimension's maximum
    // height, because Html.fromHtml in a TextView does not lay out tables.
    if (message.contains("<table")) {
      webView.setMaxHeight((int) context.getResources().getDimension(R.dimen
          .hybrid_dialog_conent_max_height));
      webView.setVisibility(View.VISIBLE);
      tvContent.setVisibility(View.GONE);
      webView.loadDataWithBaseURL(null, message, "text/html", "utf-8", null);
    } else {
      webView.setVisibility(View.GONE);
      tvContent.setVisibility(View.VISIBLE);
      // Other HTML is parsed with ListTagHandler receiving tags fromHtml does not know, and
      // LinkMovementMethod makes its links tappable.
      tvContent.setText(Html.fromHtml(message, null, new ListTagHandler()));
      tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  private HybridDialogResponse getResponseData(int index, String value, String hybridParameter) {
    HybridDialogResponse responseData = new HybridDialogResponse();
    HashMap dataMap = new HashMap();
    dataMap.put("index", index);
    dataMap.put("value", value);
    // Example: tapping confirm labelled "OK" with no parameter yields {index: 0, value: "OK"};
    // hybridParameter is added only when non-empty.
    if (!TextUtils.isEmpty(hybridParameter)) {
      dataMap.put("hybridParameter", hybridParameter);
    }
    responseData.setSelectedButton(dataMap);
    return responseData;
  }

  class ProgressDialogMessage {
    String title;
    String hybridParameter;
    String message;
    String confirmButton;
    String otherButton;
  }

}
