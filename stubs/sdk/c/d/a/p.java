// Stand-in: Picasso's MemoryPolicy under its shrunk name c.d.a.p; maps onto the served
// com.squareup.picasso.MemoryPolicy 2.5.2.
package c.d.a;

import com.squareup.picasso.MemoryPolicy;

public enum p {
    NO_CACHE(MemoryPolicy.NO_CACHE),
    NO_STORE(MemoryPolicy.NO_STORE);

    final MemoryPolicy policy;

    p(MemoryPolicy policy) {
        this.policy = policy;
    }
}
