package com.GARVOVEL.pmgcrm_CRM.Utils;

/**
 * A record that names the platform it comes from.
 */
interface Labeled {
    String getPlatform();
}
