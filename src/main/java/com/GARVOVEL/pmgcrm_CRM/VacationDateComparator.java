package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VacationRequest;

import java.util.Comparator;

/*  This class is used to compare vacations
* it sorts them by date, newest first
* */
final class VacationDateComparator implements Comparator {

    @Override
    public int compare(Object vacA, Object vacB) {
        return compareVacations((VacationRequest) vacA, (VacationRequest) vacB);
    }

    /*
    * Method used to compare the vacations with each other to sort them
    * */
    public int compareVacations(VacationRequest vacA, VacationRequest vacB) {
        // Fields of the date string are compared as text: year first, then month, then day, then
        // start time. Comparing B to A puts the newest first.
        int comp = vacB.getDate().split("-")[2].compareTo(vacA.getDate().split("-")[2]);
        if (comp == 0) {
            comp = vacB.getDate().split("-")[1].compareTo(vacA.getDate().split("-")[1]);
            if (comp == 0) {
                comp = vacB.getDate().split("-")[0].compareTo(vacA.getDate().split("-")[0]);
                if (comp == 0) {
                    comp = vacB.getTimeFrom().compareTo(vacA.getTimeFrom());
                    return comp;
                }
            }
        }
        return comp;
    }
}
