/*
 * Default crop settings shared by the capture and crop Intents: a square 1:1 crop scaled to 300 by
 * 300, saved as JPEG to one fixed file in external storage, which each new crop overwrites.
 */
package com.mf.hothz.activity.photocropper;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 裁剪参数：裁剪后照片的保存位置和裁剪设置
 */
public class CropParams {
	public Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "hothz_crop.jpg"));
	public String type = "image/*";
	public String outputFormat = Bitmap.CompressFormat.JPEG.toString();
	public int aspectX = 1;
	public int aspectY = 1;
	public int outputX = 300;
	public int outputY = 300;
}
