/*
 * Builds and sends a multipart form POST that adds a stock item, using the framework's OkHttp
 * helper. Each entry in urls that names an existing local file is attached as a file part; entries
 * that are not local files are taken as already uploaded and sent together as one comma-separated
 * overurl field. The token goes both in the form and in the Authorization header, and the given
 * callback receives the result.
 */
package com.renviro.net.service;

import com.dornenia.framework.support.StringUtil;
import com.dornenia.framework.utils.okHttp.OkHttpUtils;
import com.dornenia.framework.utils.okHttp.builder.PostFormBuilder;
import com.dornenia.framework.utils.okHttp.callback.Callback;
import com.renviro.session.UserSession;

import java.io.File;
import java.util.List;

public class ImageService {

    public static void publishArticle(List<String> urls, String brandid, String id, String overdsp
            , String overname, String overprice, String overtime, String smallbuy, String stock, Callback callback) {
        String token = UserSession.getToken2();
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        StringBuilder stringBuilder = new StringBuilder();

        if (StringUtil.isCollectionNotEmpty(urls)) {
            for (int i = 0; i < urls.size(); i++) {// 添加文件
                File file = new File(urls.get(i));
                if (file.exists()) {
                    // The part name uses the list index, so gaps appear when some entries are
                    // remote, e.g. [local, remote, local] gives fileurl0 and fileurl2.
                    postFormBuilder.addFile("fileurl" + i, file.getName(), file);
                } else {//当前已上传成功的
                    stringBuilder.append(urls.get(i) + ",");
                }
            }
            // Strips the trailing comma, e.g. "a,b," becomes "a,b".
            if (stringBuilder.length() > 0 && stringBuilder.lastIndexOf(",") == stringBuilder.length()-1){
                stringBuilder = stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        }
        postFormBuilder.addParams("brandid", brandid);
        postFormBuilder.addParams("id", id);
        postFormBuilder.addParams("overdsp", overdsp);
        postFormBuilder.addParams("overname", overname);
        postFormBuilder.addParams("overprice", overprice);
        postFormBuilder.addParams("overtime", overtime);
        postFormBuilder.addParams("smallbuy", smallbuy);
        postFormBuilder.addParams("stock", stock);
        postFormBuilder.addParams("token", token);
        // overurl is sent only when at least one entry was not an existing local file.
        if (stringBuilder.length() > 0){
            postFormBuilder.addParams("overurl",stringBuilder.toString());
        }
        postFormBuilder.url("http://www.shop.example/app/user/overstockAdd")
                .addHeader("Authorization",token)
                .build().execute(callback);
    }
}
