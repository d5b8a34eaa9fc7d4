/*
 * Builds Intents for taking a photo and for picking and cropping one from the gallery, then reads
 * each result back in handleResult. A camera result is sent on to the system crop action with the
 * same CropParams; a crop result reaches the handler as params.uri. The finished photo can be
 * loaded as a Bitmap through decodeUriAsBitmap, or as raw bytes into the static bitmapByte, which
 * is shared by the whole process and overwritten by each getLoacalBitmap2 call.
 */
package com.mf.hothz.activity.photocropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 拍照、从相册选取并裁剪照片
 */
public class CropHelper {
	/**
	 * The camera Intent must be started with REQUEST_CAMERA, and the gallery crop Intent with
	 * REQUEST_CROP; handleResult uses the code to tell the two steps apart.
	 */
	public static final int REQUEST_CROP = 127;
	public static final int REQUEST_CAMERA = 128;

	/**
	 * 选中照片的字节，发表时上传
	 */
	public static byte[] bitmapByte;

	public static Intent buildCaptureIntent(Uri uri) {
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
	}

	public static Intent buildCropFromGalleryIntent(CropParams params) {
		return putCropExtras(new Intent(Intent.ACTION_GET_CONTENT).setType(params.type), params);
	}

	/**
	 * With return-data false, the cropper writes to EXTRA_OUTPUT, which is params.uri, instead of
	 * putting a Bitmap in the result. That is why handleResult looks for the file and never reads
	 * data.
	 */
	private static Intent putCropExtras(Intent intent, CropParams params) {
		return intent.putExtra("crop", "true")
				.putExtra("aspectX", params.aspectX)
				.putExtra("aspectY", params.aspectY)
				.putExtra("outputX", params.outputX)
				.putExtra("outputY", params.outputY)
				.putExtra("scale", true)
				.putExtra("return-data", false)
				.putExtra("outputFormat", params.outputFormat)
				.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
	}

	/**
	 * A photo taken (128) goes on to be cropped; a cropped photo (127) is handed to onPhotoCropped
	 * once the crop has written it to params.uri.
	 */
	public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
		// A cancelled result goes to onCropCancel whatever the request code. Any result code other
		// than cancelled or OK is ignored.
		if (resultCode == Activity.RESULT_CANCELED) {
			handler.onCropCancel();
		} else if (resultCode == Activity.RESULT_OK) {
			CropParams params = handler.getCropParams();
			// If there is no file at params.uri, the result ends in onCropFailed before either
			// step runs.
			if (!new File(params.uri.getPath()).exists()) {
				handler.onCropFailed("没有得到照片");
			} else if (requestCode == REQUEST_CAMERA) {
				// The cropper reads from and writes to the same params.uri, so the cropped photo
				// replaces the camera's file.
				Intent crop = new Intent("com.android.camera.action.CROP").setDataAndType(params.uri, params.type);
				handler.getContext().startActivityForResult(putCropExtras(crop, params), REQUEST_CROP);
			} else if (requestCode == REQUEST_CROP) {
				handler.onPhotoCropped(params.uri);
			}
		}
	}

	/**
	 * The photo at uri, or null when it cannot be read.
	 */
	public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the photo file at uri into bitmapByte; leaves it null when the file cannot be read.
	 */
	public static void getLoacalBitmap2(Uri uri) {
		try {
			FileInputStream in = new FileInputStream(uri.getPath());
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			bitmapByte = bytes.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			bitmapByte = null;
		}
	}
}
