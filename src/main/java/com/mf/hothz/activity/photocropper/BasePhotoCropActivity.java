/*
 * Base for screens that take or pick a photo. It returns itself as the CropHandler's context and
 * forwards every activity result to CropHelper.handleResult, so subclasses supply the crop
 * parameters and callbacks.
 */
package com.mf.hothz.activity.photocropper;

import android.app.Activity;
import android.content.Intent;

import com.mf.hothz.activity.BaseActivity;

/**
 * 拍照或选取照片后的结果交给 CropHelper，最后回调 CropHandler
 */
public abstract class BasePhotoCropActivity extends BaseActivity implements CropHandler {

	@Override
	public Activity getContext() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CropHelper.handleResult(this, requestCode, resultCode, data);
	}
}
