/*
 * Static helpers that show a toast from either a string or a string resource id. They use the
 * short duration unless the caller passes its own length value.
 */
package com.mf.hothz.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil 
{
	public static void showMessage(Context ctx, String msg) 
	{
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void showMessage(Context ctx, int resId) 
	{
		showMessage(ctx,ctx.getResources().getString(resId));
	}
	
	public static void showMessage(Context ctx, String msg, int len) 
	{
		Toast.makeText(ctx, msg, len).show();
	}
	
	public static void showMessage(Context ctx, int resId, int len) 
	{
		Toast.makeText(ctx, ctx.getResources().getString(resId), len).show();
	}
}
