package app.survey.flow.model.profile;

/**
 * One option of a choice step: its icon, its text, whether it is picked and the code sent for it.
 */
public class ProfileAnswer {
    public int icon;
    public String text;
    public boolean selected;
    public String value;

    public ProfileAnswer(int icon, String text, boolean selected, String value) {
        this.icon = icon;
        this.text = text;
        this.selected = selected;
        this.value = value;
    }
}
