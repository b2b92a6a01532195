/*
 * Single-method callback that receives a speed value as a float.
 */
package com.tornerix.android.tv.impl;

public interface SpeedCallback {

    void setSpeed(float speed);
}
