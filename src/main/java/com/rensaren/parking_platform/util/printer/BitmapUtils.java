/*
 * Static helpers that build, combine and export bitmaps for a 384-pixel-wide print line. Text is
 * encoded with ZXing into barcode or QR bitmaps, optionally rendered as a caption through a
 * TextView, and the two are stacked by mixtureBitmap. Other methods put text beside or below an
 * image, rotate it, threshold it to pure black and white, rescale it, or export it as JPEG bytes,
 * Base64 or a file. The createBarcode variants store the chosen format in a shared static field.
 * The insertWords variants overwrite shared static size, paint and result-bitmap fields on every
 * call.
 */
package com.rensaren.parking_platform.util.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Holds no per-instance state besides textColor, so every method except stretch is called
 * statically.
 */
public class BitmapUtils {

    /**
     * print image width
     */
    public static final int WIDTH_PIXEL = 384;
    public static final int IMAGE_SIZE = 300;
    /**
     * Shared by all createBarcode variants: a barcodeType of 1 or 2 overwrites it, and any other
     * value reuses whatever the last call left here, which is CODE_128 until first changed.
     */
    public static BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;

    /**
     * In the insertWords methods, padding is the gap between an image edge and the first text
     * baseline, and linePadding is the extra gap between lines.
     */
    private static float padding = 15f;  // blank
    /**
     * Serves two roles in the layout maths: a rough width of one character when estimating chars
     * per line, and the height reserved per line when sizing the output bitmap.
     */
    private static float textSize = 18f; // text size
    private static float linePadding = 5f;
    private static int marginW = 20;
    /**
     * Scratch values written at the start of each insertWords call; newBitmap holds the result
     * that the call returns.
     */
    private static int bitmapWidth;
    private static int bitmapHeight;
    private static Paint bitmapPaint;
    private static Paint textPaint;
    private static Bitmap newBitmap;

    private int textColor = Color.BLACK;

    /** creat bar code */
    public static Bitmap createBarcode(Context context, String contents, int desiredWidth, int desiredHeight,
                                       boolean isShowText, int barcodeType) {
        // Maps 1 to CODE_128 and 2 to QR_CODE; other values leave the static format unchanged.
        if (barcodeType == 1) {
            BitmapUtils.barcodeFormat = BarcodeFormat.CODE_128;
        } else if (barcodeType == 2) {
            BitmapUtils.barcodeFormat = BarcodeFormat.QR_CODE;
        }
        Bitmap ruseltBitmap = null;
        if (isShowText) {
            try {
                // If ZXing cannot encode the contents, the exception is only printed and
                // ruseltBitmap stays null.
                ruseltBitmap = BitmapUtils.encodeAsBitmap(contents, BitmapUtils.barcodeFormat, desiredWidth,
                        desiredHeight);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            Bitmap bitmapText = createCodeBitmap(contents, desiredWidth, desiredHeight, context);
            // Puts the caption on top and the barcode below it, starting at the caption's height.
            // The output is as wide as the caption bitmap and as tall as both together. A null
            // barcode makes mixtureBitmap return null.
            ruseltBitmap = mixtureBitmap(bitmapText, ruseltBitmap, new PointF(0, bitmapText.getHeight()));
        } else {
            try {
                ruseltBitmap = BitmapUtils.encodeAsBitmap(contents, BitmapUtils.barcodeFormat, desiredWidth,
                        desiredHeight);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        // Null when encoding failed, whether or not text was requested.
        return ruseltBitmap;
    }

    /** creat bar code with the text below it */
    public static Bitmap createBarcode1(Context context, String contents, int desiredWidth, int desiredHeight,
                                        boolean isShowText, int barcodeType) {
        if (barcodeType == 1) {
            BitmapUtils.barcodeFormat = BarcodeFormat.CODE_128;
        } else if (barcodeType == 2) {
            BitmapUtils.barcodeFormat = BarcodeFormat.QR_CODE;
        }
        Bitmap ruseltBitmap = null;
        if (isShowText) {
            try {
                ruseltBitmap = BitmapUtils.encodeAsBitmap(contents, BitmapUtils.barcodeFormat, desiredWidth,
                        desiredHeight);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            Bitmap bitmapText = createCodeBitmap(contents, desiredWidth, desiredHeight, context);
            // The caption starts at y = desiredHeight, which meets the barcode's bottom edge when
            // the encoded height equals the requested one. The result is as wide as the barcode
            // bitmap.
            ruseltBitmap = mixtureBitmap(ruseltBitmap, bitmapText, new PointF(0, desiredHeight));
        } else {
            try {
                ruseltBitmap = BitmapUtils.encodeAsBitmap(contents, BitmapUtils.barcodeFormat, desiredWidth,
                        desiredHeight);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        return ruseltBitmap;
    }

    /** draw text to bitmap */
    public static Bitmap createCodeBitmap(String contents, int width, int height, Context context) {
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        tv.setLayoutParams(layoutParams);
        tv.setText(contents);
        tv.setTextSize(18);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setWidth(width);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundColor(Color.WHITE);
        // The width fixed by setWidth decides the measured width. The unspecified height lets the
        // height follow the wrapped text, so the height argument does not shape the result.
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

        tv.buildDrawingCache();
        // The bitmap returned is the view's own drawing cache, built just above.
        Bitmap bitmapCode = tv.getDrawingCache();
        return bitmapCode;
    }

    /** two-dimensional code encode Bitmap */
    public static Bitmap encode2dAsBitmap(String contents, BarcodeFormat format, int desiredWidth, int desiredHeight) {
        Bitmap ruseltBitmap = null;
        try {
            ruseltBitmap = BitmapUtils.encodeAsBitmap(contents, format, desiredWidth, desiredHeight);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return ruseltBitmap;
    }

    /** merge two Bitmap into one */
    public static Bitmap mixtureBitmap(Bitmap first, Bitmap second, PointF fromPoint) {
        if (first == null || second == null || fromPoint == null) {
            return null;
        }
        Bitmap newBitmap1 = Bitmap.createBitmap(first.getWidth(), first.getHeight() + second.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas cv = new Canvas(newBitmap1);
        cv.drawBitmap(first, 0, 0, null);
        cv.drawBitmap(second, fromPoint.x, fromPoint.y, null);
        cv.save();
        cv.restore();
        return newBitmap1;
    }

    /** encode contents as Bitmap */
    public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int desiredWidth, int desiredHeight)
            throws WriterException {
        final int WHITE = 0xFFFFFFFF;
        final int BLACK = 0xFF000000;

        // Hints are added only when a character set is needed. With no hints, ZXing falls back to
        // its default character set.
        String encoding = BitmapUtils.guessAppropriateEncoding(contents);
        Map<EncodeHintType, Object> hints = null;
        if (encoding != null) {
            hints = new HashMap<EncodeHintType, Object>(2);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = writer.encode(contents, format, desiredWidth, desiredHeight, hints);
        // The output size is taken from the matrix, not from the requested size, because the
        // writer may return a different size.
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Row-major layout: pixel (x, y) lives at y * width + x. For example, (3, 2) in a
            // 10-wide matrix is index 23.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * return QRcode images.
     *
     * @param contents       Content string
     * @param desiredWidth   Image width
     * @param desiredHeight  Image height
     * @param characterSet   Set QR Code Character encoding . Value optional "UTF-8、GBK、GB2312" eg:CHARACTER_SET, "UTF-8"
     * @param errorLevel     Set QR Code Error correction capability .    Value optional "L、M、Q、H" . eg:ERROR_CORRECTION, "M"
     * @param marginWidth    QR Code Size white border   eg:MARGIN, "2"
     * @param foregroundColor QR Code foreground color, the rest is the background color,  eg: 0xff000000
     * @param backColor      QR Code background color
     */
    public static Bitmap createQRCodeBitmap(String contents, int desiredWidth, int desiredHeight, String characterSet,
                                            String errorLevel, String marginWidth, int foregroundColor, int backColor) {

        // Rejects empty or null text and negative sizes by returning null instead of encoding.
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        if (desiredWidth < 0 || desiredHeight < 0) {
            return null;
        }
        Bitmap bitmap = null;
        // Every hint is optional and goes in only when its string is non-empty, so an empty string
        // leaves ZXing's default for that setting.
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        if (!TextUtils.isEmpty(characterSet)) {
            hst.put(EncodeHintType.CHARACTER_SET, characterSet);
        }

        if (!TextUtils.isEmpty(errorLevel)) {
            hst.put(EncodeHintType.ERROR_CORRECTION, errorLevel);
        }
        if (!TextUtils.isEmpty(marginWidth)) {
            hst.put(EncodeHintType.MARGIN, marginWidth);
        }
        try {
            BitMatrix bitMatrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, desiredWidth,
                    desiredHeight, hst);
            // conversion
            int[] pixels = new int[desiredWidth * desiredHeight];
            // According to the row and column traversal QRCode matrix, scanning gray
            for (int y = 0; y < desiredHeight; y++) {
                // The loop covers exactly the requested size, so the pixel array and the bitmap
                // are desiredWidth by desiredHeight.
                for (int x = 0; x < desiredWidth; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * desiredWidth + x] = foregroundColor;
                    } else {
                        pixels[y * desiredWidth + x] = backColor;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, desiredWidth, 0, 0, desiredWidth, desiredHeight);
        } catch (WriterException e) {
            e.printStackTrace();
            // Encoding failures produce null, the same as invalid input.
            return null;
        }
        return bitmap;
    }

    /** guess appropriate encoding */
    public static String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    /** transform view to Bitmap */
    public static Bitmap loadBitmapFromView(View view) {

        // Forces an exact 600 by 360 measure, so the bitmap is always that size whatever the
        // view's own layout params say.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap);
        // A white fill first, so transparent parts of the view come out white.
        c.drawColor(Color.WHITE);

        view.draw(c);

        return bitmap;
    }

    /**
     * insert the word into the end of bitmap
     */
    public static Bitmap insertWords(Bitmap oldBitmap, String str) {
        bitmapWidth = oldBitmap.getWidth();
        bitmapHeight = oldBitmap.getHeight();
        // Chars per line are estimated from the width left of the 384 px line, at 18 px per char.
        // Example: width 240 gives (384 - 240) / 18 = 8, and 20 chars then need ceil(2.5) = 3
        // lines. A bitmap wider than 366 px leaves room for less than one, so it gets one per line.
        int numWord = Math.max(1, (int) ((WIDTH_PIXEL - oldBitmap.getWidth())/textSize));
        double value = (double)str.length() / (double)numWord;

        int lineNumber = (int) Math.ceil(value);

        // Width is 3 * oldWidth + 2 * padding + lineNumber * (textSize + linePadding). For a 240
        // px image and 3 lines, that is 720 + 30 + 69 = 819 px.
        newBitmap = Bitmap.createBitmap((int) (bitmapWidth + padding*2 +textSize*lineNumber + linePadding*lineNumber +bitmapWidth*2), bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        /* keep the raw bitmap */
        bitmapPaint = new Paint();
        textPaint = new Paint();
        canvas.drawBitmap(oldBitmap, 0, 0, bitmapPaint);
        /* draw white background where the text are written */
        textPaint.setColor(Color.WHITE);
        // Paints everything to the right of the original image white; the original keeps its own
        // pixels on the left.
        canvas.drawRect(oldBitmap.getWidth(), 0, newBitmap.getWidth(), newBitmap.getHeight(), textPaint);
        /* draw black word */
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        // Drawn at 50 px, larger than the 18 px per char used to decide how many chars go on a
        // line.
        textPaint.setTextSize(50.0f);
        textPaint.setColor(Color.parseColor("#000000"));
        String line_str;
        Rect rect = new Rect();
        // Line i takes chars [i * numWord, (i + 1) * numWord), and the last line takes the rest.
        // An empty str gives zero lines and no text.
        for (int i = 0; i < lineNumber; i++){
            if(i==lineNumber-1){
                line_str = str.substring(i*numWord,str.length());
            }else{
                line_str = str.substring(i*numWord,numWord*(i + 1));
            }
            textPaint.getTextBounds(line_str,0, line_str.length(), rect);
            // Text starts at the old image's right edge. The first baseline is padding below the
            // image's vertical centre, and each later line is one font spacing lower.
            canvas.drawText(line_str, oldBitmap.getWidth(), oldBitmap.getHeight()/2+padding + i*textPaint.getFontSpacing(), textPaint);
        }

        canvas.save();
        canvas.restore();
        return newBitmap;
    }
    /**
     * Works like insertWords, but always puts 15 chars on a line.
     */
    public static Bitmap insertWordsLarge(Bitmap oldBitmap, String str) {
        bitmapWidth = oldBitmap.getWidth();
        bitmapHeight = oldBitmap.getHeight();
        int numWord = 15;
        double value = (double)str.length() / (double)numWord;
        int lineNumber = (int) Math.ceil(value);

        // Width is 3 * oldWidth + 3 * padding + lineNumber * (50 + linePadding). For example, 30
        // chars give 2 lines, so 3 * oldWidth + 45 + 110.
        newBitmap = Bitmap.createBitmap((int) (bitmapWidth + padding*3 +50*lineNumber + linePadding*lineNumber +bitmapWidth*2), bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        /* keep the raw bitmap */
        bitmapPaint = new Paint();
        textPaint = new Paint();
        canvas.drawBitmap(oldBitmap, 0, 0, bitmapPaint);
        /* draw white background where the text are written */
        textPaint.setColor(Color.WHITE);
        canvas.drawRect(oldBitmap.getWidth(), 0, newBitmap.getWidth(), newBitmap.getHeight(), textPaint);
        /* draw black word */
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(50.0f);
        textPaint.setColor(Color.parseColor("#000000"));
        String line_str;
        Rect rect = new Rect();
        for (int i = 0; i < lineNumber; i++){
            if(i==lineNumber-1){
                line_str = str.substring(i*numWord,str.length());
            }else{
                line_str = str.substring(i*numWord,numWord*(i + 1));
            }
            textPaint.getTextBounds(line_str,0, line_str.length(), rect);
            canvas.drawText(line_str, oldBitmap.getWidth(), oldBitmap.getHeight()/2+padding + i*textPaint.getFontSpacing(), textPaint);
        }

        canvas.save();
        canvas.restore();
        return newBitmap;
    }
    /**
     * insert the word into the end of bitmap
     */
    public static Bitmap insertWordsData(Bitmap oldBitmap, String str) {
        bitmapWidth = oldBitmap.getWidth();
        bitmapHeight = oldBitmap.getHeight();
        // Same line estimate as insertWords, at least one char per line.
        int numWord = Math.max(1, (int) ((WIDTH_PIXEL - oldBitmap.getWidth())/textSize));
        double value = (double)str.length() / (double)numWord;

        int lineNumber = (int) Math.ceil(value);

        // Sized by the same formula as insertWords: 3 * oldWidth + 30 + 23 px per line.
        newBitmap = Bitmap.createBitmap((int) (bitmapWidth + padding*2 +textSize*lineNumber + linePadding*lineNumber +bitmapWidth*2), bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        /* keep the raw bitmap */
        bitmapPaint = new Paint();
        textPaint = new Paint();
        canvas.drawBitmap(oldBitmap, 0, 0, bitmapPaint);
        /* draw white background where the text are written */
        textPaint.setColor(Color.WHITE);
        canvas.drawRect(oldBitmap.getWidth(), 0, newBitmap.getWidth(), newBitmap.getHeight(), textPaint);
        /* draw black word */
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(28.0f);
        textPaint.setColor(Color.parseColor("#000000"));
        String line_str;
        Rect rect = new Rect();
        for (int i = 0; i < lineNumber; i++){
            if(i==lineNumber-1){
                line_str = str.substring(i*numWord,str.length());
            }else{
                line_str = str.substring(i*numWord,numWord*(i + 1));
            }
            textPaint.getTextBounds(line_str,0, line_str.length(), rect);
            // The first baseline sits half the text height above the vertical centre, plus padding,
            // which roughly centres the 28 px text on the image; later lines move down by the font spacing.
            canvas.drawText(line_str, oldBitmap.getWidth(), oldBitmap.getHeight()/2-rect.height()/2+padding + i*textPaint.getFontSpacing(), textPaint);
        }

        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    /**
     * insert the words below the bitmap, one or more lines per "\n"-separated part
     */
    public static Bitmap insertWords1(Bitmap oldBitmap, String str){

        bitmapWidth = oldBitmap.getWidth();
        bitmapHeight = oldBitmap.getHeight();
        // String.split drops trailing empty strings, so a final "\n" adds no line.
        String[] split = str.split("\n");
        // About 18 px per char. For example, a 384 px wide image gives 21 chars per line.
        int pageNum = (int) (oldBitmap.getWidth() / textSize);
        int lineNumber = 0;
        for (int i = 0; i < split.length; i++) {
            // Each part needs ceil(length / pageNum) lines, and an empty part needs none. For
            // example, with pageNum 21, "ab" plus a 30-char part gives 1 + 2 = 3 lines.
            lineNumber += Math.ceil(split[i].length() / (double) pageNum);
        }
        // New height is oldHeight + padding + lineNumber * (textSize + linePadding). With 3 lines,
        // that is oldHeight + 15 + 69.
        newBitmap = Bitmap.createBitmap(bitmapWidth, (int) (bitmapHeight + padding + textSize * lineNumber + linePadding
                * lineNumber), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        /* keep the raw bitmap */
        bitmapPaint = new Paint();
        textPaint = new Paint();
        canvas.drawBitmap(oldBitmap, 0, 0, bitmapPaint);
        /* draw white background where the text are written */
        textPaint.setColor(Color.WHITE);
        canvas.drawRect(0, oldBitmap.getHeight(), oldBitmap.getWidth(), oldBitmap.getHeight() + padding + textSize
                * lineNumber + linePadding * lineNumber, textPaint);
        /* draw black word */
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(20.0f);
        textPaint.setColor(Color.parseColor("#000000"));
        Rect rect = new Rect();
        // With exactly one line, the first part is centred. Its measured width sets x, and its
        // baseline sits padding plus half the text height below the image.
        if (lineNumber == 1) {
            int cvsLength = oldBitmap.getWidth() / 2;
            String quantity = split[0];
            textPaint.getTextBounds(quantity, 0, quantity.length(), rect);
            int strLength = rect.width() / 2;
            cvsLength = cvsLength - strLength;
            canvas.drawText(quantity, cvsLength, oldBitmap.getHeight() + padding + rect.height() / 2, textPaint);
        } else {
            // count the line
            int localY = 0;
            for (int i = 0; i < split.length; i++) {
                // a part longer than one line is split manually
                if (split[i].length() > pageNum) {
                    double num = (double) split[i].length() / (double) pageNum;
                    int lineCount = (int) Math.ceil(num);
                    for (int j = 0; j < lineCount; j++) {
                        String pringStr = split[i].substring(j * pageNum,
                                Math.min((j + 1) * pageNum, split[i].length()));
                        // Wrapped lines start at x = 20 and step down textSize + linePadding px. The first
                        // baseline is padding below the old image's bottom edge.
                        canvas.drawText(pringStr, 20, oldBitmap.getHeight() + padding + (localY + j) * (textSize + linePadding), textPaint);
                    }
                    // Moves past every line the wrapped part used, so the next part starts beneath
                    // it.
                    localY += lineCount;
                } else if (split[i].length() > 0 && localY < lineNumber) {
                    // skip the part if not enough lines remain
                    canvas.drawText(split[i], 20, oldBitmap.getHeight() + padding + localY * (textSize + linePadding), textPaint);
                    // A part of at most pageNum chars takes a single line.
                    localY++;
                }
            }
        }

        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    /**
     * insert the words centered below the bitmap
     */
    public static Bitmap insertWords2(Bitmap oldBitmap, String str){

        bitmapWidth = oldBitmap.getWidth();
        bitmapHeight = oldBitmap.getHeight();
        int numberWord = 15;
        double value = (double)str.length() / (double)numberWord;
        int lineNumber = (int) Math.ceil(value);
        // Height grows by padding plus 23 px per line. For example, 20 chars make 2 lines (15 and
        // 5 chars), so oldHeight + 15 + 46.
        newBitmap = Bitmap.createBitmap(bitmapWidth,(int) (bitmapHeight + padding + textSize * lineNumber + linePadding * lineNumber), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        /* keep the raw bitmap */
        bitmapPaint = new Paint();
        textPaint = new Paint();
        canvas.drawBitmap(oldBitmap, 0, 0, bitmapPaint);
        /* draw white background where the text are written */
        textPaint.setColor(Color.WHITE);
        canvas.drawRect(0, oldBitmap.getHeight(), oldBitmap.getWidth(), oldBitmap.getHeight() + padding + textSize * lineNumber + linePadding * lineNumber, textPaint);
        /* draw black word */
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(20.0f);
        textPaint.setColor(Color.parseColor("#000000"));
        String line_str;
        Rect rect = new Rect();
        for (int i = 0; i < lineNumber; i++){
            if(i==lineNumber-1){
                line_str = str.substring(i*numberWord,str.length());
            }else{
                line_str = str.substring(i*numberWord,numberWord*(i + 1));
            }
            textPaint.getTextBounds(line_str,0, line_str.length(), rect);
            // Centring uses the measured bounds of each line, x = width / 2 - textWidth / 2.
            // Baselines start padding below the image and step 23 px per line.
            canvas.drawText(line_str, oldBitmap.getWidth()/2-rect.width()/2, (int) (oldBitmap.getHeight()+padding+i*textSize+i*linePadding), textPaint);
        }

        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    /** save bitmap to SD */
    public static boolean saveBitmap2file(Bitmap bmp, String filename) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream("/sdcard/" + filename);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        try {
            // JPEG has no alpha channel, so transparent areas are not kept as transparency in the
            // file.
            return bmp.compress(format, quality, stream);
        } finally {
            try {
                // Runs in finally, so the stream is closed whether compress succeeds or throws.
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * creat bar code can set the format index of the barcode
     *
     * @barcodeType barcodeType = 1(CODE_128) or =2(QR_CODE)
     **/
    public static Bitmap createBarcodeLeftAndRight(Context context, String contents, int desiredWidth,
                                                   int desiredHeight, boolean isShowText, int barcodeType) {
        if (barcodeType == 1) {
            BitmapUtils.barcodeFormat = BarcodeFormat.CODE_128;
        } else if (barcodeType == 2) {
            BitmapUtils.barcodeFormat = BarcodeFormat.QR_CODE;
        }
        Bitmap ruseltBitmap = null;
        if (isShowText) {
            try {
                ruseltBitmap = BitmapUtils.encodeAsBitmap(contents, BitmapUtils.barcodeFormat, desiredWidth,
                        desiredHeight);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            Bitmap bitmapText = createCodeBitmap(contents, desiredWidth, desiredHeight, context);
            ruseltBitmap = mixtureBitmap(ruseltBitmap, bitmapText, new PointF(0, desiredHeight));
        } else {
            try {
                ruseltBitmap = BitmapUtils.encodeAsBitmap(contents, BitmapUtils.barcodeFormat, desiredWidth,
                        desiredHeight);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        return ruseltBitmap;
    }

    /**
     * Sized to both widths added together and to second's height. To place them side by side, a
     * caller passes fromPoint = (first.getWidth(), 0). Any part of first taller than second is
     * clipped. Null for any null argument.
     */
    public static Bitmap mixtureBitmapLeftAndRight(Bitmap first, Bitmap second, PointF fromPoint) {
        if (first == null || second == null || fromPoint == null) {
            return null;
        }
        // This local newBitmap hides the static field of the same name, so this method leaves the
        // static field alone.
        Bitmap newBitmap = Bitmap.createBitmap(first.getWidth() + second.getWidth(), second.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(first, 0, 0, null);
        cv.drawBitmap(second, fromPoint.x, fromPoint.y, null);
        cv.save();
        cv.restore();
        return newBitmap;
    }

    /** rotate the bitmap and move it back into a canvas with swapped width and height */
    public static Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {

        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
        float targetX, targetY;
        // 90 degrees puts the origin at (height, 0) and 270 at (0, width). Every other angle uses
        // the (height, width) target.
        if (orientationDegree == 90) {
            targetX = bm.getHeight();
            targetY = 0;
        } else if (orientationDegree == 270) {
            targetX = 0;
            targetY = bm.getWidth();
        } else {
            targetX = bm.getHeight();
            targetY = bm.getWidth();
        }

        final float[] values = new float[9];
        // Reads the translation that the centred rotation produced, so the postTranslate can
        // replace it with the target translation.
        m.getValues(values);

        float moveX = values[Matrix.MTRANS_X];
        float moveY = values[Matrix.MTRANS_Y];

        // For 90 degrees on a 200 by 100 image, points map to (100 - y, x). So (0, 0) goes to
        // (100, 0) and (200, 100) to (0, 200), filling the 100 by 200 canvas exactly.
        m.postTranslate(targetX - moveX, targetY - moveY);
        // The output is always height by width, whatever angle is passed.
        Bitmap canvasBitmap = Bitmap.createBitmap(bm.getHeight(), bm.getWidth(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(bm, m, paint);
        return canvasBitmap;
    }

    /**
     * convert the bitmap to black and white
     *
     * @param bmp source bitmap
     * @param tmp cut value
     * @return black and white bitmap
     */
    public static Bitmap convertToBMW(Bitmap bmp, int w, int h, int tmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {

            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                // The signed right shift makes an opaque alpha -1, but shifting left by 24 again
                // restores 0xFF000000. Every alpha byte survives the round trip unchanged.
                int alpha = (pixels[index] & 0xFF000000) >> 24;
                int red = (pixels[index] & 0xFF0000) >> 16;
                int blue = pixels[index] & 0xFF;
                int green = (pixels[index] & 0x00FF00) >> 8;
                // A channel above tmp becomes 0xFF and anything else becomes 0. With tmp 128, a
                // grey of 200 on every channel stays white, while a green of 100 turns the whole
                // pixel black.
                if (red > tmp) {
                    red = 0xFF;
                } else {
                    red = 0x00;
                }
                if (blue > tmp) {
                    blue = 0xFF;
                } else {
                    blue = 0x00;
                }
                if (green > tmp) {
                    green = 0xFF;
                } else {
                    green = 0x00;
                }
                pixels[index] = (alpha << 24) | (red << 16) | (green << 8) | blue;
                // only opaque white stays white, everything else becomes black
                if (pixels[index] == -1) {
                    pixels[index] = -1;
                } else {
                    pixels[index] = -16777216;
                }
            }
        }

        Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return newBmp;
    }

    /**
     * scale the bitmap to the given size and recycle the source
     *
     * @param bm
     * @param newWidth
     * @param newHeight
     */
    public Bitmap stretch(Bitmap bm, int newWidth, int newHeight) {
        if (bm == null) {
            return null;
        }
        int width = bm.getWidth();
        int height = bm.getHeight();
        // Separate factors for each axis, so aspect ratio is not kept. For example, 400x200 to
        // 200x100 gives 0.5 and 0.5.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The true flag asks for filtered (bilinear) sampling while scaling.
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        // The source is recycled unless createBitmap returned it, so callers must use only the
        // returned bitmap.
        if (bm != null & newbm != bm & !bm.isRecycled()) {
            bm.recycle();
        }
        return newbm;
    }

    /**
     * draw the bitmap scaled to the given size on a white background
     */
    public static Bitmap compressPic(Bitmap bitmapOrg, int picWidth, int picHeight) {
        Bitmap bitmap = null;

        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();

        bitmap = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);
        // The white fill shows through any transparent source pixels.
        mCanvas.drawColor(Color.WHITE);
        Rect rec = new Rect(0, 0, width, height);
        Rect rec1 = new Rect(0, 0, picWidth, picHeight);
        mCanvas.drawBitmap(bitmapOrg, rec, rec1, null);
        return bitmap;
    }

    /**
     * draw the bitmap scaled to the given size on a white background
     */
    public static Bitmap compressPic(Bitmap bitmapOrg, int picWidth, int picHeight, int flag) {
        Bitmap bitmap = null;

        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        bitmap = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);
        mCanvas.drawColor(Color.WHITE);
        Rect rec = new Rect(0, 0, width, height);
        Rect rec1 = new Rect(0, 0, picWidth, picHeight);
        mCanvas.drawBitmap(bitmapOrg, rec, rec1, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, flag, baos);

        return bitmap;
    }

    /**
     * bitmap to byte[]
     */
    public static byte[] bitmap2Byte(Bitmap bitmap) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(format, quality, stream);
        return stream.toByteArray();
    }

    /**
     * byte[] to Base64
     */
    public static String byte2Base64(byte[] imageByte) {
        // Passes null through instead of throwing.
        if (imageByte == null) {
            return null;
        }
        // DEFAULT flags add line breaks to the output, so callers that need a single-line string
        // must strip them.
        return Base64.encodeToString(imageByte, Base64.DEFAULT);
    }

    /**
     * Combines bitmap2Byte and byte2Base64 in one step, but without byte2Base64's null check, so
     * the bitmap must be non-null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();
        return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
    }

}
