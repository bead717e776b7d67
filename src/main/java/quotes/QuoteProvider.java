/*
 * Picks one of a fixed set of title and text pairs at random and wraps it in a Quotes.
 */
package quotes;

import java.util.Random;

import vn.net.zalnenor.base.dbmanager.model.Quotes;

/**
 * Christmas quotes written for this app; getQuote picks one at random.
 */
public class QuoteProvider {
    /**
     * Each row is {title, content}, in that order.
     */
    private static final String[][] QUOTES = {
        { "Light", "A single candle in the window is enough to tell a traveller that someone is waiting." },
        { "Giving", "The best present fits in no box: it is the hour you spend with someone you love." },
        { "Snow", "Every snowflake falls alone, yet together they cover the whole town in white." },
        { "Home", "Christmas is the road that always leads back home, however far you have gone." },
        { "Joy", "Joy grows when it is shared, like warm bread broken at a crowded table." },
    };
    /**
     * One shared generator for every call.
     */
    private static final Random random = new Random();

    public static Quotes getQuote() {
        // nextInt(5) yields an index from 0 to 4, so every row can be picked.
        String[] quote = QUOTES[random.nextInt(QUOTES.length)];
        return new Quotes(quote[0], quote[1]);
    }
}
