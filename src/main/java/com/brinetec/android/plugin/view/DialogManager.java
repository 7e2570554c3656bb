/*
 * Shows at most one dialog at a time from a process-wide singleton: either a message dialog with a
 * single confirm button or a loading dialog with a tip text. Each public show method first
 * dismisses the current dialog, then builds a new Dialog and content view into the shared dialog
 * and contentView fields. It tags the content view with the caller's id and calls the private
 * showLoading, which shows the window only for a live Activity and then sizes it. dismissById lets
 * a caller close the dialog only while its id still matches.
 */
package com.brinetec.android.plugin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetec.android.plugin.util.DimenUtils;
import com.brinetec.android.plugin.util.ExceptionUtils;
import com.brinetec.android.plugin.util.ResourceUtils;
import com.brinetec.android.plugin.util.StringUtils;

public class DialogManager {

	/**
	 * Root view of the most recent dialog; dismiss leaves it set, so dismissById can still match
	 * the last id after the dialog is gone, which only repeats a dismiss with nothing to close.
	 */
	private View contentView;
	private Dialog dialog;
	private static DialogManager instance;

	private DialogManager() {

	}

	/**
	 * Double-checked creation under the class lock; after releaseInstance the next call builds a
	 * fresh manager with no dialog.
	 */
	public static DialogManager getInstance() {
		if (instance == null) {
			synchronized (DialogManager.class) {
				if (instance == null) {
					instance = new DialogManager();
				}
			}
		}
		return instance;
	}

	// 设置Dialog的透明度背景宽高遮罩层
	private void setBackgroundManager(float alphaBackground, int width,
			int height, float dimAmount) {
		if (dialog != null && dialog.getWindow() != null) {
			Window window = dialog.getWindow();
			// A ColorDrawable with color 0 is fully transparent, so only the content view's own
			// background shows inside the window.
			window.setBackgroundDrawable(new ColorDrawable(0));
			WindowManager.LayoutParams lp = window.getAttributes();
			if (lp == null) {
				return;
			}
			lp.alpha = alphaBackground;// 这句就是设置窗口里控件的透明度的．0.0完全透明,1.0完全不透明.
			// Called after dialog.show() in showLoading with the caller's width, WRAP_CONTENT
			// height and a dimAmount of 0.3 for the area behind the window.
			lp.width = width;
			lp.height = height;
			lp.dimAmount = dimAmount;
			window.setAttributes(lp);
		}
	}

	private void dialogView(final Context mContext, String Message,
			View.OnClickListener listener) {
		dialog = new Dialog(mContext);
		contentView = DialogContentView(mContext, Message, listener);

		if (contentView == null) {
			return;
		}
		// requestWindowFeature must run before setContentView, otherwise Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contentView);
	}

	private View DialogContentView(final Context context, String Message,
			View.OnClickListener listener) {
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout
				.setLayoutParams(new ViewGroup.LayoutParams
						(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);// 设置布局的方向
		rootLayout.setBackgroundResource(ResourceUtils.getDrawable(context, "brinetec_plugin_editbg"));

		TextView mMessage = new TextView(context);
		mMessage.setTextColor(Color.DKGRAY);
		mMessage.setText(Message);
		mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mMessage.setLineSpacing(0, 1.5f); //设置行间距
		mMessage.setPadding(DimenUtils.dpToPx(context, 10), DimenUtils.dpToPx(context, 15),
				DimenUtils.dpToPx(context, 10), DimenUtils.dpToPx(context, 15));
		mMessage.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		View line = new View(context);
		// A divider 1 pixel high between the message and the button; the height is raw pixels, not
		// converted from dp.
		line.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1));
		line.setBackgroundColor(Color.GRAY);
		
		Button close = new Button(context);
		LinearLayout.LayoutParams closelp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		closelp.setMargins(DimenUtils.dpToPx(context, 25),
				DimenUtils.dpToPx(context, 10), DimenUtils.dpToPx(context, 25),
				DimenUtils.dpToPx(context, 10));

		close.setLayoutParams(closelp);
		close.setBackgroundDrawable(createShapeDrawable(context));
		close.setTextColor(Color.WHITE);
		close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		close.setText(ResourceUtils.getString(context, "brinetec_tip_ensure"));
		// The caller's listener is the only handler on the confirm button; nothing here dismisses
		// the dialog on click, so the listener has to call dismiss or dismissById.
		close.setOnClickListener(listener);

		rootLayout.addView(mMessage);
		rootLayout.addView(line);
		rootLayout.addView(close);

		return rootLayout;

	}

	private Drawable createShapeDrawable(Context context) {
		GradientDrawable shape_normal = new GradientDrawable();
		// Both colours use alpha 225. The not-pressed entry is added first and matches whenever
		// state_pressed is absent; the second entry covers the pressed state.
		shape_normal.setColor(Color.argb(225, 31, 193, 216));
		shape_normal.setCornerRadius(DimenUtils.dpToPx(context, 25)); // 圆角
		GradientDrawable shape_pressed = new GradientDrawable();
		shape_pressed.setColor(Color.argb(225, 0, 47, 83));
		shape_pressed.setCornerRadius(DimenUtils.dpToPx(context, 25)); // 圆角
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(
				new int[] { -android.R.attr.state_pressed },// 没有按下的状态
				shape_normal);
		stateListDrawable.addState(
				new int[] { android.R.attr.state_pressed },// 按下的状态
				shape_pressed);
		return stateListDrawable;
	}

	private void loadingDialogView(final Context mContext, String tip) {
		// 加载View显示
		int loadingScreenStyle = ResourceUtils.getStyle(mContext,
				"brinetec_fullHeightDialog");
		// The style id is looked up by resource name through ResourceUtils.
		dialog = new Dialog(mContext, loadingScreenStyle);
		contentView = loadingDialogContentView(mContext, tip);

		if (contentView == null) {
			return;
		}
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contentView);
	}

	private View loadingDialogContentView(final Context context, String tip) {
		View loadingView = ResourceUtils.inflateLayout(context,
				"brinetec_plugin_wait_dialog");
		// The inflated layout must contain a TextView with id brinetec_loading_text for the tip to
		// be set.
		TextView dialogTips = (TextView) loadingView.findViewById(ResourceUtils.getId(context,
				"brinetec_loading_text"));
		dialogTips.setText(tip);
		return loadingView;
	}

	/**
	 * 描述：Dialog事件处理方法
	 * 
	 * @param context
	 *            上下文环境
	 * @param DialogId
	 *            DialogId值标识
	 * @param isCancel
	 *            是否可以取消
	 * @param Message
	 *            提出出来的提取内容内容
	 * @param listener
	 *            点击监听实现
	 * @return void
	 */
	public void showWithListener(Context context, int DialogId,
			boolean isCancel, String Message, View.OnClickListener listener) {
		// An empty message or a null listener returns before dismiss, so any dialog already shown
		// stays up.
		if (StringUtils.isEmpty(Message) || listener == null) {
			return;
		}

		dismiss();
		dialogView(context, Message, listener);
		contentView.setId(DialogId);
		// Here isCancel controls back-key cancelling through setCancelable; the loading variant
		// below applies it only to touches outside the window.
		dialog.setCancelable(isCancel);

		// Width is 80% of the first value from DimenUtils.getScreenSize; a value of 1080 gives
		// 864.
		int w = (int) (DimenUtils.getScreenSize(context)[0] * 0.8F);
		showLoading(context, w, ViewGroup.LayoutParams.WRAP_CONTENT);

	}

	/**
	 * 描述：加载等待动画进度条
	 * 
	 * @param context
	 *            上下文环境
	 * @param DialogId
	 *            Dialog标识值
	 * @param isCancel
	 *            是否可以取消
	 * @param tip
	 *            Dialog的等待内容的说明提示
	 * @return void
	 */
	public void showLoading(Context context, int DialogId, boolean isCancel,
			String tip) {
		dismiss();
		loadingDialogView(context, tip);
		contentView.setId(DialogId);
		// Only outside touches follow isCancel here; the Dialog keeps its default back-key
		// cancelling.
		dialog.setCanceledOnTouchOutside(isCancel);
		// 70% here, so a first value of 1080 gives 756.
		int w = (int) (DimenUtils.getScreenSize(context)[0] * 0.7);
		showLoading(context, w, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void showLoading(Context context, int w, int h) {
		// 当前上下文为Activity时才显示Dialog
		if (!ExceptionUtils.canShowDialog() || !(context instanceof Activity)
				|| ((Activity) context).isFinishing()) {
			return;
		}
		// If the checks above return early, the new dialog is built and stored but never shown;
		// dismiss later finds it not showing and just drops the reference.
		dialog.show();
		setBackgroundManager(1f, w, h, 0.3f);
	}

	/**
	 * 描述：关闭Dialog会话
	 * 
	 * @return void
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			// cancel also dismisses the dialog and fires any cancel listener; the field is then
			// cleared so the next show builds a new Dialog.
			dialog.cancel();
		}

		if (dialog != null) {
			dialog = null;
		}
	}

	/**
	 * 描述：通过对话框id关闭Dialog会话
	 * 
	 * @param DialogId
	 *            dialog标识值
	 * @return void
	 */
	public void dismissById(int DialogId) {
		if (contentView != null && contentView.getId() == DialogId) {
			this.dismiss();
		}
	}

	/**
	 * 描述：释放单例实例
	 * 
	 * @return void
	 */
	public static void releaseInstance() {
		// Drops only the singleton reference; an open dialog is not dismissed here.
		if (instance != null) {
			instance = null;
		}
	}

}
