package com.GARVOVEL.pmgcrm_CRM.model;

public class CoverageItem {

    private int legalEntityId;
    private int physicianId;
    private int personId;
    private String physicianFirstName;
    private String physicianSecondName;
    private String physicianThirdName;
    private String physicianFourthName;
    private int legalEntityTypeId;
    private String legalEntityTypeDescription;
    private String legalEntityTypeShortDescription;
    private String legalEntityName;
    private int brickId;
    private String brickName;
    private int affiliationTypeId;
    private String affiliationTypeName;
    private int affiliationSpecialityId;
    private String affiliationSpecialityDescription;
    private String affiliationSpecialityShortDescription;
    private double physicianValue;
    private int frequency;
    private String physicianClass;
    private int doneVisits;
    private String lastDate;
    private boolean selected;
    private int plannedVisits;
    private String classDescription;
    private String departmentLabel;
    private int specialityId;
    private int specialityIdForVisit;
    private String legalEntityTypeLabel;
    private String departmentShortDescription;
    private boolean included;
    private int lastActType;
    private int createdById;
    private int siteId;
    private String personName;
    private String label;
    private int rosterId;
    private String rosterKey;
    private int category;
    private String productName;
    private String firstColumnValue;
    private String fifthColumnValue;
    private String fourthColumnValue;
    private String code;
    private String secondColumnValue;
    private String thirdColumnValue;
    private String group;
    private String text;
    private String legalEntityType;
    private String physicianLastName;
    private String specialty;
    private int specialtyId;
    private String cycle;
    private int statusCode;
    private String classValue;
    private int statusId;
    private int itemType;
    private int lastVisitType;
    private String segment;

    public int getLegalEntityId() {
        return legalEntityId;
    }

    public void setLegalEntityId(int legalEntityId) {
        this.legalEntityId = legalEntityId;
    }

    public int getPhysicianId() {
        return physicianId;
    }

    public void setPhysicianId(int physicianId) {
        this.physicianId = physicianId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getPhysicianFirstName() {
        return physicianFirstName;
    }

    public void setPhysicianFirstName(String physicianFirstName) {
        this.physicianFirstName = physicianFirstName;
    }

    public String getPhysicianSecondName() {
        return physicianSecondName;
    }

    public void setPhysicianSecondName(String physicianSecondName) {
        this.physicianSecondName = physicianSecondName;
    }

    public String getPhysicianThirdName() {
        return physicianThirdName;
    }

    public void setPhysicianThirdName(String physicianThirdName) {
        this.physicianThirdName = physicianThirdName;
    }

    public String getPhysicianFourthName() {
        return physicianFourthName;
    }

    public void setPhysicianFourthName(String physicianFourthName) {
        this.physicianFourthName = physicianFourthName;
    }

    public int getLegalEntityTypeId() {
        return legalEntityTypeId;
    }

    public void setLegalEntityTypeId(int legalEntityTypeId) {
        this.legalEntityTypeId = legalEntityTypeId;
    }

    public String getLegalEntityTypeDescription() {
        return legalEntityTypeDescription;
    }

    public void setLegalEntityTypeDescription(String legalEntityTypeDescription) {
        this.legalEntityTypeDescription = legalEntityTypeDescription;
    }

    public String getLegalEntityTypeShortDescription() {
        return legalEntityTypeShortDescription;
    }

    public void setLegalEntityTypeShortDescription(String legalEntityTypeShortDescription) {
        this.legalEntityTypeShortDescription = legalEntityTypeShortDescription;
    }

    public String getLegalEntityName() {
        return legalEntityName;
    }

    public void setLegalEntityName(String legalEntityName) {
        this.legalEntityName = legalEntityName;
    }

    public int getBrickId() {
        return brickId;
    }

    public void setBrickId(int brickId) {
        this.brickId = brickId;
    }

    public String getBrickName() {
        return brickName;
    }

    public void setBrickName(String brickName) {
        this.brickName = brickName;
    }

    public int getAffiliationTypeId() {
        return affiliationTypeId;
    }

    public void setAffiliationTypeId(int affiliationTypeId) {
        this.affiliationTypeId = affiliationTypeId;
    }

    public String getAffiliationTypeName() {
        return affiliationTypeName;
    }

    public void setAffiliationTypeName(String affiliationTypeName) {
        this.affiliationTypeName = affiliationTypeName;
    }

    public int getAffiliationSpecialityId() {
        return affiliationSpecialityId;
    }

    public void setAffiliationSpecialityId(int affiliationSpecialityId) {
        this.affiliationSpecialityId = affiliationSpecialityId;
    }

    public String getAffiliationSpecialityDescription() {
        return affiliationSpecialityDescription;
    }

    public void setAffiliationSpecialityDescription(String affiliationSpecialityDescription) {
        this.affiliationSpecialityDescription = affiliationSpecialityDescription;
    }

    public String getAffiliationSpecialityShortDescription() {
        return affiliationSpecialityShortDescription;
    }

    public void setAffiliationSpecialityShortDescription(String affiliationSpecialityShortDescription) {
        this.affiliationSpecialityShortDescription = affiliationSpecialityShortDescription;
    }

    public double getPhysicianValue() {
        return physicianValue;
    }

    public void setPhysicianValue(double physicianValue) {
        this.physicianValue = physicianValue;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getPhysicianClass() {
        return physicianClass;
    }

    public void setPhysicianClass(String physicianClass) {
        this.physicianClass = physicianClass;
    }

    public void setDoneVisits(int doneVisits) {
        this.doneVisits = doneVisits;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPlannedVisits(int plannedVisits) {
        this.plannedVisits = plannedVisits;
    }

    public String getClassDescription() {
        return classDescription;
    }

    public void setClassDescription(String classDescription) {
        this.classDescription = classDescription;
    }

    public void setDepartmentLabel(String departmentLabel) {
        this.departmentLabel = departmentLabel;
    }

    public int getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(int specialityId) {
        this.specialityId = specialityId;
    }

    public void setSpecialityIdForVisit(int specialityIdForVisit) {
        this.specialityIdForVisit = specialityIdForVisit;
    }

    public void setLegalEntityTypeLabel(String legalEntityTypeLabel) {
        this.legalEntityTypeLabel = legalEntityTypeLabel;
    }

    public void setDepartmentShortDescription(String departmentShortDescription) {
        this.departmentShortDescription = departmentShortDescription;
    }

    public void setIncluded(boolean included) {
        this.included = included;
    }

    public void setLastActType(int lastActType) {
        this.lastActType = lastActType;
    }

    public int getDepartmentId() {
        return specialityIdForVisit;
    }

    public int getCreatedById() {
        return createdById;
    }

    public String getLastVisitDate() {
        return lastDate;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return (int) physicianValue;
    }

    public int getRosterId() {
        return rosterId;
    }

    public String getRosterKey() {
        return rosterKey;
    }

    public int getCategory() {
        return category;
    }

    public String getAffiliationValue() {
        return String.valueOf(physicianValue);
    }

    public String getProductName() {
        return productName;
    }

    public String getFirstColumnValue() {
        return firstColumnValue;
    }

    public String getFifthColumnValue() {
        return fifthColumnValue;
    }

    public String getFourthColumnValue() {
        return fourthColumnValue;
    }

    public String getCode() {
        return code;
    }

    public String getSecondColumnValue() {
        return secondColumnValue;
    }

    public String getThirdColumnValue() {
        return thirdColumnValue;
    }

    public String getGroup() {
        return group;
    }

    public String getText() {
        return text;
    }

    public String getLegalEntityType() {
        return legalEntityType;
    }

    public String getPhysicianLastName() {
        return physicianLastName;
    }

    public String getSpecialty() {
        return specialty;
    }

    public int getSpecialtyId() {
        return specialtyId;
    }

    public int getDoneCount() {
        return doneVisits;
    }

    public String getCycle() {
        return cycle;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getClassValue() {
        return classValue;
    }

    public int getStatusId() {
        return statusId;
    }

    public int getItemType() {
        return itemType;
    }

    public int getLastVisitType() {
        return lastVisitType;
    }

    public String getSegment() {
        return segment;
    }
}
