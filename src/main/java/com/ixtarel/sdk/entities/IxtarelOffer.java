package com.ixtarel.sdk.entities;

import java.io.Serializable;

/**
 * One offer of the wall, as the API sends it. Serializable so a click can carry it in an intent.
 */
public class IxtarelOffer implements Serializable {
    public String title;
    public String description;
    public String conversion_point;
    public String img_url;
    public String offer_url;
    public double virtual_currency_value;
    public String virtual_currency;

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getConversion_point() { return conversion_point; }
    public String getImg_url() { return img_url; }
    public String getOffer_url() { return offer_url; }
    public double getVirtual_currency_value() { return virtual_currency_value; }
    public String getVirtual_currency() { return virtual_currency; }
}
