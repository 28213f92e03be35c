package app.purchase;

/**
 * One row of the top list: the rank, the user's name, the second line and his coins.
 */
public class StoreItem {
    public String counter;
    public String title;
    public String altTitle;
    public int totalCoin;
}
