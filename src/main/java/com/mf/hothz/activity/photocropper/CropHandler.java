/*
 * Callbacks a crop host implements: it supplies settings and an Activity, then receives the
 * cropped Uri, a cancellation or a failure message.
 */
package com.mf.hothz.activity.photocropper;

import android.app.Activity;
import android.net.Uri;

public interface CropHandler {
    CropParams getCropParams();

    Activity getContext();

    void onPhotoCropped(Uri uri);

    void onCropCancel();

    void onCropFailed(String message);
}
