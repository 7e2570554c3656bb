/*
 * Opens a password reset screen from a deep link. onCreate takes the reset code from the link,
 * first from the path and then from the "token" query parameter. It hands the code to
 * ResetPasswordFragment and tracks the launch. When the fragment reports success, passwordReset
 * moves on to FinderActivity and closes this screen.
 */
package com.evtetec.pelretia.park.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SwipeToDismissActivity;
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.pelretia.profile_ui.ui.fragments.ResetPasswordFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPasswordActivity extends SwipeToDismissActivity implements ResetPasswordFragment.OnResetPasswordListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The non-greedy group takes the text between the first "/code/" and the next "/from/".
        // For example, ".../code/x7k/from/mail" yields "x7k". An empty match, as in
        // ".../code//from/...", counts as no code and leads to the token fallback.
        Pattern pattern = Pattern.compile(Pattern.quote("/code/") + "(.*?)" + Pattern.quote("/from/"));
        String dataURL = getIntent().getDataString();
        String resetCode = null;

        if (!TextUtils.isEmpty(dataURL)) {
            Matcher matcher = pattern.matcher(dataURL);
            if (matcher.find()) {
                resetCode = matcher.group(1);
            }
        }

        // Fall back to the "token" query parameter when the path carries no code
        if (TextUtils.isEmpty(resetCode)) {
            resetCode = getIntent().getData().getQueryParameter("token");
        }

        if (savedInstanceState == null) {
            navigator.to(ResetPasswordFragment.newInstance(resetCode)).noPush().navigate();
        }
        // Tracking runs on every onCreate, including recreation from saved state, because it sits
        // outside the savedInstanceState check.
        analyticsHelper.trackAction("Campaign App Launch", AnalyticsConstants.getEntryFromDeepLinking(getIntent().getData(), "forgotpassword"));
    }

    @Override
    public void passwordReset() {
        Toast.makeText(this, getString(R.string.forgot_password_change_success), Toast.LENGTH_LONG).show();
        Intent finderIntent = new Intent(this, FinderActivity.class);
        // FinderActivity is started with FLAG_ACTIVITY_NEW_TASK, and finish() then closes the
        // reset screen so it does not stay behind the finder.
        finderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        navigator.to(finderIntent).withAnimations(new SlidingUpAnimation()).navigate();
        finish();
    }
}
