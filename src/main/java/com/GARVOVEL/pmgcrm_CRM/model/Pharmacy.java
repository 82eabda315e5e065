package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the Pharmacy table.
 */
public class Pharmacy {

    private int id;
    private String name;
    private String address1;
    private String address2;
    private String address3;
    private String address4;
    private int brickId;
    private int distributerId;
    private int branchId;
    private int unifiedCustomerCode;
    private int customerType;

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

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress4() {
        return address4;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public int getBrickId() {
        return brickId;
    }

    public void setBrickId(int brickId) {
        this.brickId = brickId;
    }

    public int getDistributerId() {
        return distributerId;
    }

    public void setDistributerId(int distributerId) {
        this.distributerId = distributerId;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public int getUnifiedCustomerCode() {
        return unifiedCustomerCode;
    }

    public void setUnifiedCustomerCode(int unifiedCustomerCode) {
        this.unifiedCustomerCode = unifiedCustomerCode;
    }

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }
}
