/*
 * Declares an empty class with no fields or methods.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

class PlaceholderHolder {
}
