package com.GARVOVEL.pmgcrm_CRM.model;

import java.io.Serializable;

/**
 * A row of the Physician table. The screens read and edit the same columns under shorter names:
 * id for ID, name for the first name, mobile for the mobile number, date for the birth date and
 * speciality for the speciality description.
 */
public class Physician implements Serializable {

    private int ID;
    private String firstName;
    private String mobileNumber;
    private String phoneNumber;
    private String email;
    private int specialityID;
    private String specialityDescription;
    private String specialityCode;
    private String birthDate;
    private int academicDegreeID;
    private String title;
    private String role;
    private int roleId;
    private int isUpdated;
    private int isSubmitted;
    private boolean selected;
    private boolean checked;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSpecialityID() {
        return specialityID;
    }

    public void setSpecialityID(int specialityID) {
        this.specialityID = specialityID;
    }

    public void setSpecialityDescription(String specialityDescription) {
        this.specialityDescription = specialityDescription;
    }

    public String getSpeciality() {
        return specialityDescription;
    }

    public String getSpecialityCode() {
        return specialityCode;
    }

    public void setSpecialityCode(String specialityCode) {
        this.specialityCode = specialityCode;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getAcademicDegreeID() {
        return academicDegreeID;
    }

    public void setAcademicDegreeID(int academicDegreeID) {
        this.academicDegreeID = academicDegreeID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRole() {
        return role;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setEdited(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public int getIsSubmitted() {
        return isSubmitted;
    }

    public void setSyncStatus(int isSubmitted) {
        this.isSubmitted = isSubmitted;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
