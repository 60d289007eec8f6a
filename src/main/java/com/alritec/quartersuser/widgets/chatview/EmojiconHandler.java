package com.alritec.quartersuser.widgets.chatview;

import android.util.SparseIntArray;

import com.alritec.quartersuser.R;

/**
 * Drawable of each emoji code point that Lemoji knows. There is no emoji art: all show the plain
 * placeholder R.drawable.wg_emoji.
 */
public class EmojiconHandler {
    public static final SparseIntArray sEmojisMap = new SparseIntArray();

    static {
        for (Integer codePoint : Lemoji.findString.keySet()) sEmojisMap.put(codePoint, R.drawable.wg_emoji);
    }
}
