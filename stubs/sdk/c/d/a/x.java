// Stand-in: Picasso's RequestCreator under its shrunk name c.d.a.x; hands each call on to the served
// com.squareup.picasso.RequestCreator 2.5.2.
package c.d.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;

public class x {

    private final RequestCreator request;

    x(RequestCreator request) {
        this.request = request;
    }

    /** placeholder */
    public x b(int resId) {
        request.placeholder(resId);
        return this;
    }

    public x b(Drawable drawable) {
        request.placeholder(drawable);
        return this;
    }

    /** error image */
    public x a(int resId) {
        request.error(resId);
        return this;
    }

    public x a(Drawable drawable) {
        request.error(drawable);
        return this;
    }

    public x a(Bitmap.Config config) {
        request.config(config);
        return this;
    }

    public x a(int width, int height) {
        request.resize(width, height);
        return this;
    }

    public x a() {
        request.centerInside();
        return this;
    }

    public x a(p policy, p[] additional) {
        MemoryPolicy[] more = new MemoryPolicy[additional.length];
        for (int i = 0; i < additional.length; i++) {
            more[i] = additional[i].policy;
        }
        request.memoryPolicy(policy.policy, more);
        return this;
    }

    public void a(ImageView target) {
        request.into(target);
    }
}
