/*
 * A loading dialog with no title, no background dimming and a centred, fully opaque window. Its
 * content view is inflated once in the constructor. A single flag decides both whether a touch
 * outside closes the dialog and whether the back key is swallowed.
 */
package com.mf.hothz.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mf.hothz.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {
	private WindowManager.LayoutParams lp;
	// 点击dialog之外或按返回键是否可关闭Dialog，默认为true
	private boolean isDismiss = true;
	private LayoutInflater inflater;
	private View view;
	private TextView tv_msg;
	
	public LoadingDialog(Context context) {
		super(context, R.style.Dialog);
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.loading_dialog, null);

		tv_msg = (TextView) view.findViewById(R.id.loading_tv_msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		// Window attributes are applied after the content view is set. Any exception while setting
		// them is caught and dropped, leaving the window's defaults.
		setOutIsClick();
	}

	public LoadingDialog setOutIsClick() {
		try {			
			setCanceledOnTouchOutside(isDismiss);
			lp = this.getWindow().getAttributes();
			lp.gravity = Gravity.CENTER;
			lp.dimAmount = 0f;
			lp.alpha = 1.0f;
			this.getWindow().setAttributes(lp);
		} catch (Exception e) {
		}		
		return this;
	}

	public LoadingDialog setBackKeyDownIsDismiss(boolean dismiss) {
		isDismiss = dismiss;
		// Reapplies the outside-touch setting at once, so a change made after creation still takes
		// effect.
		setOutIsClick();
		return this;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only the back key's down press is consumed while the flag is false. Its up press and
			// every other key go through the default handling.
			if (!isDismiss) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
