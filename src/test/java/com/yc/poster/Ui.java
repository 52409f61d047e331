package com.yc.poster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Test helpers: let the main looper and Glide's threads settle, and tap views as a user would.
 */
public class Ui {

    /**
     * Runs the main looper and its animations, giving Glide's own threads time to hand their
     * results over.
     */
    public static void settle() {
        // 30 rounds of 20 ms looper time plus 10 ms of real time. The sleep is what lets other
        // threads run, which idling alone does not.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void tap(View view) {
        // Runs the click listener directly, without touch events.
        view.performClick();
        settle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tapItem(Activity activity, int recyclerId, int position) {
        RecyclerView rv = activity.findViewById(recyclerId);
        // Only a laid-out item has a view holder. A position off screen gives null here and fails
        // the tap.
        tap(rv.findViewHolderForAdapterPosition(position).itemView);
    }
}
