package com.GARVOVEL.pmgcrm_CRM.model;

import java.io.Serializable;

/**
 * The speciality chosen as a filter; carried in a PhysicianList.
 */
public class PhysicianSpeciality implements Serializable {

}
