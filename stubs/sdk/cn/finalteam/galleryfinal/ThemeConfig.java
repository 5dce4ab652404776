// Part of the GalleryFinal stand-in (cn.finalteam.galleryfinal): the picker's colour.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    public static final ThemeConfig CYAN = new ThemeConfig(0xFF0097A7);

    final int titleBarColor;

    private ThemeConfig(int titleBarColor) {
        this.titleBarColor = titleBarColor;
    }
}
