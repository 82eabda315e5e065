package com.GARVOVEL.pmgcrm_CRM;

public class MedRepActivity extends BaseActivity {
}
