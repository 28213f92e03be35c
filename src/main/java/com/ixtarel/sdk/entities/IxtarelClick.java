package com.ixtarel.sdk.entities;

import java.io.Serializable;

/**
 * One tracked click on an offer. date is epoch milliseconds as a string; claimStatus is
 * "claim-not-available" until a claim is sent for it.
 */
public class IxtarelClick implements Serializable {
    public String id;
    public IxtarelOffer[] offer;
    public String date;
    public boolean claimeable;
    public String claimStatus;

    public IxtarelOffer[] getOffer() { return offer; }
    public String getDate() { return date; }
    public boolean isClaimeable() { return claimeable; }
    public String getClaimStatus() { return claimStatus; }
}
