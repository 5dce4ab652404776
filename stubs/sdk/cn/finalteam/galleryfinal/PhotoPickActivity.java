// Part of the GalleryFinal stand-in (cn.finalteam.galleryfinal): the picker screen, built in code.
// It lists the image files under the device's Pictures and DCIM folders, newest first. A single pick
// takes the tapped file; a multi pick marks up to maxSize files and takes them with "完成" on the top
// bar. A tap on the bar with nothing marked, or back, closes it with no callback.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.widget.GFImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PhotoPickActivity extends Activity {

    private final List<String> chosen = new ArrayList<>();
    private TextView bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        bar = new TextView(this);
        bar.setPadding(24, 24, 24, 24);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(GalleryFinal.coreConfig.themeConfig.titleBarColor);
        bar.setOnClickListener(v -> finishWith(chosen));
        list.addView(bar);
        showCount();
        // In this stub the picker walks the Pictures and DCIM folders on disk, sorted by file
        // modification time, and shows one flat list, while GalleryFinal queries the media store
        // for images and shows them in a grid that can be switched by folder.
        List<File> files = new ArrayList<>();
        find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            list.addView(row(file.getPath()));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private View row(final String path) {
        LinearLayout row = new LinearLayout(this);
        GFImageView thumb = new GFImageView(this);
        row.addView(thumb, new LinearLayout.LayoutParams(160, 160));
        GalleryFinal.coreConfig.imageLoader.displayImage(this, path, thumb, new ColorDrawable(Color.LTGRAY), 160, 160);
        TextView name = new TextView(this);
        name.setText(new File(path).getName());
        name.setPadding(24, 0, 0, 0);
        row.addView(name);
        row.setOnClickListener(v -> {
            if (GalleryFinal.single) {
                finishWith(Collections.singletonList(path));
            } else if (chosen.remove(path)) {
                v.setBackgroundColor(Color.TRANSPARENT);
            } else if (chosen.size() < GalleryFinal.maxSize) {
                chosen.add(path);
                v.setBackgroundColor(0xFFB2EBF2);
            }
            showCount();
        });
        return row;
    }

    private void showCount() {
        bar.setText(GalleryFinal.single ? "选择图片" : "完成 (" + chosen.size() + "/" + GalleryFinal.maxSize + ")");
    }

    private void finishWith(List<String> paths) {
        finish();
        if (!paths.isEmpty()) {
            GalleryFinal.deliver(new ArrayList<>(paths));
        }
    }

    private static void find(File dir, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                find(files[i], out);
            } else if (files[i].getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                out.add(files[i]);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GalleryFinal.coreConfig.imageLoader.clearMemoryCache();
    }
}
