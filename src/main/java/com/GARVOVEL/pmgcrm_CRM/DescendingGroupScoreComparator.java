/*
 * Three-key descending sort of VisitItem objects: getName case-insensitively, then getStatusId,
 * then getTime. Each key is reversed by passing vi2 first.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class DescendingGroupScoreComparator implements Comparator {
        final Home3 home;
        DescendingGroupScoreComparator(Home3 home) {
            this.home = home;
        }
        public int compare(Object o1, Object o2) {
            return compareRank((VisitItem) o1, (VisitItem) o2);
        }
        public int compareRank(VisitItem vi1, VisitItem vi2) {

            try {

                int difference =  String.CASE_INSENSITIVE_ORDER.compare(vi2.getName(), vi1.getName()) ;

                // Ties on group fall back to score, then to display name
                if (difference==0) {
                    // Status ids also run from high to low, so two items named "x" with status 3
                    // and 7 put 7 first.
                    difference = Integer.compare(vi2.getStatusId(),vi1.getStatusId());
                    if (difference==0) {
                        // Only items equal in name, status and time, ignoring case, compare as 0.
                        difference = String.CASE_INSENSITIVE_ORDER.compare(vi2.getTime(),vi1.getTime());
                    }
                }

                return difference;

            } catch (Exception exception) {
                return 0;
            }

        }
    }
