package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * One line of a visits report. The summary and the totals read the same values under their
 * own names: the target, achieved and remaining visits, the visit achievement, the target,
 * achieved and remaining value, the value achievement and four extra columns.
 */
public class ReportRow {

    private String title;
    private Integer targetVisits;
    private Integer achievedVisits;
    private Integer remainingVisits;
    private Double visitAchievement;
    private Double targetValue;
    private Double achievedValue;
    private double remainingValue;
    private Double valueAchievement;
    private Double extraColumn1;
    private Double extraColumn2;
    private Double extraColumn3;
    private Double extraColumn4;

    public String getCategory() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getVisitsTarget() {
        return targetVisits;
    }

    public void setTargetVisits(Integer targetVisits) {
        this.targetVisits = targetVisits;
    }

    public Integer getVisitsActual() {
        return achievedVisits;
    }

    public void setAchievedVisits(Integer achievedVisits) {
        this.achievedVisits = achievedVisits;
    }

    public Integer getVisitsPending() {
        return remainingVisits;
    }

    public void setRemainingVisits(Integer remainingVisits) {
        this.remainingVisits = remainingVisits;
    }

    public Double getVisitsAchievement() {
        return visitAchievement;
    }

    public void setVisitAchievement(Double visitAchievement) {
        this.visitAchievement = visitAchievement;
    }

    public Double getScoreTarget() {
        return targetValue;
    }

    public void setTargetValue(Double targetValue) {
        this.targetValue = targetValue;
    }

    public Double getScoreActual() {
        return achievedValue;
    }

    public void setAchievedValue(Double achievedValue) {
        this.achievedValue = achievedValue;
    }

    public double getScorePending() {
        return remainingValue;
    }

    public void setRemainingValue(double remainingValue) {
        this.remainingValue = remainingValue;
    }

    public Double getScoreAchievement() {
        return valueAchievement;
    }

    public void setValueAchievement(Double valueAchievement) {
        this.valueAchievement = valueAchievement;
    }

    public Double getOrdersValue() {
        return extraColumn1;
    }

    public void setExtraColumn1(Double extraColumn1) {
        this.extraColumn1 = extraColumn1;
    }

    public Double getPrescriptionsValue() {
        return extraColumn2;
    }

    public void setExtraColumn2(Double extraColumn2) {
        this.extraColumn2 = extraColumn2;
    }

    public Double getNbpValue() {
        return extraColumn3;
    }

    public void setExtraColumn3(Double extraColumn3) {
        this.extraColumn3 = extraColumn3;
    }

    public Double getVisitsPlan() {
        return extraColumn4;
    }

    public void setExtraColumn4(Double extraColumn4) {
        this.extraColumn4 = extraColumn4;
    }
}
