package com.GARVOVEL.pmgcrm_CRM.model;

public class ActivityDetail {

}
