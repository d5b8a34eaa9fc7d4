/*
 * Holds app-wide lookup lists, filled once in the static block, and stateless helpers for the
 * version name, Base64 object serialization, the stored login flag, input checks and relative time
 * text. objectToString and stringToObject form a pair: the text one produces is what the other
 * reads back, which is how beans such as SSOBean are kept as preference strings. checkLogin reads
 * the same preference store that sign-in writes, through CensorData.
 */
package com.mf.hothz.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mf.hothz.activity.LoginAct;
import com.mf.hothz.bean.ChineseCharactersBean;
import com.mf.hothz.bean.LoadInterestHzListBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：项目公共数据与工具方法
 */
public class HotHzUtils {

	/**
	 * 汉字百科的分类：标题、定义和请求 loadInterestHzList 时的 type_hz
	 */
	public static final List<ChineseCharactersBean> CHINESECHARACTERS_NAME = new ArrayList<ChineseCharactersBean>();
	/**
	 * 年度汉字界面供选择的汉字
	 */
	public static final List<LoadInterestHzListBean> LOADUSERHZLIST_NAME = new ArrayList<LoadInterestHzListBean>();

	static {
		// ArrayList keeps insertion order, so a category's list index is one less than its type_hz
		// here; index 0 has type_hz 1.
		CHINESECHARACTERS_NAME.add(new ChineseCharactersBean("象形", "象形字描摹事物的形状，是最早产生的汉字，如日、月、山、水。", 1));
		CHINESECHARACTERS_NAME.add(new ChineseCharactersBean("指事", "指事字用象征性的符号，或在象形字上加提示符号来表示意思，如上、下、本、末。", 2));
		CHINESECHARACTERS_NAME.add(new ChineseCharactersBean("会意", "会意字由两个或几个字组合起来，表示一个新的意思，如休、明、林、众。", 3));
		CHINESECHARACTERS_NAME.add(new ChineseCharactersBean("形声", "形声字由表示意义的形旁和表示读音的声旁组成，如河、湖、铜、草。", 4));
		// Each piece the split produces becomes one selectable character bean, in the string's
		// order.
		for (String hz : "福安和春喜乐梦家爱善诚勤新强暖兴盼稳信进".split("")) {
			LOADUSERHZLIST_NAME.add(new LoadInterestHzListBean(hz));
		}
	}

	/**
	 * 当前版本名，取不到时为 ""
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Serializes the object to Base64 text; null when it cannot be serialized.
	 */
	public static String objectToString(Object object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			// Closing the object stream first flushes its buffered block data; reading the bytes
			// before that could give truncated output.
			out.close();
			return Base64.encode(bytes.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reverses objectToString; null for empty or unreadable text.
	 */
	public static Object stringToObject(String text) {
		if (StringUtils.isEmpty(text)) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
					android.util.Base64.decode(text, android.util.Base64.NO_WRAP)));
			Object object = in.readObject();
			in.close();
			return object;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 大陆手机号：1 开头，第二位 3-9，共 11 位
	 */
	public static boolean isPhoneNum(String mobile) {
		// matches must cover the whole string: 13812345678 passes, 12812345678 fails on the second
		// digit, a 12-digit number fails on length, and null is false.
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	public static boolean checkLogin(Context context) {
		// Only the exact stored text "true" counts; a missing or other value gives false, since
		// equals is called on the literal.
		return "true".equals(CensorData.redValue(context, "isLogin"));
	}

	public static void goToLoginAct(Context context) {
		context.startActivity(new Intent(context, LoginAct.class));
	}

	/**
	 * 是否为一个中文汉字
	 */
	public static boolean checkNameChese(String text) {
		// Exactly one character: "汉" passes, "汉字" fails because matches needs the whole string,
		// and null or empty text is false.
		return text != null && text.matches("[\\u4e00-\\u9fa5]");
	}

	/**
	 * 发表时间：一分钟内为“刚刚”，一小时内为“n分钟前”，一天内为“n小时前”，更早为日期
	 */
	public static String checkTime(long submitTime) {
		// Integer division truncates to whole minutes: a post 90 minutes old gives 90, shown as
		// 1小时前 since 90 / 60 is 1; a future submitTime gives zero or less and so 刚刚.
		long minutes = (System.currentTimeMillis() - submitTime) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		// From a full day (1440 minutes) on, the date and time are formatted in the device's
		// default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(submitTime));
	}
}
