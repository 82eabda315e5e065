package com.GARVOVEL.pmgcrm_CRM.model;

public class CoachingScore {

    private float avgScore;
    private int coachingCriteriaId;
    private int coachingVisitId;
    private int isVoid;

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public int getCoachingCriteriaId() {
        return coachingCriteriaId;
    }

    public void setCoachingCriteriaId(int coachingCriteriaId) {
        this.coachingCriteriaId = coachingCriteriaId;
    }

    public int getCoachingVisitId() {
        return coachingVisitId;
    }

    public void setCoachingVisitId(int coachingVisitId) {
        this.coachingVisitId = coachingVisitId;
    }

    public int getVoid() {
        return isVoid;
    }

    public void setVoid(int isVoid) {
        this.isVoid = isVoid;
    }
}
