package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A roster (territory) row. The app version and the last sync date are stored as version and
 * lastSync, the fake GPS apps as appsPermitFakeGps, and the visit target readers all read the
 * visits per day.
 */
public class Roster {

    private int id;
    private String name;
    private String longitude;
    private String latitude;
    private int visitsPerDay;
    private int hospitalVisitsPerDay;
    private int pharmacyVisitsPerDay;
    private int debugFlag;
    private String deviceSerial;
    private String version;
    private String lastSync;
    private String hardwareSerial;
    private String appsPermitFakeGps;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public Integer getCount() {
        return visitsPerDay;
    }

    public int getVisitsPerDay() {
        return visitsPerDay;
    }

    public void setVisitsPerDay(Integer visitsPerDay) {
        this.visitsPerDay = visitsPerDay;
    }

    public int getHospitalVisitsPerDay() {
        return hospitalVisitsPerDay;
    }

    public void setHospitalVisitsPerDay(Integer hospitalVisitsPerDay) {
        this.hospitalVisitsPerDay = hospitalVisitsPerDay;
    }

    public int getPharmacyVisitsPerDay() {
        return pharmacyVisitsPerDay;
    }

    public void setPharmacyVisitsPerDay(int pharmacyVisitsPerDay) {
        this.pharmacyVisitsPerDay = pharmacyVisitsPerDay;
    }

    public int getDebugFlag() {
        return debugFlag;
    }

    public void setDebugFlag(int debugFlag) {
        this.debugFlag = debugFlag;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLastSync() {
        return lastSync;
    }

    public void setLastSync(String lastSync) {
        this.lastSync = lastSync;
    }

    public void setHardwareSerial(String hardwareSerial) {
        this.hardwareSerial = hardwareSerial;
    }

    public String getAppsPermitFakeGps() {
        return appsPermitFakeGps;
    }

    public void setAppsPermitFakeGps(String appsPermitFakeGps) {
        this.appsPermitFakeGps = appsPermitFakeGps;
    }
}
