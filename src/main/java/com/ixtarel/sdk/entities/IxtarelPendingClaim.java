package com.ixtarel.sdk.entities;

/**
 * A claim still waiting for a decision, with the time it became pending.
 */
public class IxtarelPendingClaim {
    public IxtarelOffer[] offer;
    public long pending_date;

    public IxtarelPendingClaim(IxtarelOffer[] offer, long pending_date) {
        this.offer = offer;
        this.pending_date = pending_date;
    }

    public IxtarelOffer[] getOffer() { return offer; }
    public long getPending_date() { return pending_date; }
}
