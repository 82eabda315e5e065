package com.GARVOVEL.pmgcrm_CRM.model;

import java.io.Serializable;

/**
 * A row of the LegalEntity table: a hospital, clinic, pharmacy or landmark that reps visit. The GPS
 * position and the address parts found by geocoding are the same columns under their screen names.
 */
public class LegalEntity implements Serializable {
    private String distanceTolerance;


    private int id;
    private int typeId;
    private String name;
    private String address1;
    private String address2;
    private String country;
    private String governorate;
    private String city;
    private String district;
    private String street;
    private String buildingNumber;
    private String phone;
    private int brickId;
    private String gpsLatitude;
    private String gpsLongitude;
    private String gpsAccuracy;
    private int postCodeId;
    private String description;
    private String legalNumber;
    private String radius;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getGovernorate() {
        return governorate;
    }

    public void setAddressLine4(String governorate) {
        this.governorate = governorate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public String getPhone() {
        return phone;
    }

    public int getBrickId() {
        return brickId;
    }

    public void setBrickId(int brickId) {
        this.brickId = brickId;
    }

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public String getGpsAccuracy() {
        return gpsAccuracy;
    }

    public void setGpsAccuracy(String gpsAccuracy) {
        this.gpsAccuracy = gpsAccuracy;
    }

    public int getPostCodeId() {
        return postCodeId;
    }

    public void setPostCodeId(int postCodeId) {
        this.postCodeId = postCodeId;
    }

    public String getDescription() {
        return description;
    }

    public String getLegalNumber() {
        return legalNumber;
    }

    public String getRadius() {
        return radius;
    }

    public String getDistanceTolerance() {
        return distanceTolerance;
    }
}
