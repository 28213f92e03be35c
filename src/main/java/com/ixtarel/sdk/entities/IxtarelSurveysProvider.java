package com.ixtarel.sdk.entities;

/**
 * One survey provider whose surveys the wall shows.
 */
public class IxtarelSurveysProvider {
    public String name;
}
