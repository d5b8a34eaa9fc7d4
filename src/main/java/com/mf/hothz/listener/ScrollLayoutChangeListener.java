/*
 * Callback contract with one method that receives two int values.
 */
package com.mf.hothz.listener;

/**
 * 功能：滚动监视器
 */
public interface ScrollLayoutChangeListener {
    public void doChange(int index,int open);
}
