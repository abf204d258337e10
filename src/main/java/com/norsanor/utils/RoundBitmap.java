/*
 * Loads an image URL through the shared Volley queue and shows it in an ImageView cropped to a
 * circle. The view is set later, when the response arrives, and an error leaves it unchanged.
 * VolleyUtil.initialize must have run first, because the queue comes from there.
 */
package com.norsanor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

/**
 * 用Volley读取网络图片，显示成圆形
 */
public class RoundBitmap {

    private Context context;

    public RoundBitmap(Context context) {
        this.context = context;
    }

    public void readBitmapViaVolley(String url, final ImageView imageView) {
        if (url == null) {
            return;
        }
        // A maximum width and height of 0 ask Volley for the image at its decoded size, without
        // scaling it down.
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                imageView.setImageBitmap(toRound(response));
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyUtil.getRequestQueue().add(request);
    }

    private Bitmap toRound(Bitmap bitmap) {
        // The circle's diameter is the shorter side, and the shader draws from the top-left
        // corner. A 200x100 image therefore gives a 100-pixel circle cut from its left square.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
