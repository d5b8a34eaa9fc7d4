/*
 * Static helpers that start a one-off animation on a view: a scale-in with a small pulse, a
 * fade-in, a horizontal slide-in with a bounce, and one spin. Apart from the spin, each takes a
 * startOffset that delays all its steps, so callers can stagger several views by giving each a
 * larger offset. Multi-step effects go into one AnimationSet whose children all run inside the set
 * but begin at chained offsets. Each next offset is the previous offset plus that step's duration.
 */
package com.mf.hothz.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 功能：动画管理系统
 */
public class AnimationUtil {

    /**
     * 功能：缩放显示动画
     */
    public static void scaleAnim(View view,long startOffset)
    {
        // The three scales run one after another: grow from 0 to full over 800 ms, shrink to 0.8
        // over 80 ms, then return to 1.0 over 80 ms, ending at startOffset+960.
        AnimationSet animationSet=new AnimationSet(true);
        //前四个参数是x、y方向的起止缩放比例，
        // 后四个参数是相对自身的x、y轴缩放中心点
        ScaleAnimation scaleAnimation1=new ScaleAnimation(0.0f,1.0f,0.0f,1.0f, ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation1.setDuration(800);
        scaleAnimation1.setStartOffset(startOffset);
        // Keeps the full size after the grow step, so the later pulse starts from scale 1.0
        // instead of snapping back.
        scaleAnimation1.setFillAfter(true);
        ScaleAnimation scaleAnimation2=new ScaleAnimation(1.0f,0.8f,1.0f,0.8f, ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation2.setDuration(80);
        scaleAnimation2.setStartOffset(startOffset+800);
        scaleAnimation1.setFillAfter(true);
        ScaleAnimation scaleAnimation3=new ScaleAnimation(0.8f,1.0f,0.8f,1.0f,ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation3.setDuration(80);
        scaleAnimation3.setStartOffset(startOffset+880);
        animationSet.addAnimation(scaleAnimation1);
        animationSet.addAnimation(scaleAnimation2);
        animationSet.addAnimation(scaleAnimation3);
        view.startAnimation(animationSet);
    }

    public static void alphaAnima(View view,long startOffset)
    {
        // Fades from fully transparent to opaque over 2 s, starting once startOffset has passed.
        AlphaAnimation alphaAnimation=new AlphaAnimation(0.0f,1.0f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setStartOffset(startOffset);
        view.startAnimation(alphaAnimation);
    }

    /**
     * Slides in from fromXValue widths to the left or right, then bounces: with where=1 it moves 0.4
     * widths right over 80 ms and back over the next 80 ms; where=-1 bounces left, 0 gives no
     * bounce.
     */
    public static void translateAnim(View view,final float fromXValue,int where,long duration,long startOffset)
    {
        TranslateAnimation translateAnimation;
        AnimationSet animationSet=new AnimationSet(true);
        // X offsets are fractions of the view's own width. A fromXValue of -1 starts one full
        // width to the left and slides to the laid-out position over duration.
        translateAnimation=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,fromXValue, TranslateAnimation.RELATIVE_TO_SELF,0f, TranslateAnimation.RELATIVE_TO_SELF,0f,TranslateAnimation.RELATIVE_TO_SELF,0f);
        translateAnimation.setDuration(duration);
        translateAnimation.setStartOffset(startOffset);
        translateAnimation.setFillAfter(true);

        TranslateAnimation translateAnimation2=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0f, TranslateAnimation.RELATIVE_TO_SELF,(where*0.4f), TranslateAnimation.RELATIVE_TO_SELF,0f,TranslateAnimation.RELATIVE_TO_SELF,0f);
        translateAnimation2.setDuration(80);
        // The bounce begins when the slide ends. With duration 500 and startOffset 100, the bounce
        // goes out at 600–680 ms and comes back at 680–760 ms.
        translateAnimation2.setStartOffset(duration+startOffset);
        translateAnimation2.setFillAfter(true);

        // Runs from 0 to -0.4 rather than from 0.4 to 0 because the set composes its steps'
        // translations. With fillAfter, the net shift is 0.4 - 0.4 = 0, leaving the view at its
        // rest position.
        TranslateAnimation translateAnimation3=new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0f, TranslateAnimation.RELATIVE_TO_SELF,-(where*0.4f), TranslateAnimation.RELATIVE_TO_SELF,0f,TranslateAnimation.RELATIVE_TO_SELF,0f);
        translateAnimation3.setDuration(80);
        translateAnimation3.setStartOffset(duration+startOffset+80);
        translateAnimation3.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(translateAnimation2);
        animationSet.addAnimation(translateAnimation3);
        view.startAnimation(animationSet);
    }

    public static void routateAnim(View view)
    {
        AnimationSet animationSet=new AnimationSet(true);
        RotateAnimation rotateAnimation=new RotateAnimation(0f,360f,TranslateAnimation.RELATIVE_TO_SELF,0.5f,
                TranslateAnimation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setDuration(2000);
        RotateAnimation rotateAnimation1=new RotateAnimation(0f,360f,TranslateAnimation.RELATIVE_TO_SELF,0.5f,
                TranslateAnimation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation1.setDuration(2000);
        // One full turn about the view's center over 2 s, so the view ends at its original angle.
        view.startAnimation(rotateAnimation);
    }



}
