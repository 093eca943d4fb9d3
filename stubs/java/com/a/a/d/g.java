// Stand-in for a time-picker library the app calls under shortened names (its OnTimeSelectListener):
// called with the chosen date when the user confirms.
package com.a.a.d;

import android.view.View;

import java.util.Date;

public interface g {
    /**
     * @param date the chosen date
     * @param v    the view the picker was shown for (null when none)
     */
    void a(Date date, View v);
}
