// Stand-in for an Alipay SDK internal (its statistics upload request), which no registry serves;
// inert: nothing is sent and there is no answer.
package c.a.g.f.f;

import android.content.Context;

import java.io.IOException;

public class c_2 {

    public Object a(Context context, String record) throws IOException {
        return null;
    }
}
