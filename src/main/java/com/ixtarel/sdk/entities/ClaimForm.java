package com.ixtarel.sdk.entities;

/**
 * The missing-points claim for one click, as MissingPointsActivity sends it.
 */
public class ClaimForm {
    public String click_id;
    public String email;
    public String message;

    public ClaimForm(String click_id, String email, String message) {
        this.click_id = click_id;
        this.email = email;
        this.message = message;
    }
}
