/*
 * Holds a rotation degree together with x and y offsets, as used by preset lists.
 */
package com.welnovo.lib;

public class Offset {
    public int degree;
    public float offsetX;
    public float offsetY;
    public Offset(int degree, float offsetX, float offsetY) {
        this.degree = degree;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
