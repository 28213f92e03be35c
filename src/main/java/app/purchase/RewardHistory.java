package app.purchase;

/**
 * The rows of the reward history lists: coin entries and referral entries.
 */
public class RewardHistory {

    /** A last_bagislar row: what was earned, from what, how many coins and how long ago. */
    public static class CoinEntry {
        public String title;
        public String subtitle;
        public String totalCoin;
        public String time;
    }

    /** A referral_data row: the invited user, two detail lines, his coins and how long ago he joined. */
    public static class LastBuyItem {
        public String title;
        public String subtitle;
        public String altSubtitle;
        public String totalCoin;
        public String time;
    }
}
