/*
 * Decodes the response body stream straight into a Bitmap; decodeStream returns null when the
 * bytes are not an image.
 */
package com.dornenia.framework.utils.okHttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

public abstract class BitmapCallback extends Callback<Bitmap>
{

    @Override
    public Bitmap parseNetworkResponse(Response response, int id) {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }

}
