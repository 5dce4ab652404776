/*
 * Decodes photos from disk at reduced size and writes them back as JPEG files. decodeSampledBitmap
 * reads the image bounds first, picks a subsampling step with calculateInSampleSize and then
 * decodes. decodeScaledBitmap uses it to bring the long side to maxSize once either side exceeds
 * 960 pixels. compressToFile encodes the result at quality 50 or 100, depending on a size estimate
 * from getJpegSizeKb, and then recycles the bitmap.
 */
package com.renviro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dornenia.framework.support.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

    public static Bitmap decodeSampledBitmap(String photoPath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels; the flag
        // must be cleared before the second decode, or no bitmap comes back.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 最后记得设置为：false
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(photoPath, options);
    }

    /**
     * Picks the largest integer step, not only powers of two, that keeps both sides at or above
     * the request; e.g. 4000x3000 against 1440x1440 gives 2, because 3000/3 = 1000 would fall
     * below 1440.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            while (height / (inSampleSize + 1) >= reqHeight
                    && width / (inSampleSize + 1) >= reqWidth) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeScaledBitmap(String photoPath, int maxSize) {
        if (StringUtil.isEmpty(photoPath) || maxSize <= 0) {
            throw new IllegalArgumentException("传入参数有误");
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);

        // 目标尺寸
        int dstWidth = 0;
        int dstHeight = 0;
        int rawHeight = options.outHeight;
        int rawWidth = options.outWidth;

        // Images no larger than 960 on both sides keep their full size, whatever maxSize is.
        Bitmap bitmap = null;
        //原图不大于960 直接解码成bitmap返回，否则按maxSize缩放
        if(rawHeight <= 960 &&  rawWidth <= 960){
            // 最后记得设置为：false
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(photoPath, options);
            return bitmap;
        }else{
            //原图比960大，按长边等比缩放
            if(rawHeight > rawWidth){
                // The long side becomes maxSize and the short side keeps the ratio, e.g. 3000 wide
                // by 4000 high with maxSize 960 gives 720x960.
                dstWidth = rawWidth * maxSize /rawHeight;
                dstHeight = maxSize;
            }else{
                dstHeight =rawHeight * maxSize /rawWidth;
                dstWidth = maxSize;
            }
            //用自带的静态方法解码
            Bitmap bigBitmap  = BitmapUtils.decodeSampledBitmap(photoPath,1440,1440);
            // Subsampling first keeps the intermediate bitmap small before the exact resize, and
            // it is recycled once the scaled copy exists.
            bitmap = Bitmap.createScaledBitmap(bigBitmap,dstWidth,dstHeight,true);
            bigBitmap.recycle();
        }
        return bitmap;
    }

    /**
     * size is a threshold in kilobytes. A null bitmap writes nothing and returns filePath
     * unchanged, and an I/O failure returns an empty string. On success the bitmap is recycled, so
     * callers must not draw it afterwards.
     */
    public static String compressToFile(Bitmap bitmap,String filePath,int size){

        if(null==bitmap){
            return  filePath;
        }
        //新建file
        File picFile = new File(filePath);
        if(picFile.exists()){
            picFile.delete();
        }
        //压缩分级处理
        try {
            OutputStream stream = new FileOutputStream(picFile);
            if (getJpegSizeKb(bitmap) > size) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            }
            stream.flush();
            stream.close();
            bitmap.recycle();
        } catch (IOException e) {
            filePath = "";
        }
        return  filePath;
    }

    private static long getJpegSizeKb(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray().length / 1024;
    }


}
