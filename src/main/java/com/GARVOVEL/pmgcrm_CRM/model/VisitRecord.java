package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the VisitedPhysicianHistory table. The history screens read the rep name as visited
 * by, the visit date as date and time, the team name as team, the legal entity name as legal
 * entity, ActType as activity type and IsPrimary as visit sub type.
 */
public class VisitRecord {

    private int repId;
    private String legalEntityName;
    private String nextCallObjectives;
    private int physicianId;
    private String physicianName;
    private String postCallAnalysis;
    private String products;
    private String promotionalMaterials;
    private String repName;
    private String samples;
    private String speciality;
    private String teamName;
    private String visitDate;
    private int actType;
    private String isPrimary;

    public int getRepId() {
        return repId;
    }

    public void setRepId(int repId) {
        this.repId = repId;
    }

    public String getLegalEntityName() {
        return legalEntityName;
    }

    public void setLegalEntityName(String legalEntityName) {
        this.legalEntityName = legalEntityName;
    }

    public String getNextCallObjectives() {
        return nextCallObjectives;
    }

    public void setNextCallObjectives(String nextCallObjectives) {
        this.nextCallObjectives = nextCallObjectives;
    }

    public int getPhysicianId() {
        return physicianId;
    }

    public void setPhysicianId(int physicianId) {
        this.physicianId = physicianId;
    }

    public String getPhysicianName() {
        return physicianName;
    }

    public void setPhysicianName(String physicianName) {
        this.physicianName = physicianName;
    }

    public String getPostCallAnalysis() {
        return postCallAnalysis;
    }

    public void setPostCallAnalysis(String postCallAnalysis) {
        this.postCallAnalysis = postCallAnalysis;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getPromotionalMaterials() {
        return promotionalMaterials;
    }

    public void setPromotionalMaterials(String promotionalMaterials) {
        this.promotionalMaterials = promotionalMaterials;
    }

    public String getRepName() {
        return repName;
    }

    public void setRepName(String repName) {
        this.repName = repName;
    }

    public String getSamples() {
        return samples;
    }

    public void setSamples(String samples) {
        this.samples = samples;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getVisitSubType() {
        return isPrimary;
    }

    public void setIsPrimary(String isPrimary) {
        this.isPrimary = isPrimary;
    }
}
