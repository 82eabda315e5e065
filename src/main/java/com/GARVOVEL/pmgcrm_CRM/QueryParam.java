package com.GARVOVEL.pmgcrm_CRM;

/**
 * Filter of the physician frequency report queries: a WHERE clause with "?" placeholders and its
 * values.
 */
public class QueryParam {
    private String selectionCols;
    private String[] selectionArgs;

    public String getSelectionCols() {
        return selectionCols;
    }

    public void setSelectionCols(String selectionCols) {
        this.selectionCols = selectionCols;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public void setSelectionArgs(String[] selectionArgs) {
        this.selectionArgs = selectionArgs;
    }
}
