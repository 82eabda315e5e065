package com.GARVOVEL.pmgcrm_CRM.model;

public class ActivityComment {

    private int activityId;
    private int productFamilyId;
    private int commentId;
    private String adverseReactionComment;
    private int indicationId;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getProductFamilyId() {
        return productFamilyId;
    }

    public void setProductFamilyId(int productFamilyId) {
        this.productFamilyId = productFamilyId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getAdverseReactionComment() {
        return adverseReactionComment;
    }

    public void setAdverseReactionComment(String adverseReactionComment) {
        this.adverseReactionComment = adverseReactionComment;
    }

    public int getIndicationId() {
        return indicationId;
    }

    public void setIndicationId(int indicationId) {
        this.indicationId = indicationId;
    }
}
