/*
 * Mutable pair of two public strings: a key and its value.
 */
package com.GARVOVEL.pmgcrm_CRM.Utils;

public class KeyValuePair {
	public String key;
	public String value;
}
