/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

class Placeholder {
}
