/*
 * Application subclass that sets up shared state when the process starts, then serves it to
 * activities through the instance from getInstance. onCreate initialises the push and
 * image-loading libraries, stores the device id and version code in FinalData statics, and creates
 * the storage folders that the file getters expose. Activities register in activity_list through
 * addActivity and removeActivity, which BaseActivity calls from onCreate and onDestroy. The static
 * helpers size ad images, classify the screen as phone or pad, and report network state.
 */
package com.mf.hothz;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.frontia.FrontiaApplication;
import com.mf.hothz.utils.FinalData;
import com.mf.hothz.utils.LogUtil;
import com.mf.hothz.utils.StringUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainApp extends Application{

	private final static String TAG="MainApp";
	/**
	 * Assigned in onCreate; getInstance and getApp both return it and give null before onCreate
	 * has run.
	 */
	private static MainApp app;
	/**
	 * Written only by getCurrentDeviceType, so it keeps its default of 0 (phone) until that method
	 * has been called once.
	 */
	public static int DEVICE_TYPE;//0手机，1平板
	public static final int DEVICE_TYPE_PHONE = 0;
    public static final int DEVICE_TYPE_PAD = 1;
	public static final int NETTYPE_NONETWORK = 0;
	public static final int NETTYPE_WIFI = 0x01;
	public static final int NETTYPE_CMWAP = 0x02;
	public static final int NETTYPE_CMNET = 0x03;
	/**
	 * Ordered oldest first; the last element is what getCurrentActivity treats as the current
	 * screen.
	 */
	List<Activity> activity_list=new ArrayList<Activity>();
	
	/***
	 * SD卡 文件
	 * */
	private File file_based;//根目录
	private File file_banner;//广告管理addList
	private File file_showPrize;//街球赛奖励列表和球员排行
	private File file_showReunionDinner;//年夜饭图片集合
	private File file_showLoveWords;//情侣语录
	private File file_showWishs;//祝福语种类
	private File file_users;//用户保存地址

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before app is assigned, so anything this call reaches must not rely on getInstance
		// yet.
		FrontiaApplication.initFrontiaApplication(this);
		LogUtil.d(TAG, "onCreate");
		initImageLoader(getApplicationContext());
		app=this;
		// 请求公共参数：设备标识和版本号
		FinalData.IMEI_VALUE=Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		FinalData.VERSION_CODE_VALUE=getPackageInfo().versionCode;
		activity_list=new ArrayList<Activity>();
		// The folder fields are assigned only here, so the file getters return null before
		// onCreate has run, and the sub-folder getters stay null if the base folder does not
		// exist.
		createFolder();
	}
	public static MainApp getInstance(){
		return app;
	}
	/**
	 * Activity堆栈(每Activity需在onCreate或onStart和onStop和调用)
	 */
	public void addActivity(Activity activity) {
		activity_list.add(activity);
	}

	public void removeActivity(Activity activity) {
		activity_list.remove(activity);
	}
	/***
	 * 获取当前activity
	 * @return
	 */
	public Activity getCurrentActivity() {  
	    // Returns the most recently added activity that has not been removed, or null when none is
	    // registered.
	    int size=activity_list.size();
	    if(size>0){
	    	return activity_list.get(size-1); 
	    }else{
	    	return null;  
	    }
	} 
	public void closeAllActivitys(){
		// Each activity's onDestroy runs later and calls removeActivity, which then finds nothing
		// left because the list has already been cleared.
		for (Activity act : activity_list) {
			act.finish();
		}
		activity_list.clear();
	}
	
	/***
	 * 建立sd卡文件目录
	 * @return
	 * */
	private boolean createFolder(){
		// The base folder is named after the app_name string; it goes on external storage when
		// that is mounted, otherwise under the app's internal cache directory.
		String based_name=getText(R.string.app_name).toString();
		//获取SD卡
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			file_based=new File(Environment.getExternalStorageDirectory(), based_name);
		}else{
			file_based=new File(getCacheDir(), based_name);
		}
		// mkdir creates only this one level and returns false for a folder that already exists, so
		// the exists check below decides whether the sub-folders are made.
		file_based.mkdir();
		if(file_based.exists()){
			file_banner=new File(file_based,"banner");
			file_banner.mkdir();
			
			file_showPrize=new File(file_based,"showPrize");
			file_showPrize.mkdir();
			
			file_showLoveWords=new File(file_based,"showLoveWords");
			file_showLoveWords.mkdir();
			
			file_showReunionDinner=new File(file_based,"showReunionDinner");
			file_showReunionDinner.mkdir();
			
			file_showWishs=new File(file_based,"showWishs");
			file_showWishs.mkdir();
			
			file_users=new File(file_based,"users");
			file_users.mkdir();
		}
		// If the base folder could not be created, the sub-folder fields stay null and the result is
		// false.
		return file_based.exists()&&file_banner.exists()&&file_showPrize.exists()&&file_showLoveWords.exists()
				&&file_showReunionDinner.exists()&&file_showWishs.exists()&&file_users.exists();
	}

	/**
	 * 根据屏幕大小及手机像素设置首页 广告图片尺寸
	 * @param act
	 * @param imageview
	 * @param dip_w
	 * @param dip_h
	 */
	public static void setAdImageSize(Activity act,ImageView imageview,int dip_w,int dip_h){
		DisplayMetrics dm = new DisplayMetrics();
	    act.getWindowManager().getDefaultDisplay().getMetrics(dm);  

	    ViewGroup.LayoutParams layoutParams=imageview.getLayoutParams();
	    // With both sizes 0, the image becomes a square whose side is the shorter screen edge: on
	    // a 1080x1920 screen it is set to 1080x1080.
	    if(dip_w==0 && dip_h==0){
			if(dm.widthPixels<=dm.heightPixels){
				layoutParams.width=dm.widthPixels;
				layoutParams.height=dm.widthPixels;
			}else{
				layoutParams.width=dm.heightPixels;
				layoutParams.height=dm.heightPixels;
			}
		}else{
			// Converts dp to pixels and rounds to the nearest pixel: 320 dp at density 2.0 gives
			// 640.5, which becomes 640.
			layoutParams.width=(int) (dip_w * dm.density + 0.5);
			layoutParams.height=(int) (dip_h * dm.density + 0.5);
		}
		imageview.setLayoutParams(layoutParams); 
	}
	/***
	 * 获取当前包信息
	 * */
	public  PackageInfo getPackageInfo(){
		return getPackageInfo(getPackageName());
	}
	/**
	 * Returns null and prints the stack trace when no package has that name.
	 */
	public PackageInfo getPackageInfo(String packagename){
		PackageInfo info=null;
		try {
			info=this.getPackageManager().getPackageInfo(packagename,0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
		
	}
	/**
	 * 检测网络是否可用
	 * android.permission.ACCESS_NETWORK_STATE  READ_PHONE_STATE
	 * @return
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			// Counts a network that is still connecting as connected; no active network gives
			// false.
			return ni.isConnectedOrConnecting();
		}
		return false;
	}
	/**
	 * 获取网络状态，wifi,wap,2g,3g.
	 * android.permission.ACCESS_NETWORK_STATE  READ_PHONE_STATE
	 * @return int 网络状态 {@link #NETTYPE_CMNET},{@link #NETTYPE_CMWAP},{@link #NETTYPE_WIFI}
	 */
	public  int getNetworkType() {
		int netType = NETTYPE_NONETWORK;

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		// For mobile, an extra-info value of cmnet (any case) gives NETTYPE_CMNET and any other
		// non-empty value gives NETTYPE_CMWAP; an empty one, or a type that is neither mobile nor
		// wifi, leaves NETTYPE_NONETWORK.
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			String extraInfo = networkInfo.getExtraInfo();
			if (!StringUtils.isEmpty(extraInfo)) {
				if (extraInfo.toLowerCase().equals("cmnet")) {
					netType = NETTYPE_CMNET;
				} else {
					netType = NETTYPE_CMWAP;
				}
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = NETTYPE_WIFI;
		}
		return netType;
	}
	// 初始化图片加载库 ImageLoader
	public void initImageLoader(Context context) {
		// Loader threads run below normal priority, the memory cache keeps one size per image,
		// disk cache files are named by an MD5 hash of the image URI, and LIFO means the newest
		// request loads first.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO);
		ImageLoader.getInstance().init(builder.build());
	}
	public static int getCurrentDeviceType(Activity act){

		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen size in inches is the pixel diagonal divided by dpi: 1080x1920 at 480 dpi gives
        // about 2203/480 = 4.6, so phone; 1600x2560 at 320 dpi gives about 3019/320 = 9.4, so pad.
        double diagonalPixels = Math.sqrt(Math.pow(dm.widthPixels, 2) + Math.pow(dm.heightPixels, 2));
        double screenSize = diagonalPixels / dm.densityDpi;
        if (screenSize > 6){
	        DEVICE_TYPE = DEVICE_TYPE_PAD;
        }else {
	        DEVICE_TYPE = DEVICE_TYPE_PHONE;
        }
		return DEVICE_TYPE;
	}
	/**
	 * @return the tag
	 */
	public static String getTag() {
		return TAG;
	}
	/**
	 * @return the app
	 */
	public static MainApp getApp() {
		return app;
	}
	/**
	 * @return the activity_list
	 */
	public List<Activity> getActivity_list() {
		return activity_list;
	}
	/**
	 * @return the file_based
	 */
	public File getFile_based() {
		return file_based;
	}
	/**
	 * @return the file_banner
	 */
	public File getFile_banner() {
		return file_banner;
	}
	/**
	 * @return the file_showPrize
	 */
	public File getFile_showPrize() {
		return file_showPrize;
	}
	/**
	 * @return the file_showReunionDinner
	 */
	public File getFile_showReunionDinner() {
		return file_showReunionDinner;
	}
	/**
	 * @return the file_showLoveWords
	 */
	public File getFile_showLoveWords() {
		return file_showLoveWords;
	}
	/**
	 * @return the file_showWishs
	 */
	public File getFile_showWishs() {
		return file_showWishs;
	}
	/**
	 * @return the file_users
	 */
	public File getFile_users() {
		return file_users;
	}

}
