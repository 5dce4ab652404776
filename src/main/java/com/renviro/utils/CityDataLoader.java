/*
 * Reads province and city records from a SQLite database bundled with the app. The constructor
 * calls openDatabase, which copies the packaged file into the app's databases directory on first
 * use and keeps an open handle. The three query methods read position_province or position_city
 * and turn each row into a CityBean through buildCity. Province rows leave the city fields empty
 * and city rows leave the province name empty, so callers combine lookups to get both.
 */
package com.renviro.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dornenia.framework.app.QSTApplication;
import com.dornenia.framework.support.StringUtil;
import com.renviro.bean.CityBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CityDataLoader {
    private SQLiteDatabase database;
    //db的名字
    private String dbName = "android_city.db";
    private Context context;

    public CityDataLoader() {
        openDatabase();
    }

    public void openDatabase() {
        context = QSTApplication.getInstance().getApplicationContext();
        String path = context.getFilesDir().getAbsolutePath();
        //在手机内存中储存数据库的位置
        path = path.replace("files", "databases") + dbName;
        //判断数据库是否存在
        File f = new File(path);
        // The copy happens only if no file is at path yet; later launches reuse the existing file,
        // so a changed asset does not replace an existing install's copy.
        if (!f.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(path);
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

        // If nothing was copied, openOrCreateDatabase creates an empty file at path.
        database = SQLiteDatabase.openOrCreateDatabase(path, null);
    }


    /*接口部分（ui做调用）*/

    public ArrayList<CityBean> getAllProvinces(){
        CityBean city = null;
        // Each province row becomes a CityBean with empty city id and city name. If the query
        // fails, the rows read so far are returned.
        ArrayList<CityBean> cities = new ArrayList<CityBean>();
        Cursor cursor = null;
        try{
            String sql = "select a.* from position_province a;";
            cursor = database.rawQuery(sql, null);
            if(StringUtil.isNotNull(cursor)) {
                while (cursor.moveToNext()) {
                    city = buildCity(
                            cursor.getString(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("province_id")),
                            cursor.getString(cursor.getColumnIndex("province_name")),
                            "",
                            "");
                    cities.add(city);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cities;
    }

    /**
     * Returns only the first city whose name matches exactly, or null when none matches or the
     * query fails, so callers must handle null.
     */
    public CityBean getCityByName(String cityname){
        Cursor cursor = null;
        try{
            // The name is bound as a parameter rather than spliced into the SQL text.
            String sql = "select a.* from position_city a where a.city_name = ?;";
            cursor = database.rawQuery(sql, new String[]{cityname});
            if(StringUtil.isNotNull(cursor)) {
                if (cursor.moveToNext()) {
                    return  buildCity(
                                cursor.getString(cursor.getColumnIndex("id")),
                                cursor.getString(cursor.getColumnIndex("province_id")),
                                "",
                                cursor.getString(cursor.getColumnIndex("city_id")),
                                cursor.getString(cursor.getColumnIndex("city_name"))
                        );
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    /**
     * Lists the cities whose province_id equals provinceid, with the province name left empty; an
     * empty list means no match or a failed query.
     */
    public ArrayList<CityBean> getCitiesByProvince(String provinceid){
        CityBean city = null;
        ArrayList<CityBean> cities = new ArrayList<CityBean>();
        Cursor cursor = null;
        try{
            String sql = "select a.* from position_city a where a.province_id = ?;";
            cursor = database.rawQuery(sql, new String[]{provinceid});
            if(StringUtil.isNotNull(cursor)) {
                while (cursor.moveToNext()) {
                    city = buildCity(
                            cursor.getString(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("province_id")),
                            "",
                            cursor.getString(cursor.getColumnIndex("city_id")),
                            cursor.getString(cursor.getColumnIndex("city_name")));
                    cities.add(city);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cities;
    }

    /**
     * Province fields come before city fields, and callers pass an empty string for whichever side
     * their query does not return.
     */
    private CityBean buildCity(String id, String provinceId, String provinceName, String cityid, String cityName) {
        CityBean city = new CityBean();
        city.setId(id);
        city.setProvince_id(provinceId);
        city.setProvince_name(provinceName);
        city.setCity_id(cityid);
        city.setCity_name(cityName);
        return city;
    }

}
