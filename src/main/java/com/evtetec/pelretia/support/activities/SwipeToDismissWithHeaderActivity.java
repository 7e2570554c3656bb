/*
 * Activity that keeps its parent's swipe-to-dismiss and confirm-panel behaviour but supplies a
 * layout with a header, and keeps the fragment container view for subclasses.
 */
package com.evtetec.pelretia.support.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.widget.SnowballHeader;

public class SwipeToDismissWithHeaderActivity extends SwipeToDismissWithConfirmPanelActivity {
    protected View fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup snowballHeaderContainer = (ViewGroup) findViewById(R.id.snowball_header_container);
        SnowballHeader snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);
        // The field is protected so subclasses can reach the container, and it stays null until
        // onCreate has run.
        fragmentContainer = findViewById(R.id.fragment_container);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_swipe_to_dismiss_with_header;
    }
}
