/*
 * Holds one stored value together with how long it lives and when it was written, as a plain bean
 * that round-trips through JSON.
 */
package com.galdaro.baselib.util;

/**
 * SpHelper's stored wrapper: the value, its lifetime in seconds and its write time in milliseconds.
 * A Java bean, because fastjson reads a Kotlin class back only through kotlin-reflect.
 */
public class SpSaveModel<T> {
    private int saveTime;
    private T value;
    private long currentTime;

    /**
     * The empty constructor and the setters are what the JSON reader uses to rebuild an instance
     * field by field.
     */
    public SpSaveModel() {
    }

    public SpSaveModel(int saveTime, T value, long currentTime) {
        this.saveTime = saveTime;
        this.value = value;
        this.currentTime = currentTime;
    }

    public int getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(int saveTime) {
        this.saveTime = saveTime;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
