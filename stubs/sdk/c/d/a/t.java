// Stand-in: the code calls Picasso under its shrunk name c.d.a.t; this thin class hands every call on
// to the served com.squareup.picasso.Picasso 2.5.2.
package c.d.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

import java.io.File;

public class t {

    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    public x a(String path) {
        return new x(picasso.load(path));
    }

    public x a(File file) {
        return new x(picasso.load(file));
    }

    public x a(int resourceId) {
        return new x(picasso.load(resourceId));
    }
}
