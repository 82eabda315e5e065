package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A team. Its GPS and location checks read IsLEGPSMandatory, its past-day limits read the grace
 * period and its mandatory parameter check reads IsParameterMandatory.
 */
public class Team {

    private int id;
    private String name;
    private int gracePeriod;
    private int isLEGPSMandatory;
    private int isParameterMandatory;
    private int defaultFtfNextCallAnalysisId;
    private int defaultFtfPostCallAnalysisId;
    private int defaultHospitalNextCallAnalysisId;
    private int defaultHospitalPostCallAnalysisId;
    private int defaultPharmacyNextCallAnalysisId;
    private int defaultPharmacyPostCallAnalysisId;
    private int refreshDays;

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

    public int getGracePeriod() {
        return gracePeriod;
    }

    public void setGracePeriod(int gracePeriod) {
        this.gracePeriod = gracePeriod;
    }

    public int getIsLEGPSMandatory() {
        return isLEGPSMandatory;
    }

    public void setIsLEGPSMandatory(int isLEGPSMandatory) {
        this.isLEGPSMandatory = isLEGPSMandatory;
    }

    public int getIsParameterMandatory() {
        return isParameterMandatory;
    }

    public void setIsParameterMandatory(int isParameterMandatory) {
        this.isParameterMandatory = isParameterMandatory;
    }

    public int getDefaultFtfNextCallAnalysisId() {
        return defaultFtfNextCallAnalysisId;
    }

    public void setDefaultFtfNextCallAnalysisId(int defaultFtfNextCallAnalysisId) {
        this.defaultFtfNextCallAnalysisId = defaultFtfNextCallAnalysisId;
    }

    public int getDefaultFtfPostCallAnalysisId() {
        return defaultFtfPostCallAnalysisId;
    }

    public void setDefaultFtfPostCallAnalysisId(int defaultFtfPostCallAnalysisId) {
        this.defaultFtfPostCallAnalysisId = defaultFtfPostCallAnalysisId;
    }

    public int getDefaultHospitalNextCallAnalysisId() {
        return defaultHospitalNextCallAnalysisId;
    }

    public void setDefaultHospitalNextCallAnalysisId(int defaultHospitalNextCallAnalysisId) {
        this.defaultHospitalNextCallAnalysisId = defaultHospitalNextCallAnalysisId;
    }

    public int getDefaultHospitalPostCallAnalysisId() {
        return defaultHospitalPostCallAnalysisId;
    }

    public void setDefaultHospitalPostCallAnalysisId(int defaultHospitalPostCallAnalysisId) {
        this.defaultHospitalPostCallAnalysisId = defaultHospitalPostCallAnalysisId;
    }

    public int getDefaultPharmacyNextCallAnalysisId() {
        return defaultPharmacyNextCallAnalysisId;
    }

    public void setDefaultPharmacyNextCallAnalysisId(int defaultPharmacyNextCallAnalysisId) {
        this.defaultPharmacyNextCallAnalysisId = defaultPharmacyNextCallAnalysisId;
    }

    public int getDefaultPharmacyPostCallAnalysisId() {
        return defaultPharmacyPostCallAnalysisId;
    }

    public void setDefaultPharmacyPostCallAnalysisId(int defaultPharmacyPostCallAnalysisId) {
        this.defaultPharmacyPostCallAnalysisId = defaultPharmacyPostCallAnalysisId;
    }

    public int getRefreshDays() {
        return refreshDays;
    }
}
