package com.ixtarel.sdk.entities;

/**
 * One survey the wall offers: its length in minutes and its reward.
 */
public class IxtarelSurvey {
    public int loi;
    public double virtual_currency_value;
    public String virtual_currency;
}
