// Stand-in for Glide's Resource interface under its R8 name u_2, as the GIF transformation and encoder call it.
package com.bumptech.glide.load.engine;

public interface u_2<Z> {
    Z get();
}
