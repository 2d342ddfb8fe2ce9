/*
 * Extends Application to hold process-wide state: the logged-in doctor's identity and password,
 * the selected patient's details, a date range and layout flags, all as public mutable fields that
 * other code reads and writes directly. onCreate stores the instance in a static field for
 * getInstance and configures the Universal Image Loader singleton. The three initImageLoader
 * methods build the same configuration; only initImageLoader2 leaves out the rounded-corner
 * displayer.
 */
package com.galvevio.anycheckdoctorexternal.config;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.galvevio.anycheckdoctorexternal.beans.ResultInfo;
import com.galvevio.manbingdoctor.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LimitedAgeMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class anycheckdoctorexternalApplication extends Application {
	/*
	 * 程序主入口
	 */

	public String accountId ="";//当前登录者的id
	public String doctor;//当前登录者的姓名
	public String image; //当前登录者的头像
	public String orgCode;
	public String doctorId ="";//当前登录者的doctorid
	public String password ="";//当前登录者的密码，不记住密码时只留在本次运行中
	
	public String someperson = "";//测量仍然要传哪一个人的id
	

	
	public String birthday;//传给处方上面用
	public int age;
	public int ble;
	
	public String headImage;
	
	public String sponsorType;
	public Boolean isDead=false;
	
	public String no;//传给处方上面用
	public String orgId ="";
	/**
	 * Boxed Integer with no initializer, so it is null until set, unlike the string fields
	 * initialized to "".
	 */
	public Integer familyId;
	public String accountNo;//规则1的编号
	private Context context;
	public Context mainContext;
	public String height ="";
	public String sex ="";
	public String username ="";
	public String patienttype="";
	public  String Today ;	
	public  StringBuffer ThisMon ;
	
	
	/**
	 * Set only in onCreate; getInstance returns null if called before the framework has created
	 * the Application.
	 */
	private  static anycheckdoctorexternalApplication instance; // 定义application对象
	public boolean main_layout1;
	public boolean main_layout2;
	public boolean main_layout3;
	public boolean main_layout4;
	public boolean lock;
	public   boolean YEAR;
	public DisplayMetrics dm;
	public String version;
	public String account = "";
	
		
	public String startDate="";
   	public String endDate="";
	
  	public String patientNo="";
	public String selectpatientid ="";
	
	public static anycheckdoctorexternalApplication getInstance() {
		return instance;
	}

	/**
	 * Takes the library singleton at construction, before onCreate runs; it is the same object
	 * init() configures later, so the reference stays valid.
	 */
	public  ImageLoader imageLoader = ImageLoader.getInstance();

	public Bitmap bm;
	
	
	public String phone;
	
	
	public ResultInfo status;
	
	public void setResultInfo(ResultInfo statu) {
		status = statu;
	}
	
	public ResultInfo getResultInfo() {
		return status;
	}
	
	public boolean auto;
	@Override
	public void onCreate() {

		super.onCreate();
		// Assigned before the image loader is set up, and Android runs Application.onCreate before
		// any activity starts, so activities reaching getInstance see this object.
		instance = this;
		initImageLoader(getApplicationContext());
	}
	/**
	 * ImageLoader accepts only its first init() call until destroy() is called, so whichever of
	 * these three methods runs first fixes the configuration for the process; onCreate calls this
	 * one.
	 */
	public static void initImageLoader(Context context) {

		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"anchcekclient/Image/Cache");

		// Loading, empty URI and failure all show R.drawable.loadfail; RGB_565 stores 2 bytes per
		// pixel instead of 4 with no alpha channel, and RoundedBitmapDisplayer(105) rounds corners
		// with a 105-pixel radius.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loadfail)
				.showImageForEmptyUri(R.drawable.loadfail)
				.showImageOnFail(R.drawable.loadfail).cacheOnDisc(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(105))
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Thread priority is NORM_PRIORITY - 1 = 4 with 3 workers taking tasks first-in first-out;
		// the memory cache is an LRU of 2 * 1024 * 1024 = 2,097,152 bytes whose entries expire
		// after 60 * 60 * 24 * 7 = 604,800 seconds, one week; the disc size setting is 50 * 1024 *
		// 1024 = 52,428,800 bytes, and disc copies are saved as JPEG at quality 75 within 480 by
		// 800.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 1)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.discCacheFileCount(100)
				.memoryCache(new LimitedAgeMemoryCache(
						new LruMemoryCache(2 * 1024 * 1024), 60 * 60 * 24 * 7))
				.discCacheSize(50 * 1024 * 1024)
				.defaultDisplayImageOptions(defaultOptions)
				.discCache(new UnlimitedDiscCache(cacheDir)).build();

		ImageLoader.getInstance().init(config);
	}
	/**
	 * Same setup as initImageLoader without the displayer, so images show unrounded; it takes
	 * effect only if it is the first init call in the process.
	 */
	public static void initImageLoader2(Context context) {

		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"anchcekclient/Image/Cache");

		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loadfail)
				.showImageForEmptyUri(R.drawable.loadfail)
				.showImageOnFail(R.drawable.loadfail).cacheOnDisc(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 1)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.discCacheFileCount(100)
				.memoryCache(new LimitedAgeMemoryCache(
						new LruMemoryCache(2 * 1024 * 1024), 60 * 60 * 24 * 7))
				.discCacheSize(50 * 1024 * 1024)
				.defaultDisplayImageOptions(defaultOptions)
				.discCache(new UnlimitedDiscCache(cacheDir)).build();

		ImageLoader.getInstance().init(config);
	}
	/**
	 * Identical to initImageLoader step for step, under the same first-init rule.
	 */
	public static void initImageLoader3(Context context) {

		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"anchcekclient/Image/Cache");

		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loadfail)
				.showImageForEmptyUri(R.drawable.loadfail)
				.showImageOnFail(R.drawable.loadfail).cacheOnDisc(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(105))
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 1)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.discCacheFileCount(100)
				.memoryCache(new LimitedAgeMemoryCache(
						new LruMemoryCache(2 * 1024 * 1024), 60 * 60 * 24 * 7))
				.discCacheSize(50 * 1024 * 1024)
				.defaultDisplayImageOptions(defaultOptions)
				.discCache(new UnlimitedDiscCache(cacheDir)).build();

		ImageLoader.getInstance().init(config);
	}
}
