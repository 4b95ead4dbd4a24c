/*
 * Test helpers shared by screen tests; the private constructor keeps the class from being
 * instantiated.
 */
package com.evmevex.videoplayer.sxvideodownloader.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/** What a screen started next, and the text of a view in a row. */
public final class Screens {
    private Screens() {
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call checks the next
     * started screen. If nothing was started, the result is null and the getComponent call fails.
     */
    public static Intent started(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The view with the given id must be a TextView, or the cast throws.
     */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
