/*
 * Shows an upgrade screen whose text, upgrade URL and image come from intent extras that
 * createIntent packs. onCreate first copies the extras into fields, then fills the views from
 * those fields, then wires the buttons through setButtonClickListener. The top button passes the
 * stored URL to Utils.forwardToAppUpgrade. The bottom button and the gray area close the screen.
 * Each button also calls the optional ClickButtonListener when one is present.
 */
package com.evtetec.pelretia.support.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtetec.pelretia.commons.BaseActivity
import com.evtetec.pelretia.support.R
import com.evtetec.pelretia.support.util.Utils

class UpgradeActivity : BaseActivity() {
    private var buttonClickListener: ClickButtonListener? = null
    private var forceUpgradeUrl: String? = null
    private var content: String? = null
    private var topButtonText: String? = null
    private var bottomButtonText: String? = null
    /**
     * Used for the image when the intent carries no image extra.
     */
    private var imageRes: Int = R.drawable.upgrade_bg

    companion object {
        private const val FORCE_UPGRADE_CONTENT = "FORCE_UPGRADE_CONTENT"
        private const val FORCE_UPGRADE_URL = "FORCE_UPGRADE_URL"
        private const val FORCE_UPGRADE_IMAGE_SRC = "FORCE_UPGRADE_IMAGE_SRC"


        fun createIntent(context: Context, upgradeContent: String, upgradeUrl: String, imageSrc: Int): Intent {
            val showMessage = Intent(context, UpgradeActivity::class.java)
            // Lets the intent be started from a context that is not an activity, such as the
            // application context.
            showMessage.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            showMessage.putExtra(FORCE_UPGRADE_CONTENT, upgradeContent)
            showMessage.putExtra(FORCE_UPGRADE_URL, upgradeUrl)
            showMessage.putExtra(FORCE_UPGRADE_IMAGE_SRC, imageSrc)
            return showMessage
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.upgrade_layout)
        // The window spans the full width, and its height follows the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Extras are read on every creation, including recreation with saved state, since the
        // intent is kept across recreation.
        run {
            val intent = intent
            if (intent != null) {
                // Each field is overwritten only when its extra is present, so missing extras
                // leave the field at null or at upgrade_bg.
                if (intent.hasExtra(FORCE_UPGRADE_CONTENT)) {
                    content = getIntent().getStringExtra(FORCE_UPGRADE_CONTENT)
                }
                if (intent.hasExtra(FORCE_UPGRADE_URL)) {
                    forceUpgradeUrl = getIntent().getStringExtra(FORCE_UPGRADE_URL)
                }
                if (intent.hasExtra(FORCE_UPGRADE_IMAGE_SRC)) {
                    // The default only applies if the extra exists but holds no int, because
                    // hasExtra already guards the missing case.
                    imageRes = getIntent().getIntExtra(FORCE_UPGRADE_IMAGE_SRC, R.drawable.upgrade_bg)
                }
            }
        }
        val imageView = findViewById<ImageView>(R.id.dialogImage)!!
        imageView.setImageResource(imageRes)

        // The content is parsed as HTML, and LinkMovementMethod makes its links tappable. When
        // content is null, the text from the layout stays.
        if (content != null) {
            (findViewById<View>(R.id.dialogContent) as TextView).text = Html.fromHtml(content)
            (findViewById<View>(R.id.dialogContent) as TextView).movementMethod = LinkMovementMethod.getInstance()
        }

        if (topButtonText != null) {
            (findViewById<View>(R.id.topButton) as TextView).text = topButtonText
        }

        if (bottomButtonText != null) {
            (findViewById<View>(R.id.bottomButton) as TextView).text = bottomButtonText
        }

        // This must run after setContentView, because it looks up the button views.
        setButtonClickListener()

        // Tapping the gray area outside the content dismisses the screen without calling the
        // listener.
        findViewById<LinearLayout>(R.id.grayAreaLayout)!!.setOnClickListener { finish() }
    }

    private fun setButtonClickListener() {
        val topButton = findViewById<TextView>(R.id.topButton)!!
        topButton.setOnClickListener {
            // Forwarding happens before the listener is told. The URL is null if the intent had no
            // URL extra.
            Utils.forwardToAppUpgrade(this@UpgradeActivity, forceUpgradeUrl)
            if (buttonClickListener != null) {
                buttonClickListener!!.onTopButtonClick()
            }
        }

        val bottomButton = findViewById<TextView>(R.id.bottomButton)!!
        bottomButton.setOnClickListener {
            if (buttonClickListener != null) {
                buttonClickListener!!.onBottomButtonClick()
            }
            // The screen closes whether or not a listener is present, and only after the listener
            // has run.
            finish()
        }
    }

    fun getButtonClickListener(): ClickButtonListener? {
        return buttonClickListener
    }

    /**
     * Returns null before onCreate has run, or when the intent had no URL extra.
     */
    fun getForceUpgradeUrl(): String? {
        return forceUpgradeUrl
    }

    /**
     * onTopButtonClick fires after the upgrade forwarding, and onBottomButtonClick fires just
     * before the screen finishes.
     */
    interface ClickButtonListener {
        fun onTopButtonClick()

        fun onBottomButtonClick()
    }
}
