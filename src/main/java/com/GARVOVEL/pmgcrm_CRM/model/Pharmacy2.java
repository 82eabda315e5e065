package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the ProductCompatitor table: a competitor's product pack.
 */
public class Pharmacy2 {
    private boolean selected;


    private int id;
    private String name;
    private float unitPrice;
    private int unitWeight;
    private int noUnitPerBox;
    private int productId;
    private float ratio;
    private int imsMarketId;
    private int productFamilyId;
    private int competitorBrandId;
    private String competitorBrandName;
    private int isSubmitted;
    private int isUpdated;
    private int isVoid;
    private String code;
    private int companyId;
    private int territoryId;
    private int depth;
    private int status;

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

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getUnitWeight() {
        return unitWeight;
    }

    public void setUnitWeight(int unitWeight) {
        this.unitWeight = unitWeight;
    }

    public int getNoUnitPerBox() {
        return noUnitPerBox;
    }

    public void setNoUnitPerBox(int noUnitPerBox) {
        this.noUnitPerBox = noUnitPerBox;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public int getImsMarketId() {
        return imsMarketId;
    }

    public void setImsMarketId(int imsMarketId) {
        this.imsMarketId = imsMarketId;
    }

    public int getProductFamilyId() {
        return productFamilyId;
    }

    public void setProductFamilyId(int productFamilyId) {
        this.productFamilyId = productFamilyId;
    }

    public int getCompetitorBrandId() {
        return competitorBrandId;
    }

    public void setCompetitorBrandId(int competitorBrandId) {
        this.competitorBrandId = competitorBrandId;
    }

    public void setCompetitorBrandName(String competitorBrandName) {
        this.competitorBrandName = competitorBrandName;
    }

    public int getIsSubmitted() {
        return isSubmitted;
    }

    public void setIsSubmitted(int isSubmitted) {
        this.isSubmitted = isSubmitted;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public int getVoid() {
        return isVoid;
    }

    public void setVoid(int isVoid) {
        this.isVoid = isVoid;
    }

    public String getCode() {
        return code;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getTerritoryId() {
        return territoryId;
    }

    public int getDepth() {
        return depth;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
