/*
 * Lets the gallery picker load local image files through Picasso. Each request decodes with the
 * chosen Bitmap.Config, RGB_565 unless another is passed, and fits the image within the requested
 * width and height. The default drawable shows while loading and on error.
 */
package com.renviro.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.finalteam.galleryfinal.widget.GFImageView;

import java.io.File;

//图片选取
public class PicassoImageLoader implements cn.finalteam.galleryfinal.ImageLoader {

    private Bitmap.Config config;
        public PicassoImageLoader(){//默认bitmap.config
            this(Bitmap.Config.RGB_565);
        }
    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height){
        RequestCreator request =  Picasso.with(activity).load(new File(path));
        request.placeholder(defaultDrawable);
        request.error(defaultDrawable);
        request.config(config);
        request.resize(width, height);
        request.centerInside();
        // Nothing is read from or written to Picasso's memory cache, which is why clearMemoryCache
        // has nothing to clear.
        request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);//不缓存
        request.into(imageView);
        }
        @Override
        public void clearMemoryCache(){}

        public PicassoImageLoader(Bitmap.Config config){
        this.config = config;}
}
