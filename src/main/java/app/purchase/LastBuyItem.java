package app.purchase;

/**
 * One row of a last-buys list: the reward title, its message and how long ago it was bought.
 */
public class LastBuyItem {
    public String title;
    public String message;
    public String time;
}
