/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

class EmptyPlaceholder
{
}
