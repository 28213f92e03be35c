package com.ixtarel.sdk.entities;

/**
 * The wall's answer to a claim: status "pending" when it was taken, else an error message.
 */
public class ClaimResponse {
    public String status;
    public String message;
}
