// Stand-in for Aesthetic (com.afollestad:aesthetic), which the registry does not serve: only the members this
// app calls.
package com.afollestad.aesthetic;

import androidx.appcompat.app.AppCompatActivity;

/** An AppCompatActivity whose bars take the colours kept by {@link Aesthetic} while it is resumed. */
public class AestheticActivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        Aesthetic.get().resumed(this);
    }

    @Override
    protected void onPause() {
        Aesthetic.get().paused(this);
        super.onPause();
    }
}
