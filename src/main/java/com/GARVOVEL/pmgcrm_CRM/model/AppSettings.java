package com.GARVOVEL.pmgcrm_CRM.model;

public class AppSettings {

    private int groupVisitFlag;
    private String email;
    private int id;
    private String name;
    private String logo;
    private String theme;
    private String timeZone;
    private int hospitalVisit;
    private int pharmacyVisit;
    private String companyWebSite;
    private String applicationWebSite;
    private int socialMedia;
    private String temp4;
    private String temp5;
    private int isVoid;
    private int servicePort;
    private int targetCalculation;
    private int accomplishConfirmationMsg;
    private int daysInTerritoryCalculationParameter;
    private int coachingVisitFlag;
    private int plannedAndAccomplishInPast;
    private int notVisitedPhysicianFlag;
    private int notVisitedFilterInCoverageList;
    private String covigilanceEmail;
    private int myBestTimeToVisit;
    private int multiplePhysicianActivityFlag;
    private int covigilanceForm;
    private int coverageByAffiliationOrPhysician;
    private int objectiveMethodology;
    private int sampleMandatory;
    private int nextCallMandatory;
    private int postCallMandatory;
    private int promotionalMaterialMandatory;
    private int coverageByListOrGeneratedFtf;
    private int coverageByListOrGeneratedPharmacy;
    private int coachingNextCallObjectiveFilter;
    private int totalsMode;
    private int highlightIndex;
    private int createdByFilter;

    public int getGroupVisitFlag() {
        return groupVisitFlag;
    }

    public void setGroupVisitFlag(int groupVisitFlag) {
        this.groupVisitFlag = groupVisitFlag;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getHospitalVisit() {
        return hospitalVisit;
    }

    public void setHospitalVisit(int hospitalVisit) {
        this.hospitalVisit = hospitalVisit;
    }

    public int getPharmacyVisit() {
        return pharmacyVisit;
    }

    public void setPharmacyVisit(int pharmacyVisit) {
        this.pharmacyVisit = pharmacyVisit;
    }

    public String getCompanyWebSite() {
        return companyWebSite;
    }

    public void setCompanyWebSite(String companyWebSite) {
        this.companyWebSite = companyWebSite;
    }

    public String getApplicationWebSite() {
        return applicationWebSite;
    }

    public void setApplicationWebSite(String applicationWebSite) {
        this.applicationWebSite = applicationWebSite;
    }

    public int getSocialMedia() {
        return socialMedia;
    }

    public void setSocialMedia(int socialMedia) {
        this.socialMedia = socialMedia;
    }

    public String getTemp4() {
        return temp4;
    }

    public void setTemp4(String temp4) {
        this.temp4 = temp4;
    }

    public String getTemp5() {
        return temp5;
    }

    public void setTemp5(String temp5) {
        this.temp5 = temp5;
    }

    public int getVoid() {
        return isVoid;
    }

    public void setVoid(int isVoid) {
        this.isVoid = isVoid;
    }

    public int getServicePort() {
        return servicePort;
    }

    public void setServicePort(int servicePort) {
        this.servicePort = servicePort;
    }

    public int getTargetCalculation() {
        return targetCalculation;
    }

    public void setTargetCalculation(int targetCalculation) {
        this.targetCalculation = targetCalculation;
    }

    public int getAccomplishConfirmationMsg() {
        return accomplishConfirmationMsg;
    }

    public void setAccomplishConfirmationMsg(int accomplishConfirmationMsg) {
        this.accomplishConfirmationMsg = accomplishConfirmationMsg;
    }

    public int getDaysInTerritoryCalculationParameter() {
        return daysInTerritoryCalculationParameter;
    }

    public void setDaysInTerritoryCalculationParameter(int daysInTerritoryCalculationParameter) {
        this.daysInTerritoryCalculationParameter = daysInTerritoryCalculationParameter;
    }

    public int getCoachingVisitFlag() {
        return coachingVisitFlag;
    }

    public void setCoachingVisitFlag(int coachingVisitFlag) {
        this.coachingVisitFlag = coachingVisitFlag;
    }

    public int getPlannedAndAccomplishInPast() {
        return plannedAndAccomplishInPast;
    }

    public void setPlannedAndAccomplishInPast(int plannedAndAccomplishInPast) {
        this.plannedAndAccomplishInPast = plannedAndAccomplishInPast;
    }

    public int getNotVisitedPhysicianFlag() {
        return notVisitedPhysicianFlag;
    }

    public void setNotVisitedPhysicianFlag(int notVisitedPhysicianFlag) {
        this.notVisitedPhysicianFlag = notVisitedPhysicianFlag;
    }

    public int getNotVisitedFilterInCoverageList() {
        return notVisitedFilterInCoverageList;
    }

    public void setNotVisitedFilterInCoverageList(int notVisitedFilterInCoverageList) {
        this.notVisitedFilterInCoverageList = notVisitedFilterInCoverageList;
    }

    public String getCovigilanceEmail() {
        return covigilanceEmail;
    }

    public void setCovigilanceEmail(String covigilanceEmail) {
        this.covigilanceEmail = covigilanceEmail;
    }

    public int getMyBestTimeToVisit() {
        return myBestTimeToVisit;
    }

    public void setMyBestTimeToVisit(int myBestTimeToVisit) {
        this.myBestTimeToVisit = myBestTimeToVisit;
    }

    public int getMultiplePhysicianActivityFlag() {
        return multiplePhysicianActivityFlag;
    }

    public void setMultiplePhysicianActivityFlag(int multiplePhysicianActivityFlag) {
        this.multiplePhysicianActivityFlag = multiplePhysicianActivityFlag;
    }

    public int getCovigilanceForm() {
        return covigilanceForm;
    }

    public void setCovigilanceForm(int covigilanceForm) {
        this.covigilanceForm = covigilanceForm;
    }

    public int getCoverageByAffiliationOrPhysician() {
        return coverageByAffiliationOrPhysician;
    }

    public void setCoverageByAffiliationOrPhysician(int coverageByAffiliationOrPhysician) {
        this.coverageByAffiliationOrPhysician = coverageByAffiliationOrPhysician;
    }

    public int getObjectiveMethodology() {
        return objectiveMethodology;
    }

    public void setObjectiveMethodology(int objectiveMethodology) {
        this.objectiveMethodology = objectiveMethodology;
    }

    public int getSampleMandatory() {
        return sampleMandatory;
    }

    public void setSampleMandatory(int sampleMandatory) {
        this.sampleMandatory = sampleMandatory;
    }

    public int getNextCallMandatory() {
        return nextCallMandatory;
    }

    public void setNextCallMandatory(int nextCallMandatory) {
        this.nextCallMandatory = nextCallMandatory;
    }

    public int getPostCallMandatory() {
        return postCallMandatory;
    }

    public void setPostCallMandatory(int postCallMandatory) {
        this.postCallMandatory = postCallMandatory;
    }

    public int getPromotionalMaterialMandatory() {
        return promotionalMaterialMandatory;
    }

    public void setPromotionalMaterialMandatory(int promotionalMaterialMandatory) {
        this.promotionalMaterialMandatory = promotionalMaterialMandatory;
    }

    public int getCoverageByListOrGeneratedFtf() {
        return coverageByListOrGeneratedFtf;
    }

    public void setCoverageByListOrGeneratedFtf(int coverageByListOrGeneratedFtf) {
        this.coverageByListOrGeneratedFtf = coverageByListOrGeneratedFtf;
    }

    public int getCoverageByListOrGeneratedPharmacy() {
        return coverageByListOrGeneratedPharmacy;
    }

    public void setCoverageByListOrGeneratedPharmacy(int coverageByListOrGeneratedPharmacy) {
        this.coverageByListOrGeneratedPharmacy = coverageByListOrGeneratedPharmacy;
    }

    public int getCoachingNextCallObjectiveFilter() {
        return coachingNextCallObjectiveFilter;
    }

    public int getTotalsMode() {
        return totalsMode;
    }

    public int getHighlightIndex() {
        return highlightIndex;
    }

    public int getCreatedByFilter() {
        return createdByFilter;
    }

    // Callers read some stored settings under other names; these getters return the stored value.
}
