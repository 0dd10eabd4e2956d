// Stand-in for Glide's ArrayPool under its R8 name b_2: d(size, array class) takes an array, c(array) gives one back.
package com.bumptech.glide.load.engine.bitmap_recycle;

public interface b_2 {
    <T> T d(int size, Class<T> arrayClass);

    <T> void c(T array);
}
