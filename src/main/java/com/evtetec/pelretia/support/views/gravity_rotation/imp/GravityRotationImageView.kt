/*
 * An image view that scales itself up slightly and shifts its content with animated scrolls as the
 * device tilts. Theme attributes set the direction and the maximum offsets. onMeasure enlarges the
 * view by enough to cover those offsets. handRotateChanged maps pitch and roll to target offsets
 * and starts a Scroller, and computeScroll then steps the animation frame by frame.
 */
package com.evtetec.pelretia.support.views.gravity_rotation.imp

import android.content.Context
import android.util.AttributeSet
import android.widget.Scroller
import androidx.appcompat.widget.AppCompatImageView
import com.evtetec.pelretia.support.R
import com.evtetec.pelretia.support.util.generateUUid
import com.evtetec.pelretia.support.views.gravity_rotation.RotationHandler
import kotlin.math.abs

class GravityRotationImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?=null,
    defAttr:Int=-1
): AppCompatImageView(context,attributeSet,defAttr),RotationHandler{
    var maxMovingRangeX:Int
    var maxMovingRangeY:Int
    var moveDirection=1
    private var rotationAngleX=0
    private var rotationAngleY=0
    override val uuid: Long = generateUUid()

    private val mScroller: Scroller= Scroller(context)

    init {
        val attr=context.theme.obtainStyledAttributes(attributeSet,R.styleable.GravityRotation,defAttr,-1)
        moveDirection=attr.getInt(R.styleable.GravityRotation_direction,1)
        // getDimension returns pixels; the defaults of 30 and 10 apply when the attribute is
        // absent, and the value is truncated to Int.
        maxMovingRangeX=attr.getDimension(R.styleable.GravityRotation_max_range_x,30f).toInt()
        maxMovingRangeY=attr.getDimension(R.styleable.GravityRotation_max_range_y,10f).toInt()
        attr.recycle()
    }
    override fun computeScroll() {
        super.computeScroll()
        // While the Scroller is still animating, each frame scrolls to its current position and
        // requests another draw.
        if(mScroller.computeScrollOffset()){
            scrollTo(mScroller.currX,mScroller.currY)
            postInvalidate()
        }

    }
    private fun smoothScroll(mX:Int,mY:Int){
        // Moves from the current position by the given delta over 600 ms.
        mScroller.startScroll(mScroller.currX,mScroller.currY,mX,mY,600)
        invalidate()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For example, a width of 300 with a range of 30 gives (300+60)/300 = 1.2. The larger of
        // the two ratios scales both axes; a ratio above 3, including the infinity from a zero
        // measured size, leaves the scale untouched.
        var scaleX=(measuredWidth+maxMovingRangeX*2f)/(measuredWidth)
        var scaleY=(measuredHeight+maxMovingRangeY*2f)/(measuredHeight)
        val scale =if(scaleY>scaleX) scaleY else scaleX
        if(scale>3)return
        this.scaleX=scale
        this.scaleY=scale
    }

    override fun handRotateChanged(orientationValues: FloatArray) {
        if(this.visibility!= VISIBLE|| !isAttachedToWindow){
            return
        }
        // Pitch (index 1) drives the vertical offset and roll (index 2) the horizontal one.
        val degX = orientationValues[1].toInt()
        val degY = orientationValues[2].toInt()
        val deltaX=abs(degX-rotationAngleX)
        val deltaY=abs(degY-rotationAngleY)
        var dx=mScroller.finalX
        var dy=mScroller.finalY
        // Reacts only when either angle moved 5 to 45 degrees from the last applied one; smaller
        // jitter and larger jumps are ignored without updating the baseline.
        if(deltaY in 5 .. 45 || deltaX in 5 .. 45){

            // Integer math first: with direction 1, range 10 and pitch 45, 10*45/90 = 5, then
            // 5/1.2 truncates to 4.
            dy = if (degX in -90 .. 90)
                (moveDirection * maxMovingRangeY * degX / 90/ scaleY).toInt() else dy
            dx = if (degY in -90 .. 90)
                (moveDirection * maxMovingRangeX * degY / 90/ scaleX).toInt() else dx
            // Absolute targets become deltas from the current position, as startScroll expects.
            dx -= mScroller.currX
            dy -= mScroller.currY
            if(dx ==0&&dy==0)return
            smoothScroll(dx,dy)
            rotationAngleX = degX
            rotationAngleY = degY
        }
    }
}
