package app.survey.flow.model.profile;

/**
 * The profile steps in the order the form shows them.
 */
public enum ProfileQuestion {
    MAIL, GENDER, POSTAL_CODE, BIRTHDATE, EDUCATION_LEVEL, EMPLOYMENT_STATUS, HOUSEHOLD_SIZE, MARITAL_STATUS
}
