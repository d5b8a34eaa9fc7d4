/*
 * Puts the deleteactrecord_dialog layout in a themed dialog and hands out its message text and two
 * buttons, so callers set the wording and click handling themselves.
 */
package com.mf.hothz.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.mf.hothz.R;

/**
 * 删除记录的确认对话框；举报时由调用方换上新的文字
 */
public class ProgressBarDialog extends Dialog {

	public ProgressBarDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.deleteactrecord_dialog);
	}

	public TextView getDialogText() {
		return (TextView) findViewById(R.id.dialogText);
	}

	public Button getNoDelete() {
		return (Button) findViewById(R.id.noDelete);
	}

	public Button getYesDelete() {
		return (Button) findViewById(R.id.yesDelete);
	}
}
