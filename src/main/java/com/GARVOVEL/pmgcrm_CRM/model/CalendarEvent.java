package com.GARVOVEL.pmgcrm_CRM.model;

public class CalendarEvent {

    public String title;
    public String date;
    public int id;
    public int isSubmitted;
    public int accomplished;
    public int saved;
    public int actType;
    public String timeFrom;
    public String timeTo;
    public String accomplishTime;
    public int coachingVisitId;
    public int plannedAccompaniedVisit;
    public int notVisitedReasonId;
    public int notVisitedStatus;
    public int inProgress;
    public int coachId;
    public int coachingStatus;
    public int followUpId;
    public int planned;
    public int status;
}
