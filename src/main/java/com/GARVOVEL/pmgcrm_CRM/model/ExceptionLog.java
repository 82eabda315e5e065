package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the ExceptionLog table: an exception caught in the app, kept for upload.
 */
public class ExceptionLog {

    private int id;
    private String message;
    private String innerException;
    private String className;
    private String methodName;
    private String devicePlatform;
    private String exceptionDateTime;
    private String browser;
    private int personId;
    private String deviceNumber;
    private int isSubmitted;
    private String userName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getInnerException() {
        return innerException;
    }

    public void setInnerException(String innerException) {
        this.innerException = innerException;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getDevicePlatform() {
        return devicePlatform;
    }

    public void setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    public String getExceptionDateTime() {
        return exceptionDateTime;
    }

    public void setExceptionDateTime(String exceptionDateTime) {
        this.exceptionDateTime = exceptionDateTime;
    }

    public String getBrowser() {
        return browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setIsSubmitted(int isSubmitted) {
        this.isSubmitted = isSubmitted;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
