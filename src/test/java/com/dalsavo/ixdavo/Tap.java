package com.dalsavo.ixdavo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Taps the shown view of a screen that shows the given words, as a user taps a button by its label. */
public final class Tap {
    private Tap() {
    }

    public static void on(Activity screen, String words) {
        View v = find(screen.getWindow().getDecorView(), words);
        if (v == null || !v.performClick()) {
            throw new AssertionError("nothing to tap shows " + words);
        }
    }

    private static View find(View v, String words) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && words.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
