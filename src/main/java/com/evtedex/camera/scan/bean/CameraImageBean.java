package com.evtedex.camera.scan.bean;

/**
 * One local photo; its name is the file path.
 */
public class CameraImageBean {
    private final String name;

    public CameraImageBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
