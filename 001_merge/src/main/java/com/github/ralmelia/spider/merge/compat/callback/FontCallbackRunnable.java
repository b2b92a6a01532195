package com.github.ralmelia.spider.merge.compat.callback;

import androidx.core.content.res.ResourcesCompat;

/**
 * Holds a font callback and its result code so both can be passed later to onFontRetrievalFailed.
 */
public final class FontCallbackRunnable implements Runnable {
    public final ResourcesCompat.FontCallback callback;
    public final int resultCode;

    public FontCallbackRunnable(ResourcesCompat.FontCallback fontCallback, int i) {
        this.callback = fontCallback;
        this.resultCode = i;
    }

    @Override
    public final void run() {
        this.callback.onFontRetrievalFailed(this.resultCode);
    }
}
