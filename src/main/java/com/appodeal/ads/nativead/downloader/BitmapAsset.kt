/*
 * Wraps an already decoded Bitmap so it can be handled as a NativeAsset.
 */
package com.appodeal.ads.nativead.downloader

import android.graphics.Bitmap

class BitmapAsset(val imageBitmap: Bitmap) : NativeAsset
