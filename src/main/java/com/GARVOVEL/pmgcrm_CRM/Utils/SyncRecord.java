/*
 * Serializable record for one located, timestamped entry, holding a title, description, category,
 * code, priority and a status value. Through the Labeled interface it also reports a fixed
 * platform string. All state sits in plain fields behind getters and setters with no validation,
 * so any value is accepted, including null strings.
 */
package com.GARVOVEL.pmgcrm_CRM.Utils;

import java.io.Serializable;

class SyncRecord implements Labeled, Serializable {

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The full constructor sets this to 1; the empty constructor leaves it at 0.
     */
    private int status;

    /**
     * Coordinates are floats, which keep about seven significant digits, so a value like
     * 45.1234567 is stored rounded.
     */
    private float latitude;
    private float longitude;
    private String title;
    private int priority;
    private String description;
    private String category;
    private String code;
    private long timestamp;

    /**
     * Leaves every field at its Java default: 0 for numbers and null for strings.
     */
    public SyncRecord() {
        // Intentionally blank
    }

    public SyncRecord(
            float latitude,
            float longitude,
            long timestamp,
            String title,
            String description,
            String category,
            String code,
            int priority
    ) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.priority = priority;
        this.status = 1;
        this.timestamp = timestamp;
        this.title = title;
        this.description = description;
        this.category = category;
        this.code = code;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the same constant for every record, whatever its fields hold.
     */
    @Override
    public String getPlatform() {
        return "androidSample";
    }
}
