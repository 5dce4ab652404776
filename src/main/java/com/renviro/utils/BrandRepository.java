/*
 * Serves the brand list from a SQLite database bundled with the app. The constructor calls
 * openDatabase, which copies the packaged file into the app's databases directory when it is not
 * already there and keeps an open handle in a field. getAllBrands, searchBrands and
 * getBrandIdByName use that handle to read the bearing_brand table and map rows through
 * buildBrand. saveBrands replaces the whole table with a new list.
 */
package com.renviro.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dornenia.framework.app.QSTApplication;
import com.dornenia.framework.support.StringUtil;
import com.renviro.bean.BrandBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BrandRepository{

    private SQLiteDatabase database;
    //db的名字
    private String dbName = "bearing_brand.db";
    private Context context;

    public BrandRepository() {
        openDatabase();
    }

    /**
     * The copy runs only when the target file is missing, so a database already on disk, including
     * one changed by saveBrands, is kept across launches.
     */
    public void openDatabase(){
        context = QSTApplication.getInstance().getApplicationContext();
        String path = context.getFilesDir().getAbsolutePath();
        //在手机内存中储存数据库的位置
        path = path.replace("files", "databases") + dbName;
        //判断数据库是否存在
        File f = new File(path);
        if (!f.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(path);
                // Reads the packaged asset through the class loader under an "assets/" path, 1024
                // bytes at a time.
                ClassLoader loader = context.getClass().getClassLoader();
                //加载到asset下面的目录下面
                InputStream is = loader.getResourceAsStream("assets/" + dbName);
                byte[] buffer = new byte[1024];
                int count = 0;
                try {
                    while ((count = is.read(buffer)) != -1) {
                        //读入
                        out.write(buffer, 0, count);
                    }
                    is.close();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        // If no copy exists at path, openOrCreateDatabase creates an empty file there.
        database = SQLiteDatabase.openOrCreateDatabase(path, null);
    }



    /*接口部分（ui做调用）*/

    public ArrayList<BrandBean> getAllBrands(){
        BrandBean brand = null ;
        // Returns every row of the table. If the query fails, the error is logged and the rows
        // read so far are returned, an empty list at worst. The cursor is closed in finally either
        // way.
        ArrayList<BrandBean> brands = new ArrayList<BrandBean>();
        Cursor cursor = null;
        try{
            String sql = "select a.id,a.brandname,a.brandurl,a.brindex from bearing_brand a;";
            cursor = database.rawQuery(sql, null);
            if(StringUtil.isNotNull(cursor)) {
                while (cursor.moveToNext()) {
                    brand = buildBrand(
                            cursor.getString(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("brandname")),
                            cursor.getString(cursor.getColumnIndex("brandurl")),
                            cursor.getString(cursor.getColumnIndex("brindex")));
                    brands.add(brand);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return brands;
    }

    /**
     * Reads the id from the first row whose brandname equals brandName exactly; any exception is
     * logged and an empty string is returned.
     */
    public String getBrandIdByName(String brandName){
        Cursor cursor = null;
        try{
            String sql = "select a.id from bearing_brand a where a.brandname = ?;";
            cursor = database.rawQuery(sql, new String[]{brandName});
            if(StringUtil.isNotNull(cursor)) {
                cursor.moveToNext();
                return cursor.getString(cursor.getColumnIndex("id"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }


    public ArrayList<BrandBean> searchBrands(String keyword){
        BrandBean brand = null ;
        ArrayList<BrandBean> brands = new ArrayList<BrandBean>();
        Cursor cursor = null;
        try{
            String sql = "select a.id,a.brandname,a.brandurl,a.brindex from bearing_brand a where a.brandname like ?;";
            // The keyword is bound as a parameter and wrapped in % on both sides, so any name
            // containing it matches.
            cursor = database.rawQuery(sql, new String[]{"%" + keyword + "%"});
            if(StringUtil.isNotNull(cursor)) {
                while (cursor.moveToNext()) {
                    brand = buildBrand(
                            cursor.getString(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("brandname")),
                            cursor.getString(cursor.getColumnIndex("brandurl")),
                            cursor.getString(cursor.getColumnIndex("brindex")));
                    brands.add(brand);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return brands;
    }


    /**
     * Replaces the table contents: all rows are deleted first, so a null or empty list leaves the
     * table empty.
     */
    public void saveBrands(List<BrandBean> brands){
        //先清空表
       database.delete("bearing_brand","",new String[]{});

       // The emptiness check runs on every pass and also stops the loop for a null list.
       for (int i = 0; StringUtil.isCollectionNotEmpty(brands)&&i<brands.size(); i++) {
           ContentValues values = new ContentValues(4);
           values.put("id",brands.get(i).getId());
           values.put("brandname",brands.get(i).getBrandname());
           values.put("brindex",brands.get(i).getBrindex());
           values.put("brandurl",brands.get(i).getBrandurl());
           // brstate, groom and ctime get the same fixed values for every saved row.
           values.put("brstate",1);
           values.put("groom",1);
           values.put("ctime","2017-10-10 09:25:37.000");
           try {
               // A failed insert is logged and skipped, so the rest of the list is still saved. No
               // transaction wraps the loop, so a failure partway through leaves only some rows
               // written.
               database.insert("bearing_brand","",values);
           }catch (Exception e){
               e.printStackTrace();
           }

       }
    }


    private BrandBean buildBrand(String id,String brandname,String brandurl,String brindex){
        BrandBean brand = new BrandBean();
        brand.setId(id);
        brand.setBrandname(brandname);
        brand.setBrandurl(brandurl);
        brand.setBrindex(brindex);
        return brand;
    }

}
