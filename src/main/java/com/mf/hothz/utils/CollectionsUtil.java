package com.mf.hothz.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：集合工具类
 */
public class CollectionsUtil {

	/**
	 * Copies list[start, end) into a new list; end is clipped to the size. A start past the end
	 * throws, which the paging widgets catch.
	 */
	public static <T> List<T> copyListSelection(List<T> list, int start, int end) {
		// For example, size 25, start 20 and end 30 give the 5 items 20 to 24. The copy is
		// independent of list.
		return new ArrayList<T>(list.subList(start, Math.min(end, list.size())));
	}
}
