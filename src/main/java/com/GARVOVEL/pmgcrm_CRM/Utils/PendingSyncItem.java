package com.GARVOVEL.pmgcrm_CRM.Utils;

/**
 * An item waiting in SyncStore to be uploaded before the records.
 */
class PendingSyncItem {
}
