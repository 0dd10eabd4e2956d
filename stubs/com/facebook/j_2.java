// Stand-in for the Facebook SDK's login callback (R8 names): a(result) success, onCancel(), b() error.
package com.facebook;

public interface j_2 {
    void a(Object result);

    void onCancel();

    void b();
}
