/*
 * Orders VisitItem objects by ascending activity type. An exception while comparing, such as a
 * null item, makes the pair compare as equal.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;

import java.util.Comparator;

class VisitRankComparator implements Comparator<Object> {

	final Home4 home;
		
	VisitRankComparator(Home4 home){
		this.home = home;
	}
	
	@Override
	public int compare(Object obj, Object anotherObj) {
		VisitItem v = (VisitItem)obj;
		VisitItem another = (VisitItem)anotherObj;
		
		return compareRank(v, another);
	}

	public int compareRank(VisitItem visit, VisitItem anotherObj)
	{
		try {

		// Integer.compare avoids overflow from subtraction. Types 2 and 5 give a negative result,
		// which puts 2 first.
		return Integer.compare(visit.getActivityType(), anotherObj.getActivityType());

		} catch (Exception e) {
			return 0;
		}
	}
	
}
