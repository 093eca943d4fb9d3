/*
 * Draws a random numeric code as a tappable image, giving each digit its own color and tilt, with
 * optional scattered dots and one curved line as noise. generateCode raises needsRefresh, and the
 * next onDraw rebuilds the noise, paint colors and per-digit styles. Later draws reuse these, so
 * the picture holds still until a tap replaces the code.
 */
package com.lanlatro.epark.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lanlatro.epark.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ValidationCode extends View {

    private Paint textPaint;
    private Paint pointPaint;
    private Paint linePaint;
    private float textSize;
    private int height;
    private int width;
    private int codeLength;
    private String code;
    private float textWidth;
    private boolean needsRefresh;
    private ArrayList<PointF> points = new ArrayList<>();
    private boolean mixPath = true;
    private boolean mixPoint = true;
    private Random random = new Random();
    private ArrayList<Path> paths = new ArrayList<>();
    /**
     * Holds one entry per digit, filled during a refresh pass; onDraw reads it by digit index, so
     * it must have as many entries as code has characters.
     */
    private List<CharStyle> charStyles = new ArrayList<>();

    public ValidationCode(Context context) {
        this(context,null);
    }

    public ValidationCode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValidationCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init();
    }

    /**
     * Missing attributes fall back to a length of 6 and a text size of 20sp in pixels, for example
     * 60 pixels at a scaled density of 3.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndentifyingCode);
        // index 0: code length, index 1: text size
        codeLength = typedArray.getInteger(0, 6);
        textSize = typedArray.getDimension(1,
                typedArray.getDimensionPixelSize(1, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics())));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(needsRefresh){
            generateNoise();
            // Each channel is nextInt(200) + 20, so it lies between 20 and 219; dots are drawn at
            // alpha 128 and the line fully opaque.
            int red2 = random.nextInt(200) + 20;
            int green2 = random.nextInt(200) + 20;
            int blue2 = random.nextInt(200) + 20;
            pointPaint.setARGB(128, red2, green2, blue2);
            red2 = random.nextInt(200) + 20;
            green2 = random.nextInt(200) + 20;
            blue2 = random.nextInt(200) + 20;
            linePaint.setARGB(255,red2,green2,blue2);
            charStyles.clear();
        }

        int len = code.length();
        float charWith = textWidth / len;
        for(int i = 0; i < len; i ++){
            if(needsRefresh){
                // nextInt(15) gives 0 to 14, negated on a coin flip, so each digit tilts between
                // -14 and 14 degrees; this value becomes the CharStyle angle, and the text alpha
                // stays 255.
                int alpha = random.nextInt(15);
                if(random.nextInt(2) != 1){
                    alpha = -alpha;
                }
                int alpha1 = 255;
                int red1 = random.nextInt(200) + 20;
                int green1 = random.nextInt(200) + 20;
                int blue1 = random.nextInt(200) + 20;
                charStyles.add(new CharStyle(alpha1,red1,green1,blue1,alpha));
            }
            canvas.save();
            CharStyle charStyle = charStyles.get(i);
            canvas.rotate(charStyle.angle,this.width / 2,this.height / 2);
            textPaint.setARGB(charStyle.alpha,charStyle.red,charStyle.green,charStyle.blue);
            // Digits are spaced by textWidth divided by the code length, starting 10 pixels in,
            // with the baseline at two thirds of the height; textWidth 300 with 6 digits puts
            // digit 2 at x = 110.
            canvas.drawText(String.valueOf(code.charAt(i)),i * charWith * 1.0f + 10,height * 2 / 3f,textPaint);
            canvas.restore();
        }
        needsRefresh = false;

        for(PointF pointF : points){
            canvas.drawPoint(pointF.x, pointF.y, pointPaint);
        }
        for (Path path : paths) {
            canvas.drawPath(path, linePaint);
        }
        canvas.save();
    }

    /**
     * Reads the current size, so it only works after layout; Random.nextInt rejects a bound of
     * zero or less, so width and height must each be at least 3 for the thirds below. The lists
     * are cleared even when a flag is off, so turning noise off removes it on the next refresh.
     */
    private void generateNoise() {
        height = getHeight();
        width = getWidth();
        int x2;
        int y2;
        int size = 20;
        points.clear();
        if(mixPoint){
            for(int i = 0; i < size; i ++){
                x2 = random.nextInt(width) + 10;
                y2 = random.nextInt(height) + 10;
                PointF pointF = new PointF(x2, y2);
                points.add(pointF);
            }
        }

        size = 1;
        paths.clear();
        if(mixPath){
            for (int i = 0; i < size; i++) {
                Path path = new Path();
                int x1 = random.nextInt(width / 3) + 10;
                int y1 = random.nextInt(height / 3) + 10;
                x2 = random.nextInt(width / 2) + width / 2 - 10;
                y2 = random.nextInt(height / 2) + height / 2 - 10;
                path.moveTo(x1, y1);
                // The control point is half the distance between the end points, measured from the
                // origin; start (20, 15) and end (150, 60) give integer halves 65 and 22.
                float cx = Math.abs(x2 - x1) / 2;
                float cy = Math.abs(y2 - y1) / 2;
                path.quadTo(cx, cy, x2, y2);
                paths.add(path);
            }
        }
    }

    private void init(){
        code = generateCode(codeLength);

        // A tap makes a new code of the same length, and invalidate schedules the onDraw that
        // rebuilds the styles.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                code = generateCode(codeLength);
                invalidate();
            }
        });

        textPaint = new Paint();
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(textSize);

        pointPaint = new Paint();
        pointPaint.setStrokeWidth(6);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);

        linePaint = new Paint();
        linePaint.setStrokeWidth(5);
        linePaint.setColor(0xFF888888);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        // Measured once from the first code and not remeasured; it sizes the view in onMeasure and
        // spaces the digits in onDraw.
        textWidth = textPaint.measureText(code);
    }

    /**
     * Builds length decimal digits, each drawn from a fresh Random and keeping leading zeros, for
     * example "0385" for length 4. Any call also sets needsRefresh.
     */
    public String generateCode(int length){
        needsRefresh = true;
        String res = "";
        Random rand = new Random();
        for (int i = 0; i < length; i++) {
            String random = String.valueOf(rand.nextInt(10));
            res += random;
        }
        return res;
    }

    /**
     * An exact spec is used as given. Otherwise the view asks for textWidth plus 10 percent,
     * capped by an at-most spec: textWidth 300 asks for 330 wide and 230 high.
     */
    private int measureWidth(int widthMeasureSpec){
        int result;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = (int) (textWidth * 1.1f);
        if(specMode == MeasureSpec.EXACTLY){
            result = specSize;
        }else if(specMode == MeasureSpec.AT_MOST){
            result = Math.min(width, specSize);
        }else{
            result = width;
        }
        return result;
    }

    private int measureHeight(int heightMeasureSpec){
        int result;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = (int) (textWidth / 1.3f);
        if(specMode == MeasureSpec.EXACTLY){
            result = specSize;
        }else if(specMode == MeasureSpec.AT_MOST){
            result = Math.min(height, specSize);
        }else{
            result = height;
        }
        return result;
    }

    public String getCodeString() {
        return code;
    }

    public void setMixPath(boolean mixPath) {
        this.mixPath = mixPath;
    }

    public void setMixPoint(boolean mixPoint) {
        this.mixPoint = mixPoint;
    }

    private class CharStyle{
        public int alpha;
        public int red;
        public int green;
        public int blue;
        public int angle;

        public CharStyle(int alpha, int red, int green, int blue, int angle){
            this.alpha = alpha;
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.angle = angle;
        }
    }
}
