/*
 * Work split into a background step and a result step, run by DoBackground.
 */
package com.example.dildar.myapplication.Files;

public interface Mydelegate {
    Object inBackground();

    void onFinish(Object result);
}
