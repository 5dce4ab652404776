package com.renviro.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import c.d.a.p;
import c.d.a.t;
import c.d.a.x;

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
        x request =  t.a(activity).a(new File(path));
        request.b(defaultDrawable);
        request.a(defaultDrawable);
        request.a(config);
        request.a(width, height);
        request.a();
        request.a(p.NO_CACHE, new p[]{p.NO_STORE});//不缓存
        request.a(imageView);
        }
        @Override
        public void clearMemoryCache(){}

        public PicassoImageLoader(Bitmap.Config config){
        this.config = config;}
}
