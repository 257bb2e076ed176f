/*
 * Shows a photo with a transparent paint overlay on top, and lets touches either paint into that
 * overlay or pan and pinch-zoom the view, depending on static flags on HaircolorActivity22. Every
 * touch event first sets brushPaint up as a colour brush (SRC mode, colour from the palette or
 * setcolorofskin) or as a blurred CLEAR eraser; touch_start, touch_move and touch_up then build
 * currentPath and draw it into paintBitmap through drawCanvas. Finished strokes go into
 * drawPathList with a copy of their brush in strokePaints. Undo removes entries and sets changed,
 * and the next onDraw rebuilds the overlay from baseBitmap and the remaining strokes. onDraw
 * applies zoom and pan and records clipBounds, which onTouch uses to map screen touches into
 * bitmap coordinates; changeScalefactorTranslate renders the view into a new bitmap and writes it
 * as a PNG.
 */
package com.dalladex.menbeautiplus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class PaintView22 extends View implements OnTouchListener {
	/**
	 * 1 while an export is drawing and 0 otherwise; onDraw reads it to choose where the two
	 * bitmaps are placed.
	 */
	int exporting = 0;
	private float scaleFactor = 1.f;
    private float startX = 0;
    private float startY = 0;
    private float translateX = 0;
    private float translateY = 0;
	private ScaleGestureDetector detector;
	 private float previousTranslateX = 0f;
	    private float previousTranslateY = 0f;
	    private boolean dragged = false;
	public Bitmap exportBitmap;
	 /**
	  * Pan offset in zoomed canvas units, applied by onDraw after the scale. Each pan move adds
	  * the finger delta divided by the zoom.
	  */
	 private float mPosX=0,mPosY=0;
	    /**
	     * Current zoom. The scale listener keeps it in 0.1 to 5.0, and it also sets the cursor
	     * radius and the stroke width.
	     */
	    private float mScaleFactor = 1.f;
	    Paint pathPaint = new Paint();
	    /**
	     * Set by undo and reset, and cleared by onDraw once it has rebuilt paintBitmap from the
	     * stroke list.
	     */
	    public boolean changed = false;
	/**
	 * Touch position in bitmap coordinates and centre of the brush cursor. The start value of -100
	 * keeps the cursor off the bitmap until the first touch.
	 */
	int eventX = -100;
	int eventY = -100;
	private float mLastTouchX;
	private float mLastTouchY;
	private float cX,cY;
	private boolean isTouched = false;
	Rect clipBounds;
	Rect rect;
	int canvasWidth, canvasHeight;
	/**
	 * Static, so every instance shares one list, and each constructor replaces it with a new one
	 * holding only an empty starting path.
	 */
	public static ArrayList<Path> drawPathList;
	/** The brush each finished stroke was drawn with, so a replay draws it the same way. */
	HashMap<Path, Paint> strokePaints = new HashMap<Path, Paint>();

	/**
	 * The brush that strokes are drawn into paintBitmap with. Its mode, colour, width and mask
	 * filter are reset on every touch event.
	 */
	Paint brushPaint = new Paint();
	Path currentPath = new Path();
	/**
	 * Where the two bitmaps are drawn outside export. Nothing here changes them from 0.
	 */
	int offsetX = 0;
	int offsetY = 0;
	/**
	 * Stroke width in bitmap pixels, recomputed from baseBrushSize and the zoom on every touch.
	 * baseBrushSize keeps the size as last passed to setBrushSize.
	 */
	int brushSize = 2;
	int baseBrushSize= 0;
	/**
	 * Alpha of the colour brush, 0 to 255. 40 is about 16 percent opacity, since 40 / 255 ≈ 0.157.
	 */
	int alpha = 40;
	float scaledBrushSize = 20;
	float circleRadius = 10;

	/**
	 * originalBitmap is drawn under the overlay on every frame. baseBitmap is copied into the
	 * overlay when it is created and on every rebuild, so it is the content that undo returns to.
	 */
	Bitmap baseBitmap, originalBitmap;
	int imageWidth, imageHeight;
	/**
	 * The overlay that strokes are drawn into, the same size as originalBitmap. Erasing makes its
	 * pixels transparent so originalBitmap shows through.
	 */
	Bitmap paintBitmap;
	Canvas drawCanvas;
	int red, green, blue;

	/**
	 * A move only adds a curve once the finger has moved at least this many pixels on one axis
	 * since the last accepted point.
	 */
	private static final float TOUCH_TOLERANCE = 4;
	private static final String TAG = "PaintView";
	/**
	 * The last point that passed TOUCH_TOLERANCE, which is the control point of the next curve and
	 * the end of the stroke on touch_up.
	 */
	private int mX, mY;
	
	

	/**
	 * Builds the overlay from bmp and sizes it to original; the brush starts as a colour brush
	 * with alpha 40, RGB 244/67/54 and width 2. Both bitmaps must be non-null, since their sizes
	 * are read here.
	 */
	@SuppressLint("NewApi")
	public PaintView22(Context context, Bitmap original, Bitmap bmp) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		this.setOnTouchListener(this);
		
	

		baseBitmap = bmp;
		originalBitmap = original;

		imageWidth = originalBitmap.getWidth();
		imageHeight = originalBitmap.getHeight();
		System.out.println("imagewidth"+imageWidth+"imageheight"+imageHeight);
		
		
		// The overlay takes its size from originalBitmap rather than from bmp, so bmp is drawn
		// into it at the top-left corner and any part larger than the original is cut off.
		paintBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
	
		
		drawCanvas = new Canvas();
		drawCanvas.setBitmap(paintBitmap);
		drawCanvas.drawBitmap(baseBitmap, 0, 0, brushPaint);
		
		brushPaint.setColor(Color.parseColor("#FFDFC4"));
		red = 244;
		green = 67;
		blue = 54;
		// This replaces the colour parsed two lines above. With alpha 40 the first colour strokes
		// are faint until ColorsValue or setAlphaValue changes it.
		brushPaint.setColor(Color.argb(alpha, red, green, blue));
		brushPaint.setStyle(Paint.Style.STROKE);
		brushPaint.setStrokeWidth(brushSize);
		brushPaint.setStrokeJoin(Paint.Join.ROUND);
		brushPaint.setStrokeCap(Paint.Cap.ROUND);
		brushPaint.setAntiAlias(true);

		currentPath = new Path();
		drawCanvas.drawBitmap(paintBitmap, 0, 0, null);
		drawPathList = new ArrayList<Path>();
		// The empty starting path is the list's first entry. It has no entry in strokePaints, so a
		// rebuild replays it with the current brushPaint, and it draws nothing.
		drawPathList.add(currentPath);
	

		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
		pathPaint.setXfermode(null);
		pathPaint.setAntiAlias(true);

		// Only the pan branch of onTouch feeds this detector events, so pinching zooms only while
		// HaircolorActivity22.flag is false.
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	circleCanvas = new Canvas(); 
	
	circlePaint = new Paint();
	circlePaint.setAntiAlias(true);
	circlePaint.setColor(Color.WHITE);
	circlePaint.setStyle(Style.FILL_AND_STROKE);

	}

	/**
	 * Used when the view comes from a layout. Unlike the other constructor it leaves circleCanvas
	 * unset, and the brush starts in erase mode through eraseAttributBitmap.
	 */
	public PaintView22(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setFocusableInTouchMode(true);
		// A layout hands over no photo, so the view starts on an empty one until it is drawn on.
		baseBitmap = originalBitmap = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
		circlePaint = new Paint();

		imageWidth = baseBitmap.getWidth();
		imageHeight = baseBitmap.getHeight();

		System.out.println("imagewidth"+imageWidth+"imageheight"+imageHeight);
		
		
		paintBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
		currentPath = new Path();

		drawCanvas = new Canvas();
		drawCanvas.setBitmap(paintBitmap);
		drawCanvas.drawBitmap(paintBitmap, 0, 0, null);
		drawCanvas.drawBitmap(baseBitmap, 0, 0, null);
		drawCanvas.drawBitmap(baseBitmap, 0, 0, brushPaint);

		drawPathList = new ArrayList<Path>();
		// Runs before the stroke settings below, so the view starts with a blurred CLEAR brush
		// until a touch in colour mode changes it.
		eraseAttributBitmap();
		brushPaint.setStyle(Paint.Style.STROKE);
		brushPaint.setStrokeWidth(brushSize);
		brushPaint.setStrokeJoin(Paint.Join.ROUND);
		brushPaint.setStrokeCap(Paint.Cap.ROUND);
		drawPathList.add(currentPath);
		brushPaint.setAntiAlias(true);

		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
		pathPaint.setXfermode(null);
		pathPaint.setAntiAlias(true);

		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

	}

	public void Clear() {
		
		// Wipes every overlay pixel to transparent, including the copy of baseBitmap, and forgets
		// the strokes so an undo brings none of them back.
		paintBitmap.eraseColor(0);
		currentPath.reset();
		drawPathList.clear();
		invalidate();

	}

	/**
	 * ButtonNo picks a palette row (1-19), alpha is 0-255 and SubButtonNo picks a shade in that
	 * row. An unknown row or shade keeps the previous RGB but still applies the new alpha. SRC
	 * mode makes a stroke replace the overlay pixels, alpha included, instead of blending with them.
	 */
	public void ColorsValue(int ButtonNo, int alpha, int SubButtonNo) {
		// SRC also replaces the CLEAR mode left by the eraser. onTouch puts a blur mask back on
		// every colour-mode touch, so the null mask on the next line only holds until then.
		brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		brushPaint.setMaskFilter(null);
	
		this.alpha = alpha;
		System.out.println("buttonNo "+ButtonNo+"alpha "+alpha+"SubButtonNo "+SubButtonNo);
				switch (ButtonNo) {
				case 1:

					// Row 1 has only five shades, so SubButtonNo 6 or 7 falls to the default and
					// keeps the previous RGB.
					switch (SubButtonNo) {
					case 1:
						red = 255;
						green = 224;
						blue = 189;
						break;
					case 2:
						red = 255;
						green = 205;
						blue = 148;
						break;
					case 3:
						red = 234;
						green = 192;
						blue = 134;
						break;
					case 4:
						red = 255;
						green = 173;
						blue = 96;
						break;
					case 5:
						red = 255;
						green = 227;
						blue = 159;
						break;

					default:
						break;
					}
					break;
				case 2:
					switch (SubButtonNo) {
					case 1:
						red = 244;
						green = 143;
						blue = 177;
						break;
					case 2:
						red = 244;
						green = 98;
						blue = 146;
						break;
					case 3:
						red = 236;
						green = 64;
						blue = 122;
						break;
					case 4:
						red = 233;
						green = 30;
						blue = 99;
						break;
					case 5:
						red = 216;
						green = 27;
						blue = 96;
						break;
					case 6:
						red = 194;
						green = 24;
						blue = 91;
						break;
					case 7:
						red = 173;
						green = 20;
						blue = 87;
						break;
					default:
						break;
					}
					break;
				case 3:
					switch (SubButtonNo) {
					case 1:
						red = 206;
						green = 147;
						blue = 216;
						break;
					case 2:
						red = 186;
						green = 104;
						blue = 200;
						break;
					case 3:
						red = 171;
						green = 71;
						blue = 188;
						break;
					case 4:
						red = 156;
						green = 39;
						blue = 176;
						break;
					case 5:
						red = 142;
						green = 36;
						blue = 170;
						break;
					case 6:
						red = 123;
						green = 31;
						blue = 162;
						break;
					case 7:
						red = 106;
						green = 27;
						blue = 154;
						break;
					default:
						break;
					}
					break;
				case 4:
					switch (SubButtonNo) {
					case 1:
						red = 179;
						green = 157;
						blue = 219;
						break;
					case 2:
						red = 149;
						green = 117;
						blue = 205;
						break;
					case 3:
						red = 216;
						green = 87;
						blue = 194;
						break;
					case 4:
						red = 103;
						green = 58;
						blue = 183;
						break;
					case 5:
						red = 94;
						green = 53;
						blue = 177;
						break;
					case 6:
						red = 81;
						green = 45;
						blue = 168;
						break;
					case 7:
						red = 69;
						green = 39;
						blue = 160;
						break;
					default:
						break;
					}
					break;
				case 5:
					switch (SubButtonNo) {
					case 1:
						red = 159;
						green = 168;
						blue = 218;
						break;
					case 2:
						red = 121;
						green = 134;
						blue = 203;
						break;
					case 3:
						red = 92;
						green = 107;
						blue = 192;
						break;
					case 4:
						red = 63;
						green = 81;
						blue = 181;
						break;
					case 5:
						red = 57;
						green = 73;
						blue = 171;
						break;
					case 6:
						red = 48;
						green = 63;
						blue = 159;
						break;
					case 7:
						red = 40;
						green = 53;
						blue = 147;
						break;
					default:
						break;
					}
					break;
				case 6:
					switch (SubButtonNo) {
					case 1:
						red = 144;
						green = 202;
						blue = 249;
						break;
					case 2:
						red = 100;
						green = 181;
						blue = 246;
						break;
					case 3:
						red = 66;
						green = 165;
						blue = 245;
						break;
					case 4:
						red = 33;
						green = 150;
						blue = 243;
						break;
					case 5:
						red = 30;
						green = 136;
						blue = 229;
						break;
					case 6:
						red = 25;
						green = 118;
						blue = 210;
						break;
					case 7:
						red = 21;
						green = 101;
						blue = 192;
						break;
					default:
						break;
					}
					break;
				case 7:
					switch (SubButtonNo) {
					case 1:
						red = 129;
						green = 212;
						blue = 250;
						break;
					case 2:
						red = 79;
						green = 195;
						blue = 247;
						break;
					case 3:
						red = 41;
						green = 182;
						blue = 246;
						break;
					case 4:
						red = 3;
						green = 169;
						blue = 244;
						break;
					case 5:
						red = 3;
						green = 155;
						blue = 229;
						break;
					case 6:
						red = 2;
						green = 136;
						blue = 209;
						break;
					case 7:
						red = 2;
						green = 119;
						blue = 189;
						break;
					default:
						break;
					}
					break;
				case 8:
					switch (SubButtonNo) {
					case 1:
						red = 128;
						green = 222;
						blue = 234;
						break;
					case 2:
						red = 77;
						green = 208;
						blue = 225;
						break;
					case 3:
						red = 38;
						green = 198;
						blue = 218;
						break;
					case 4:
						red = 0;
						green = 188;
						blue = 212;
						break;
					case 5:
						red = 0;
						green = 172;
						blue = 193;
						break;
					case 6:
						red = 0;
						green = 151;
						blue = 167;
						break;
					case 7:
						red = 0;
						green = 131;
						blue = 143;
						break;
					default:
						break;
					}
					break;
				case 9:
					switch (SubButtonNo) {
					case 1:
						red = 128;
						green = 203;
						blue = 196;
						break;
					case 2:
						red = 77;
						green = 182;
						blue = 172;
						break;
					case 3:
						red = 38;
						green = 166;
						blue = 154;
						break;
					case 4:
						red = 0;
						green = 150;
						blue = 136;
						break;
					case 5:
						red = 0;
						green = 137;
						blue = 123;
						break;
					case 6:
						red = 0;
						green = 121;
						blue = 107;
						break;
					case 7:
						red = 0;
						green = 105;
						blue = 92;
						break;
					default:
						break;
					}
					break;
				case 10:
					switch (SubButtonNo) {
					case 1:
						red = 156;
						green = 214;
						blue = 167;
						break;
					case 2:
						red = 129;
						green = 199;
						blue = 132;
						break;
					case 3:
						red = 102;
						green = 187;
						blue = 106;
						break;
					case 4:
						red = 76;
						green = 175;
						blue = 80;
						break;
					case 5:
						red = 67;
						green = 160;
						blue = 71;
						break;
					case 6:
						red = 56;
						green = 142;
						blue = 60;
						break;
					case 7:
						red = 46;
						green = 125;
						blue = 50;
						break;
					default:
						break;
					}
					break;
				case 11:
					switch (SubButtonNo) {
					case 1:
						red = 197;
						green = 255;
						blue = 165;
						break;
					case 2:
						red = 174;
						green = 213;
						blue = 129;
						break;
					case 3:
						red = 156;
						green = 204;
						blue = 101;
						break;
					case 4:
						red = 139;
						green = 195;
						blue = 74;
						break;
					case 5:
						red = 124;
						green = 179;
						blue = 66;
						break;
					case 6:
						red = 104;
						green = 159;
						blue = 56;
						break;
					case 7:
						red = 85;
						green = 139;
						blue = 47;
						break;
					default:
						break;
					}
					break;
				case 12:
					switch (SubButtonNo) {
					case 1:
						red = 230;
						green = 238;
						blue = 156;
						break;
					case 2:
						red = 220;
						green = 231;
						blue = 117;
						break;
					case 3:
						red = 212;
						green = 255;
						blue = 87;
						break;
					case 4:
						red = 205;
						green = 202;
						blue = 57;
						break;
					case 5:
						red = 192;
						green = 202;
						blue = 51;
						break;
					case 6:
						red = 175;
						green = 180;
						blue = 43;
						break;
					case 7:
						red = 158;
						green = 157;
						blue = 36;
						break;
					default:
						break;
					}
					break;
				case 13:
					switch (SubButtonNo) {
					case 1:
						red = 255;
						green = 245;
						blue = 157;
						break;
					case 2:
						red = 255;
						green = 241;
						blue = 118;
						break;
					case 3:
						red = 255;
						green = 238;
						blue = 88;
						break;
					case 4:
						red = 255;
						green = 235;
						blue = 59;
						break;
					case 5:
						red = 253;
						green = 216;
						blue = 53;
						break;
					case 6:
						red = 251;
						green = 192;
						blue = 45;
						break;
					case 7:
						red = 249;
						green = 168;
						blue = 37;
						break;
					default:
						break;
					}
					break;
				case 14:
					switch (SubButtonNo) {
					case 1:
						red = 255;
						green = 224;
						blue = 130;
						break;
					case 2:
						red = 255;
						green = 213;
						blue = 79;
						break;
					case 3:
						red = 255;
						green = 202;
						blue = 40;
						break;
					case 4:
						red = 255;
						green = 193;
						blue = 7;
						break;
					case 5:
						red = 255;
						green = 179;
						blue = 0;
						break;
					case 6:
						red = 255;
						green = 160;
						blue = 0;
						break;
					case 7:
						red = 255;
						green = 143;
						blue = 0;
						break;
					default:
						break;
					}
					break;
				case 15:
					switch (SubButtonNo) {
					case 1:
						red = 255;
						green = 204;
						blue = 128;
						break;
					case 2:
						red = 255;
						green = 183;
						blue = 77;
						break;
					case 3:
						red = 255;
						green = 167;
						blue = 38;
						break;
					case 4:
						red = 255;
						green = 152;
						blue = 0;
						break;
					case 5:
						red = 251;
						green = 140;
						blue = 0;
						break;
					case 6:
						red = 245;
						green = 124;
						blue = 0;
						break;
					case 7:
						red = 239;
						green = 108;
						blue = 0;
						break;
					default:
						break;
					}
					break;
				case 16:
					switch (SubButtonNo) {
					case 1:
						red = 255;
						green = 171;
						blue = 145;
						break;
					case 2:
						red = 255;
						green = 138;
						blue = 101;
						break;
					case 3:
						red = 255;
						green = 112;
						blue = 67;
						break;
					case 4:
						red = 255;
						green = 87;
						blue = 34;
						break;
					case 5:
						red = 244;
						green = 81;
						blue = 30;
						break;
					case 6:
						red = 230;
						green = 74;
						blue = 25;
						break;
					case 7:
						red = 216;
						green = 67;
						blue = 21;
						break;
					default:
						break;
					}
					break;
				case 17:
					switch (SubButtonNo) {
					case 1:
						red = 188;
						green = 170;
						blue = 164;
						break;
					case 2:
						red = 161;
						green = 136;
						blue = 127;
						break;
					case 3:
						red = 141;
						green = 110;
						blue = 99;
						break;
					case 4:
						red = 121;
						green = 85;
						blue = 72;
						break;
					case 5:
						red = 109;
						green = 76;
						blue = 65;
						break;
					case 6:
						red = 93;
						green = 64;
						blue = 55;
						break;
					case 7:
						red = 216;
						green = 52;
						blue = 46;
						break;
					default:
						break;
					}
					break;
				case 18:
					switch (SubButtonNo) {
					case 1:
						red = 238;
						green = 238;
						blue = 238;
						break;
					case 2:
						red = 244;
						green = 244;
						blue = 244;
						break;
					case 3:
						red = 189;
						green = 189;
						blue = 189;
						break;
					case 4:
						red = 158;
						green = 158;
						blue = 158;
						break;
					case 5:
						red = 117;
						green = 117;
						blue = 117;
						break;
					case 6:
						red = 97;
						green = 97;
						blue = 97;
						break;
					case 7:
						red = 66;
						green = 66;
						blue = 66;
						break;
					default:
						break;
					}
					break;
				case 19:
					switch (SubButtonNo) {
					case 1:
						red = 176;
						green = 190;
						blue = 197;
						break;
					case 2:
						red = 144;
						green = 164;
						blue = 174;
						break;
					case 3:
						red = 120;
						green = 144;
						blue = 156;
						break;
					case 4:
						red = 96;
						green = 125;
						blue = 139;
						break;
					case 5:
						red = 84;
						green = 110;
						blue = 122;
						break;
					case 6:
						red = 69;
						green = 90;
						blue = 100;
						break;
					case 7:
						red = 55;
						green = 71;
						blue = 79;
						break;
					default:
						break;
					}
					break;
				default:
					break;

				}
				
			
			// This runs whichever case matched. For example, ButtonNo 2, SubButtonNo 4 and alpha
			// 128 give Color.argb(128, 233, 30, 99).
			brushPaint.setColor(Color.argb(alpha, red, green, blue));
		
	}
	
	

	/**
	 * Draws the whole view into exportBitmap and writes it as a PNG in the root of external
	 * storage. exportBitmap must already exist, which changeScalefactorTranslate makes sure of,
	 * and exporting goes back to 0 after the write.
	 */
	public Bitmap EraseImage() {
		// Blocks the calling thread for one second before drawing.
		SystemClock.sleep(1000);
		this.setDrawingCacheEnabled(true);
		this.buildDrawingCache();
		this.setDrawingCacheEnabled(false);
		Canvas canvas = new Canvas(exportBitmap);
		// draw runs onDraw while exporting is 1, so the bitmaps are placed at the clipBounds
		// origin of the last frame and the current zoom and pan still apply.
		this.draw(canvas);
		FileOutputStream out;
		File file = new File(Environment.getExternalStorageDirectory() + "/sign.png");
		try {
			  out = new FileOutputStream(file);
			  // PNG is lossless, so the quality argument of 100 has no effect. If writing fails,
			  // the stack trace is printed and the bitmap is returned anyway.
			  exportBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			  out.close();
			  } catch (Exception e) {
			  e.printStackTrace();
			  
			 }
		exporting = 0;
		return exportBitmap;
	}
	


	/**
	 * Sets the export flag, sets the zoom from the scale detector, and creates an export bitmap of
	 * the size the last onDraw recorded. onDraw must have run at least once, because a width or
	 * height of 0 makes createBitmap throw.
	 */
	public Bitmap changeScalefactorTranslate() {
		
		exporting = 1;
		
		rescalecanvas();
	
		// canvasWidth and canvasHeight are paintBitmap's size scaled to the density of the last
		// canvas it was drawn on, so they can differ from imageWidth and imageHeight.
		exportBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
		System.out.println("canvasWidth"+canvasWidth+"canvasHeight"+canvasHeight);
		return EraseImage();
	}

	/**
	 * Turns brushPaint into an eraser. CLEAR mode ignores the paint colour and makes every pixel
	 * the stroke covers transparent, and the 10-pixel NORMAL blur softens the stroke edge.
	 */
	public void eraseAttributBitmap() {
		brushPaint.setAlpha(0);
	

		brushPaint.setColor(Color.parseColor("#b3b3b3"));

		// CLEAR empties the overlay pixels, so originalBitmap, which onDraw draws underneath,
		// shows through where the stroke passes.
		brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		brushPaint.setMaskFilter(null);

		pathPaint.setAlpha(0);
		pathPaint.setColor(0);
		brushPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));

	}
	
	
	
	/**
	 * Does the same as eraseAttributBitmap. onTouch calls it on every event while
	 * HaircolorActivity22.EraseORColor_ValuePass is true.
	 */
	public void erasebitmap() {
		brushPaint.setAlpha(0);
		brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	
		brushPaint.setColor(Color.parseColor("#b3b3b3"));
		brushPaint.setMaskFilter(null);
	
		pathPaint.setAlpha(0);
		pathPaint.setColor(0);
		brushPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
	}

	/**
	 * Draws originalBitmap, then the overlay, then the brush cursor, all in zoomed and panned
	 * space, after first rebuilding the overlay if an undo or reset asked for it.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();

		// These are recorded on every frame because the zoom pivot and the export bitmap size both
		// depend on them.
		canvasWidth = paintBitmap.getScaledWidth(canvas);
		canvasHeight = paintBitmap.getScaledHeight(canvas);
 // paintBitmap is rebuilt from baseBitmap and the stored strokes, each with its own brush, and
 // the flag is cleared.
 if(changed){
	 Log.i("eeshdaya", "reset here");
	 changed = false;
	 paintBitmap.eraseColor(0);
	 drawCanvas.drawBitmap(baseBitmap, 0, 0, null);
	 for (Path p : drawPathList) {
			// Each finished stroke is replayed with its own saved brush, so colour and erase
			// strokes come back as they were drawn even if the brush has changed since.
			drawCanvas.drawPath(p, strokePaints.containsKey(p) ? strokePaints.get(p) : brushPaint);
		}
 }
		// The zoom pivots on the centre of the scaled bitmap, and the translate comes after it, so
		// mPosX moves the image by mPosX times the zoom in screen pixels.
		canvas.scale(mScaleFactor, mScaleFactor, canvasWidth / 2, canvasHeight / 2);
		canvas.translate(mPosX, mPosY);

		// While exporting, the bitmaps are placed at the top-left of the area the previous frame
		// showed instead of at the offset.
		if (exporting == 1) {
			canvas.drawBitmap(originalBitmap, clipBounds.left, clipBounds.top, null);
			canvas.drawBitmap(paintBitmap, clipBounds.left, clipBounds.top, null);
		} else {
			canvas.drawBitmap(originalBitmap, offsetX, offsetY, null);
			canvas.drawBitmap(paintBitmap, offsetX, offsetY, null);
		}
		// eventX and eventY are in this zoomed space, so the cursor sits under the finger. onTouch
		// makes it white on ACTION_DOWN and transparent on ACTION_UP.
		canvas.drawCircle(eventX, eventY, circleRadius, circlePaint);

		// Read after the scale and translate, so these bounds are in bitmap coordinates. onTouch
		// adds their left and top to a touch to map it onto the bitmap, so at least one frame has
		// to be drawn before the first touch.
		clipBounds = canvas.getClipBounds();

		canvas.drawPath(currentPath, pathPaint);
		
		
		canvas.restore();
		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

	}

	/**
	 * Called after a zoom or size change. It keeps the cursor a fixed size on screen and updates
	 * the stroke width to brushSize.
	 */
	public void resizePontCircle_OffsetCircle() { 
		// Dividing by the zoom keeps the cursor about 10 screen pixels across at any zoom. At zoom
		// 2 the radius is 5 bitmap pixels, and the scale doubles it back.
		circleRadius = 10/mScaleFactor;
		scaledBrushSize = brushSize;
		scaledBrushSize =  scaledBrushSize/mScaleFactor;
		brushPaint.setStrokeWidth(brushSize);
		System.out.println("########## x"+eventX+"  Y  "+eventY+"  brushsize  "+brushSize);
		circleCanvas.drawCircle(eventX, eventY, circleRadius, circlePaint);
		invalidate();
	}

	  /**
	   * Created in both constructors. ScaleListener writes its factor into mScaleFactor.
	   */
	  private ScaleGestureDetector mScaleDetector;
	  Canvas  circleCanvas ; 
	  private  Paint circlePaint;
	   
/**
 * Drops the last stroke and flags onDraw to rebuild paintBitmap without it. Unlike resetCanvas,
 * this can also remove the initial entry.
 */
public void  reDrawUndo() {
	System.out.println("paths.size"+drawPathList.size());
	
	// An empty list, which Clear or resetCanvas can leave, only shows the Not undo toast and
	// changes nothing.
	if(drawPathList.size()>0){
		
		drawPathList.remove(drawPathList.size()-1);
		Toast.makeText(getContext(), "undo "+drawPathList.size(),Toast.LENGTH_SHORT).show();
		changed = true;
		invalidate();
	}else{
		Toast.makeText(getContext(), "Not undo",Toast.LENGTH_SHORT).show();
	}	
}
	  /**
	   * Sets the zoom to the reciprocal of the detector's last reported factor, which is that
	   * event's ratio and not the accumulated zoom. For example, a last factor of 1.25 gives a
	   * zoom of 0.8.
	   */
	  public void  rescalecanvas() {
		  	mScaleFactor = mScaleDetector.getScaleFactor();
		    mScaleFactor = 1/mScaleFactor;
		    
		  invalidate();
	  }
	  
	  /**
	   * Undoes one stroke while more than the starting entry remains. Otherwise it swaps in a
	   * fresh overlay holding only baseBitmap and empties the list. Both paths also reset the zoom
	   * through rescalecanvas.
	   */
	  public void   resetCanvas()
	  {
		  Log.i("eeshdaya", "reset canvas size: " + drawPathList.size());
		  if (drawPathList.size() > 1) {
				drawPathList.remove(drawPathList.size() -1);
				rescalecanvas();
				changed = true;
				
				
			
			} else {
				
				rescalecanvas();
				// A new bitmap of the same size is made, and drawCanvas is pointed at it on the
				// next line so that later strokes land on the bitmap onDraw shows.
				paintBitmap = Bitmap.createBitmap(paintBitmap.getWidth(),paintBitmap.getHeight(), Config.ARGB_8888);
				
				drawCanvas.setBitmap(paintBitmap);
				drawCanvas.drawBitmap(baseBitmap, 0, 0, null);
				drawPathList.clear();
				
			}
			invalidate();
		  
	  }
	/**
	 * Multiplies the zoom by each pinch step, clamps it, and resizes the cursor. For example, zoom
	 * 4 times a step of 1.5 gives 6, which is clamped to 5.0.
	 */
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	@Override
	  public boolean onScale(ScaleGestureDetector detector) {
	    mScaleFactor *= detector.getScaleFactor();
	
	    // Don't let the object get too small or too large.
	    mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 5.0f));

// This resets the stroke width to brushSize and the cursor radius to 10 / zoom.
resizePontCircle_OffsetCircle();
	    invalidate();
	    return true;
	  }
	}

	/**
	 * Turns a requested on-screen size into bitmap pixels by dividing by the zoom and truncating.
	 * For example, size 30 at zoom 2 gives 15, and at zoom 4 gives 7. It also saves the size for
	 * onTouch to recompute later.
	 */
	public void setBrushSize(int size) {
		System.out.println("@@@@@@@@@@@@ size "+size);
		System.out.println("@@@@@@@@@@@@ mScaleFactor "+mScaleFactor);
		brushSize = (int) (size / mScaleFactor);
		baseBrushSize= size;
		System.out.println("@@@@@@@@@@@@ brushsize "+brushSize);
	
		resizePontCircle_OffsetCircle();

	}

	/**
	 * Keeps the current RGB and applies only the new alpha. onTouch calls it on every colour-mode
	 * touch to restore the colour that erase mode replaced with grey.
	 */
	public  void setAlphaValue(int alphaChange) {

		alpha = alphaChange;

		brushPaint.setColor(Color.argb(alpha, red, green, blue));
	}

	/**
	 * transparency is the alpha and is expected in 0-255, like the colour channels.
	 */
	public void setcolorofskin(int transparency, int r, int g, int b) {
		red = r;
		green = g;
		blue = b;

		// Like ColorsValue, this makes colour strokes replace overlay pixels, so a later colour
		// overwrites an earlier one instead of mixing with it.
		brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		brushPaint.setMaskFilter(null);

		alpha = transparency;

		brushPaint.setColor(Color.argb(alpha, red, green, blue));
	}

	/**
	 * Each event updates the cursor position and the stroke width, re-applies the erase or colour
	 * brush, and then either draws or pans and zooms. Events it handles return true and invalidate
	 * the view.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
Log.i("TouchTest", "rrrrr calltouched event:" + (event.getAction() & event.getActionMasked()));
		isTouched = false;
		
		if (mScaleFactor == 1.0f) {
			eventX = (int) event.getX();
			eventY = (int) event.getY();
		} else {
			eventX = (int) (event.getX() / mScaleFactor);
			eventY = (int) (event.getY() / mScaleFactor);
		}
		 
		
		// This replaces both values computed above. A screen point becomes its bitmap point as
		// touch / zoom + clip origin; for example, x 300 at zoom 2 with clipBounds.left 100 gives
		// 250.
		eventX = (int) ((event.getX() / mScaleFactor) +clipBounds.left);
		eventY = (int) ((event.getY() /mScaleFactor) +clipBounds.top);
		
	System.out.println("Xleft:="+clipBounds.left+"top:="+clipBounds.top);
		System.out.println("eventX" + eventX + "Y" + eventY);
		System.out.println("eventx"+event.getX()+"eventy"+event.getY());

		System.out.println("@@@@@@@@@@@@ mScaleFactor "+mScaleFactor);
		// Both branches turn the saved size into bitmap pixels. baseBrushSize 20 gives 10 at zoom
		// 0.5 and also 10 at zoom 2, and 20 at zoom 3 gives 6 after truncation.
		if (mScaleFactor < 1) {
			brushSize = (int) (baseBrushSize * mScaleFactor);
			System.out.println("@@@@@@@@@@@@ brushsize "+brushSize);
			
		}else{

			brushSize = (int) (baseBrushSize/ mScaleFactor);
			System.out.println("@@@@@@@@@@@@ brushsize "+brushSize);
		}
		brushPaint.setStrokeWidth(brushSize);

		
	
		System.out.println("boolean "+HaircolorActivity22.EraseORColor_ValuePass);
		// A static flag on HaircolorActivity22 picks erase or colour for this event. The brush is
		// re-set on every event, so the mode follows the flag as soon as it changes.
		if (HaircolorActivity22.EraseORColor_ValuePass) {
	
			erasebitmap();
			
		
		} else {
			
			brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			brushPaint.setMaskFilter(null); 
				pathPaint.setAlpha(0);
				// This blur replaces the null mask set two lines up, so colour strokes also get a
				// 10-pixel soft edge.
				brushPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));

		
			// Brings back the chosen RGB, because erasebitmap replaced the paint colour with grey.
			setAlphaValue(alpha);
			
		}

		 // True means the finger draws strokes, and false means it pans and pinch-zooms.
		 if (HaircolorActivity22.flag) {
			
			
		// ANDing the raw action with its masked form gives the masked action, so a second finger's
		// ACTION_POINTER_DOWN reaches the default branch and returns false without invalidating.
		int maskedAction = event.getAction() & event.getActionMasked();   

			switch (maskedAction) {
			case MotionEvent.ACTION_DOWN:
				if (!mScaleDetector.isInProgress()) touch_start(eventX, eventY);
				circlePaint.setColor(Color.WHITE);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mScaleDetector.isInProgress()) touch_move(eventX, eventY);
				break;
			case MotionEvent.ACTION_UP:
				if (!mScaleDetector.isInProgress()) touch_up(eventX, eventY);
				circlePaint.setColor(Color.TRANSPARENT);
				
				break;
			default:
				return false;
			}
		 }else{

	
			  // This is where we handle zooming
			   
			   mScaleDetector.onTouchEvent(event);
			   
			   // This is where we handle pointer movement
			   final int action = event.getAction();
			   // Finger deltas are divided by the zoom because onDraw translates after scaling. At
			   // zoom 2, a 40-pixel drag adds 20 to mPosX, and the image moves 40 pixels on
			   // screen.
			   switch (action & MotionEvent.ACTION_MASK) {
			      case MotionEvent.ACTION_DOWN: {
			    	  float x = (event.getX() - scalePointX) / mScaleFactor;
			          float y = (event.getY() - scalePointY) / mScaleFactor;
			          cX = x - mPosX+scalePointX;
			          cY = y - mPosY+scalePointY;
			    
			    	  mLastTouchX = x;
			          mLastTouchY = y; 
		
		}break;
		case MotionEvent.ACTION_MOVE: {
			
			   float x = (event.getX() - scalePointX) / mScaleFactor;
			          float y = (event.getY() - scalePointY) / mScaleFactor;
			          cX = x - mPosX+scalePointX;
			          cY = y - mPosY+scalePointY;
			          // The offset stays put while a pinch is in progress, but the last touch
			          // point below is still updated, so the image does not jump when the pinch
			          // ends.
			          if (!mScaleDetector.isInProgress()) {
			          float      dx = x - mLastTouchX;
			          float      dy = y - mLastTouchY;
			     
			    
			    mPosX += dx;
			    mPosY += dy;
			    
			    invalidate();	        		        
			    
			}
			   mLastTouchX = x;
			   mLastTouchY = y;
			
			
			break;
		}
		
		case MotionEvent.ACTION_UP: {
			
			  float x = (event.getX() - scalePointX) / mScaleFactor;
			          float y = (event.getY() - scalePointY) / mScaleFactor;
			          cX = x - mPosX+scalePointX;
			          cY = y - mPosY+scalePointY;
			          // Clearing the last point means the next ACTION_DOWN sets it afresh before
			          // any move is measured.
			          mLastTouchX = 0;
			   mLastTouchY = 0;
			   invalidate();	
			
			break;
		}
			   }
			   

		}
		System.out.println("");
		// Every event that reaches here is reported as handled and repaints the view, including
		// pan events.
		invalidate();
		return true;
	}

	/**
	 * Returns a filtered copy of small stretched to big's width and height. Reassigning the
	 * parameter does not change the caller's reference.
	 */
	public Bitmap resize(Bitmap big, Bitmap small)  {
		int w = big.getWidth();
		int h = big.getHeight();
		small = Bitmap.createScaledBitmap(small, w, h, true);
		return small;
	}

	/**
	 * Starts a new Path object, so the previous stroke, which is already stored in drawPathList
	 * and strokePaints, is not changed by this one.
	 */
	public void touch_start(int eventX, int eventY) {
		currentPath = new Path();
		currentPath.reset();
		currentPath.moveTo(eventX, eventY);
		mX = eventX;
		mY = eventY;

		drawCanvas.drawPath(currentPath, brushPaint);

	}

	/**
	 * Adds a smoothing curve only after a move of at least TOUCH_TOLERANCE on one axis, then
	 * redraws the whole path into the overlay. With SRC mode, redrawing the path replaces earlier
	 * pixels instead of stacking the alpha.
	 */
	public void touch_move(int eventX, int eventY) {
		float dx = Math.abs(eventX - mX);
		float dy = Math.abs(eventY - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			// The curve uses the last accepted point as its control point and ends at the integer
			// midpoint to the new point. For example, mX 10 and eventX 17 give a move of 7, which
			// is at least 4, and an end x of 13.
			currentPath.quadTo(mX, mY, (eventX + mX) / 2, (eventY + mY) / 2);
			mX = eventX;
			mY = eventY;
		}

		// The field eventX is used here, not the parameter; onTouch passes these same field
		// values, so both give the raw finger position.
		currentPath.lineTo(this.eventX, this.eventY);
		// commit the path to our offscreen
		drawCanvas.drawPath(currentPath, brushPaint);
		
	}

	public void touch_up(int eventX, int eventY) {
		// Ends the stroke at the last accepted point, not the final touch, so a lift within
		// TOUCH_TOLERANCE of it adds no extra segment.
		currentPath.lineTo(mX, mY);
		// commit the path to our offscreen
		drawCanvas.drawPath(currentPath, brushPaint);

		// The list receives the finished stroke with a copy of its brush, and a new empty path
		// takes its place until touch_start replaces it.
		drawPathList.add(currentPath);
		strokePaints.put(currentPath, new Paint(brushPaint));
		currentPath = new Path();
		currentPath.reset();
	}


	  private static float MIN_ZOOM = 0.1f;
	    private static float MAX_ZOOM = 8.0f;

	    /**
	     * In the pan handling these are subtracted from the raw touch coordinates before dividing
	     * by the zoom, and added back when working out cX and cY.
	     */
	    private float scalePointX;
	    private float scalePointY;
}
