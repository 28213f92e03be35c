package com.ixtarel.sdk.entities;

/**
 * One claim the user sent for a click; status is "pending" until the wall decides it.
 */
public class IxtarelClaim {
    public IxtarelOffer[] offer;
    public long sent_date;
    public String status;

    public IxtarelOffer[] getOffer() { return offer; }
    public long getSent_date() { return sent_date; }
}
