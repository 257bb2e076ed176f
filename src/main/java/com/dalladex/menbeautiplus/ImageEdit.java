/*
 * Runs the main photo-editing screen. It loads the working image from the directory passed as
 * "image_Uri", scales it to fit the display, and shows it under a layout that can hold draggable
 * sticker views. Each tool button works out the path of the latest edited image from
 * selectedSource and starts a child activity. onActivityResult reads the returned directory,
 * reloads temp_100.png from it, and records which tool produced it, so the next tool starts from
 * that result. Stickers are decoded from images stored by DBHelper into stickerBitmaps for the
 * offline grid, and the seek bars and arrow buttons then act on currentSticker. The auto-fix
 * buttons chain four colour filters over currentBitmap, and saving draws the layout into a PNG and
 * opens the share screen.
 */
package com.dalladex.menbeautiplus;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.menbeautiplus.StickerView1.OperationListener;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "InlinedApi", "DefaultLocale", "SdCardPath" })
public class ImageEdit extends AppCompatActivity {
	// Display size in pixels, set in onCreate. Every call to resizeImageToNewSize in this class
	// uses it as the box the image must fit inside.
	public static int D_width, D_height;
	// isSaving is set to true just before the layout is captured for saving. isSkinColorMode is
	// set before HaircolorActivity starts: false for the hair button, true for the skin button.
	// Both are static, so they belong to the class rather than to one instance.
	static boolean isSaving, isSkinColorMode;
	static RelativeLayout root1Layout;
	static LinearLayout rotateSeekbarLayout;
	// Only the delete callback of a sticker sets this flag in this class. Once it is true, onEdit
	// keeps the rotate and zoom panel hidden when a sticker is selected.
	public static boolean isClickedOnDelete;

	ImageView bottomImageView;
	RelativeLayout rootLayout, referenceLayout, exitLayout, scrollLayout, loadingLayout;
	ImageButton topButton, leftButton, rightButton, bottomButton, plusButton, settingsButton,
			cropButton, shapeButton, filterButton, adjustButton, hairColorButton, skinColorButton,
			eraserButton, addTextButton, addStickerButton, saveFinalButton,tallerEffectButton,backButton;
	LinearLayout autoSeekLayout,scaleLayout;
	GridView offlineGrid;
	HorizontalScrollView stickerScroll,buttonScroll;
	TextView labelSettings, labelFilter, labelAdjust, labelRotate,labelEraser,labelHairColor,
			labelSkinColor, labelAddText, labelAddSticker, labelTaller,labelSave;
	GridView stickerGrid;
	Imageshower stickerShower;
	ProgressDialog progressDialog;
	// One bitmap per kind of activity result. currentBitmap always holds the image on screen. It
	// is the input to the auto-fix chain, and its size sets the layout size of each new sticker
	// view.
	Bitmap currentBitmap, bitmapFromCrop, bitmapFromTaller,
			bitmapFromNewImage, bitmapFromEditor, bitmapFromBitmapExtra, stickerSourceBitmap,bitmapFromEraser;
	Button noButton, yesButton;
	// Request codes must match the checks in onActivityResult. HaircolorActivity uses the literal
	// 14 and the taller effect uses 50. settingsRequestCode equals 1, the code the first result
	// branch tests, so a settings result with RESULT_OK is handled by that first branch.
	// selectedSource runs from 0 (the original image) to 7 and picks which saved path the next
	// tool receives. effectLevel runs from 1 to 4 and picks the auto-fix constants; at 0 every
	// filter gets its zero value.
	int stickerCount, eraserRequestCode = 30, settingsRequestCode = 1, cropRequestCode = 4, filterRequestCode = 8, categoryRequestCode = 10,
			selectedSource, launchMode = MainActivity.V, effectLevel;
	private List<datainout>  albumList;
	DBHelper dbHelper;
	ArrayList<Integer> stickerIdList;
	// Each path names a directory, not an image file. The image itself is always read from
	// temp_100.png inside that directory.
	String fileNamePrefix = null, imageCategory = null,
			sourceImagePath, currentImagePath, imagePathFromSettings,
			imagePathFromCrop, imagePathFromFilter, imagePathFromEditor , imagePathFromEraser ,
			imagePathFromTaller, imagePathFromImageExtra, selectedCategory;
	private String TAG = ImageEdit.class.getSimpleName();
	String jsonText = null;
	// These lists are filled from the named arrays of the sticker JSON file by GetContacts and
	// GetContacts1. onlineUrls is the list that the online grid and GetImageClass2 read.
	ArrayList<String> beardUrls = new ArrayList<String>();
	ArrayList<String> crownUrls = new ArrayList<String>();
	ArrayList<String> anniversaryUrls = new ArrayList<String>();
	ArrayList<String> accessoriesUrls = new ArrayList<String>();
	ArrayList<String> birthdayUrls = new ArrayList<String>();
	ArrayList<String> candyUrls = new ArrayList<String>();
	ArrayList<String> comicUrls = new ArrayList<String>();
	ArrayList<String> coupleUrls = new ArrayList<String>();
	ArrayList<String> emojiUrls = new ArrayList<String>();
	ArrayList<String> flagUrls = new ArrayList<String>();
	ArrayList<String> flowerCrownUrls = new ArrayList<String>();
	ArrayList<String> flowersUrls = new ArrayList<String>();
	ArrayList<String> friendshipUrls = new ArrayList<String>();
	ArrayList<String> glassesUrls = new ArrayList<String>();
	ArrayList<String> hatsUrls = new ArrayList<String>();
	ArrayList<String> loveUrls = new ArrayList<String>();
	ArrayList<String> loveBirdsUrls = new ArrayList<String>();
	ArrayList<String> maskUrls = new ArrayList<String>();
	ArrayList<String> mixedUrls = new ArrayList<String>();
	ArrayList<String> momDadUrls = new ArrayList<String>();
	ArrayList<String> monsterUrls = new ArrayList<String>();
	ArrayList<String> snapUrls = new ArrayList<String>();
	ArrayList<String> wigUrls = new ArrayList<String>();
	ArrayList<String> onlineUrls = new ArrayList<String>();
	ArrayList<String> hairstyleUrls = new ArrayList<String>();
	ArrayList<String> beardStyleUrls = new ArrayList<String>();
	ArrayList<String> tattooUrls = new ArrayList<String>();
	ArrayList<String> moustacheUrls = new ArrayList<String>();
	ArrayList<String> capsUrls = new ArrayList<String>();
	Uri savedImageUri;
	// Z-order list of the sticker views on rootLayout. Its size is what the offline grid checks to
	// cap the number of stickers.
	ArrayList<View> stickerViews;
	StickerView1 currentSticker;
	private onlineAdapter adapt;
	private ImageAdapter adapter1;
	// rotationAngle is in degrees. zoomFactor is a percentage from 20 to 100, where 100 draws a
	// sticker at its original size.
	float rotationAngle = 0, zoomFactor = 100;
	// rotateBitmap replaces both of these on every call, so their starting values are never used
	// for drawing.
	Matrix rotateMatrix = new Matrix();
	Camera rotateCamera = new Camera();
	// Non-null only while an arrow button is held down. All four arrow buttons share it, so only
	// one auto-repeat can run at a time, and it doubles as the flag that stops the repeating
	// runnable.
	Handler touchHandler;
	// categoryNames comes from the database. categoryIds holds 0 to n-1 in step with it and is
	// used as the view ids of the category buttons. storedCategories is read from shared
	// preferences.
	ArrayList<String> categoryNames = new ArrayList<String>();
	ArrayList<Integer> categoryIds = new ArrayList<Integer>();
	ArrayList<String> storedCategories = new ArrayList<String>();

	// Sized one larger than the category count. Index 0 is left null, and button i stands for
	// category i-1.
	ImageButton[] categoryButtons;

	ArrayList<String> subCategoryNames = new ArrayList<String>();
	ArrayList<Bitmap> stickerBitmaps = new ArrayList<Bitmap>();
	Context context;
	// Results of the auto-fix steps. Each step writes one of these and reads the one before it, so
	// the steps must run in order.
	Bitmap brightnessBitmap, contrastBitmap, saturationBitmap , whiteBalanceBitmap ;
	public SeekBar  rotate_seekbar, zoom_seekbar;
	private ProgressBar bar;

	// Wraps a sticker bitmap in a new StickerView1 that starts at zoom 100 and rotation 0. The
	// unrotated bitmap is kept as the temp bitmap so later rotations and zooms redraw from the
	// original instead of compounding. The view uses rootLayout's current width and height, so
	// rootLayout must already be measured. The view is appended to stickerViews and becomes the
	// sticker in edit.
	private void addStickerView1(Bitmap bitmap) {

		final StickerView1 stickerView = new StickerView1(getApplicationContext());
		
		 stickerView.setBitmap(bitmap,rootLayout.getWidth(),rootLayout.getHeight());  
		 
		 stickerView.setTempBitmap(bitmap);

		 stickerView.setZoom(100);
		
		stickerView.setRotation(0);
		
		stickerView.setOperationListener(new OperationListener() {

			// Moves the sticker to the end of stickerViews, the top of the list order. A sticker
			// already at the end is left alone. Only the list changes here; the child order inside
			// rootLayout stays the same.
			@Override
			public void onTop(StickerView1 view) {
				int position = stickerViews.indexOf(view);
				if (position == stickerViews.size() - 1) {
					return;
				}
				StickerView1 sticker = (StickerView1) stickerViews.remove(position);
				stickerViews.add(stickerViews.size(), sticker);
			}

			@Override
			public void onEdit(StickerView1 view) {

				// Moves the edit state from the previous sticker to the tapped one, so
				// currentSticker must already be set, which addStickerView1 ensures.
				// stickerSourceBitmap is switched first because the setProgress calls below fire
				// the seek bar listeners when the value changes, and those listeners redraw from
				// stickerSourceBitmap. The zoom bar runs from 0 to 80, standing for zoom 20 to
				// 100, so the zoom is set as zoom minus 20: a zoom of 65 becomes progress 45.
				currentSticker.setInEdit(false);
				currentSticker = view;
				currentSticker.setInEdit(true);

				stickerSourceBitmap = currentSticker.getTempBitmap();
				zoomFactor = currentSticker.getZoom();
				zoom_seekbar.setProgress((int) (zoomFactor - 20));
				rotationAngle = currentSticker.getRotation();
				rotate_seekbar.setProgress((int) rotationAngle);

				System.out.println("@@@@@@@@@@@@@@@ onEdit rotate rotateprogress  afterr"+ rotationAngle);

				scrollLayout.setVisibility(View.VISIBLE);
				stickerScroll.setVisibility(View.VISIBLE);
				referenceLayout.setVisibility(View.INVISIBLE);
				buttonScroll.setVisibility(View.INVISIBLE);
				
	// Once any sticker has been deleted, this keeps the rotate and zoom panel hidden on later
	// edits.
	if(isClickedOnDelete){
		rotateSeekbarLayout.setVisibility(View.INVISIBLE);
		}else{
		rotateSeekbarLayout.setVisibility(View.VISIBLE);
			}
			}

			@Override
			public void onDeleteClick() {
				// Removes the view both from the z-order list and from the layout, so the two stay
				// in step. currentSticker is not cleared here.
				stickerViews.remove(stickerView);
				rootLayout.removeView(stickerView);
				isClickedOnDelete = true;
			}
		});
		// Each sticker view is laid out at the size of the image now shown, not the size of the
		// sticker bitmap.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(currentBitmap.getWidth(), currentBitmap.getHeight());

		rootLayout.addView(stickerView, layoutParams);
		stickerViews.add(stickerView);
		setCurrentEdit(stickerView);
	}

	// Decodes encoded image bytes, such as PNG or JPEG, into a Bitmap. BitmapFactory returns null
	// for bytes it cannot decode, and a null array fails on its length.
	private Bitmap convertToBitmap(byte[] imageBytes) {
		return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
	}

	// Asks the media scanner to scan a path built from the external storage directory, a fixed
	// folder string and the last path segment of path. When the scan finishes, it deletes the
	// media store row if a Uri came back, and then deletes the given File either way. Both
	// deletions happen on the scanner's callback, after this method has returned.
	private void deletImages(final Context context, String path, final File file) {
		String fileName = path.substring(path.lastIndexOf("/") + 1);
		Log.i("fpath", fileName);
		try {
			MediaScannerConnection.scanFile(context,
					new String[] { Environment.getExternalStorageDirectory().toString() + "/Face Projector"
							+ fileName }, null, new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String scannedPath, Uri uri) {
							if (uri != null) {
								context.getContentResolver().delete(uri, null, null);
							}
							file.delete();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Moves the edit state so that only one sticker is in edit at a time. The previous sticker is
	// turned off before the new one is stored.
	private void setCurrentEdit(StickerView1 stickerView) {
		if (currentSticker != null) {
			currentSticker.setInEdit(false);
		}
		currentSticker = stickerView;
		stickerView.setInEdit(true);
	}

	// Reads the whole response body of the URL into memory in 4 KiB chunks. The loop ends when
	// read returns 0 or -1. Any IOException while opening or reading makes it return null instead
	// of partial data.
	@SuppressWarnings("deprecation")
	private byte[] downloadUrl(URL strUrl) {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		InputStream in;
		byte[] bytData;
		try {
			byte[] buff = new byte[1024 * 4];
			in = strUrl.openStream();
			while (true) {
				int byteRead = in.read(buff);
				if (byteRead <= 0) {
					break;
				}
				bao.write(buff, 0, byteRead);
			}
			bytData = bao.toByteArray();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return bytData;
	}

	// Wires the whole screen. The order matters: display metrics and screenDensity come before
	// ArrayButtons builds the category row, all views are found before any listener uses them, and
	// the source image is loaded before launchMode can open a tool on it.
	@SuppressLint("InlinedApi")
	@SuppressWarnings("ResourceType")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagedit);
		// Sets fullscreen on older platforms, and again unconditionally on the next line for all
		// versions.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		System.gc();
		this.context = this;
		stickerViews = new ArrayList<View>();
		// Captured once here. Every later resize and the sticker row height (50 dp times
		// screenDensity) depend on these values.
		D_width = getResources().getDisplayMetrics().widthPixels;
		D_height = getResources().getDisplayMetrics().heightPixels;
		screenDensity = getResources().getDisplayMetrics().density;
		dbHelper = new DBHelper(this);
		bar = (ProgressBar)findViewById(R.id.progressBar);
		
		// Appends the category names kept in shared preferences to storedCategories. It is called
		// again on every resume.
		getCategopryNameFromStored();
		
		if (FullScreenAds.mInterstitialAd_admob != null) {
			FullScreenAds.mInterstitialAd_admob.show(ImageEdit.this);
		}
		labelSettings = (TextView) findViewById(R.id.txt1);
		labelFilter = (TextView) findViewById(R.id.txt2);
		labelAdjust = (TextView) findViewById(R.id.txt3);
		labelEraser = (TextView) findViewById(R.id.txt4);
		labelHairColor = (TextView) findViewById(R.id.txt5);
		labelSkinColor = (TextView) findViewById(R.id.txt6);
		labelAddText = (TextView) findViewById(R.id.txt7);
		labelAddSticker = (TextView) findViewById(R.id.txt8);
		labelTaller = (TextView) findViewById(R.id.txt9);
		labelRotate = (TextView) findViewById(R.id.rotatetxt);
		labelSave = (TextView) findViewById(R.id.save_text_tv);
		rotateSeekbarLayout = (LinearLayout) findViewById(R.id.seekbar_rotate_layout);
		rotate_seekbar = (SeekBar) findViewById(R.id.rotate_seekbar);// seekbar
		zoom_seekbar = (SeekBar) findViewById(R.id.zoom_seekbar);// seekbar
		
		
		topButton = (ImageButton) findViewById(R.id.top);
		leftButton = (ImageButton) findViewById(R.id.left);
		rightButton = (ImageButton) findViewById(R.id.right);
		bottomButton = (ImageButton) findViewById(R.id.bottom);
		stickerShower = new Imageshower(this);
		settingsButton = (ImageButton) findViewById(R.id.button3);
		cropButton = (ImageButton) findViewById(R.id.button4);
		shapeButton = (ImageButton) findViewById(R.id.button2);
		filterButton = (ImageButton) findViewById(R.id.button9);
		adjustButton = (ImageButton) findViewById(R.id.btnset10);
		hairColorButton = (ImageButton) findViewById(R.id.buttonHcolor);
		skinColorButton = (ImageButton) findViewById(R.id.buttonScolor);
		eraserButton = (ImageButton) findViewById(R.id.button1);
		addTextButton = (ImageButton) findViewById(R.id.addText);
		root1Layout = (RelativeLayout) findViewById(R.id.root1);
		addStickerButton = (ImageButton) findViewById(R.id.addsticker);
		stickerScroll = (HorizontalScrollView) findViewById(R.id.sticker_scroll);
		buttonScroll = (HorizontalScrollView) findViewById(R.id.horizontzlbtn_layout);
		referenceLayout = (RelativeLayout) findViewById(R.id.reference_layout);
		tallerEffectButton = (ImageButton) findViewById(R.id.taller_effect);
		saveFinalButton = (ImageButton) findViewById(R.id.savefinal);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		// categoryIds becomes 0, 1, ..., n-1 for the n names from the database. If the query
		// throws, the exception is ignored and both lists keep what they held before.
		try {
			categoryNames = dbHelper.retriveCategoryNmae();
			for (int i = 0; i < categoryNames.size(); i++) {
				System.out.println("$$$$$$$$$$$$$$ Db_catName_Size " + categoryNames.size()+"  "+i);
				categoryIds.add(i);
			}
		} catch (Exception ex) {

		}
		loadingLayout = (RelativeLayout) findViewById(R.id.D_layout);
		scrollLayout = (RelativeLayout) findViewById(R.id.scroll_layout);
		plusButton = (ImageButton) findViewById(R.id.plus_btn);
		scaleLayout = (LinearLayout) findViewById(R.id.scale_layout);
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		stickerGrid = (GridView) findViewById(R.id.Grid);
		offlineGrid = (GridView) findViewById(R.id.offlineGrid);
		autoSeekLayout = (LinearLayout) findViewById(R.id.autoseek);
		noButton = (Button) findViewById(R.id.no);
		yesButton = (Button) findViewById(R.id.yes);
		exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
		// The exit confirmation starts hidden. onBackPressed shows it, No hides it again, and Yes
		// closes the activity.
		exitLayout.setVisibility(View.INVISIBLE);
		noButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitLayout.setVisibility(View.INVISIBLE);
			}
		});
		yesButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitLayout.setVisibility(View.INVISIBLE);
				finish();
			}
		});
		// albumList is handed to adapter1 as the same list object, so later changes to albumList
		// show up in that adapter. stickerGrid starts with onlineAdapter, whose row count is
		// stickerCount.
		albumList = new ArrayList<datainout>();
		adapter1=new ImageAdapter(ImageEdit.this, albumList);
		adapt = new onlineAdapter(ImageEdit.this);
		stickerGrid.setAdapter(adapt);
		stickerGrid.setOnItemClickListener(new OnItemClickListener() {
						@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
				// Any cell starts a download of every URL in onlineUrls; the tapped position is
				// not used.
				new GetImageClass2(onlineUrls).execute();
			}
		});
    	
		// The rotate bar sets the angle in degrees from its progress. Each change redraws the
		// sticker from the unrotated stickerSourceBitmap using the zoom currently held.
		rotate_seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				System.out.println("@@@@@@@@@@@@@@@ onStart rotate ");
				// At the start of a drag, angle and zoom are reloaded from the sticker itself, so
				// a sticker selected since the last drag does not inherit the previous sticker's
				// values.
				rotationAngle = (int) currentSticker.getRotation();
				System.out.println("@@@@@@@@@@@@@@@ onStart rotate rotateprogress "+ rotationAngle);
				zoomFactor = currentSticker.getZoom();
				currentSticker.setRotation(rotationAngle);
				currentSticker.changeBitmap(rotateBitmap(stickerSourceBitmap, rotationAngle, zoomFactor));
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				System.out.println("@@@@@@@@@@ rotate progress "+ progress);
				rotationAngle = progress;
				currentSticker.setRotation(rotationAngle);
				currentSticker.changeBitmap(rotateBitmap(stickerSourceBitmap,  rotationAngle, zoomFactor));
			}
		});

		// The zoom bar covers zoom 20 to 100 as progress 0 to 80. Starting at 80 means zoom 100,
		// which is a scale of 1.0 in rotateBitmap.
		zoom_seekbar.setMax(80);
		zoom_seekbar.setProgress(80);
		System.out.println("@@@@@@@@@@@@@@@ after ");

		zoom_seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				rotationAngle = (int) currentSticker.getRotation();
				zoomFactor = currentSticker.getZoom();
				currentSticker.setRotation(rotationAngle);
				currentSticker.changeBitmap(rotateBitmap(stickerSourceBitmap,  rotationAngle, zoomFactor));
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// Adds 20 so the sticker never shrinks below a fifth of its size. Progress 30
				// gives zoomFactor 50, which rotateBitmap turns into a scale of 0.5.
				zoomFactor = progress + 20;
				System.out.println("@@@@@@@@@@@@@@@  seekbarr zoom_factor_value " + zoomFactor);
				currentSticker.setZoom(zoomFactor);
				currentSticker.changeBitmap(rotateBitmap(stickerSourceBitmap,  rotationAngle, zoomFactor));
			}
		});

		// Holding the arrow moves the sticker once every 100 ms. ACTION_DOWN creates the shared
		// handler and schedules the runnable, which schedules itself again while touchHandler is
		// non-null. UP or CANCEL removes the callbacks and nulls the handler, which also stops a
		// run already in progress from scheduling itself again. Returning false passes the event
		// on, so the click listener still moves the sticker once on release. Example: a 350 ms
		// hold gives moves at 100, 200 and 300 ms, plus one from the click.
		leftButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				Runnable r = new Runnable() {
					public void run() {
						System.out.println("Performing action...");
						currentSticker.moveLeft();
						if (touchHandler != null)
							touchHandler.postDelayed(this,100);
					}
				};

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// A second DOWN while any arrow is already repeating is consumed, so two
					// repeats never run together.
					if (touchHandler != null)
						return true;
					touchHandler = new Handler();
					touchHandler.postDelayed(r, 100);
					break;
				}
				case MotionEvent.ACTION_UP: {
					if (touchHandler == null)
						return true;
					touchHandler.removeCallbacksAndMessages(null);
					touchHandler = null;
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					if (touchHandler == null)
						return true;
					touchHandler.removeCallbacksAndMessages(null);
					touchHandler = null;
					break;
				}
				}
				return false;
			}
		});

		// Same hold-to-repeat scheme as the left arrow, moving right.
		rightButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				Runnable r = new Runnable() {
					public void run() {
						System.out.println("Performing action...");
						currentSticker.moveRight();
						if (touchHandler != null)
							touchHandler.postDelayed(this, 100);

					}
				};
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					if (touchHandler != null)
						return true;
					touchHandler = new Handler();
					touchHandler.postDelayed(r, 100);
					break;
				}
				case MotionEvent.ACTION_UP: {
					if (touchHandler == null)
						return true;
					touchHandler.removeCallbacksAndMessages(null);
					touchHandler = null;
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					if (touchHandler == null)
						return true;
					touchHandler.removeCallbacksAndMessages(null);
					touchHandler = null;
					break;
				}

				}
				return false;

			}

		});
		// Same hold-to-repeat scheme, moving up.
		topButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				Runnable r = new Runnable() {
					public void run() {
						System.out.println("Performing action...");
						currentSticker.moveTop();
						if (touchHandler != null)
							touchHandler.postDelayed(this, 100);

					}
				};
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					if (touchHandler != null)
						return true;
					touchHandler = new Handler();
					touchHandler.postDelayed(r, 100);
					break;
				}
				case MotionEvent.ACTION_UP: {
					if (touchHandler == null)
						return true;
					touchHandler.removeCallbacksAndMessages(null);
					touchHandler = null;
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					if (touchHandler == null)
						return true;
					touchHandler.removeCallbacksAndMessages(null);
					touchHandler = null;
					break;
				}

				}
				return false;

			}

		});
		// Same hold-to-repeat scheme, moving down.
		bottomButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				Runnable r = new Runnable() {
					public void run() {
						System.out.println("Performing action...");
						currentSticker.moveBottom();
						if (touchHandler != null)
							touchHandler.postDelayed(this, 100);

					}
				};
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					if (touchHandler != null)
						return true;
					touchHandler = new Handler();
					touchHandler.postDelayed(r, 100);
					break;
				}
				case MotionEvent.ACTION_UP: {
					if (touchHandler == null)
						return true;
					touchHandler.removeCallbacksAndMessages(null);
					touchHandler = null;
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					if (touchHandler == null)
						return true;
					touchHandler.removeCallbacksAndMessages(null);
					touchHandler = null;
					break;
				}

				}
				return false;

			}

		});
		// Single-step moves for taps. All four arrows need currentSticker to be set.
		leftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				currentSticker.moveLeft();
			}
		});
		rightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				currentSticker.moveRight();

			}
		});

		topButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				currentSticker.moveTop();
			}
		});

		bottomButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				currentSticker.moveBottom();
			}
		});

		// Opens the category screen with the original source path. Its result comes back under
		// categoryRequestCode carrying "categoryData".
		plusButton.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				offlineGrid.setVisibility(View.INVISIBLE);
				rotateSeekbarLayout.setVisibility(View.INVISIBLE);
				if (!isApplicationSentToBackground(ImageEdit.this)) {
					Intent intent = new Intent(ImageEdit.this, TestActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("image_Uri", sourceImagePath.toString());
					freeMemory();
					startActivityForResult(intent, categoryRequestCode);
				}
			}

		});
		// A HorizontalScrollView can hold only one direct child, so the old row is removed before
		// ArrayButtons adds a new one.
		stickerScroll.removeAllViews();
		ArrayButtons();
		
		
		
		offlineGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				rotateSeekbarLayout.setVisibility(View.VISIBLE);
				
				// Caps the sticker count: with 6 views a seventh is added, and with 7 or more the
				// toast is shown instead.
				if (stickerViews.size() > 6) {
					Toast.makeText(ImageEdit.this, "Please remove some stickers to add more stickers",Toast.LENGTH_SHORT).show();
				} else {
					stickerSourceBitmap = stickerBitmaps.get(position);
					addStickerView1(stickerSourceBitmap);
					// Copies the new sticker's zoom and rotation into the seek bars. The progress
					// changes fire the listeners, which redraw the new sticker from
					// stickerSourceBitmap, set just above.
					zoomFactor = currentSticker.getZoom();
					zoom_seekbar.setProgress((int) (zoomFactor - 20));
					rotationAngle = currentSticker.getRotation();
					rotate_seekbar.setProgress((int) rotationAngle);
				}
				offlineGrid.setVisibility(View.INVISIBLE);
				selectedButton.setBackgroundResource(0);
				
				// offlineGrid was just hidden, so this only acts when stickerGrid is showing, and
				// then it hides both.
				if(offlineGrid.getVisibility()== View.VISIBLE || stickerGrid.getVisibility() == View.VISIBLE ){
					offlineGrid.setVisibility(View.INVISIBLE);
					stickerGrid.setVisibility(View.INVISIBLE);
					}
			}
		});
		bottomImageView = (ImageView) findViewById(R.id.bottom_image);
		// The caller must pass a directory that contains temp_100.png, because the lines below use
		// the decoded bitmap directly.
		sourceImagePath = getIntent().getStringExtra("image_Uri");
		try {
			File bit = new File(sourceImagePath, "temp_100.png");
			currentBitmap =BitmapFactory.decodeStream(new FileInputStream(bit));			
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		System.out.println("Width "+currentBitmap.getWidth()
				+ "bit hei" + currentBitmap.getHeight());
		// Fits the image inside the display box. The resulting size is published on
		// SlideApplication for other screens to read.
		currentBitmap = resizeImageToNewSize(currentBitmap, D_width,D_height);
		SlideApplication.bit_width = currentBitmap.getWidth();
		SlideApplication.bit_height = currentBitmap.getHeight();
		bottomImageView.setImageBitmap(currentBitmap);
		// Touching the base image takes the edit frame off the current sticker and hides its
		// panel. The event is consumed.
		bottomImageView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (currentSticker != null) {
					currentSticker.setInEdit(false);
				}
				rotateSeekbarLayout.setVisibility(View.INVISIBLE);
				return true;
			}
		});
		// launchMode is copied from MainActivity.V when the field is set up. Each case opens one
		// tool at once on the original source path, or for text shows the text panels, so the user
		// can enter this screen straight into that tool.
		switch (launchMode) {
		case 8: // hair color
			
			rotateSeekbarLayout.setVisibility(View.INVISIBLE);
			
			isSkinColorMode = false;
			if (!isApplicationSentToBackground(ImageEdit.this)) {
				Intent intent = new Intent(ImageEdit.this,	HaircolorActivity.class);
				intent.putExtra("image_Uri", sourceImagePath.toString());
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				freeMemory();
				startActivityForResult(intent, 14);
			}
			break;
		case 10: // skin color
			
			isSkinColorMode = true;
			rotateSeekbarLayout.setVisibility(View.INVISIBLE);
			if (!isApplicationSentToBackground(ImageEdit.this)) {
				Intent intent = new Intent(ImageEdit.this,HaircolorActivity.class);
				intent.putExtra("image_Uri", sourceImagePath.toString());
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				freeMemory();
				startActivityForResult(intent, 14);
			}

			break;
		case 2: // filter
			
			rotateSeekbarLayout.setVisibility(View.INVISIBLE);
			if (!isApplicationSentToBackground(ImageEdit.this)) {
				MirrorActivity.filterOpened = false;
				Intent i = new Intent(ImageEdit.this, FilterActivity.class);
				i.putExtra("image_Uri", sourceImagePath.toString());
				i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				freeMemory();
				startActivityForResult(i, filterRequestCode);
			}
			break;
		case 7: // add text

			rotateSeekbarLayout.setVisibility(View.INVISIBLE);
			autoSeekLayout.setVisibility(View.VISIBLE);
			referenceLayout.setVisibility(View.VISIBLE);
			changecolor();
			addTextButton.setColorFilter(Color.parseColor("#03c0fe"));
			textcolor1();
			labelAddText.setTextColor(Color.parseColor("#03c0fe"));
			break;
		case 9: // eraser

			rotateSeekbarLayout.setVisibility(View.INVISIBLE);
			if (!isApplicationSentToBackground(ImageEdit.this)) {
				Intent intent = new Intent(ImageEdit.this, ImageEraser.class);
				intent.putExtra("image_Uri", sourceImagePath.toString());
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				freeMemory();
				startActivityForResult(intent, eraserRequestCode);
			}
			break;

		default:
			break;
		}

		// Highlights the settings tool, then opens SettingsActivity on the latest edited image.
		// Its result comes back under settingsRequestCode.
		settingsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				changecolor();
				settingsButton.setColorFilter(Color.parseColor("#03c0fe"));
				textcolor1();
				labelSettings.setTextColor(Color.parseColor("#03c0fe"));

				rotateSeekbarLayout.setVisibility(View.INVISIBLE);
				
				// Picks the path written by the tool that last returned an image. Example: after a
				// crop result, selectedSource is 3, so the next tool receives imagePathFromCrop.
				// Any other value leaves currentImagePath as it was.
				switch (selectedSource) {
				case 0:
					currentImagePath = sourceImagePath;
					break;
				case 1:
					currentImagePath = imagePathFromImageExtra;
					break;
				case 2:
					currentImagePath = imagePathFromSettings;
					break;
				case 3:
					currentImagePath = imagePathFromCrop;
					break;
				case 4:
					currentImagePath = imagePathFromEditor;
					break;
				case 5:
					currentImagePath = imagePathFromEraser;
					break;
				case 6:
					currentImagePath = imagePathFromFilter;
					break;
				case 7:
					currentImagePath = imagePathFromTaller;
					break;
					
				default:
					break;
				}
				scaleLayout.setVisibility(View.INVISIBLE);
				referenceLayout.setVisibility(View.INVISIBLE);
				stickerScroll.setVisibility(View.INVISIBLE);
				scrollLayout.setVisibility(View.INVISIBLE);

				// Clears the highlight 300 ms later, after the child activity has been started.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						changecolor();
						textcolor1();
					}
				}, 300);

				offlineGrid.setVisibility(View.INVISIBLE);
				// Starts the child only when this app owns the top running task, so a tool does
				// not open while the app is in the background.
				if (!isApplicationSentToBackground(ImageEdit.this)) {
					Intent i = new Intent(ImageEdit.this, SettingsActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("image_Uri", currentImagePath.toString());
					freeMemory();
					startActivityForResult(i, settingsRequestCode);
				}
			}
		});
		
		// Opens ImageEditActivity on the latest image. Its result returns under 50 with result
		// code 51 and the extra "Imageoftaller".
		tallerEffectButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				changecolor();
				tallerEffectButton.setColorFilter(Color.parseColor("#03c0fe"));
				textcolor1();
				labelTaller.setTextColor(Color.parseColor("#03c0fe"));

				rotateSeekbarLayout.setVisibility(View.INVISIBLE);
				
				
				switch (selectedSource) {
				case 0:
					currentImagePath = sourceImagePath;
					break;
				case 1:
					currentImagePath = imagePathFromImageExtra;
					break;
				case 2:
					currentImagePath = imagePathFromSettings;
					break;
				case 3:
					currentImagePath = imagePathFromCrop;
					break;
				case 4:
					currentImagePath = imagePathFromEditor;
					break;
				case 5:
					currentImagePath = imagePathFromEraser;
					break;
				case 6:
					currentImagePath = imagePathFromFilter;
					break;
				case 7:
					currentImagePath = imagePathFromTaller;
					break;
					
				default:
					break;
				}
				
				scaleLayout.setVisibility(View.INVISIBLE);
				referenceLayout.setVisibility(View.INVISIBLE);
				stickerScroll.setVisibility(View.INVISIBLE);
				scrollLayout.setVisibility(View.INVISIBLE);

				new Handler().postDelayed(new Runnable() {
					public void run() {
						changecolor();
						textcolor1();
					}
				}, 300);

				offlineGrid.setVisibility(View.INVISIBLE);
				if (!isApplicationSentToBackground(ImageEdit.this)) {
					Intent i = new Intent(ImageEdit.this,ImageEditActivity.class );
					i.putExtra("image_Uri", currentImagePath.toString());
					i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					freeMemory();
					startActivityForResult(i, 50);
				}
			}
		});
		
		// Tints both the adjust and crop icons and does not schedule a reset, so the tints stay
		// until changecolor runs again.
		cropButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				changecolor();
				
				adjustButton.setColorFilter(Color.parseColor("#03c0fe"));
				cropButton.setColorFilter(Color.parseColor("#03c0fe"));

				rotateSeekbarLayout.setVisibility(View.INVISIBLE);
				
			
				switch (selectedSource) {
				case 0:
					currentImagePath = sourceImagePath;
					break;
				case 1:
					currentImagePath = imagePathFromImageExtra;
					break;
				case 2:
					currentImagePath = imagePathFromSettings;
					break;
				case 3:
					currentImagePath = imagePathFromCrop;
					break;
				case 4:
					currentImagePath = imagePathFromEditor;
					break;
				case 5:
					currentImagePath = imagePathFromEraser;
					break;
				case 6:
					currentImagePath = imagePathFromFilter;
					break;
				case 7:
					currentImagePath = imagePathFromTaller;
					break;
					
				default:
					break;
				}
				offlineGrid.setVisibility(View.INVISIBLE);
				scaleLayout.setVisibility(View.INVISIBLE);
				referenceLayout.setVisibility(View.INVISIBLE);
				stickerScroll.setVisibility(View.INVISIBLE);
				scrollLayout.setVisibility(View.INVISIBLE);

				if (!isApplicationSentToBackground(ImageEdit.this)) {
					Intent i = new Intent(ImageEdit.this, CropActivity.class);
					i.putExtra("image_Uri", currentImagePath.toString());
					i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					freeMemory();
					startActivityForResult(i, cropRequestCode);
				}
			}
		});
		
		// Clears MirrorActivity.filterOpened before FilterActivity starts. The result returns
		// under filterRequestCode with result code 3.
		filterButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				changecolor();
				filterButton.setColorFilter(Color.parseColor("#03c0fe"));
				textcolor1();
				labelFilter.setTextColor(Color.parseColor("#03c0fe"));
				rotateSeekbarLayout.setVisibility(View.INVISIBLE);
				
				switch (selectedSource) {
				case 0:
					currentImagePath = sourceImagePath;
					break;
				case 1:
					currentImagePath = imagePathFromImageExtra;
					break;
				case 2:
					currentImagePath = imagePathFromSettings;
					break;
				case 3:
					currentImagePath = imagePathFromCrop;
					break;
				case 4:
					currentImagePath = imagePathFromEditor;
					break;
				case 5:
					currentImagePath = imagePathFromEraser;
					break;
				case 6:
					currentImagePath = imagePathFromFilter;
					break;
				case 7:
					currentImagePath = imagePathFromTaller;
					break;
					
				default:
					break;
				}
				scaleLayout.setVisibility(View.INVISIBLE);
				referenceLayout.setVisibility(View.INVISIBLE);
				stickerScroll.setVisibility(View.INVISIBLE);
				scrollLayout.setVisibility(View.INVISIBLE);

				new Handler().postDelayed(new Runnable() {
					public void run() {
						changecolor();
						textcolor1();
					}
				}, 300);

				offlineGrid.setVisibility(View.INVISIBLE);
				if (!isApplicationSentToBackground(ImageEdit.this)) {
					MirrorActivity.filterOpened = false;
					Intent i = new Intent(ImageEdit.this, FilterActivity.class);
					i.putExtra("image_Uri", currentImagePath);
					i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					freeMemory();
					startActivityForResult(i, filterRequestCode);
				}
			}
		});

		// Sets isSkinColorMode to false before HaircolorActivity opens, so that activity runs in
		// hair mode. Its result returns under 14 with result code 15.
		hairColorButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				changecolor();
				hairColorButton
						.setColorFilter(Color.parseColor("#03c0fe"));
				textcolor1();
				labelHairColor.setTextColor(Color.parseColor("#03c0fe"));
				
				rotateSeekbarLayout.setVisibility(View.INVISIBLE);
				
				switch (selectedSource) {
				case 0:
					currentImagePath = sourceImagePath;
					break;
				case 1:
					currentImagePath = imagePathFromImageExtra;
					break;
				case 2:
					currentImagePath = imagePathFromSettings;
					break;
				case 3:
					currentImagePath = imagePathFromCrop;
					break;
				case 4:
					currentImagePath = imagePathFromEditor;
					break;
				case 5:
					currentImagePath = imagePathFromEraser;
					break;
				case 6:
					currentImagePath = imagePathFromFilter;
					break;
				case 7:
					currentImagePath = imagePathFromTaller;
					break;
					
				default:
					break;
				}
				isSkinColorMode = false;
				scaleLayout.setVisibility(View.INVISIBLE);
				referenceLayout.setVisibility(View.INVISIBLE);
				stickerScroll.setVisibility(View.INVISIBLE);
				scrollLayout.setVisibility(View.INVISIBLE);

				new Handler().postDelayed(new Runnable() {
					public void run() {
						changecolor();
						textcolor1();
					}
				}, 300);

				offlineGrid.setVisibility(View.INVISIBLE);
				if (!isApplicationSentToBackground(ImageEdit.this)) {
					Intent intent = new Intent(ImageEdit.this,
							HaircolorActivity.class);
					intent.putExtra("image_Uri", currentImagePath.toString());
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					freeMemory();
					startActivityForResult(intent, 14);
				}
			}
		});

		// Same flow as the hair button, but with isSkinColorMode set to true.
		skinColorButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				changecolor();
				skinColorButton
						.setColorFilter(Color.parseColor("#03c0fe"));
				textcolor1();
				labelSkinColor.setTextColor(Color.parseColor("#03c0fe"));
				
				rotateSeekbarLayout.setVisibility(View.INVISIBLE);
				
				switch (selectedSource) {
				case 0:
					currentImagePath = sourceImagePath;
					break;
				case 1:
					currentImagePath = imagePathFromImageExtra;
					break;
				case 2:
					currentImagePath = imagePathFromSettings;
					break;
				case 3:
					currentImagePath = imagePathFromCrop;
					break;
				case 4:
					currentImagePath = imagePathFromEditor;
					break;
				case 5:
					currentImagePath = imagePathFromEraser;
					break;
				case 6:
					currentImagePath = imagePathFromFilter;
					break;
				case 7:
					currentImagePath = imagePathFromTaller;
					break;
					
				default:
					break;
				}
				isSkinColorMode = true;
				scaleLayout.setVisibility(View.INVISIBLE);
				referenceLayout.setVisibility(View.INVISIBLE);
				stickerScroll.setVisibility(View.INVISIBLE);
				scrollLayout.setVisibility(View.INVISIBLE);

				new Handler().postDelayed(new Runnable() {
					public void run() {
						changecolor();
						textcolor1();
					}
				}, 300);

				offlineGrid.setVisibility(View.INVISIBLE);
				if (!isApplicationSentToBackground(ImageEdit.this)) {
					Intent intent = new Intent(ImageEdit.this,
							HaircolorActivity.class);
					intent.putExtra("image_Uri", currentImagePath.toString());
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					freeMemory();
					startActivityForResult(intent, 14);
				}
			}
		});
		
		// Opens ImageEraser on the latest image. Its result returns under eraserRequestCode with
		// result code 18 and the extra "image_Buri".
		eraserButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				changecolor();
				eraserButton.setColorFilter(Color.parseColor("#03c0fe"));
				textcolor1();
				labelEraser.setTextColor(Color.parseColor("#03c0fe"));
				
				rotateSeekbarLayout.setVisibility(View.INVISIBLE);
				
				switch (selectedSource) {
				case 0:
					currentImagePath = sourceImagePath;
					break;
				case 1:
					currentImagePath = imagePathFromImageExtra;
					break;
				case 2:
					currentImagePath = imagePathFromSettings;
					break;
				case 3:
					currentImagePath = imagePathFromCrop;
					break;
				case 4:
					currentImagePath = imagePathFromEditor;
					break;
				case 5:
					currentImagePath = imagePathFromEraser;
					break;
				case 6:
					currentImagePath = imagePathFromFilter;
					break;
				case 7:
					currentImagePath = imagePathFromTaller;
					break;
					
				default:
					break;
				}
				scaleLayout.setVisibility(View.INVISIBLE);
				referenceLayout.setVisibility(View.INVISIBLE);
				stickerScroll.setVisibility(View.INVISIBLE);
				scrollLayout.setVisibility(View.INVISIBLE);

				new Handler().postDelayed(new Runnable() {
					public void run() {
						changecolor();
						textcolor1();
					}
				}, 300);

				offlineGrid.setVisibility(View.INVISIBLE);
				if (!isApplicationSentToBackground(ImageEdit.this)) {
					Intent i = new Intent(ImageEdit.this, ImageEraser.class);
					i.putExtra("image_Uri", currentImagePath.toString());
					freeMemory();
					i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivityForResult(i, eraserRequestCode);
				}
			}
		});
		
		// Toggles the text panels: if either panel is hidden, both are shown and highlighted;
		// otherwise both are hidden.
		addTextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				rotateSeekbarLayout.setVisibility(View.INVISIBLE);
				offlineGrid.setVisibility(View.INVISIBLE);
				
				if (autoSeekLayout.getVisibility() == View.INVISIBLE
						|| referenceLayout.getVisibility() == View.INVISIBLE) {
					autoSeekLayout.setVisibility(View.VISIBLE);
					referenceLayout.setVisibility(View.VISIBLE);

					changecolor();
					addTextButton.setColorFilter(Color.parseColor("#03c0fe"));

					textcolor1();
					labelAddText.setTextColor(Color.parseColor("#03c0fe"));
				} else {
					changecolor();
					textcolor1();
					autoSeekLayout.setVisibility(View.INVISIBLE);
					referenceLayout.setVisibility(View.INVISIBLE);
				}

				stickerScroll.setVisibility(View.INVISIBLE);
				scrollLayout.setVisibility(View.INVISIBLE);
				scaleLayout.setVisibility(View.INVISIBLE);
				scrollLayout.setVisibility(View.INVISIBLE);
			}
		});
		// While a sticker download elsewhere is flagged as processing, the category row is shown
		// on entry.
		if (Stickerdownload2.imageProcessing) {
			stickerScroll.setVisibility(View.VISIBLE);
			scrollLayout.setVisibility(View.INVISIBLE);
		}

		// Back from the sticker area: the first press closes an open sticker grid, and a later
		// press returns to the main tool row.
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(selectedButton != null)
				{
					selectedButton.setBackgroundResource(0);
				}
				rotateSeekbarLayout.setVisibility(View.INVISIBLE);
				if(currentSticker != null)
				{
					currentSticker.setInEdit(false);
				}
				if(offlineGrid.getVisibility() == View.VISIBLE)
				{
					offlineGrid.setVisibility(View.INVISIBLE);
				}
				else
				{
					buttonScroll.setVisibility(View.VISIBLE);
					scrollLayout.setVisibility(View.INVISIBLE);
					textcolor1();
					changecolor();
				}
			}
		});
		
		// Toggles the sticker category row. It opens when either the row or its container is
		// hidden, and closing it also hides the sticker grid.
		addStickerButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				rotateSeekbarLayout.setVisibility(View.INVISIBLE);
				
				if (stickerScroll.getVisibility() == View.INVISIBLE
						|| scrollLayout.getVisibility() == View.INVISIBLE) {
					stickerScroll.setVisibility(View.VISIBLE);
					scrollLayout.setVisibility(View.VISIBLE);
					buttonScroll.setVisibility(View.INVISIBLE);
					changecolor();
					addStickerButton
							.setColorFilter(Color.parseColor("#03c0fe"));
					textcolor1();
					labelAddSticker.setTextColor(Color.parseColor("#03c0fe"));
				} else {
					stickerScroll.setVisibility(View.INVISIBLE);
					scrollLayout.setVisibility(View.INVISIBLE);
					offlineGrid.setVisibility(View.INVISIBLE);
					changecolor();
					textcolor1();

				}
				referenceLayout.setVisibility(View.INVISIBLE);
				scaleLayout.setVisibility(View.INVISIBLE);
				
			}
		});

		// Toggles the adjust panel and hides the text and sticker panels.
		adjustButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				offlineGrid.setVisibility(View.INVISIBLE);
				rotateSeekbarLayout.setVisibility(View.INVISIBLE);
				
				if (scaleLayout.getVisibility() == View.INVISIBLE) {
					scaleLayout.setVisibility(View.VISIBLE);
					changecolor();
					adjustButton.setColorFilter(Color.parseColor("#03c0fe"));
					textcolor1();
					labelAdjust.setTextColor(Color.parseColor("#03c0fe"));
				} else {
					scaleLayout.setVisibility(View.INVISIBLE);
					changecolor();
					textcolor1();
				}
				autoSeekLayout.setVisibility(View.INVISIBLE);
				stickerScroll.setVisibility(View.INVISIBLE);
				referenceLayout.setVisibility(View.INVISIBLE);
				stickerScroll.setVisibility(View.INVISIBLE);
				scrollLayout.setVisibility(View.INVISIBLE);
			}
		});

		// Saves the composed image. The sticker leaves edit mode before the capture, so the saved
		// image is drawn without the edit state. The work is delayed 1 s so the progress dialog
		// can appear first. The saved Uri is passed to ShareActivity22 as "imageToShare-uri", and
		// the button tint is reset afterwards.
		saveFinalButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				rotateSeekbarLayout.setVisibility(View.INVISIBLE);
				saveFinalButton.setColorFilter(Color.parseColor("#03c0fe"));
				labelSave.setTextColor(Color.parseColor("#03c0fe"));
				if (currentSticker != null) {
					currentSticker.setInEdit(false);
				}
				progressDialog = ProgressDialog.show(ImageEdit.this,
							"Please Wait", "Image is saving");
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						isSaving = true;
						Bitmap bitmap = getScreenShot();
						savedImageUri = FinalsaveBitmap(bitmap);
						if (!isApplicationSentToBackground(ImageEdit.this)) {
							Intent intent = new Intent(ImageEdit.this, ShareActivity22.class);
							intent.putExtra("imageToShare-uri",	savedImageUri.toString());
							freeMemory();
							startActivity(intent);
							
							}
						saveFinalButton
								.setColorFilter(Color.TRANSPARENT);
						labelSave.setTextColor(getResources().getColor(R.color.unSecection));
						progressDialog.dismiss();
					}
				}, 1000);

			}

		});

	}

	// Back first closes an open sticker grid and clears the selected category highlight; otherwise
	// it shows the exit confirmation.
	@Override
	public void onBackPressed() {
		if (offlineGrid.getVisibility() == View.VISIBLE) {
			offlineGrid.setVisibility(View.INVISIBLE);
			if(selectedButton != null)
			{
				selectedButton.setBackgroundResource(0);
			}
		} else {
			exitLayout.setVisibility(View.VISIBLE);
		}
	}

	// onResume also runs after onCreate, so the category row that onCreate built is removed first,
	// which keeps the scroll view to one child. The categories are then re-read and the row is
	// rebuilt, so categories added by a child screen appear on return.
	@Override
	protected void onResume() {
		super.onResume();
		if (stickerScroll.getChildCount() != 0) {
			stickerScroll.removeAllViews();
		}
		getCategopryNameFromStored();
		try {
			categoryNames = dbHelper.retriveCategoryNmae();
			categoryIds.clear();
			for (int i = 0; i < categoryNames.size(); i++) {
				System.out.println("$$$$$$$$$$$$$$ Db_catName_Size " + categoryNames.size()+"  "+i);
				categoryIds.add(i);
			}
		} catch (Exception ex) {

		}
		ArrayButtons();
	}

	// Each branch matches one request code and result code pair, reads a directory path from its
	// own extra, decodes temp_100.png from it, fits it to the display, shows it, and records the
	// path with its selectedSource number. The numbers match the switch in every tool button: 1
	// extra image, 2 settings, 3 crop, 4 hair or skin colour, 5 eraser, 6 filter, 7 taller. If the
	// extra is null, the bitmap field keeps whatever it held before, and that is what gets resized
	// and shown.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 with RESULT_OK, extra "Image", source 1. settingsRequestCode is also 1, so a
		// settings result that reports RESULT_OK lands here rather than in the next branch.
		if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
			String ImagePath = data.getStringExtra("Image");
			if (ImagePath != null) {
				try {
					File bit1 = new File(ImagePath, "temp_100.png");
					bitmapFromNewImage =BitmapFactory.decodeStream(new FileInputStream(bit1));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			bitmapFromNewImage = resizeImageToNewSize(bitmapFromNewImage,D_width, D_height);
			currentBitmap = bitmapFromNewImage;
			bottomImageView.setImageBitmap(bitmapFromNewImage);
			imagePathFromImageExtra = ImagePath;
			selectedSource = 1;
		}
		else if (requestCode == settingsRequestCode&& resultCode == 2 && null != data) {
			String ImagePath = data.getStringExtra("Bitmap");
			if (ImagePath != null) {
				try {
					File bit1 = new File(ImagePath, "temp_100.png");
					bitmapFromBitmapExtra =BitmapFactory.decodeStream(new FileInputStream(bit1));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			bitmapFromBitmapExtra = resizeImageToNewSize(bitmapFromBitmapExtra,D_width, D_height);
			currentBitmap = bitmapFromBitmapExtra;
			bottomImageView.setImageBitmap(bitmapFromBitmapExtra);
			imagePathFromSettings = ImagePath;
			selectedSource = 2;
		} else if (requestCode == filterRequestCode&& resultCode == 3 && null != data) {
			String ImagePath = data.getStringExtra("Bitmap");
			if (ImagePath != null) {
				try {
					File bit1 = new File(ImagePath, "temp_100.png");
					bitmapFromBitmapExtra =BitmapFactory.decodeStream(new FileInputStream(bit1));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			bitmapFromBitmapExtra = resizeImageToNewSize(bitmapFromBitmapExtra,D_width, D_height);
			currentBitmap = bitmapFromBitmapExtra;
			selectedSource = 6;
			currentBitmap = resizeImageToNewSize(bitmapFromBitmapExtra,D_width, D_height);
			bottomImageView.setImageBitmap(currentBitmap);
			imagePathFromFilter = ImagePath;
		}else if (requestCode == cropRequestCode&& resultCode == 4) {
			String imagePath = data.getStringExtra("URI");
			if (imagePath != null) {
				try {
					File bit1 = new File(imagePath, "temp_100.png");
					bitmapFromCrop =BitmapFactory.decodeStream(new FileInputStream(bit1));
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			bitmapFromCrop = resizeImageToNewSize(bitmapFromCrop,D_width,D_height);
			currentBitmap = bitmapFromCrop;
			bottomImageView.setImageBitmap(bitmapFromCrop);
			selectedSource = 3;
			imagePathFromCrop = imagePath;
		}else if (requestCode == categoryRequestCode&& resultCode == RESULT_OK) {
			String CategoryToDisplay = data.getStringExtra("categoryData");
			ArrayList<String> stickerImages = new ArrayList<String>();
			dbHelper.open();
			String imageExist = dbHelper.isExist(CategoryToDisplay);
			dbHelper.close();
			if (imageExist.equals(CategoryToDisplay)) {
				stickerImages = dbHelper.getcatnames(CategoryToDisplay);
				for(int i =0; i<stickerImages.size();i++)
				{
					Bitmap myBitmap = convertToBitmap(dbHelper.retreiveImageFromDB1(CategoryToDisplay+ i));
					System.out.println("Image coverted befor display : "+CategoryToDisplay+i);
					System.out.println("Image cat name: "+stickerImages);
				}
				
			} 
		}else if (requestCode == 14&& resultCode == 15 ) {
			String imagePath = data.getStringExtra("imageToEdit-uri");
			if (imagePath != null) {
				try {
					File bit1 = new File(imagePath, "temp_100.png");
					bitmapFromEditor =BitmapFactory.decodeStream(new FileInputStream(bit1));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			bitmapFromEditor = resizeImageToNewSize(bitmapFromEditor, D_width,D_height);
			currentBitmap = bitmapFromEditor;
			bottomImageView.setImageBitmap(bitmapFromEditor);
			selectedSource = 4;
			imagePathFromEditor = imagePath;
		}else if (requestCode == eraserRequestCode && resultCode == 18 ) {
			String imagePath = data.getStringExtra("image_Buri");
			if (imagePath != null) {
				try {
					File bit1 = new File(imagePath, "temp_100.png");
					bitmapFromEraser =BitmapFactory.decodeStream(new FileInputStream(bit1));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			bitmapFromEraser = resizeImageToNewSize(bitmapFromEraser, D_width,D_height);
			currentBitmap = bitmapFromEraser;
			bottomImageView.setImageBitmap(bitmapFromEraser);
			selectedSource = 5;
			imagePathFromEraser = imagePath;
		}else if (requestCode == 50 && resultCode == 51 && null != data) {
			String ImagePath = data.getStringExtra("Imageoftaller");
			if (ImagePath != null) {
				try {
					File bit1 = new File(ImagePath, "temp_100.png");
					bitmapFromTaller =BitmapFactory.decodeStream(new FileInputStream(bit1));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			bitmapFromTaller = resizeImageToNewSize(bitmapFromTaller,D_width,D_height);
			currentBitmap = bitmapFromTaller;
			bottomImageView.setImageBitmap(bitmapFromTaller);
			selectedSource = 7;
			imagePathFromTaller = ImagePath;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Empties the app cache directory. Any exception is ignored.
	public static void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			deleteDir(dir);
		} catch (Exception e) {
		}
	}

	// Deletes depth-first: children first, then the directory itself, stopping at the first child
	// that fails. A null or missing path returns false. Example: for cache/a/b.png it deletes
	// b.png, then a, then cache, and returns the result of the last delete.
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
			return dir.delete();
		} else if (dir != null && dir.isFile()) {
			return dir.delete();
		} else {
			return false;
		}
	}

	// Reads the count under "size" (0 when absent) and appends the values "val0" to "val{size-1}"
	// to storedCategories. A missing key appends null. The list is not cleared first, so each call
	// adds the names again.
	public void getCategopryNameFromStored() {
		SharedPreferences preferences = getSharedPreferences("MyText", Context.MODE_PRIVATE);
		int size = preferences.getInt("size", 0);
		System.out.println("$$$$$$$$$$$$$$ size " + size);
		for (int i = 0; i < size; i++) {
			storedCategories.add(preferences.getString("val" + i, null));
			String category = storedCategories.get(i);
			System.out.println("$$$$$$$$$$$$$$ string " + category);
		}
	}

	// True as soon as any network the ConnectivityManager reports is in the CONNECTED state. It is
	// false when there is no manager, no network info, or nothing connected.
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// Resets every tool label to the default grey so a caller can then highlight just one label.
	// labelSave is not included.
	public void textcolor1() {
		labelSettings.setTextColor(Color.parseColor("#303030"));
		labelFilter.setTextColor (Color.parseColor("#303030"));
		labelAdjust.setTextColor  (Color.parseColor("#303030"));
		labelEraser.setTextColor   (Color.parseColor("#303030"));
		labelHairColor.setTextColor  (Color.parseColor("#303030"));
		labelSkinColor .setTextColor  (Color.parseColor("#303030"));
		labelAddText.setTextColor     (Color.parseColor("#303030"));
		labelAddSticker.setTextColor  (Color.parseColor("#303030"));
		labelTaller.setTextColor   (Color.parseColor("#303030"));
		labelRotate.setTextColor    (Color.parseColor("#303030"));
	}
	// Clears the tint on eleven tool icons so a caller can then tint just one. saveFinalButton is
	// not included.
	public void changecolor() {
		settingsButton.setColorFilter(Color.TRANSPARENT);
		filterButton.setColorFilter(Color.TRANSPARENT);
		adjustButton.setColorFilter(Color.TRANSPARENT);
		hairColorButton.setColorFilter(Color.TRANSPARENT);
		skinColorButton.setColorFilter(Color.TRANSPARENT);
		eraserButton.setColorFilter(Color.TRANSPARENT);
		addTextButton.setColorFilter(Color.TRANSPARENT);
		addStickerButton.setColorFilter(Color.TRANSPARENT);
		shapeButton.setColorFilter(Color.TRANSPARENT);
		cropButton.setColorFilter(Color.TRANSPARENT);
		tallerEffectButton.setColorFilter(Color.TRANSPARENT);
	}
	// Asks the runtime to run finalizers and collect garbage before a child activity loads its own
	// image. These calls are requests, not guarantees.
	public void freeMemory() {
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}
	// Loads every stored sticker of selectedCategory into stickerBitmaps. onPreExecute reads the
	// name list on the main thread, the bytes are decoded in the background into a list of the
	// task's own, and that list goes into stickerBitmaps and the grid adapter is set back on the
	// main thread, so the grid never reads the list while it is filled.
	public class ImagesConvertArrayToBitmap extends AsyncTask<String, Void, String> 
	{
		/**
		 * Filled on the background thread and read only in onPostExecute.
		 */
		ArrayList<Bitmap> loaded = new ArrayList<Bitmap>();

		@Override
		protected String doInBackground(String... params) 
		{
			// Keys are the category name followed by the index. For a category with three names,
			// that is name0, name1 and name2.
			for(int i =0; i<subCategoryNames.size();i++)
			{
				loaded.add(convertToBitmap(dbHelper.retreiveImageFromDB1(selectedCategory + i)));
				System.out.println("Image coverted befor display : "+selectedCategory+i);
			}

			return null;
		}
		
		@Override
		protected void onPreExecute() 
		{
			// Runs on the main thread before doInBackground. It fixes how many images the loop
			// reads.
			subCategoryNames = dbHelper.getcatnames(selectedCategory);
			System.out.println("$$$$$$$$$$$$$$ Asyn "+subCategoryNames.size());
			super.onPreExecute();
		
		}

		@Override
		protected void onPostExecute(String result) 
		{
			stickerBitmaps.clear();
			stickerBitmaps.addAll(loaded);
			try{
			// Setting the adapter again makes the grid re-read stickerBitmaps. If that throws, the
			// grid is hidden instead.
			offlineGrid.setAdapter(stickerShower);
			}
			catch(Exception e)
			{
				offlineGrid.setVisibility(View.INVISIBLE);
			}
			super.onPostExecute(result);
		}

	} 
	// Scales b to the largest size that fits inside the box while keeping its aspect ratio, using
	// the smaller of the two scale factors. Example: 1000x2000 into 1080x1920 gives factors 1.08
	// and 0.96, so 0.96 is used, giving 960x1920. Smaller images are enlarged the same way. An
	// image that already matches the box is copied at the same size. Sizes are truncated to int. A
	// null bitmap hits the NullPointerException handler and is returned as null.
	public Bitmap resizeImageToNewSize(Bitmap b, int screenWidth,int screenHeight) {
		int bitmapWidth ;
		int bitmapHeight ;
		try {
			bitmapWidth = b.getWidth();
			bitmapHeight = b.getHeight();

			float resizedBitmapWidth = 0, resizedBitmapHeight = 0, ScaleFactorHeight = 0, ScaleFactorWidth = 0;
			resizedBitmapWidth = screenWidth;
			resizedBitmapHeight = screenHeight;

			if (bitmapHeight != screenHeight || bitmapWidth != screenWidth) {
				ScaleFactorWidth = (resizedBitmapWidth) / bitmapWidth;
				ScaleFactorHeight = resizedBitmapHeight / bitmapHeight;
				if (ScaleFactorWidth < ScaleFactorHeight) {
					resizedBitmapWidth = bitmapWidth * ScaleFactorWidth;
					resizedBitmapHeight = bitmapHeight * ScaleFactorWidth;
				} else {

					resizedBitmapWidth = bitmapWidth * ScaleFactorHeight;
					resizedBitmapHeight = bitmapHeight * ScaleFactorHeight;
				}
			}

			return Bitmap.createScaledBitmap(b,	(int) resizedBitmapWidth, (int) resizedBitmapHeight, true);
		} catch (NullPointerException e) {
			return b;

		}
	}

	// Handles the five auto-fix buttons by view id. The chosen one is tinted and the others
	// cleared. btun0 shows currentBitmap unchanged, and btun1 to btun4 set effectLevel 1 to 4 and
	// start AsyncTaskSmooth, which reads that level.
	public void autofixbtn(View v)
	{
		ImageButton fixButton0 = (ImageButton)findViewById(R.id.btun0);
		ImageButton fixButton1 = (ImageButton)findViewById(R.id.btun1);
		ImageButton fixButton2 = (ImageButton)findViewById(R.id.btun2);
		ImageButton fixButton3 = (ImageButton)findViewById(R.id.btun3);
		ImageButton fixButton4 = (ImageButton)findViewById(R.id.btun4);
		
		switch (v.getId()) {
		case R.id.btun0:
			fixButton0.setColorFilter(Color.parseColor("#03c0fe"));
			fixButton1.setColorFilter(Color.TRANSPARENT);
			fixButton2.setColorFilter(Color.TRANSPARENT);
			fixButton3.setColorFilter(Color.TRANSPARENT);
			fixButton4.setColorFilter(Color.TRANSPARENT);
			bottomImageView.setImageBitmap(currentBitmap);
			break;
			case R.id.btun1:
				fixButton1.setColorFilter(Color.parseColor("#03c0fe"));
				fixButton0.setColorFilter(Color.TRANSPARENT);
				fixButton2.setColorFilter(Color.TRANSPARENT);
				fixButton3.setColorFilter(Color.TRANSPARENT);
				fixButton4.setColorFilter(Color.TRANSPARENT);
				effectLevel = 1;
				new AsyncTaskSmooth().execute();
			
				
				break;

			case R.id.btun2:
				fixButton2.setColorFilter(Color.parseColor("#03c0fe"));
				fixButton0.setColorFilter(Color.TRANSPARENT);
				fixButton1.setColorFilter(Color.TRANSPARENT);
				fixButton3.setColorFilter(Color.TRANSPARENT);
				fixButton4.setColorFilter(Color.TRANSPARENT);
				effectLevel = 2;
				new AsyncTaskSmooth().execute();
				break;
	
			case R.id.btun3:
				fixButton3.setColorFilter(Color.parseColor("#03c0fe"));
				fixButton0.setColorFilter(Color.TRANSPARENT);
				fixButton1.setColorFilter(Color.TRANSPARENT);
				fixButton2.setColorFilter(Color.TRANSPARENT);
				fixButton4.setColorFilter(Color.TRANSPARENT);
				effectLevel = 3;
				new AsyncTaskSmooth().execute();
				break;
	
			case R.id.btun4:
				fixButton4.setColorFilter(Color.parseColor("#03c0fe"));
				fixButton0.setColorFilter(Color.TRANSPARENT);
				fixButton1.setColorFilter(Color.TRANSPARENT);
				fixButton2.setColorFilter(Color.TRANSPARENT);
				fixButton3.setColorFilter(Color.TRANSPARENT);
				effectLevel = 4;
				new AsyncTaskSmooth().execute();
				break;
			
	
		}
	}
	// Runs brightness, contrast, saturation and white balance in that order over currentBitmap.
	// Each step reads the field the step before it wrote, and the last result is what gets shown.
	private class AsyncTaskSmooth extends AsyncTask<Void, Void, Void> 
	{

		/**
		 * The brightness step runs on the main thread, before the background thread starts.
		 */
		protected void onPreExecute() 
		{
			loadBitmapBrightness(currentBitmap);
			super.onPreExecute();
		}
		/**
		 * The contrast and saturation steps are posted back to the main thread. doInBackground
		 * returns at once, and onPostExecute is queued on the same main looper after this
		 * runnable, so saturationBitmap is written before onPostExecute reads it.
		 */
		protected Void doInBackground(Void... params) 
		{
			runOnUiThread(new Runnable() {

				public void run() {
				loadBitmapSat(loadBitmapContrast(brightnessBitmap));
				}
			});
			return null;
		}

		/**
		 * Applies white balance to the saturated bitmap and shows the result. currentBitmap is
		 * left as it was, so btun0 can restore it.
		 */
		protected void onPostExecute(Void result) 
		{
			bottomImageView.setImageBitmap(loadBitmapWhiteBalance(saturationBitmap));
			super.onPostExecute(result);
		} 
	}
	// Maps effectLevel to a GPUImage brightness offset, where 0.0 leaves brightness unchanged.
	// Level 1 uses 0.0769, and any level outside 1 to 4 uses 0.0. A null input leaves
	// brightnessBitmap as it was.
	public void loadBitmapBrightness(Bitmap bitmap) {
		if (bitmap!=null) 
		{
			float updatedBrightness = 0.0f;
			if (effectLevel==1)
				updatedBrightness = 0.07692308f;
			else if (effectLevel==2)
				updatedBrightness = 0.070512824f;
			else if (effectLevel==3)
				updatedBrightness = 0.09615385f;
			else if (effectLevel==4)
				updatedBrightness = 0.10897436f;
			
			GPUImage mGPUImage = new GPUImage(context);
			mGPUImage.setImage(bitmap);
			GPUImageBrightnessFilter brightness = new GPUImageBrightnessFilter();
			brightness.setBrightness(updatedBrightness);
			mGPUImage.setFilter(brightness);
			brightnessBitmap = mGPUImage.getBitmapWithFilterApplied();
		}
	}
	
	// Maps effectLevel to a GPUImage contrast factor, where 1.0 leaves contrast unchanged. Level 3
	// uses 1.15. The guard tests currentBitmap, not the argument. Returns contrastBitmap, which
	// keeps the value from an earlier call when the filter does not run.
	public Bitmap loadBitmapContrast(Bitmap bitmap) {
		if (currentBitmap!=null ) 
		{
			float updatedSmoothProgress = 0.0f;
			if (effectLevel==1)
				updatedSmoothProgress = 0.966666667f;
			else if (effectLevel==2)
				updatedSmoothProgress = 1.05f;
			else if (effectLevel==3)
				updatedSmoothProgress = 1.15f;
			else if (effectLevel==4)
				updatedSmoothProgress = 1.1f;
				
			GPUImage mGPUImage = new GPUImage(context);
			mGPUImage.setImage(bitmap);
			GPUImageContrastFilter contrast = new GPUImageContrastFilter();
			contrast.setContrast(updatedSmoothProgress);
			mGPUImage.setFilter(contrast);
			contrastBitmap = mGPUImage.getBitmapWithFilterApplied();
	}

		if (contrastBitmap!=null )
			return contrastBitmap;
		return null;
	}
	
	// Maps effectLevel to a saturation factor for updateSat. Level 4 uses 1.24, which is 24
	// percent more saturated. A null input leaves saturationBitmap as it was.
	private void loadBitmapSat(Bitmap bitmap) 
	{
		if (bitmap!=null) {
			
		float progressValue = 0;
		if(effectLevel == 1)
			 progressValue = 1.2f;
		else if(effectLevel == 2)
			progressValue = 1.18f;
		else if(effectLevel == 3)
			progressValue = 1.08f;
		else if(effectLevel == 4)
			progressValue = 1.24f;
		
		saturationBitmap = updateSat(bitmap,progressValue);
		}
	}
	
	// Maps effectLevel to a GPUImage white-balance tint, such as 36 for level 3. Returns
	// whiteBalanceBitmap, which keeps the value from an earlier call when the input is null.
	public Bitmap loadBitmapWhiteBalance(Bitmap bitmap) 
	{
		if (bitmap!=null) 
		{	
			float progressValue = 0;
			if(effectLevel == 1)
				progressValue = 23;
			else if(effectLevel == 2)
				progressValue = 20;
			else if(effectLevel == 3)
				progressValue = 36;
			else if(effectLevel == 4)
				progressValue = 13;
			GPUImage mGPUImage = new GPUImage(context);
			mGPUImage.setImage(bitmap);
			GPUImageWhiteBalanceFilter whiteBalance = new GPUImageWhiteBalanceFilter();
			whiteBalance.setTint(progressValue);
			mGPUImage.setFilter(whiteBalance);
			whiteBalanceBitmap = mGPUImage.getBitmapWithFilterApplied();
		
		}
		if (whiteBalanceBitmap!=null )
			return whiteBalanceBitmap;
		return null;
	}
	
	// Draws src through a ColorMatrix saturation filter into a new ARGB_8888 bitmap of the same
	// size. A factor of 1 keeps the colours, 0 gives greyscale, and 1.2 pushes colours 20 percent
	// away from grey.
	private Bitmap updateSat(Bitmap src, float settingSat) {
		// width and height of the updated picture
		int width, height;
		height = src.getHeight();
		width = src.getWidth();
		Bitmap bitmapResult = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmapResult);
		Paint paint = new Paint();
		ColorMatrix matrixA = new ColorMatrix();
		// change the saturation
		matrixA.setSaturation(settingSat);
		
		paint.setColorFilter(new ColorMatrixColorFilter(matrixA));
		c.drawBitmap(src, 0, 0, paint);
		return bitmapResult;
	}

	// Thresholds each pixel on a weighted luminance and keeps its alpha. Example: red 200, green
	// 100, blue 50 gives 59.78 + 58.7 + 5.7 = 124.18, truncated to 124. That is not above 128, so
	// the pixel becomes black. Exactly 128 also becomes black.
	public static Bitmap toBlackAndWhite(Bitmap original)
	{
		int width, height;
		height = original.getHeight();
		width = original.getWidth();

		Bitmap blackAndWhiteImage = Bitmap.createBitmap(width, height, original.getConfig());
		int A, R, G, B;
		int pixel = 0;

		 for (int x = 0; x < width; x++) {
		        for (int y = 0; y < height; y++) {
		        	pixel = original.getPixel(x, y);
		        	 A = Color.alpha(pixel);
		            R = Color.red(pixel);
		            G = Color.green(pixel);
		            B = Color.blue(pixel);
		            int gray = (int) (0.2989 * R + 0.5870 * G + 0.1140 * B);

		            // use 128 as threshold, above -> white, below -> black
		            if (gray > 128)
		            	R = G = B = 255;
		            else
		            	R = G = B = 0;
		            
		            blackAndWhiteImage.setPixel(x, y, Color.argb(A, R, G, B));
		        }
		    }
		
		return blackAndWhiteImage;
		
	}
	
	

	
	// Builds the category row: one 50 dp button per database category. Button i shows category
	// i-1, with id i-1, the category name as its tag, and the category's image number 0 as its
	// thumbnail. Example: categories a and b give button 1 (id 0, tag a, image a0) and button 2
	// (id 1, tag b, image b0). If a lookup throws, that button keeps a null image and no tag. The
	// caller must remove any earlier row first.
	public void ArrayButtons() 
	{
		System.out.println("$$$$$$$$$$$$$$  arraybuttons method called ");
		LinearLayout scrolltoolbtn = new LinearLayout(ImageEdit.this);
		scrolltoolbtn.setOrientation(LinearLayout.HORIZONTAL);
		scrolltoolbtn.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				(int) (50 * screenDensity)));
		System.out.println("$$$$$$$$$$$$$$ size "+categoryIds.size()+1);
		categoryButtons = new ImageButton[categoryIds.size() + 1];
		for (int i = 1; i < categoryIds.size() + 1; i++)
		{
			Bitmap myBitmap = null;
			categoryButtons[i] = new ImageButton(getApplicationContext());
			LayoutParams lp = new LayoutParams((int) (50 * screenDensity), 
					LayoutParams.WRAP_CONTENT);
			categoryButtons[i].setLayoutParams(lp);
			try 
			{
				myBitmap = convertToBitmap(dbHelper.retreiveImageFromDB1(categoryNames.get(i-1)+ 0 ));
				categoryButtons[i].setTag(categoryNames.get(i-1));
				System.out.println("@@@@@@@@@@@@@@ "+categoryNames.get(i-1));
			} catch (Exception ex) {
			}
			categoryButtons[i].setScaleType(ScaleType.CENTER_INSIDE);
			categoryButtons[i].setBackgroundColor(Color.TRANSPARENT);
			categoryButtons[i].setId(categoryIds.get(i-1));
			categoryButtons[i].setImageBitmap(myBitmap);
			categoryButtons[i].setOnClickListener(categoryClickListener);
			scrolltoolbtn.addView(categoryButtons[i]);
		}
		stickerScroll.addView(scrolltoolbtn);
	}

	// The category button that now has the highlight background, or null before the first pick.
	ImageButton selectedButton;
	// Picks a category: stores its tag as selectedCategory and moves the highlight to this button.
	// After 3 s it starts the loading task, shows the grid, and closes the dialog. The grid is
	// shown while the task is still running and is filled when the task sets its adapter.
	OnClickListener categoryClickListener = new OnClickListener() {
		public void onClick(View v) {
			
			if(currentSticker != null)
			{
				currentSticker.setInEdit(false);
			}
			ImageButton curButton = (ImageButton) v;
			selectedCategory = (String) curButton.getTag();
			if(selectedButton != null)
			{
				selectedButton.setBackgroundResource(0);
			}
			selectedButton = curButton;
			selectedButton.setBackgroundResource(R.drawable.transparent_bg);
			rotateSeekbarLayout.setVisibility(View.INVISIBLE);
			
			try
			{
			progressDialog = ProgressDialog.show(ImageEdit.this,
					"Please Wait", "Stickers Loading");
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					new ImagesConvertArrayToBitmap().execute(selectedCategory);
					offlineGrid.setVisibility(View.VISIBLE);
					progressDialog.dismiss();
				}
			}, 3000);
			
			}
			catch(Exception ex)
			{
				offlineGrid.setVisibility(View.INVISIBLE);
			}
		}
	};

	// Opens and closes the database around a log line. Any failure is logged and the database is
	// closed.
	public void intnvaluesetter(String catStr) {
		try {
			dbHelper.open();
			System.out.println("############## db array value " + catStr);
			dbHelper.close();
		} catch (Exception ex) {
			System.out.println("############## db error" + ex);
			dbHelper.close();
		}
	}
	// Refills albumList with stickerCount images named imageName plus index, but only when isExist
	// returns cat itself. Resetting checkedStates alongside keeps selection marks from the
	// previous category off the new images. The grid gets a fresh ImageAdapter after each image,
	// so it grows as images are read.
	public void retrive(String cat, String imageName) {
		intnvaluesetter(cat);
		dbHelper.open();
		String imageExist = dbHelper.isExist(cat);
		dbHelper.close();
		System.out.println(" %%%%%%%%%% image catname in db " + imageExist);
		if (imageExist.equals(cat)) 
		{
			dbHelper.open();
			albumList.clear();
			adapter1.checkedStates.clear();
			for (int i = 0; i < stickerCount; i++) 
			{
				albumList.add(new datainout(dbHelper.retreiveImageFromDB(imageName, i)));
				adapter1.notifyDataSetChanged();
				stickerGrid.setAdapter(new ImageAdapter(ImageEdit.this,albumList));
				System.out.println(" %%%%%%%%%% image catname in db "+ imageExist);
			}
			System.out.println(" %%%%%%%%%% image catname in db " + imageExist);
			dbHelper.close();
		}
	}

	// Online, it asks Exist for the last expected sticker name (imageName plus stickerCount minus
	// 1, so imageName11 for 12 stickers) and compares the answer with imageName. On a match the
	// stickers are loaded from the database; otherwise the grid switches to onlineAdapter over
	// urls. Offline, it loads from the database when the category is stored. The alert is shown
	// only when neither path returned.
	public void setgrig(ArrayList<String> urls, String imageName, String categoryName) {
		boolean connected = isConnectingToInternet();
		int i = 0;
		AlertDialog.Builder builder;
		DialogInterface.OnClickListener listener;
		if (connected) {
			dbHelper.open();
			String lastImage = dbHelper.Exist(imageName + (stickerCount - 1));
			dbHelper.close();
			onlineUrls = urls;
			if (lastImage.equals(imageName)) {
				intnvaluesetter(categoryName);
				dbHelper.open();
				if (stickerIdList != null) {
					stickerIdList.clear();
				}
				for (; i < stickerCount; i++) {
					System.out.println("############## db array value1 " + stickerCount);
					albumList.add(new datainout(dbHelper.retreiveImageFromDB(imageName, i)));
					adapter1.notifyDataSetChanged();
					stickerGrid.setAdapter(new ImageAdapter(ImageEdit.this, albumList));
				}
				dbHelper.close();
				return;
			}
			if (isConnectingToInternet()) {
				try {
					stickerGrid.setAdapter(new onlineAdapter(ImageEdit.this));
					return;
				} catch (IndexOutOfBoundsException e) {
					return;
				}
			}
			builder = new AlertDialog.Builder(this).setTitle("Alert")
					.setMessage("Please check the Internet connection to Download and Display stickers");
			listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			};
		} else {
			intnvaluesetter(categoryName);
			dbHelper.open();
			String imageExist = dbHelper.isExist(categoryName);
			dbHelper.close();
			System.out.println(" %%%%%%%%%% image catname in db " + imageExist);
			if (imageExist.equals(categoryName)) {
				dbHelper.open();
				albumList.clear();
				adapter1.checkedStates.clear();
				for (; i < stickerCount; i++) {
					albumList.add(new datainout(dbHelper.retreiveImageFromDB(imageName, i)));
					adapter1.notifyDataSetChanged();
					stickerGrid.setAdapter(new ImageAdapter(ImageEdit.this, albumList));
					System.out.println(" %%%%%%%%%% image catname in db " + imageExist);
				}
				System.out.println(" %%%%%%%%%% image catname in db " + imageExist);
				dbHelper.close();
				return;
			}
			builder = new AlertDialog.Builder(this).setTitle("Alert")
					.setMessage("Please check the Internet connection to Download and Display stickers");
			listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			};
		}
		builder.setPositiveButton(android.R.string.yes, listener).create().show();
	}
	
	// Returns a new bitmap the size of the source, holding the source rotated by rotateValue
	// degrees and scaled by progress/100, both about the centre, which is found with integer
	// division. Parts outside the original bounds are clipped. Example: a 200x100 source at zoom
	// 50 is drawn at half size around (100, 50). The canvas save, concat and restore leave no
	// transform on the canvas, so only the matrix passed to drawBitmap shapes the result.
	public Bitmap rotateBitmap(Bitmap source_bitmap, float rotateValue,float progress) {
		Bitmap newlyDrawnBitmap = Bitmap.createBitmap(
				source_bitmap.getWidth(), source_bitmap.getHeight(),
				source_bitmap.getConfig());
		Canvas newCanvas = new Canvas(newlyDrawnBitmap);
		rotateMatrix = new Matrix();
		rotateCamera = new Camera();
		rotateCamera.save();
		
		System.out.println("@@@@@@@@@@@@@@@ PProgresss rotateBitmap  "+progress);
		rotateCamera.getMatrix(rotateMatrix);
		rotateCamera.restore();
		newCanvas.save();
		newCanvas.concat(rotateMatrix);
		newCanvas.restore();
		Paint sourcePaint = new Paint();
		
		rotateMatrix.postRotate(rotateValue,
				source_bitmap.getWidth() / 2, source_bitmap.getHeight() / 2);
		
		float mScaleFactor = progress / 100;
		System.out.println("@@@@@@@@@@@@@@@ mScaleFactorrrr  rotateBitmap "+mScaleFactor);
		rotateMatrix.postScale(mScaleFactor, mScaleFactor, source_bitmap.getWidth() / 2, source_bitmap.getHeight() / 2);
		newCanvas.save();
		newCanvas.drawBitmap(source_bitmap, rotateMatrix, sourcePaint);
		rotateMatrix.reset();
		return newlyDrawnBitmap;
	}
	
	// Empties the cache directory and recycles the current sticker source bitmap. After recycle,
	// that bitmap can no longer be drawn.
	@Override
	protected void onDestroy() {

		Runtime.getRuntime().gc();
		deleteCache(ImageEdit.this);
		Runtime.getRuntime().runFinalization();
		Runtime.getRuntime().gc();
		if (stickerSourceBitmap != null) {
			stickerSourceBitmap.recycle();
		}
	
		super.onDestroy();
	}

	
	// Downloads each URL in the given list and stores it in the database under fileNamePrefix plus
	// index, in imageCategory. The loading overlay is shown while the task runs.
	public class GetImageClass2 extends AsyncTask<String, Void, String> {

		private ArrayList<String> imagepos;

		/**
		 * Keeps the list that was passed in, not a copy, so changes to that list before the task
		 * runs are seen by it.
		 */
		private GetImageClass2(ArrayList<String> imagepos) {
			this.imagepos = imagepos;

		}
		
		@Override
		protected String doInBackground(String... params) {
			
			// Images are numbered by their position in the list, so the URL at index 3 is stored
			// as the prefix followed by 3.
			for (int i = 0; i < imagepos.size(); i++) {
				URL imgurl = null;
				try {
					imgurl = new URL(imagepos.get(i));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				byte[] data = downloadUrl(imgurl);
				System.out.println("############## db saveing image of "
						+ imagepos.get(i));
				// The second saveImageToDb call, in the log line below, finds the name already
				// present and returns false without inserting again.
				saveImageToDb(data, fileNamePrefix + i, imageCategory);
				System.out
						.println("############## db array value2 "
								+ saveImageToDb(data, fileNamePrefix + i,
										imageCategory));
			}
			return null;
		}
		@Override
		protected void onCancelled(String result) {
			System.out.println("########################## Async Task Canceled");
			super.onCancelled(result);
		}
		/**
		 * Runs on the main thread after the loop, and hides the overlay that onPreExecute showed.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			loadingLayout.setVisibility(View.INVISIBLE);
			System.out.println("########################## Async Task Completed");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}
	// Inserts the bytes only when Exist does not return nameIMG, which is how it treats a name as
	// already present. Returns true only after a successful insert. It returns false for an
	// existing name or a failed insert, and closes the database in both paths.
	Boolean saveImageToDb(byte[] data, String nameIMG, String category) {

		dbHelper.open();
		String existing = dbHelper.Exist(nameIMG);
		dbHelper.close();
		if (!existing.equals(nameIMG)) {
			try {
				dbHelper.open();
				dbHelper.insertImage(data, nameIMG, category);
				dbHelper.close();
				System.out.println("############## db saved image" + data);
				System.out.println("############## db saved image" + nameIMG);
				System.out.println("############## db saved image" + category);
				return true;
			} catch (Exception ex) {
				System.out.println("%%%%%%%%%%%%%% db Exception " + ex);
				dbHelper.close();
			}
		} else {
			System.out.println("############## db data exists" + nameIMG);
		}
		return false;
	}
	
	// Draws the root layout and everything in it into an ARGB_8888 bitmap at its measured size. If
	// the layout has not been measured, the zero size makes createBitmap throw; that is caught,
	// and null is returned.
	public Bitmap getScreenShot() {
		Bitmap bitmap = null;
		try {
			RelativeLayout forBitmap = (RelativeLayout) findViewById(R.id.root);
			bitmap = Bitmap
					.createBitmap(forBitmap.getMeasuredWidth(),
							forBitmap.getMeasuredHeight(),
							Bitmap.Config.ARGB_8888);
			forBitmap.draw(new Canvas(bitmap));
		} catch (Exception e) {
			Log.d("ScreenShotActivity","Failed to capture screenshot because:"	+ e.getMessage());
		}

		return bitmap;
	}
	// True only when the top running task belongs to another package. An empty list or any
	// exception returns false, so a tool still opens in that case.
	public boolean isApplicationSentToBackground(final Context context) {
		try{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
	} catch(Exception ex)
	{
		ex.printStackTrace();
	}
		return false;
	}

	// Loads the sticker JSON file from the root of external storage by memory-mapping it and
	// decoding it with the platform default charset. Each named array is walked, and every
	// element's "image_url" is appended to that category's list. The progress bar is visible while
	// the task runs.
	private class GetContacts extends AsyncTask<Void, Void, Void> {

	@Override
	protected void onPreExecute() {
	super.onPreExecute();
	bar.setVisibility(ProgressBar.VISIBLE);
	}

	/**
	 * The parse stops at the first missing key or malformed entry. Lists filled before that point
	 * keep what they received, and later lists stay as they were.
	 */
	@Override
	protected Void doInBackground(Void... arg0) {

		try {

		// the sticker json file is read from external storage
		File sd = new File(Environment.getExternalStorageDirectory(), "2131820572Stickers.json");
		FileInputStream stream = new FileInputStream(sd);

		FileChannel fc = stream.getChannel();
		MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
		jsonText = Charset.defaultCharset().decode(bb).toString();
		} catch (IOException e) {
		e.printStackTrace();
		System.out.println("IOEXCEPTION");
		}

		try {
			JSONObject jsonObj = new JSONObject(jsonText);
		JSONArray beard = jsonObj.getJSONArray("beard");
		for (int i = 0; i < beard.length(); i++) {
			JSONObject c = beard.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			beardUrls.add(imageUrl);
			System.out.println("**********  urls  " + beardUrls.get(i) + "  " + beardUrls.size());
		}
		JSONArray crown = jsonObj.getJSONArray("crown");
		for (int i = 0; i < crown.length(); i++) {
			JSONObject c = crown.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			crownUrls.add(imageUrl);
			System.out.println("############## urls  " + crownUrls.get(i) + "  " + crownUrls.size());
		}
		JSONArray anniversary = jsonObj.getJSONArray("anniversary");
		System.out.println("-------------------------------------- " + anniversary);
		for (int i = 0; i < anniversary.length(); i++) {
			JSONObject c = anniversary.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			System.out.println(" urls  " + imageUrl);
			anniversaryUrls.add(imageUrl);
			System.out.println("@@@@@@@@@@@@@@@ urls  " + anniversaryUrls.get(i) + "  " + anniversaryUrls.size());
		}
		JSONArray accessories = jsonObj.getJSONArray("accessories");
		for (int i = 0; i < accessories.length(); i++) {
			JSONObject c = accessories.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			accessoriesUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + accessoriesUrls.get(i) + "  " + accessoriesUrls.size());
		}
		JSONArray birthday = jsonObj.getJSONArray("birthday");
		for (int i = 0; i < birthday.length(); i++) {
			JSONObject c = birthday.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			birthdayUrls.add(imageUrl);
			System.out.println("%%%%%%%%%%%%%% urls  " + birthdayUrls.get(i) + "  " + birthdayUrls.size());
		}
		JSONArray candy = jsonObj.getJSONArray("candy");
		for (int i = 0; i < candy.length(); i++) {
			JSONObject c = candy.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			candyUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + candyUrls.get(i) + "  " + candyUrls.size());
		}
		JSONArray comic = jsonObj.getJSONArray("comic");
		for (int i = 0; i < comic.length(); i++) {
			JSONObject c = comic.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			comicUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + comicUrls.get(i) + "  " + comicUrls.size());
		}
		JSONArray couple = jsonObj.getJSONArray("couple");
		for (int i = 0; i < couple.length(); i++) {
			JSONObject c = couple.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			coupleUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + coupleUrls.get(i) + "  " + coupleUrls.size());
		}
		JSONArray emoji = jsonObj.getJSONArray("emoji");
		for (int i = 0; i < emoji.length(); i++) {
			JSONObject c = emoji.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			emojiUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + emojiUrls.get(i) + "  " + emojiUrls.size());
		}
		JSONArray flag = jsonObj.getJSONArray("flag");
		for (int i = 0; i < flag.length(); i++) {
			JSONObject c = flag.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			flagUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + flagUrls.get(i) + "  " + flagUrls.size());
		}
		JSONArray flowerCrown = jsonObj.getJSONArray("flower_crown");
		for (int i = 0; i < flowerCrown.length(); i++) {
			JSONObject c = flowerCrown.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			flowerCrownUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + flowerCrownUrls.get(i) + "  " + flowerCrownUrls.size());
		}
		JSONArray flowers = jsonObj.getJSONArray("flowers");
		for (int i = 0; i < flowers.length(); i++) {
			JSONObject c = flowers.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			flowersUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + flowersUrls.get(i) + "  " + flowersUrls.size());
		}
		JSONArray friendship = jsonObj.getJSONArray("friendship");
		for (int i = 0; i < friendship.length(); i++) {
			JSONObject c = friendship.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			friendshipUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + friendshipUrls.get(i) + "  " + friendshipUrls.size());
		}
		JSONArray glasses = jsonObj.getJSONArray("glasses");
		for (int i = 0; i < glasses.length(); i++) {
			JSONObject c = glasses.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			glassesUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + glassesUrls.get(i) + "  " + glassesUrls.size());
		}
		JSONArray hats = jsonObj.getJSONArray("hats");
		for (int i = 0; i < hats.length(); i++) {
			JSONObject c = hats.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			hatsUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + hatsUrls.get(i) + "  " + hatsUrls.size());
		}
		JSONArray love = jsonObj.getJSONArray("love");
		for (int i = 0; i < love.length(); i++) {
			JSONObject c = love.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			loveUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + loveUrls.get(i) + "  " + loveUrls.size());
		}
		JSONArray loveBirds = jsonObj.getJSONArray("lovebirds");
		for (int i = 0; i < loveBirds.length(); i++) {
			JSONObject c = loveBirds.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			loveBirdsUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + loveBirdsUrls.get(i) + "  " + loveBirdsUrls.size());
		}
		JSONArray mask = jsonObj.getJSONArray("mask");
		for (int i = 0; i < mask.length(); i++) {
			JSONObject c = mask.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			maskUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + maskUrls.get(i) + "  " + maskUrls.size());
		}
		JSONArray mixed = jsonObj.getJSONArray("mixed");
		for (int i = 0; i < mixed.length(); i++) {
			JSONObject c = mixed.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			mixedUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + mixedUrls.get(i) + "  " + mixedUrls.size());
		}
		JSONArray momDad = jsonObj.getJSONArray("mom_dad");
		for (int i = 0; i < momDad.length(); i++) {
			JSONObject c = momDad.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			momDadUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + momDadUrls.get(i) + "  " + momDadUrls.size());
		}
		JSONArray monster = jsonObj.getJSONArray("monster");
		for (int i = 0; i < monster.length(); i++) {
			JSONObject c = monster.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			monsterUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + monsterUrls.get(i) + "  " + monsterUrls.size());
		}
		JSONArray snap = jsonObj.getJSONArray("snap");
		for (int i = 0; i < snap.length(); i++) {
			JSONObject c = snap.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			snapUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + snapUrls.get(i) + "  " + snapUrls.size());
		}
		JSONArray wig = jsonObj.getJSONArray("wig");
		for (int i = 0; i < wig.length(); i++) {
			JSONObject c = wig.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			wigUrls.add(imageUrl);
			System.out.println("!!!!!!!!!!!!!!!!! urls  " + wigUrls.get(i) + "  " + wigUrls.size());
		}
		} catch (JSONException e) {
		e.printStackTrace();
		System.out.println("JSONEXCEPTION" + e.getCause());
		}
		return null;
		}

		/**
		 * Hides the bar with GONE, so it no longer takes up layout space.
		 */
		@Override
		protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		bar.setVisibility(View.GONE);
		}
		}
	
	// Reads the same sticker JSON file as GetContacts but fills the hairstyle, beard, tattoo,
	// moustache and caps lists. The "beard" array goes into beardStyleUrls here, not beardUrls.
	private class GetContacts1 extends AsyncTask<Void, Void, Void> {

	@Override
	protected void onPreExecute() {
	super.onPreExecute();
	// Showing progress dialog
	bar.setVisibility(ProgressBar.VISIBLE);
	}

	/**
	 * Parsing is skipped when jsonText is still null, meaning no read has succeeded in this
	 * instance of the activity. A read from an earlier task can leave text behind that is used
	 * again.
	 */
	@Override
	protected Void doInBackground(Void... arg0) {

		try {

		// the sticker json file is read from external storage
		File sd = new File(Environment.getExternalStorageDirectory(), "2131820572Stickers.json");
		FileInputStream stream = new FileInputStream(sd);

		FileChannel fc = stream.getChannel();
		MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
		jsonText = Charset.defaultCharset().decode(bb).toString();
		} catch (IOException e) {
		e.printStackTrace();
		System.out.println("IOEXCEPTION");
		}

		if (jsonText != null)
		{
		try {
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(jsonText);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        // Getting JSON Array node
		JSONArray hairStyle = jsonObj.getJSONArray("hairstyle");
		for (int i = 0; i < hairStyle.length(); i++) {
			JSONObject c = hairStyle.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			hairstyleUrls.add(imageUrl);
			System.out.println("##### Hair Url" +hairstyleUrls.get(i));
		}
		JSONArray beardStyle = jsonObj.getJSONArray("beard");
		for (int i = 0; i < beardStyle.length(); i++) {
			JSONObject c = beardStyle.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			beardStyleUrls.add(imageUrl);
			System.out.println("##### Beard Url" +beardStyleUrls.get(i));
		}
		JSONArray tattoo = jsonObj.getJSONArray("tattoo");
		for (int i = 0; i < tattoo.length(); i++) {
			JSONObject c = tattoo.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			tattooUrls.add(imageUrl);
			System.out.println("**********  urls  " + tattooUrls.get(i));
		}
		JSONArray moustache = jsonObj.getJSONArray("moustache");
		for (int i = 0; i < moustache.length(); i++) {
			JSONObject c = moustache.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			moustacheUrls.add(imageUrl);
			System.out.println("**********  urls  " + moustacheUrls.get(i));
		}
		JSONArray caps = jsonObj.getJSONArray("caps");
		for (int i = 0; i < caps.length(); i++) {
			JSONObject c = caps.getJSONObject(i);
			String imageUrl = c.getString("image_url");
			capsUrls.add(imageUrl);
			System.out.println("**********  urls  " + capsUrls.get(i));
		}
		} catch (JSONException e) {
		Log.e(TAG, "Json parsing error: " + e.getMessage());
		}
		} else {
		Log.e(TAG, "Couldn't get json from server.");

		}
		return null;
		}

		/**
		 * Hides the bar with INVISIBLE only if it is still visible, so it keeps its layout space.
		 */
		@Override
		protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Dismiss the progress dialog
		if (bar.getVisibility() == ProgressBar.VISIBLE)
		{
		  bar.setVisibility(ProgressBar.INVISIBLE);
		}
		}
		}

	// On Android Q and later, it inserts a MediaStore row under Pictures in a fixed subfolder,
	// named with a fixed prefix and a random number from 0 to 9999, and writes the PNG through the
	// returned Uri. On older versions, it writes the PNG to a fixed folder in external storage,
	// registers it with its absolute path, and returns a file Uri. The quality argument 100 has no
	// effect on PNG, which is lossless.
	public Uri FinalsaveBitmap(Bitmap bmp) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			ContentResolver resolver = getContentResolver();
			ContentValues contentValues = new ContentValues();
			contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "MrMakeup" +
					new Random().nextInt(10000)+".png");
			contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
			contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "MrMakeup");
			Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
			savedImageUri = imageUri;
			FileOutputStream fos = null;
			try {
				// requireNonNull fails fast when the insert returned no Uri. The stream is cast to
				// FileOutputStream because the variable has that type.
				fos = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(imageUri));
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				Objects.requireNonNull(fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			return savedImageUri;
		}
		else{
			File file = new File(Environment.getExternalStorageDirectory() + "/" + "MrMakeup");
			if (!file.exists()) {
				file.mkdirs();
			}
			// Save the file
			int image_id = new Random().nextInt(10000);
			File dest = new File(file, String.format("%s_%d.png", "MrMakeup",image_id));
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(dest);
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception exp) {
			}
			ContentValues values = new ContentValues(3);
			values.put(MediaStore.Images.ImageColumns.TITLE, "MrMakeup");
			values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/*");
			values.put(MediaStore.Images.ImageColumns.DATA, dest.getAbsolutePath());

			savedImageUri = Uri.fromFile(dest.getAbsoluteFile());
			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			System.out.println("#### savedImageUri <Q "+savedImageUri);
			return savedImageUri;
		}
	}
	
	// Pixels per dp, set in onCreate. ArrayButtons uses it to size the category row and its
	// buttons.
	float screenDensity;

	// Grid adapter over stickerBitmaps. The item at position n is the nth decoded sticker of the
	// selected category, and the same index is read back by the offline grid's click handler.
	public class Imageshower extends BaseAdapter {
		private Context con;
		LayoutInflater layoutInflater = null;
		
		public Imageshower(Context c) {
			con = c;
		}
		public int getCount() {
			return stickerBitmaps.size();
		}
		public Object getItem(int pos) {
			return pos;
		}
		public long getItemId(int pos) {
			return pos;
		}
		/**
		 * Reuses a recycled cell when one is given, and inflates one otherwise. The bitmap is set
		 * straight from stickerBitmaps, so the list must not shrink while the grid draws.
		 */
		public View getView(final int pos, View view, ViewGroup parent) {
			if (view == null) {
				layoutInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = layoutInflater.inflate(R.layout.gridimagelist, null);
			}
			Holder holder = new Holder();
			holder.imageView = (ImageView) view.findViewById(R.id.imageView1);
			holder.imageView.setImageBitmap(stickerBitmaps.get(pos));
			System.out.println("Image set to pos : "+pos);
			return view;
		}
		
		public class Holder {
			ImageView imageView;
		}
	}
	// Grid adapter for stickers not yet stored. It shows stickerCount cells, each loading
	// onlineUrls at that position through Glide with a placeholder, so onlineUrls must hold at
	// least stickerCount entries.
	public class onlineAdapter extends BaseAdapter {
		private Context con;
		LayoutInflater layoutInflater = null;
		SparseBooleanArray checkedStates;
		ArrayList<String> checkedPositions;
		
		public onlineAdapter(Context c) {
			con = c;
			checkedPositions = new ArrayList<String>();
			checkedStates = new SparseBooleanArray();
		}
		// This will get all the checked items and add the items to multiSelect
		public ArrayList<String> getCheckedItems() {
			// Returns the URLs whose position is marked true in checkedStates, in position order.
			ArrayList<String> multiSelect = new ArrayList<String>();
			for (int i = 0; i < onlineUrls.size(); i++) {
				if (checkedStates.get(i) == true) {
					multiSelect.add(onlineUrls.get(i));
				}
			}
			return multiSelect;
		}
		public int getCount() {
			return stickerCount;
		}
		public Object getItem(int pos) {
			return pos;
		}
		public long getItemId(int pos) {
			return pos;
		}
		public View getView(final int pos, View view, ViewGroup parent) {
			if (view == null) {
				layoutInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = layoutInflater.inflate(R.layout.gridimagelist, null);
			}
			Holder holder = new Holder();
			holder.imageView = (ImageView) view.findViewById(R.id.imageView1);
			// Glide loads the image off the main thread and shows the placeholder until it
			// arrives. A recycled cell gets its new request here.
			Glide.with(con).load(onlineUrls.get(pos)).asBitmap().placeholder(R.drawable.load).into(holder.imageView);
			if (checkedPositions.contains(pos))
			{
			}
			return view;
		}
		public class Holder {
			ImageView imageView;
		}
	}
	
	// Grid adapter over stored stickers. It holds the list it was given, not a copy. Its count is
	// stickerCount rather than the list size, so albums must hold at least stickerCount entries
	// when the grid draws.
	public class ImageAdapter extends BaseAdapter {
		private Context con;
		private List<datainout> albums;
		LayoutInflater layoutInflater = null;
		ArrayList<Integer> checkedIds;
		SparseBooleanArray checkedStates;
		
		public ImageAdapter(Context c,List<datainout> albums) {
			con = c;
			this.albums = albums;
			System.out.println("value----------  " + this.albums.size());
			checkedIds = new ArrayList<Integer>();
			checkedStates = new SparseBooleanArray();
		}
		// This will get all the checked items and add the items to multiSelect
		public ArrayList<Integer> getCheckedItems1() {
			// Treats the indexes 0 to checkedStates.size()-1 as keys and collects the checkedIds
			// entry for each key marked true.
			ArrayList<Integer> multiSelect1 = new ArrayList<Integer>();
			for (int i = 0; i < checkedStates.size(); i++) {
				if (checkedStates.get(i) == true) {
					multiSelect1.add(checkedIds.get(i));
				}
			}
			return multiSelect1;
		}
		public int getCount() {
			return stickerCount;
		}
		public Object getItem(int pos) {
			return pos;
		}
		public long getItemId(int pos) {
			return pos;
		}
		public View getView(final int pos, View view, ViewGroup parent) {
			if (view == null) {
				layoutInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = layoutInflater.inflate(R.layout.gridimagelist, null);
			}
			Holder holder = new Holder();
			holder.imageView = (ImageView) view.findViewById(R.id.imageView1);
			// Loads each item's thumbnail through Glide with the same placeholder as the online
			// grid.
			Glide.with(con).load(albums.get(pos).getThumbnail()).asBitmap().placeholder(R.drawable.load).into(holder.imageView);
			return view;
		}
		public class Holder {
			ImageView imageView;
		}
	}
}
