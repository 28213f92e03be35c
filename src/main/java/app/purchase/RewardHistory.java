package app.purchase;

/**
 * The rows of the reward history lists: coin entries and referral entries.
 */
public class RewardHistory {

    /** A last_bagislar row: the user, his reward, its coins and when it was given (server time). */
    public static class CoinEntry {
        public String title;
        public String subtitle;
        public String totalCoin;
        public String time;
    }

    /** A referral_data row: the invited user, two detail lines, his coins and when he joined (server time). */
    public static class LastBuyItem {
        public String title;
        public String subtitle;
        public String altSubtitle;
        public String totalCoin;
        public String time;
    }
}
