/*
 * Shows a screen where the user types a number, groups it with spaces while typing, and returns
 * the characters to InputNumberActivity as a result once they number 19 or 22. onCreateView binds
 * the views, fills each label from ACPUtils with string resources as fallbacks, and wires the
 * listeners, while onResume raises the keyboard after a delay. A TextWatcher keeps lastString and
 * selectPosition between its callbacks: onTextChanged works out where the cursor should land, and
 * afterTextChanged rewrites the text and places the cursor. A MediaPlayer created in onCreate
 * plays an optional hint video on the SurfaceView a limited number of times and is released in
 * onDestroy.
 */
package com.evtetec.pelretia.shdr_binding_lib.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtetec.pelretia.commons.BaseFragment
import com.evtetec.pelretia.shdr_binding_lib.R
import com.evtetec.pelretia.shdr_binding_lib.activities.InputNumberActivity
import com.evtetec.pelretia.shdr_binding_lib.di.BindingUIComponentProvider
import com.evtetec.pelretia.shdr_binding_lib.util.EditTextUtils
import com.evtetec.pelretia.support.acp.ACPUtils
import com.evtetec.pelretia.support.exception.ExceptionHandler
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class InputNumberFragment : BaseFragment() {

  /**
   * Filled by the inject call in onCreate, and every label lookup in onCreateView and
   * doSubmitAction reads it, so it is usable only after onCreate.
   */
  @Inject
  lateinit var acpUtils: ACPUtils

  private lateinit var rootView: View
  private lateinit var closeImageView: ImageView
  private lateinit var inputConstraintLayout: ConstraintLayout
  private lateinit var clearImageView: ImageView
  private lateinit var submitTextView: TextView
  private lateinit var inputNumberEditText: EditText
  private lateinit var inputErrorTipTextView: TextView
  private lateinit var surfaceView: SurfaceView
  private lateinit var mediaPlayer: MediaPlayer
  private lateinit var surfaceHolder: SurfaceHolder
  /**
   * Counts completed playbacks of the hint video against numberOfCycles in playVideo's listeners;
   * nothing resets it, so a recreated surface does not replay past the limit.
   */
  private var videoPlayCount = 0
  /**
   * One Timer per fragment; onDestroy cancels it, after which it accepts no more tasks.
   */
  private val timer = Timer()
  private lateinit var titleTextView: TextView
  private lateinit var inputTipTextView: TextView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (requireActivity().application as BindingUIComponentProvider).getBindingUIComponent().inject(this)
    // Created empty here; initSurfaceViewStateListener gives it a data source only when a video
    // URL exists.
    mediaPlayer = MediaPlayer()
  }

  override fun getAnalyticsPageName(): String {
    return "ignore"
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    rootView = inflater.inflate(R.layout.fragment_input_number, container, false)

    closeImageView = rootView.findViewById(R.id.img_close)

    titleTextView = rootView.findViewById(R.id.title_tv)
    // Each label prefers the non-empty ACPUtils text and falls back to a string resource;
    // subtitle, hint, button and error text repeat this pattern.
    titleTextView.text = if (!TextUtils.isEmpty(acpUtils.manualInputTitle)) {
      acpUtils.manualInputTitle
    } else {
      requireContext().getString(R.string.input_number_title)
    }

    surfaceView = rootView.findViewById(R.id.sv_video)
    // Called before the layout is returned, so the holder callback is registered before the
    // surface can be created.
    initSurfaceViewStateListener()
    inputConstraintLayout = rootView.findViewById(R.id.cl_bg)
    inputTipTextView = rootView.findViewById(R.id.tv_input_tip)
    inputTipTextView.text = if (!TextUtils.isEmpty(acpUtils.manualInputSubtitle)) {
        acpUtils.manualInputSubtitle
    } else {
      requireContext().getString(R.string.input_number_tip)
    }

    inputNumberEditText = rootView.findViewById(R.id.et_input_number)
    inputNumberEditText.hint = if (!TextUtils.isEmpty(acpUtils.manualInputPlaceholder)) {
      acpUtils.manualInputPlaceholder
    } else {
      requireContext().getString(R.string.input_number_hint)
    }
    inputNumberEditText.apply {
      isFocusable = true
      isFocusableInTouchMode = true
      requestFocus()
    }

    clearImageView = rootView.findViewById(R.id.iv_clear)
    submitTextView = rootView.findViewById(R.id.tv_submit)
    submitTextView.text = if (!TextUtils.isEmpty(acpUtils.sendButtonTitle)) {
      acpUtils.sendButtonTitle
    } else {
      requireContext().getString(R.string.submit)
    }
    inputErrorTipTextView = rootView.findViewById(R.id.tv_input_error_tip)

    setListeners()
    return rootView
  }

  override fun onResume() {
    super.onResume()
    // Each resume schedules a one-shot task 300 ms later to show the keyboard, giving the focused
    // view time to attach; the task runs on the Timer's own thread.
    timer.schedule(object : TimerTask() {
      override fun run() {
        val inputMethodManager = inputNumberEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(inputNumberEditText, 0)
      }
    }, 300)
  }

  override fun onDestroy() {
    super.onDestroy()
    // The timer is cancelled first so a pending keyboard task cannot fire after destroy; the
    // player is stopped only while playing, then always released.
    timer.cancel()
    if (mediaPlayer.isPlaying) {
      mediaPlayer.stop()
    }
    mediaPlayer.release()
  }

  private fun setListeners() {
    closeImageView.setOnClickListener {
      // Hide the keyboard while the window token is still valid, before the activity finishes.
      closeSoftInputKeyboard()
      (requireActivity() as InputNumberActivity).finish()
    }

    inputNumberEditText.addTextChangedListener(object: TextWatcher {
      // Last formatted text written by afterTextChanged; onTextChanged compares against it to
      // detect that only a space was deleted.
      private var lastString: String? = null
      // Cursor target computed in onTextChanged and applied in afterTextChanged, where it is
      // clamped to the text length.
      private var selectPosition = 0

      override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
      ) {
      }

      /**
       * param start 光标的位置
       */
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A change of more than one character at offset 0 while the cursor sits at 0 is skipped,
        // leaving selectPosition as it was.
        if (start == 0 && count > 1 &&
          inputNumberEditText.selectionStart == 0
        ) {
          return
        }
        // Work on the text without spaces; empty input or more than 22 characters leaves the
        // cursor target unchanged, and afterTextChanged deals with the over-long case.
        var inputString = s.toString().replace(" ", "")
        if (TextUtils.isEmpty(inputString)) {
          return
        } else if (inputString.length > 22) {
          return
        } else {
          // Pure deletion. If the text without spaces equals lastString without spaces, only a
          // space was removed, so the text is reset to lastString minus the character at start and
          // afterTextChanged regroups it with the cursor at start.
          if (before > 0 && count == 0) {
            selectPosition = start
            if (TextUtils.isEmpty(lastString)) {
              return
            } else {
              if (inputString == lastString!!.replace(" ", "")) {
                val stringBuilder = StringBuilder(lastString)
                stringBuilder.deleteCharAt(start)
                selectPosition = start
                inputNumberEditText.setText(stringBuilder.toString())
              }
            }
          } else {
            // Insertion puts the cursor after the new text, one further when that lands on a
            // multiple of 6. Example: one character typed at start 5 gives 6, bumped to 7; ten
            // pasted at start 0 give 10, plus 10/5 = 2, so 12.
            var index = start + count
            //前进的时候判断，下一个字符是否为空，如果为空的需要后移一个
            if (index % 6 == 0) {
              index++
            }
            selectPosition = index
            // 粘贴多个字符时，为插入的空格后移光标
            selectPosition += (count / 5)
          }
        }
      }

      // Runs after every change: resets the clear button and the error styling, then enforces the
      // length limit and the grouping.
      override fun afterTextChanged(s: Editable?) {
        clearImageView.visibility = if (inputNumberEditText.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        inputErrorTipTextView.visibility = View.GONE
        inputConstraintLayout.setBackgroundResource(R.drawable.round_corner_edittext_background)

        val inputString = s.toString()

        if (TextUtils.isEmpty(inputString)) return

        // More than 22 non-space characters clears the field entirely rather than trimming it.
        if (inputString.replace(" ", "").length > 22) {
          inputNumberEditText.setText("")
          return
        }

        // The setText below re-enters this watcher with the rewritten text; clamping keeps
        // setSelection from getting an index past the end.
        lastString = EditTextUtils.addSpaceByInputNumber(inputString)
        if (lastString != inputString) { //不相等的话需要重新设置setText
          inputNumberEditText.setText(lastString)
          val index = if (selectPosition > lastString!!.length) lastString!!.length else selectPosition
          inputNumberEditText.setSelection(index)
        }
      }
    })

    // Send, Done or an Enter key-down submit; the listener returns true for every action, so the
    // editor never handles one itself.
    inputNumberEditText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
      if (EditorInfo.IME_ACTION_SEND == actionId ||
        EditorInfo.IME_ACTION_DONE == actionId ||
        event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action) {
        doSubmitAction()
      }
      return@OnEditorActionListener true
    })

    // Clearing also resets the error styling, and the empty text makes afterTextChanged hide this
    // button.
    clearImageView.setOnClickListener {
      inputErrorTipTextView.visibility = View.GONE
      inputConstraintLayout.setBackgroundResource(R.drawable.round_corner_edittext_background)
      inputNumberEditText.setText("")
    }

    submitTextView.setOnClickListener {
      doSubmitAction()
    }
  }

  /**
   * Spaces are stripped and only exactly 19 or 22 remaining characters pass; 20, for example,
   * shows the error tip and error background. On success the characters go back under
   * key_input_number with RESULT_OK, and the host must be an InputNumberActivity or the cast
   * fails.
   */
  private fun doSubmitAction() {
    val inputString = inputNumberEditText.text.toString().replace(" ", "")
    if (inputString.length == 19 || inputString.length == 22) {
      inputErrorTipTextView.visibility = View.GONE
      inputConstraintLayout.setBackgroundResource(R.drawable.round_corner_edittext_background)
      val intent = Intent()
      intent.putExtra("key_input_number", inputString)
      (requireActivity() as InputNumberActivity).setResult(Activity.RESULT_OK, intent)
      (requireActivity() as InputNumberActivity).finish()
    } else {
      inputConstraintLayout.setBackgroundResource(R.drawable.round_corner_edittext_error_background)
      inputErrorTipTextView.text = if (!TextUtils.isEmpty(acpUtils.manualInputErrorHint)) {
        acpUtils.manualInputErrorHint
      } else {
        requireContext().getString(R.string.input_number_error_hint)
      }
      inputErrorTipTextView.visibility = View.VISIBLE
    }
  }

  private fun closeSoftInputKeyboard() {
    val imm = inputNumberEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(inputNumberEditText.windowToken, 0)
  }

  /**
   * The data source is set only when hintAnimateVideo and its videoUrl are non-null; playback
   * waits for surfaceCreated because the player needs a display surface.
   */
  private fun initSurfaceViewStateListener() {
    surfaceHolder = surfaceView.holder
    acpUtils.hintAnimateVideo?.videoUrl?.let {
      mediaPlayer.apply {
        setDataSource(acpUtils.hintAnimateVideo.videoUrl)
      }
    }
    surfaceHolder.addCallback(object : SurfaceHolder.Callback {
      override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Stop when the surface goes away; a later surfaceCreated prepares the player again
        // through playVideo.
        if (mediaPlayer.isPlaying) {
          mediaPlayer.stop()
        }
      }

      override fun surfaceCreated(holder: SurfaceHolder) {
        playVideo()
      }

      override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
    })
  }

  private fun playVideo() {
    try {
      mediaPlayer.run {
        setDisplay(surfaceHolder)
        isLooping = false
        // prepareAsync returns at once, so the listeners set just after it still catch the
        // prepared event and each completion.
        prepareAsync()
        setOnPreparedListener {
          // Clear the placeholder background so the video frames show through.
          surfaceView.background = requireActivity().getDrawable(R.color.transparent)
          mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
          // numberOfCycles defaults to 2 when absent. With 2, the first completion makes the count
          // 1 and restarts, the second makes it 2 and stops, and any later preparation stops
          // straight away.
          if (videoPlayCount < (acpUtils.hintAnimateVideo?.numberOfCycles ?: 2)) {
            mediaPlayer.start()
          } else {
            mediaPlayer.stop()
          }
        }
        setOnCompletionListener {
          videoPlayCount++
          if (videoPlayCount == (acpUtils.hintAnimateVideo?.numberOfCycles ?: 2)) {
            mediaPlayer.stop()
          } else {
            mediaPlayer.start()
          }
        }
      }
    } catch (e: Exception) {
      // Player errors, such as preparing with no data source set, go to ExceptionHandler instead
      // of escaping the surface callback.
      ExceptionHandler.normal(e).handleException()
    }
  }

}
