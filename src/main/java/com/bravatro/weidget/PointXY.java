/*
 * Holds a float x and y pair, and both read 0 until they are set.
 */
package com.bravatro.weidget;

/** 图表上的一个坐标点 */
public class PointXY {
    private float posX;
    private float posY;

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }
}
