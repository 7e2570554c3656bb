/*
 * Shows an upgrade prompt built from intent extras. createIntent puts the HTML content, the
 * upgrade URL and an image resource into extras, and onCreate reads them back to fill the image
 * and text views before wiring the buttons. The top button opens the upgrade URL through Utils and
 * then notifies the optional listener. The bottom button notifies the listener and closes the
 * screen, and a tap on the gray area also closes it.
 */
package com.evtetec.shdr.support_lib.upgrade

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evtetec.shdr.support_lib.R
import com.evtetec.shdr.support_lib.utils.Utils
import com.evtetec.pelretia.commons.BaseActivity

/**
 * Activity to show upgrade dialog.
 */
class UpgradeActivity : BaseActivity() {

    /**
     * HTML text from the FORCE_UPGRADE_CONTENT extra; while it is null, the layout's own text
     * stays in place.
     */
    private var content: String? = null
    private var topButtonText: String? = null
    private var bottomButtonText: String? = null
    /**
     * Falls back to upgrade_bg when the intent carries no image extra.
     */
    private var imageRes = R.drawable.upgrade_bg
    /**
     * Set from the FORCE_UPGRADE_URL extra and passed to Utils on a top-button tap; it stays null
     * if the extra is absent.
     */
    var forceUpgradeUrl: String? = null
        private set
    /**
     * Each callback is skipped while this is null.
     */
    var buttonClickListener: ClickButtonListener? = null
        private set

    interface ClickButtonListener {
        fun onTopButtonClick()
        fun onBottomButtonClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.upgrade_layout)
        // Makes the window full width and only as tall as its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        // Extras are read on every creation, including recreation with saved state, since the
        // intent is kept across recreation.
        run {
            val intent = intent
            if (intent != null) {
                // Each extra is read only if it is present, so a missing key keeps the default
                // declared on its field.
                if (intent.hasExtra("FORCE_UPGRADE_CONTENT")) {
                    content = intent.getStringExtra("FORCE_UPGRADE_CONTENT")
                }
                if (intent.hasExtra("FORCE_UPGRADE_URL")) {
                    forceUpgradeUrl = intent.getStringExtra("FORCE_UPGRADE_URL")
                }
                if (intent.hasExtra("FORCE_UPGRADE_IMAGE_SRC")) {
                    imageRes = intent.getIntExtra("FORCE_UPGRADE_IMAGE_SRC", R.drawable.upgrade_bg)
                }
            }
        }

        val dialogImage = findViewById<ImageView>(R.id.dialogImage)!!
        dialogImage.setImageResource(imageRes)

        if (content != null) {
            // Content is parsed as HTML, and LinkMovementMethod makes any links in it tappable.
            findViewById<TextView>(R.id.dialogContent)!!.text = Html.fromHtml(content)
            findViewById<TextView>(R.id.dialogContent)!!.movementMethod = LinkMovementMethod.getInstance()
        }

        if (topButtonText != null) {
            findViewById<TextView>(R.id.topButton)!!.text = topButtonText
        }

        if (bottomButtonText != null) {
            findViewById<TextView>(R.id.bottomButton)!!.text = bottomButtonText
        }

        setButtonClickListener()

        // Tapping the gray area closes the prompt without calling either listener callback.
        findViewById<LinearLayout>(R.id.grayAreaLayout)!!.setOnClickListener {
            finish()
        }
    }

    private fun setButtonClickListener() {
        findViewById<TextView>(R.id.topButton)!!.setOnClickListener {
            // The upgrade target opens before the listener is notified, and the activity stays
            // open after this tap.
            Utils.forwardToAppUpgrade(this@UpgradeActivity, forceUpgradeUrl)
            buttonClickListener?.onTopButtonClick()
        }
        findViewById<TextView>(R.id.bottomButton)!!.setOnClickListener {
            // The listener is notified before finish, while the activity is still alive.
            buttonClickListener?.onBottomButtonClick()
            finish()
        }
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen; for example,
         * createIntent(ctx, "<b>Update</b>", url, R.drawable.upgrade_bg) yields three extras that
         * onCreate reads.
         */
        fun createIntent(context: Context, upgradeContent: String, upgradeUrl: String, upgradeImageSrc: Int): Intent {
            val intent = Intent(context, UpgradeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("FORCE_UPGRADE_CONTENT", upgradeContent)
            intent.putExtra("FORCE_UPGRADE_URL", upgradeUrl)
            intent.putExtra("FORCE_UPGRADE_IMAGE_SRC", upgradeImageSrc)
            return intent
        }
    }
}
