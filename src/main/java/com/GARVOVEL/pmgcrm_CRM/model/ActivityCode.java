package com.GARVOVEL.pmgcrm_CRM.model;

public class ActivityCode {

    private int environmentType;
    private String environment;
    private int id;
    private String authentication;
    private String corporateCode;
    private String corporateName;
    private String resultCode;
    private int status;
    private String serverUrl;
    private int corporateId;
    private int countryId;
    private String code;
    private String host;
    private String testPort;
    private String port;
    private int customerId;
    private String message;
    private int activationFlag;
    private int authenticationFlag;
    private String name;
    private int checkVersionFlag;
    private int authenticationType;
    private int versionCheck;

    public int getEnvironmentType() {
        return environmentType;
    }

    public void setEnvironmentType(int environmentType) {
        this.environmentType = environmentType;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public int getId() {
        return id;
    }

    public String getAuthentication() {
        return authentication;
    }

    public String getCorporateCode() {
        return corporateCode;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public String getResultCode() {
        return resultCode;
    }

    public int getStatus() {
        return status;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public int getCorporateId() {
        return corporateId;
    }

    public void setCorporateId(int corporateId) {
        this.corporateId = corporateId;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCode() {
        return code;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getTestPort() {
        return testPort;
    }

    public void setTestPort(String testPort) {
        this.testPort = testPort;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getActivationFlag() {
        return activationFlag;
    }

    public void setActivationFlag(int activationFlag) {
        this.activationFlag = activationFlag;
    }

    public int getAuthenticationFlag() {
        return authenticationFlag;
    }

    public void setAuthenticationFlag(int authenticationFlag) {
        this.authenticationFlag = authenticationFlag;
    }

    public String getName() {
        return name;
    }

    public int getCheckVersionFlag() {
        return checkVersionFlag;
    }

    public int getAuthenticationType() {
        return authenticationType;
    }

    public int getVersionCheck() {
        return versionCheck;
    }
}
