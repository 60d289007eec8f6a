package com.alritec.quartersuser.widgets.chatview;

import com.alritec.quartersuser.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Drawable of each emoji code point that Lemoji knows. There is no emoji art: all show the plain
 * placeholder R.drawable.wg_emoji.
 */
public class EmojiconHandler {
    public static final Map<Integer, Integer> sEmojisMap = new HashMap<>();

    static {
        for (Integer codePoint : Lemoji.findString.keySet()) sEmojisMap.put(codePoint, R.drawable.wg_emoji);
    }
}
