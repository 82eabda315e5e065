package com.GARVOVEL.pmgcrm_CRM;

/**
 * "Update" of the new-version prompt of VersionCheckTask3 (Home4): the same as UpdateClickListener.
 */
class UpdateButtonListener extends UpdateClickListener {

    UpdateButtonListener(VersionCheckTask3 task) {
        super(task.home);
    }
}
