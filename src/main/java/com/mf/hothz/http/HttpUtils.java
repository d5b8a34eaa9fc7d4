/*
 * Holds the server command names as string constants. Each value is the exact text passed as the
 * cmd argument of MyRequest.getRequest or getRequestUpload. That method appends it to the
 * configured base URL, sends it again as the "cmd" field of the posted JSON, and uses it as the
 * name under which a non-empty reply is saved locally. Adding a command therefore means adding one
 * constant whose value is the text that must end the URL.
 */
package com.mf.hothz.http;

public class HttpUtils {

  public static final String LOGIN = "login";
  public static final String LISTCOMMENT = "listComment";
  public static final String LOADUSERINFO = "loadUserInfo";
  public static final String LOADBANNERLIST = "loadBannerList";
  public static final String LOADBJX = "loadBjx";
  public static final String LOADINTERSHZLIST = "loadInterestHzList";
  public static final String LOADINTERSHZDETAIL = "loadInterestHzDetail";
  public static final String LOADPOOL = "loadPool";
  public static final String SAVEBACK = "saveBack";
  public static final String CHECKVERSION = "checkVersion";
  public static final String LOADBJXDETAIL = "loadBjxDetail";
  public static final String LOADHZLIST = "loadHzList";
  public static final String SAVEHZ = "saveHz";
  public static final String DELETEACTRECORD = "deleteActRecord";
  public static final String SAVECOMMENT = "saveComment";
  public static final String SAVEACTRECORD = "saveActRecord";
  public static final String CANCELLIKE = "cancelLike";
  public static final String SAVEREPORT = "saveReport";
  public static final String LISTACTRECORD = "listActRecord";
  public static final String LOADSTORYLIST = "loadStoryList";
  public static final String UPLOADIMAGE = "uploadImage";
  public static final String SAVEMOBILEUSER = "saveMobileUser";
  public static final String LOGINFORMOBILE = "loginForMobile";
  public static final String LOADMSGCODE = "loadMsgCode";
  public static final String CHECKMSGCODE = "checkMsgCode";
  public static final String REPWDFORMOBILE = "rePwdForMobile";
  public static final String LOADUSERHZLIST = "loadUserHzList";
  public static final String LOADSCREENLIST = "loadScreenList";
  public static final String SAVELIKE = "saveLike";
}
