package com.GARVOVEL.pmgcrm_CRM.model;

import java.io.Serializable;

/**
 * The physician class chosen as a filter; carried in a PhysicianList.
 */
public class PhysicianClass implements Serializable {

}
