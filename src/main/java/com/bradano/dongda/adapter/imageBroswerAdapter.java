/*
 * Pages through a set of remote images in a ViewPager, one zoomable page per relative path, with a
 * long-press menu to save the shown picture or share it. instantiateItem inflates each page,
 * starts the image load and records the page in imageViews by position, so destroyItem can remove
 * the same view. A long press opens showDialog, which writes the current bitmap through
 * saveImageToSdCard and asks the media scanner to index it. For the second choice it then hands
 * the file to shareToWeixin. The context passed in must be an Activity, since the constructor
 * casts it.
 */
package com.bradano.dongda.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.MyTime;
import com.bradano.dongda.R;
import com.bradano.dongda.weiget.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class imageBroswerAdapter extends PagerAdapter {
	/*请求相册*/
	private static final int IMAGE_REQUEST_CODE = 0;
	/*请求相机*/
	private static final int CAMERA_REQUEST_CODE = 1;
	/*请求结果*/
	private static final int RESULT_REQUEST_CODE = 2;
	Activity act;
	private int state_height;
	private ViewTreeObserver viewTreeObserver;
	private String[] imgUrl;
	// 图片小的路径
	private String smallImagePath;
	/**
	 * One slot per image, filled as pages are created; its indexes match pager positions, so its
	 * length and getCount must agree.
	 */
	private View[] imageViews;
	private Context context;
	private Boolean longTouch;
	/**
	 * 自定义保存到同一个文件下
	 **/
	String path = Environment.getExternalStorageDirectory() + File.separator + "ShopGallery" + File.separator + "photo";

	/**
	 * 加载失败时显示默认图片
	 */
	ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			((ImageView) view).setImageResource(R.drawable.no_pic_icon);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	};
	Bitmap image;
	String imgPath;
	/**
	 * dialog选择数据
	 */
	private String[] items = new String[]{"保存到手机", "转发至微信"};

	public imageBroswerAdapter(Context context, String[] imgUrl, boolean longTouch) {
		this.context = context;
		// The page array is sized from the url array, so a null array throws here.
		imageViews = new View[imgUrl.length];
		this.imgUrl = imgUrl;
		this.longTouch = longTouch;
		// A context that is not an Activity fails this cast with ClassCastException.
		act = (Activity) context;
	}

	/**
	 * 长按变量变化
	 *
	 * @param longTouch
	 */
	public void setLongTouch(Boolean longTouch) {
		this.longTouch = longTouch;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(imageViews[position]);
	}

	@Override
	public int getCount() {
		return imgUrl.length;
	}

	private int getCurrentPosition(int position) {
		return position % imgUrl.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(context, R.layout.adapet_broswer_item, null);
		TouchImageView wv = view.findViewById(R.id.TouchableImageView);
		//第二个参数是显示的容器
		ImageLoader.getInstance().displayImage("https://www.store.example/"+imgUrl[position], wv, BaseApplication.options, imageLoadingListener);
		viewTreeObserver = wv.getViewTreeObserver();
		wv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so no ordinary click follows it.
				showDialog(v);
				return true;
			}
		});
		// The stored view is also the object returned to the pager, which isViewFromObject
		// compares by identity and destroyItem removes by position.
		imageViews[position] = view;
		container.addView(imageViews[position]);
		return imageViews[position];
	}

	/**
	 * 显示保存图片dialog
	 *
	 * @param v
	 */
	private void showDialog(final View v) {
		// The negative button only dismisses; tapping a list item closes the dialog on its own, as
		// AlertDialog list items do.
		new AlertDialog.Builder(context).setTitle("提示").setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the index into items: 0 saves the image, 1 saves it and then shares it.
				switch (which) {
					//保存图片
					case 0:
						ImageView img = (ImageView) v;
						// The name is built from MyTime.getTime(), and the same name is used in
						// the scan broadcast below, so the scanner indexes the file that was just
						// written.
						String fileName = MyTime.getTime() + ".jpg";
						if (saveImageToSdCard(img, path, fileName) == null) {
							Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
							break;
						}
						// Asks the media scanner to index the new file so that it shows up in
						// gallery apps.
						act.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path, fileName))));

						Toast.makeText(context, "图片已保存至" + path + "文件下", Toast.LENGTH_SHORT).show();
						break;
					case 1:
						ImageView img1 = (ImageView) v;
						String fileName1 = MyTime.getTime() + ".jpg";
						// Sharing needs a real file, so the image is saved first, and a failed
						// save stops the share.
						File file = saveImageToSdCard(img1, path, fileName1);
						if (file == null) {
							Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
							break;
						}
						act.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path, fileName1))));
						shareToWeixin("", file);
						break;
					case 2:
						break;
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * 分享图片到微信
	 *
	 * @param mimage
	 */
	public void shareToWeixin(String mimage, File file) {
		try {
			Intent sendIntent = new Intent();
			// Targets one fixed share screen. If that app is absent, startActivity throws and the
			// user is told the share failed.
			ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
			sendIntent.setComponent(comp);
			sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
			sendIntent.setType("image/*");
			// The caption travels in a custom Kdescription extra; the only caller passes an empty
			// string.
			sendIntent.putExtra("Kdescription", mimage);
			ArrayList<Uri> imageList = new ArrayList<Uri>();
			// Other apps get a content uri they are allowed to read, not a plain file uri.
			Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
			sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			imageList.add(uri);
			if (imageList.size() > 0) {
				sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList);
			}
			context.startActivity(sendIntent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 从ImageView中取出图片，然后直接保存
	 *
	 * @param imageView 获取图片的ImageView
	 * @param saveDir   存放图片的文件
	 * @param imageName 要保存的图片名称
	 * @return 返回保存的图片文件，失败返回null
	 */
	public static final File saveImageToSdCard(ImageView imageView,
											   String saveDir, String imageName) {
		// 创建指定图片路径
		new File(saveDir).mkdirs();
		File imageFile = new File(saveDir, imageName);
		boolean saveSuccess = false;
		// Only bitmap-backed drawables can be saved. A missing drawable, another kind (such as the
		// colour shown while loading), or a stream that throws, returns null.
		BitmapDrawable drawable = imageView.getDrawable() instanceof BitmapDrawable ? (BitmapDrawable) imageView.getDrawable() : null;
		if (null != drawable) {
			Bitmap imageBitmap = drawable.getBitmap();
			try {
				FileOutputStream fileOutStr = new FileOutputStream(imageFile);
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				imageBitmap.compress(Bitmap.CompressFormat.PNG, 100,
						fileOutStr);
				fileOutStr.flush();
				fileOutStr.close();
				// This is set only after flush and close succeed, so any exception before it makes
				// the method return null.
				saveSuccess = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (saveSuccess) {
			return imageFile;
		} else {
			return null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so a reference comparison is enough.
		return view == object;
	}



}
