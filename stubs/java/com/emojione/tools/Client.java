// Stand-in for EmojiOne's Client: holds the conversion options the app sets on it.
package com.emojione.tools;

import android.content.Context;

public class Client {
    boolean ascii, shortcodes, greedyMatch, riskyMatchAscii;

    public Client(Context context) {
    }

    public void setAscii(boolean ascii) { this.ascii = ascii; }
    public void setShortcodes(boolean shortcodes) { this.shortcodes = shortcodes; }
    public void setGreedyMatch(boolean greedyMatch) { this.greedyMatch = greedyMatch; }
    public void setRiskyMatchAscii(boolean riskyMatchAscii) { this.riskyMatchAscii = riskyMatchAscii; }
}
