/*
 * Stand-in for the GPU under Robolectric, which has no EGL or OpenGL ES: a shadow of GPUImage that
 * lets it be made and hands back a copy of the input bitmap where the GL render would be. It
 * renders nothing; GPUImage, setFilter and the filters themselves stay the real library.
 */
package com.briledor.host;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        // Always true here, unlike GPUImage, which checks the device's reported OpenGL ES version.
        return true;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(bitmap.getConfig(), true);
    }
}
