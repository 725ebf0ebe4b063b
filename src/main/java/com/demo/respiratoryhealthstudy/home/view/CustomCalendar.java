/*
 * Draws a one-month calendar grid: a title line with previous/next arrows, a row of weekday
 * labels, and the day rows, with Sunday as the first column. setMonth turns a yyyy-MM key into the
 * grid shape (leading blank cells, row count, days in the last row). onMeasure turns that shape
 * into a fixed height, and onDraw paints the header, labels and days in that order. A down/up pair
 * counts as a tap and is routed by its vertical band to the arrows, the title, a weekday label or
 * a day cell. Most outcomes reach the host only through OnCalendarListener; tapping a day also
 * changes selectedDay. The mode value changes the title text, and mode 2 highlights a whole
 * Monday-to-Sunday week.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.demo.respiratoryhealthstudy.utils.FontUtil;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;
import com.study.respiratory.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomCalendar extends View
{

    /**
     * onMonthChanged comes from applyCalendar and onDayClicked from day taps. The two arrow
     * callbacks only report the tap: the view does not change month itself, so the host must call
     * addMonths.
     */
    public interface OnCalendarListener
    {
        void onMonthChanged(String data);

        void onDateSelected(int year,int month, int day);

        void onNextMonthClicked();

        void onWeekdayClicked(int index, String day);

        void onPrevMonthClicked();

        void onDayClicked(int day, String monthStr);

        void onDateTouched(String date);
    }

    /**
     * getDateKey must match getDayKey's yyyy-MM-dd form with a two-digit day, or no dot is drawn.
     * The first true check among normal, high and low risk picks the dot colour.
     */
    public interface DayExtra
    {
        String getDateKey();
        boolean isNormal();
        boolean isHighRisk();
        boolean isLowRisk();
    }

    private static final String TAG = CustomCalendar.class.getSimpleName() ;
    /**
     * These statics are reassigned by every constructor from its context's resources, so all
     * instances share the values loaded last.
     */
    private static String[] WEEK_LABELS;
    private static String TITLE_FORMAT;
    private static String MONTH_FORMAT;

    /**
     * In getTitleStr, 1 shows TITLE_FORMAT, 2 shows MONTH_FORMAT plus a week label and enables
     * week highlighting, and 3 shows MONTH_FORMAT alone; any other value gives an empty title.
     */
    private int mode = 1;
    /**
     * setMonth fills rowCount, firstRowDays, lastRowDays and firstWeekOffset. firstWeekOffset is
     * the count of blank cells before day 1 (0 to 6), firstRowDays is 7 minus that, and the last
     * row holds 1 to 7 days.
     */
    private int rowCount;
    private int firstRowDays;
    private int lastRowDays;
    private int firstWeekOffset;
    /**
     * Day last reported through onDayClicked; setSelectedDay resets it to 0 when the displayed
     * month differs from displayedMonthKey.
     */
    private int lastNotifiedDay;
    private int prevIconRes;   //上一月图标
    private int nextIconRes;   //下一月图标
    private float rowHeight;   //日期行高度
    private float cellWidth;
    private float headerHeight;//标题栏高度
    private float weekRowHeight; //周栏（日，一）高度
    private float dayTextHeight;
    private int iconWidth;
    private float prevIconX;
    private float nextIconX;
    private int todayDay;
    private int selectedDay;
    private Date displayedDate;
    private String displayedMonthKey;
    private boolean showNextIcon = false;
    private boolean isCurrentMonth;
    /**
     * Reused by getDayKey so drawing each cell does not allocate a new builder.
     */
    private StringBuilder keyBuilder;
    /**
     * Holds the ACTION_DOWN position; a tap is resolved at this point, not at the release point.
     */
    private PointF touchPoint;
    /**
     * Bounds of the last ring cell drawn, which is today's cell when the current month is shown.
     * isInsideGrid reads it, so it stays all zero until a ring has been drawn.
     */
    private RectF dayRect;
    private float downX = 0;
    private float downY = 0;
    private Bitmap prevIcon; //上一月
    private Bitmap nextIcon;//下一月
    private Map<String, DayExtra> extrasByDate = new HashMap<>();
    private OnCalendarListener listener;

    private int greenColor;
    private int redColor; //高风险颜色
    private int orangeColor; //低风险颜色

    //自定义属性值
    private float arrowSize;   //这里是指向箭头大小
    private int titleColor;
    private float titleSize;
    private float titlePadding;
    private float weekTextSize;
    private int weekTextColor;

    private float dayTextSize;
    private int otherDayColor;
    private int selectedDayColor;
    private int selectedFillColor;
    private int ringColor;
    private float ringStrokeWidth;
    private float circleRadius;// 圆圈的半径

    private float cellPaddingTop; // 日期的paddingtop


    //绘制相关
    private Paint textPaint;
    private Paint circlePaint;

    public CustomCalendar(Context context)
    {
        this(context, null);
    }

    public CustomCalendar(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CustomCalendar(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        WEEK_LABELS = context.getResources().getStringArray(R.array.week_list);
        TITLE_FORMAT = context.getString(R.string.tv_time_format);
        MONTH_FORMAT = context.getString(R.string.tv_month_format);
        greenColor = context.getResources().getColor(R.color.calendar_green);
        redColor = context.getResources().getColor(R.color.calendar_red);
        orangeColor = context.getResources().getColor(R.color.calendar_orange);
        // readAttributes must run before initPaints, because initPaints derives all heights from
        // the sizes read here and decodes the icon resources chosen here.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                com.demo.respiratoryhealthstudy.R.styleable.CustomCalendar, defStyleAttr, 0);
        readAttributes(ta);
        ta.recycle();
        initPaints();
    }

    //  获取绘制状态的数据
    private void readAttributes(TypedArray ta)
    {
        // Attributes are read by raw index into the CustomCalendar styleable array, so each index
        // depends on the attribute order in that styleable. getDimension returns pixels, and the
        // fallback numbers are pixels too.
        int prevColor = ta.getColor(1, 0);
        int nextColor = ta.getColor(3, 0);
        int dividerColor = ta.getColor(0, 0);

        prevIconRes = ta.getResourceId(8,R.mipmap.ic_calendar_previous);
        nextIconRes= ta.getResourceId(9,R.mipmap.ic_calendar_next);
        // arrowSize widens the arrow hit zones in handleTouch on both sides of the icon width.
        arrowSize = ta.getDimension(10, 20f);

        titleColor = ta.getColor(17, Color.BLACK);
        titleSize = ta.getDimension(23, 100);
        titlePadding = ta.getDimension(11, 20f);

        int titleBackgroundColor = ta.getColor(21, Color.BLACK);

        int normalDayColor = ta.getColor(15, Color.BLACK);

        weekTextSize = ta.getDimension(25, 70);

        weekTextColor = ta.getColor(16, Color.GRAY);

        dayTextSize  = ta.getDimension(22, 70);
        otherDayColor = ta.getColor(19, Color.BLUE);

        selectedDayColor = ta.getColor(14, Color.WHITE);

        ringColor = ta.getColor(4, Color.parseColor("#36D3C3"));
        selectedFillColor = ta.getColor(12, Color.parseColor("#36D3C3"));

        circleRadius = ta.getDimension(13, 20f);

        ringStrokeWidth = ta.getDimension(6, 5f);

        cellPaddingTop = ta.getDimension(7, 10f);

        float dayPaddingBottom = ta.getDimension(26, 20f);
    }

    // 初始化绘制的画笔和尺寸
    private void initPaints()
    {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(titleSize);
        // Header height is the title font height plus titlePadding above and below.
        headerHeight = FontUtil.getFontHeight(textPaint) + titlePadding * 2;

        textPaint.setTextSize(weekTextSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        weekRowHeight =  fm.bottom - fm.top;
        textPaint.setTextSize(dayTextSize);
        dayTextHeight = FontUtil.getFontHeight(textPaint);
        // A day row is the top padding plus one circle diameter; with the fallback sizes that is
        // 10 + 2 × 20 = 50 px.
        rowHeight =cellPaddingTop + circleRadius*2 ;
        touchPoint = new PointF();

        dayRect = new RectF();
        keyBuilder = new StringBuilder(0);
        // Today's day is captured when the view is built and refreshed whenever setMonth runs.
        todayDay = Calendar.getInstance().get(Calendar.DATE);
        selectedDay = todayDay;

        // Laying out the current month here gives onMeasure a valid rowCount before any host call.
        displayedMonthKey = formatMonth(new Date());
        setMonth(displayedMonthKey);
        prevIcon = BitmapFactory.decodeResource(getResources(), prevIconRes);
        nextIcon = BitmapFactory.decodeResource(getResources(), nextIconRes);

        // Both icons are placed using the previous icon's width.
        iconWidth = prevIcon.getWidth();
    }

    // 绘制标题
    private void drawHeader(Canvas canvas)
    {
        textPaint.setTextSize(titleSize);
        textPaint.setColor(titleColor);

        String titleStr = getTitleStr();
        float titleWidth = FontUtil.getFontlength(textPaint, titleStr);
        // The title is centred horizontally from its measured width; the icons are centred
        // vertically in the header band.
        canvas.drawText(titleStr, (getWidth() -titleWidth)/2, titlePadding+ FontUtil.getFontLeading(textPaint), textPaint);

        int iconHeight = prevIcon.getHeight();

        float floatY = (headerHeight - iconHeight) / 2;
        canvas.drawBitmap(prevIcon, prevIconX, floatY, null);

        // The next arrow is drawn, and in handleTouch also hit-tested, only while showNextIcon is
        // true.
        if(showNextIcon)
        {
            canvas.drawBitmap(nextIcon, nextIconX, floatY, null);
        }
    }

    // 绘制一周的内容（小标题）
    private void drawWeekdayLabels(Canvas canvas)
    {
        textPaint.setTextSize(weekTextSize);

        int weekCount = WEEK_LABELS.length;
        for (int i=0;i<weekCount;i++)
        {
            int weekLabelWidth = (int)FontUtil.getFontlength(textPaint, WEEK_LABELS[i]);
            // Each label is centred in its column of width cellWidth.
            float x = i * cellWidth + (cellWidth - weekLabelWidth) / 2;
            canvas.drawText(WEEK_LABELS[i], x, headerHeight + FontUtil.getFontLeading(textPaint), textPaint);
        }
    }

    // 绘制日期内容
    private void drawDayRows(Canvas canvas)
    {
        textPaint.setTextSize(dayTextSize);
        float offsetRowY = headerHeight + weekRowHeight;
        for (int i =0;i<rowCount;i++)
        {
            if (i == 0)
            {//第一行 (前面一部分)
                // Only the first row starts at column firstWeekOffset. Row i > 0 starts after
                // firstRowDays + (i − 1) × 7 days. Example: a month starting on Wednesday has
                // offset 3 and firstRowDays 4, so row 1 shows days 5–11 and row 2 shows 12–18.
                drawWeekRow(canvas, offsetRowY, firstRowDays, 0, firstWeekOffset);
            }
            else if (i == rowCount - 1)
            {//最后一行(后面一部分)
                offsetRowY += rowHeight;
                drawWeekRow(canvas, offsetRowY, lastRowDays, firstRowDays + (i - 1) * 7, 0);
            }
            else
            { //绘制中间的一行(i > 0 && i <rowCount-1)
                offsetRowY += rowHeight;
                drawWeekRow(canvas, offsetRowY, 7, firstRowDays + (i - 1) * 7, 0);
            }
        }
    }

    /**
     * lastDay is the number of days drawn in earlier rows, so cell i shows day lastDay + i + 1 in
     * column i + offsetDay. circlePaint is shared and restyled before every circle it draws.
     */
    private void drawWeekRow(Canvas canvas, float offsetRowY, int dayCount, int lastDay, int offsetDay)
    {
        float drawY = FontUtil.getFontLeading(textPaint);
        // The ring and selection circle are centred half a text height below the top padding. The
        // risk dot, radius 7 px, sits circleRadius − 7 px below that centre.
        float ringRingCenterYOffset = (cellPaddingTop + offsetRowY+dayTextHeight/2);
        float ringRingCenterY = ringRingCenterYOffset +circleRadius - 7;
        Map<Integer, Integer> selectDays = null;
        Map<Integer, Integer> currentDays = null;
        // Week sets are built once per row and only in mode 2; in other modes both stay null and
        // only todayDay and selectedDay are matched.
        if(2 == mode)
        {
            //month and week
            selectDays = getSelectedDays();
            currentDays = getCurrentDays();
        }
        for (int i = 0; i < dayCount; i++)
        {
            //如果是本月则绘制背后的圈圈
            int calendar = lastDay + i + 1;
            float offsetLeftX  = (i+ offsetDay) * cellWidth;
            float ringRingCenterX = offsetLeftX + cellWidth / 2;
            // The ring marks today, plus in mode 2 the current week's days up to today, and only
            // while the current month is shown. Its radius is cut by half the stroke so the stroke
            // stays inside circleRadius.
            if(isCurrentMonth && (todayDay ==calendar ||(currentDays!=null && currentDays.containsKey(calendar))))
            {
                dayRect.left = offsetLeftX;
                dayRect.top = offsetRowY;
                dayRect.right = offsetLeftX + cellWidth;
                dayRect.bottom = offsetRowY + circleRadius * 2;
                setRingPaint();
                canvas.drawCircle(ringRingCenterX, ringRingCenterYOffset,circleRadius-ringStrokeWidth/2, circlePaint);
            }

            // The filled selection circle is drawn after the ring and covers it. The text colour
            // is chosen here as well: selectedDayColor for the selection, otherDayColor for days
            // after today in the current month, and weekTextColor for the rest.
            if(selectedDay == calendar || containsDay(selectDays, calendar))
            {
                textPaint.setColor(selectedDayColor);
                setDayPaint();
                // 选中样式:填充背景
                canvas.drawCircle(ringRingCenterX, ringRingCenterYOffset, circleRadius, circlePaint);
            }
            else if(isCurrentMonth && (calendar) > todayDay)
            {
                //大于今天之后的样式
                textPaint.setColor(otherDayColor);
            }
            else
            {
                textPaint.setColor(weekTextColor);
            }
            String dayStr = "" + calendar;
            int dayStrWidth = (int)FontUtil.getFontlength(textPaint, dayStr);

            float dayStrwidthX =   offsetLeftX + (cellWidth- dayStrWidth)/ 2;
            //绘制Day的数字
            canvas.drawText(dayStr, dayStrwidthX, cellPaddingTop + offsetRowY + drawY, textPaint);

            // A risk dot is drawn only when an extra exists for this exact date key and it reports
            // one of the three states.
            if (!extrasByDate.isEmpty())
            {//风险点绘制
                String ext = getDayKey(calendar);
                if (extrasByDate.containsKey(ext) && applyExtraPaint(extrasByDate.get(ext)))
                {
                    canvas.drawCircle(ringRingCenterX, ringRingCenterY,7,circlePaint);
                }
            }
        }
    }

    private boolean containsDay(Map<Integer, Integer> selectDays, int calendar)
    {
        // A null map, as passed outside mode 2, always yields false.
        boolean flag = false;
        if(selectDays != null)
        {
            if(selectDays.containsKey(calendar))
            {
                flag = true;
            }
        }
        return flag;
    }


    /**
     * Builds the Monday-to-Sunday week that contains selectedDay in the displayed month.
     * DAY_OF_WEEK 1 is Sunday, so that week is day − 6 to day; otherwise Monday is day − (week −
     * 2). Example: selectedDay 10 on a Wednesday (week 4) gives days 8–14. Days below 1, and days
     * after today in the current month, are dropped.
     */
    private Map<Integer, Integer> getSelectedDays()
    {
        Map<Integer, Integer> selectDays = new  HashMap<>(0);
        Calendar calendar = Calendar.getInstance();
        Date tempDate = displayedDate;
        calendar.setTime(tempDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = selectedDay;
        calendar.set(year, month,day);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        if(week == 1)
        {
            for(int i =0;i<7;i++)
            {
                if(day-i > 0 && (!isCurrentMonth || day-i<= todayDay))
                {
                    selectDays.put(selectedDay -i , selectedDay -i);
                }
                else
                {
                    LogUtils.d("nothing to do");
                }
            }
        }
        else
        {
            int lastDay = day - (week - 2);
            for(int i =0;i<7;i++)
            {
                if(lastDay+i > 0 && (!isCurrentMonth || lastDay+i<= todayDay))
                {
                    selectDays.put(lastDay+i , lastDay+i);
                }
                else
                {
                    LogUtils.d("nothing to do");
                }
            }
        }
        return selectDays;
    }

    /**
     * Same Monday-to-Sunday rule as getSelectedDays, applied to the real current week, keeping
     * only days 1 to todayDay.
     */
    private Map<Integer, Integer> getCurrentDays()
    {
        Map<Integer, Integer> currentDays = new  HashMap<>(0);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int week = c.get(Calendar.DAY_OF_WEEK);
        if(week == 1)
        {
            //最后一日是周日
            for(int i =0;i < 7 ;i++)
            {
                if(todayDay - i > 0 && todayDay - i <= todayDay)
                {
                    currentDays.put(todayDay - i, todayDay - i);
                }
                else
                {
                    LogUtils.d("getCurrentDays error");
                }
            }
        }
        else
        {
            int lastDay = todayDay - (week - 2);
            for(int i =0;i < 7 ;i++)
            {
                if (lastDay + i > 0 &&(lastDay + i) <= todayDay)
                {
                    currentDays.put(lastDay + i, lastDay + i);
                }
                else
                {
                    LogUtils.d("getCurrentDays error");
                }
            }
        }
        return currentDays;
    }

    private String getTitleStr()
    {
        Calendar c = Calendar.getInstance();
        c.setTime(displayedDate);
        c.set(Calendar.DATE,selectedDay);
        if(1 == mode)
        {
            SimpleDateFormat sdf = new SimpleDateFormat(TITLE_FORMAT);
            return sdf.format(c.getTime());
        }
        else if(2 == mode)
        {
            SimpleDateFormat sdf = new SimpleDateFormat(MONTH_FORMAT);
            // getWeekLabel moves c to the 1st of the month, so dateStr is formatted from the
            // month's first day, not the selected day.
            String weekStr = getWeekLabel(c);
            String dateStr = sdf.format(c.getTime());
            return dateStr + " " + weekStr;
        }
        else if(3 == mode)
        {
            SimpleDateFormat sdf = new SimpleDateFormat(MONTH_FORMAT);
            return sdf.format(c.getTime());
        }
        return "";
    }

    /**
     * 生成某日的 yyyy-MM-dd 键
     */
    private String getDayKey(int day)
    {
        // Example: day 5 gives the displayed yyyy-MM followed by "-05". The returned string is a
        // copy, so later reuse of the builder does not change it.
        keyBuilder.delete(0,keyBuilder.length())
                .append(getDisplayedMonth())
                .append("-");
        if(day>= 10)
        {
            keyBuilder.append(day);
        }
        else
        {
            keyBuilder.append(0).append(day);
        }
        return keyBuilder.toString();
    }


    /**
     * 格式化Month
     */
    private String formatMonth(Date date)
    {
        // A new formatter per call, using the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM").format(date);
    }
    /**
     * 判断本月是第几周
     */
    private String getWeekLabel(Calendar c)
    {
        int weekOfMonth = c.get(Calendar.WEEK_OF_MONTH);
        int dayForWeek = c.get(Calendar.DAY_OF_WEEK);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
        int firstDayForWeek = c.get(Calendar.DAY_OF_WEEK);
        if(firstDayForWeek  == 1)
        {
            if(dayForWeek != 1)
            {
                weekOfMonth++;
            }
        }
        else if(firstDayForWeek != 1 && dayForWeek == 1)
        {
            weekOfMonth--;
        }
        return String.format(CustomCalendar.this.getResources().getString(R.string.week), WEEK_LABELS[weekOfMonth]);
    }

    /**
     * 设置视图尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The height comes only from the grid shape, and heightMeasureSpec is ignored. Column
        // width and icon positions are fixed here, so they change only when the view is measured
        // again.
        float tempHeight = headerHeight + weekRowHeight + rowCount * rowHeight;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),  (int)tempHeight);
        cellWidth = getMeasuredWidth() / 7f;
        prevIconX = dpToPx(16);
        // The next icon mirrors the previous one: 16 dp in from the right edge.
        nextIconX = getMeasuredWidth() - prevIconX - iconWidth;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        drawHeader(canvas);
        drawWeekdayLabels(canvas);
        drawDayRows(canvas);
    }

    @Override
    public void invalidate()
    {
        // The height depends on rowCount, which changes with the month, so every redraw also asks
        // for a new layout.
        requestLayout();
        super.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning true keeps the whole gesture here. A tap is an up event within 10 px of the
        // down point on both axes; moves and cancels are ignored.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touchPoint.set(downX, downY);
                break;
            case MotionEvent.ACTION_UP:
                if(Math.abs(event.getX() - downX) <= 10.0f && Math.abs(event.getY() - downY) <= 10.0f)
                {
                    //点击事件
                    handleTouch(touchPoint, true);
                }
                break;
            default:
                break;
        }
        return true;
    }


    public void addMonths(int months)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(displayedDate);
        // Starts from the selected day so that Calendar.add keeps it, clamping to the target
        // month's length. For example, the 31st plus one month into a 30-day month becomes the
        // 30th.
        calendar.set(Calendar.DAY_OF_MONTH, selectedDay);//关键
        calendar.add(Calendar.MONTH, months);
        applyCalendar(calendar);
    }

    public void setDate(int year, int month, int day, int mMode)
    {
        Calendar c = Calendar.getInstance();
        // month is 0-based, as in Calendar.set. Out-of-range days roll over leniently, so month 0
        // with day 32 lands on day 1 of the next month.
        c.set(year, month, day);
        this.mode = mMode;
        applyCalendar(c);
    }

    public int getSelectDay()
    {
        return selectedDay;
    }

    public void setExtras(List<? extends DayExtra> extras)
    {
        // Replaces all marks. With duplicate date keys, the later extra wins; null or empty input
        // clears every dot.
        extrasByDate.clear();
        if (extras != null && extras.size() > 0)
        {
            for (DayExtra extra : extras)
            {
                extrasByDate.put(extra.getDateKey(), extra);
            }
        }
        invalidate();
    }

    /**
     * This overloads View.setOnClickListener with another parameter type, so it sets only the
     * calendar listener and no platform click listener.
     */
    public void setOnClickListener(OnCalendarListener listener)
    {
        this.listener = listener;
    }

    public void setShowNextIcon(boolean showNextIcon)
    {
        if(this.showNextIcon != showNextIcon)
        {
            this.showNextIcon = showNextIcon;
            invalidate();
        }
    }

    private boolean applyExtraPaint(DayExtra extra)
    {
        // The checks run in order normal, high risk, low risk. Returning false leaves circlePaint
        // unchanged, and the caller then skips the dot.
        if (extra.isNormal())
        {
            circlePaint.setColor(greenColor);
        }
        else if (extra.isHighRisk())
        {
            circlePaint.setColor(redColor);
        }
        else if (extra.isLowRisk())
        {
            circlePaint.setColor(orangeColor);
        }
        else
        {
            return false;
        }
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(0);
        return true;
    }

    private void setRingPaint()
    {
        circlePaint.setColor(ringColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(ringStrokeWidth);
    }

    private void setDayPaint()
    {
        circlePaint.setColor(selectedFillColor);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(0);
    }

    private void applyCalendar(Calendar calendar)
    {
        // selectedDay is set before setMonth so that setMonth can clamp it to today when the
        // current month is shown. onMonthChanged fires even if the month is unchanged.
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        setMonth(formatMonth(calendar.getTime()));
        postInvalidate();
        notifyMonthChanged();
    }

    public String getDisplayedMonth()
    {
        return formatMonth(displayedDate);
    }

    private void setMonth(String month)
    {
        // An unparsable or null key falls back to the current time (see parseMonth). A parsed key
        // gives the first day of that month.
        displayedDate= parseMonth(month);

        // 获取当前时间格式化的字符串
        todayDay = Calendar.getInstance().get(Calendar.DATE);
        String lastDate = formatMonth(new Date());
        if(!TextUtils.isEmpty(lastDate))
        {
            Date formatDate =parseMonth(lastDate);
            // Both sides are parsed from yyyy-MM strings, so equal millis means the displayed
            // month is the current month.
            isCurrentMonth = formatDate != null && formatDate.getTime() == displayedDate.getTime();
            if(isCurrentMonth && selectedDay > todayDay)
            {
                selectedDay = todayDay;
            }
        }

        Calendar c = Calendar.getInstance();
        c.setTime(displayedDate);

        //这里应该指的是 1号
        firstWeekOffset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        firstRowDays = 7 - firstWeekOffset;
        lastRowDays = 0;
        rowCount = 1;

        //这里指的是 天数 - 上行 减去多余天数（上一个月天数不计入本月）
        int lastCount = c.getActualMaximum(Calendar.DAY_OF_MONTH) - firstRowDays;
        // The loop stops with 1 to 7 days left, and these become the last row. Example: a 31-day
        // month starting on Sunday has firstRowDays 7, and 24 → 17 → 10 → 3 gives rows of 7, 7, 7,
        // 7 and 3. A 28-day month starting on Sunday stops at 7 and gives four full rows.
        while (lastCount > 7)
        {
            rowCount++;
            lastCount -= 7;
        }
        if (lastCount > 0)
        {
            rowCount++;
            lastRowDays = lastCount;
        }
    }

    private void setSelectedDay(int day)
    {
        // Called only from handleDayTap. The redraw is posted before the listener is told.
        selectedDay = day;
        String month = formatMonth(displayedDate);
        if (!TextUtils.equals(month, displayedMonthKey))
        {
            displayedMonthKey = month;
            lastNotifiedDay = 0;
        }
        postInvalidate();
        // Only the day number is compared; it is reset when the month changes, so the same day in another month notifies again.
        if(listener != null && lastNotifiedDay != selectedDay)
        {
            lastNotifiedDay = selectedDay;
            listener.onDayClicked(selectedDay,getSelectedDateText());
        }
    }

    // 根据 yyyy-MM 的时间，获取日期
    @SuppressLint("SimpleDateFormat")
    private Date parseMonth(String month)
    {
        // Null returns the current time itself, not the start of a month.
        if(month == null)
        {
            return new Date();
        }
        Date date;

        try
        {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            date = format.parse(month);
        }
        catch (ParseException e)
        {
            date = new Date();
            LogUtils.w(TAG, Log.getStackTraceString(e));
        }
        return date;
    }

    // dp to px
    private float dpToPx(int dp)
    {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    private boolean isInsideGrid(PointF touchPoint)
    {
        // With dayRect on today's cell, this passes taps in rows above today that lie right of
        // today's column, and taps from today's column leftward down to today's row. In the
        // current month, later days therefore cannot be picked. While dayRect is still all zero,
        // every day tap fails.
        return(touchPoint.x >dayRect.right && touchPoint.y <dayRect.top) ||(touchPoint.x < dayRect.right && touchPoint.y <dayRect.bottom);
    }

    private String getSelectedDateText()
    {
        // Builds yyyy-MM-dd from the displayed month and selectedDay, padding days below 10 with a
        // zero.
        StringBuilder date = new StringBuilder(0);
        date.append(formatMonth(displayedDate)).append("-");
        if(selectedDay < 10)
        {
            date.append("0");
        }
        date.append(selectedDay);
        return date.toString();
    }

    private void notifyMonthChanged()
    {
        if (listener != null)
        {
            listener.onMonthChanged(formatMonth(displayedDate));
        }
    }

    public void handleTouch(PointF touchPoint, boolean touchedDown)
    {
        // The tap is routed by vertical band: header, then weekday row, then the day grid. With
        // touchedDown false, nothing happens.
        if(touchPoint.y <= headerHeight)
        {
            // 点在了头部上面
            if(touchedDown && listener != null)
            {
                // Each arrow zone runs from the icon's x over iconWidth + 2 × arrowSize. The
                // previous arrow is tested first, so it wins where the two zones overlap.
                if (touchPoint.x >= prevIconX &&
                        touchPoint.x < prevIconX + arrowSize * 2 + iconWidth) {//意向箭头的起始点
                    listener.onPrevMonthClicked();
                }
                else if(showNextIcon && touchPoint.x > nextIconX  && touchPoint.x < nextIconX+arrowSize*2+iconWidth)
                {//意向箭头的结束点
                    listener.onNextMonthClicked();
                }
                else if(touchPoint.x > prevIconX && touchPoint.x <nextIconX)
                {
                    // Any other header tap between the arrows reports the selected date as text.
                    // That text is then parsed back into millis and split into year, 1-based month
                    // and day.
                    String dateStr = getSelectedDateText();
                    listener.onDateTouched(dateStr);

                    long dateValue = TimeUtils.parseTime(dateStr);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(dateValue);
                    listener.onDateSelected(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DAY_OF_MONTH));
                }
            }
        }
        else if(touchPoint.y <=headerHeight + weekRowHeight)
        {
            // 点在了周栏上面
            if(touchedDown && listener != null)
            {
                // The column is x / cellWidth rounded up, minus 1, giving a 0-based index.
                // Example: x = 2.5 cells gives 3, so index 2; x exactly on a boundary picks the
                // left column.
                float clickIndex = touchPoint.x / cellWidth;
                int resultIndex = (int)clickIndex;
                if(clickIndex - resultIndex > 0)
                {
                    resultIndex++;
                }
                listener.onWeekdayClicked(resultIndex - 1, WEEK_LABELS[resultIndex-1]);
            }
        }
        else
        {
            //点在了日期区域内
            if(touchedDown)
            {
                handleDayTap(touchPoint);
            }
        }
    }

    // 点击具体日期的处理
    private void handleDayTap(PointF touchPoint)
    {
        if(isCurrentMonth && !isInsideGrid(touchPoint))
        {
            return;
        }
        float offsetRowY = headerHeight + weekRowHeight;
        int colTap = 0;
        int rowTap = 0;
        boolean find = false;
        // Finds the first 1-based row whose bottom edge is at or below the tap. A tap below the
        // last row leaves find false and is ignored.
        offsetRowY += rowHeight;
        int i=1;
        for (;i <=  rowCount;i++)
        {
            if (offsetRowY >= touchPoint.y)
            {
                find = true;
                break;
            }
            else
            {
                offsetRowY += rowHeight;
            }
        }
        if (find)
        {
            rowTap = i;
            // The column is rounded up to 1-based and clamped to 1..7.
            colTap = (int) (touchPoint.x / cellWidth);
            if ((touchPoint.x / cellWidth) - colTap > 0)
            {
                colTap++;
            }
            if (colTap == 0)
            {
                colTap = 1;
            }
            if (colTap > 7)
            {
                colTap = 7;
            }
            if (rowTap == 1)
            {
                // In the first row, columns up to firstWeekOffset are the blank cells before day
                // 1.
                if (colTap <=firstWeekOffset)
                {
                    LogUtils.w(TAG, "点到开始空位了");
                }
                else
                {
                    // 点到第一行了
                    setSelectedDay(colTap - firstWeekOffset);
                }
            }
            else  if (rowTap == rowCount)
            {
                // In the last row, columns beyond lastRowDays are blank cells after the month's
                // end.
                if (colTap > lastRowDays)
                {
                    LogUtils.w(TAG, "点到结尾空位了");
                }
                else
                {
                    //点到最后一行
                    setSelectedDay(firstRowDays + (rowTap - 2) * 7 + colTap);
                }
            }
            else
            {
                //点到中间被点到
                LogUtils.d(TAG, "中间行");
                // Example: with firstWeekOffset 3 and firstRowDays 4, row 3 column 2 gives 4 + 7 +
                // 2 = day 13, matching where drawDayRows puts it.
                setSelectedDay(firstRowDays + (rowTap - 2) * 7 + colTap);
            }
        }
    }

    /**
     * Empty implementations of every callback, so a host can subclass this and override only the
     * callbacks it needs.
     */
    public static class EmptyCalendarListener implements OnCalendarListener
    {
        @Override
        public void onMonthChanged(String monthStr){}

        @Override
        public void onDateSelected(int year,int month, int day){}

        @Override
        public void onNextMonthClicked(){}

        @Override
        public void onWeekdayClicked(int index, String label){}

        @Override
        public void onPrevMonthClicked(){}

        @Override
        public void onDayClicked(int day, String month) {}

        @Override
        public void onDateTouched(String date){}
    }
}
